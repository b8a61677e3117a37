/*
 * Lifecycle controls for starting, cancelling, pausing and deleting work, plus a running check.
 */
package com.oblavia.hunger.helper;

public interface IController {
    void start();

    void cancel();

    void pause();

    void delete();

    boolean isRunning();
}
