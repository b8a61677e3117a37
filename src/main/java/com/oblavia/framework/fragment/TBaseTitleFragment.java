/*
 * Adds an abstract getTitle and info logging tagged with the class's simple name. logMsg(int)
 * resolves a string resource and logs only while CHILD_LOG_DEBUG is set by showLog, until closeLog
 * clears it.
 */
package com.oblavia.framework.fragment;

import android.util.Log;

public abstract class TBaseTitleFragment extends TBaseFragment {

    protected final String TAG = getClass().getSimpleName();

    public abstract String getTitle();

    protected void logMsg(String text) {
        Log.i(TAG, text);
    }

    protected void logMsg(int idRes) {
        if (CHILD_LOG_DEBUG) {
            Log.i(TAG, getResources().getString(idRes));
        }
    }

    protected void showLog() {
        CHILD_LOG_DEBUG = true;
    }

    protected void closeLog() {
        CHILD_LOG_DEBUG = false;
    }

}
