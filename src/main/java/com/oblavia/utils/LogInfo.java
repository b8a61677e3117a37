/*
 * Writes diagnostics to the debug log. packageInfo logs the package name and version details from
 * VersionUtils, plus this process's pid, tid and uid. processorInfo logs the CPU count and the
 * Java heap's free, total and max sizes.
 */
package com.oblavia.utils;

import android.content.Context;
import android.util.Log;

public class LogInfo {

    public static final String TAG = "LogInfo";

    public static void packageInfo(Context context) {
        Log.d(TAG, "packageInfo: packageName=" + VersionUtils.getCurrentPackageName(context));
        Log.d(TAG, "packageInfo: versionCode=" + VersionUtils.getCurrentVersionCode(context));
        Log.d(TAG, "packageInfo: versionName=" + VersionUtils.getCurrentVersionName(context));
        Log.d(TAG, "packageInfo: pid=" + android.os.Process.myPid());
        Log.d(TAG, "packageInfo: tid=" + android.os.Process.myTid());
        Log.d(TAG, "packageInfo: uid=" + android.os.Process.myUid());
    }

    public static void processorInfo(){
        Log.d(TAG, "processorInfo: availableProcessors=" + Runtime.getRuntime().availableProcessors());
        // Memory figures are in bytes, as Runtime reports them.
        Log.d(TAG, "processorInfo: freeMemory=" + Runtime.getRuntime().freeMemory());
        Log.d(TAG, "processorInfo: totalMemory=" + Runtime.getRuntime().totalMemory());
        Log.d(TAG, "processorInfo: maxMemory=" + Runtime.getRuntime().maxMemory());
    }

}
