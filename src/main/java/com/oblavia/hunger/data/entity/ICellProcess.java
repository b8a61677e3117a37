/*
 * Controls one cell's work: load, stop, cancel, and a stop-state query.
 */
package com.oblavia.hunger.data.entity;

public interface ICellProcess {
    void load();
    void stop();
    void cancel();
    boolean isStop();
}
