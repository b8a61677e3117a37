package com.oblavia.framework.application;

import android.app.Application;

import com.oblavia.framework.AppManager;

/**
 * Base of the app's Application: hands the application to AppManager first thing in onCreate, so
 * everything that reads AppManager.getContext() (preferences, toasts, network checks) works from
 * then on.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().setApplication(this);
    }
}
