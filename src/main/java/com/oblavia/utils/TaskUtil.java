package com.oblavia.utils;

import android.app.Activity;

public class TaskUtil {

    /**
     * Leaves the app: finishes this activity and every activity below it in the task, and takes
     * the task out of the recent-apps list. Services keep running.
     */
    public static void clearTaskAndAffinity(Activity activity) {
        activity.finishAffinity();
        activity.finishAndRemoveTask();
    }
}
