/*
 * Runs a started service that keeps a recording notification in the foreground and relays commands
 * to MediaCodecService. Static helpers build intents carrying an int under MSG. onStartCommand
 * reads that code and either builds the projection, refreshes the notification, or forwards a
 * configuration change. Every onStartCommand call ends by calling startForeground.
 */
package com.oblavia.hunger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.oblavia.framework.AppManager;
import com.oblavia.framework.callback.IHelp;
import com.oblavia.framework.service.BaseService;

import java.lang.ref.WeakReference;

import org.xutils.common.util.LogUtil;

public class RecordingService extends BaseService {

    public final static String MSG = "msg";
    public final static String FLAG = "flag";
    public final static int START_SCREEN_RECORD = 4002;

    public final static int PAUSE_SCREEN_RECORD = 4002;
    public final static int STOP_SCREEN_RECORD = 4002;
    public final static int CONFIGURATION_CHANGE = 8001;


    /**
     * No MSG extra is added here, so onStartCommand reads the default 0 and acts only on the
     * branches that match that value.
     */
    public static void startRecordingService() {
        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent(context, RecordingService.class);
        context.startService(intent);
    }

    /**
     * MediaCodecService reads the current orientation from this service's resources through this
     * object.
     */
    IHelp iHelp = new IHelp() {
        @Override
        public int orientation() {
            return resources.getConfiguration().orientation;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("RecordingService onCreate");
        // Only a WeakReference is handed over, so this field is what keeps the IHelp reachable
        // while the service instance exists.
        MediaCodecService.getInstance().iHelp = new WeakReference<>(iHelp);
        _showNotification();
    }

    /**
     * The remote views are rebuilt before showing, so the notification reflects the current
     * recording state.
     */
    private void _showNotification() {
        RecordingNotificationManager.getInstance().refreshRemoteViews();
        RecordingNotificationManager.getInstance().showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("RecordingService onStartCommand");
        if (intent != null) {
            int msg = intent.getIntExtra(MSG, 0);
            intent.getBooleanExtra(FLAG, true);
            Log.d("", "msg" + msg);
            // SDK_INT above 20 means API 21 or later, the first level with the MediaProjection
            // API.
            if (msg == MediaCodecService.PROJECTION && Build.VERSION.SDK_INT > 20) {
                MediaCodecService.getInstance().buildProjecttion();
            } else if (msg == START_SCREEN_RECORD || msg == PAUSE_SCREEN_RECORD || msg == STOP_SCREEN_RECORD) {
                _showNotification();
            } else if (msg == CONFIGURATION_CHANGE) {
                MediaCodecService.getInstance().onConfigurationChanged(false, 0L);
            }
        }

        // This runs even for a null intent, so each start command promotes the service to the
        // foreground; START_NOT_STICKY stops the system from recreating it after a kill.
        _startForeground();
        return Service.START_NOT_STICKY;
    }

    /**
     * A static entry point, so callers without a service instance can route a configuration change
     * through an intent.
     */
    public static void onConfigurationChanged() {
        startRecordingService(CONFIGURATION_CHANGE);
    }

    private static void startRecordingService(int msg) {
        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent();

        // A msg of 0 adds no extra, and the receiver falls back to 0 anyway.
        if (msg != 0) {
            intent.putExtra(MSG, msg);
        }
        intent.setClass(context, RecordingService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void _startForeground() {
        Log.d("", "_startForeground: // -----------------------------------------------------------");
        // On Q and later, the type passed must be one the manifest declares for this service. Up to
        // Android 13 this service holds the projection; from 14 RequestMediaProjectService does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Reusing id 200 makes each call replace the same notification rather than add one.
            startForeground(200, RecordingNotificationManager.getInstance().notification, AppManager.getInstance().isAndroid14()
                    ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(200, RecordingNotificationManager.getInstance().notification);
        }
    }

    /**
     * Below KitKat this and the two helpers after it send nothing.
     */
    public static void startScreenRecord() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startRecordingService(START_SCREEN_RECORD);
        }
    }

    public static void pauseScreenRecord() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startRecordingService(PAUSE_SCREEN_RECORD);
        }
    }

    public static void stopScreenRecord() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startRecordingService(STOP_SCREEN_RECORD);
        }
    }

}
