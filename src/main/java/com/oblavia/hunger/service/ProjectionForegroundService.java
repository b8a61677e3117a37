/*
 * Shared base for the recording foreground services. The static start and stop build an explicit
 * Intent for the given subclass from RecordingManager's context. onStartCommand refreshes and
 * posts the recording notification, then promotes the service to the foreground with it. Both
 * helpers read RecordingManager's context, so RecordingManager.initialize must have run before
 * either is called.
 */
package com.oblavia.hunger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * What MediaProjectAudioService and RequestMediaProjectService share: started and stopped through
 * the recording context, each runs in the foreground with the mediaProjection type and shows the
 * shared recording notification.
 */
public abstract class ProjectionForegroundService extends Service {

    static void start(Class<? extends ProjectionForegroundService> service) {
        Context context = RecordingManager.getInstance().getContext();
        Intent intent = new Intent(context, service);
        // From Android 8 startForegroundService obliges the service to call startForeground soon
        // after starting, which onStartCommand does on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    static void stop(Class<? extends ProjectionForegroundService> service) {
        Context context = RecordingManager.getInstance().getContext();
        context.stopService(new Intent(context, service));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // refreshRemoteViews must precede showNotification, which builds from the last
        // RemoteViews, so the notification passed to startForeground shows the current state.
        RecordingNotificationManager.getInstance().refreshRemoteViews();
        RecordingNotificationManager.getInstance().showNotification();
        // From Android 10 the media-projection foreground type is passed explicitly.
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
