/*
 * Sets up process-wide services when the app process starts. In order, it sets privacy flags for
 * the ad SDK, initializes the recording manager, registers this class as AppManager's
 * InitCallBack, builds and installs default HTTP settings that carry the app version code, adds an
 * activity lifecycle handler, and installs a crash logger that chains to the previous handler. The
 * analytics SDK is started here only if a stored permission flag is already true. Configuration
 * changes are forwarded to RecordingService.
 */
package com.oblavia.application;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.ansen.http.entity.HttpConfig;
import com.ansen.http.net.HTTPCaller;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.MyLifecycleHandler;
import com.oblavia.framework.application.BaseApplication;
import com.oblavia.hunger.helper.CheckUpdateHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.service.RecordingManager;
import com.oblavia.hunger.service.RecordingService;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class MyApplication extends BaseApplication implements AppManager.InitCallBack {

    @Override
    public void onCreate() {
        super.onCreate();
        // Both privacy keys are handed to the ad SDK's global setting as false, before any other
        // SDK work in this method.
        Map<String, Boolean> map = new HashMap<>();
        map.put("mipaddr", false);
        map.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(map);
        RecordingManager.getInstance().initialize(this);
        AppManager.getInstance().setInitCallBack(this);
        // The config is filled in over several steps and only reaches HTTPCaller at the last one,
        // so the version-code field added below is included.
        HttpConfig config = new HttpConfig();
        config.setDebug(false);
        config.setAgent(true);
        config.setTagName("superluping");
        x.Ext.init(this);
        x.Ext.setDebug(false);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // Concatenating with "" turns the numeric version code into a String, so every request
        // made through HTTPCaller carries it as a common field.
        config.addCommonField("versionCode", "" + CheckUpdateHelper.getAppVersionCode(getApplicationContext()));
        HTTPCaller.getInstance().setHttpConfig(config);

        // The existing handler is captured before being replaced so that crashes can still be
        // passed on to it after logging.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e(MyApplication.class.getSimpleName(), "Uncaught exception in thread " + thread.getName(), ex);
                // With a previous handler, it decides what happens to the process. Without one,
                // this process kills itself and then calls exit with status 10, so no crash ever
                // returns to the crashing thread.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
        });

        // The analytics SDK starts at launch only once the stored permission flag is true;
        // otherwise initSdk runs only when something else calls it.
        if (PreferencesHepler.getInstance().getInitPermission()) {
            initSdk();
        }

        // Reads the permission preference a second time, purely for this log line.
        Log.i(getClass().getSimpleName(), "GDTADManager: init情况" + PreferencesHepler.getInstance().getInitPermission());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(getClass().getSimpleName(), "onConfigurationChanged: " + newConfig);
        // RecordingService is notified through a static call, so no service instance is needed
        // here.
        RecordingService.onConfigurationChanged();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void initSdk() {
        try {
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(this, "UMENG_APPKEY_PLACEHOLDER"
                    , UmengAnalyticsHelper.getChannel3(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initGdtAdSdk() {
    }
}
