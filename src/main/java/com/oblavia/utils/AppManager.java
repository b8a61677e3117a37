package com.oblavia.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities of the start-up screens (splash and welcome), which are not BaseActivity
 * screens, so that they can all be closed at once, e.g. when the user refuses the permissions.
 * Not the same class as com.oblavia.framework.AppManager.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes every activity added so far that is not finished yet, and forgets them all.
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
