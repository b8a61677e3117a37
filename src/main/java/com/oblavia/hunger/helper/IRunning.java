/*
 * Cancellation and running-state check for running work.
 */
package com.oblavia.hunger.helper;

interface IRunning {
    void cancel();

    boolean isRunning();
}
