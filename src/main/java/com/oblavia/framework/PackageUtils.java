/*
 * Returns the class name of the top activity in the most recent running task, using AppManager's
 * context.
 */
package com.oblavia.framework;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public class PackageUtils {
	
	/*获得顶部Activity界面*/
	/**
	 * 获得系統当前最上层的activity 类名
	 * 
	 */
	public static String getTopActivityName() {
		ActivityManager manager = (ActivityManager) AppManager
				.getInstance().getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// get(0) throws if the system returns no running tasks.
		ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
		String packgname = cn.getClassName(); 
		
		return packgname;
	}

}
