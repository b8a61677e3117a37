/*
 * Callback for task changes; DELETE is one defined type code.
 */
package com.oblavia.hunger.helper;

public interface OnTaskChange {

    int DELETE = 100;

    void onTaskChange(int type, ITask task);
}
