package com.oblavia.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.oblavia.framework.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application, the stack of running BaseActivity screens and the callback that starts
 * the SDKs. BaseApplication hands the application over in onCreate, so getContext and
 * getApplication are usable from then on.
 */
public class AppManager {

    private static AppManager instance;

    private Application application;

    /**
     * BaseActivity adds itself in afterOnCreate and removes itself in onDestroy; the last entry is
     * the newest activity.
     */
    private final List<BaseActivity> activities = new ArrayList<>();

    private InitCallBack callBack;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called by BaseApplication when the process starts.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The application context, so it outlives every activity. Starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public Resources getResources() {
        return application == null ? null : application.getResources();
    }

    public boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public boolean isAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public boolean isAndroid14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public synchronized void addActivity(BaseActivity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * The newest activity still held, or null when none is.
     */
    public synchronized BaseActivity currentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * The newest held activity of exactly this class, or null when none is held.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Activity> T getActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseActivity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }
        return null;
    }

    public void setInitCallBack(InitCallBack callBack) {
        this.callBack = callBack;
    }

    public InitCallBack getCallBack() {
        return callBack;
    }

    /**
     * Implemented by the application: initSdk starts the SDKs once the user has agreed to the
     * permissions (WelcomeFragment calls it through getCallBack()).
     */
    public interface InitCallBack {
        void initSdk();
    }
}
