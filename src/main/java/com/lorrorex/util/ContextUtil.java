package com.lorrorex.util;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * Gives library code the application without a Context being handed in.
 */
public class ContextUtil {

    private static Application application;

    private ContextUtil() {
    }

    /**
     * The application of the current process, looked up through ActivityThread by reflection (as
     * UmengAnalyticsHelper3 does). The result is kept once found. Null when the lookup fails, for
     * example before the application is created; the next call then tries again.
     */
    public static synchronized Application getBaseContext() {
        if (application == null) {
            try {
                Class<?> cl = Class.forName("android.app.ActivityThread");
                Method method = cl.getDeclaredMethod("currentApplication");
                application = (Application) method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }
}
