package com.oblavia.hunger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * 录音服务
 * Foreground service of the mediaProjection type, started with MainActivity below Android 14, so
 * that the app keeps running in the foreground, with its screen and microphone recording, after
 * the user leaves it. It shows the shared recording notification.
 */
public class MediaProjectAudioService extends Service {

    public static void start() {
        Context context = RecordingManager.getInstance().getContext();
        Intent intent = new Intent(context, MediaProjectAudioService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop() {
        Context context = RecordingManager.getInstance().getContext();
        context.stopService(new Intent(context, MediaProjectAudioService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RecordingNotificationManager.getInstance().refreshRemoteViews();
        RecordingNotificationManager.getInstance().showNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(RecordingNotificationManager.NOTIFICATION_ID, RecordingNotificationManager.getInstance().notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(RecordingNotificationManager.NOTIFICATION_ID, RecordingNotificationManager.getInstance().notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
