package com.oblavia.hunger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * Android 14 only allows a media projection to be created while a foreground service of the
 * mediaProjection type runs. Started once the user has granted screen capture, stopped when the
 * recording or capture ends.
 */
public class RequestMediaProjectService extends Service {

    public static void start() {
        Context context = RecordingManager.getInstance().getContext();
        Intent intent = new Intent(context, RequestMediaProjectService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop() {
        Context context = RecordingManager.getInstance().getContext();
        context.stopService(new Intent(context, RequestMediaProjectService.class));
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
