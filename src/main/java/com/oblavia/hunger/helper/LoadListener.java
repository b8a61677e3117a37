/*
 * Callback contract for a transfer identified by uuid, save path and name: sucess and error report
 * only the total, while update, prepare and pause also pass the current amount and a progress
 * value, and isEnable lets the listener report whether it is active.
 */
package com.oblavia.hunger.helper;

public interface LoadListener
{

	public void sucess(String uuid, String savePath, String name, long total);

	public void error(String uuid, String savePath, String name, long total);

	public void update(String uuid, String savePath, String name, long cur,
					   long total, int progress);

	public void prepare(String uuid, String savePath, String name, long cur,
						long total, int progress);

	public void pause(String uuid, String savePath, String name, long cur,
					  long total, int progress);

	public boolean isEnable();

}
