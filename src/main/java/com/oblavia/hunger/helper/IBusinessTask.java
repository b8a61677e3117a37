/*
 * A task that also receives load callbacks by extending LoadListener.
 */
package com.oblavia.hunger.helper;

public interface IBusinessTask extends ITask, LoadListener {
}
