package com.oblavia.framework.service;

import android.app.Service;
import android.content.res.Resources;

/**
 * Base of the app's services: keeps the service's Resources in resources from onCreate on, so
 * subclasses can read the current configuration (e.g. the screen orientation).
 */
public abstract class BaseService extends Service {

    protected Resources resources;

    @Override
    public void onCreate() {
        super.onCreate();
        resources = getResources();
    }
}
