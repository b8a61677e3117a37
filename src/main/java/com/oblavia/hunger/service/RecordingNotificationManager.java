/*
 * Builds the ongoing recording notification in two steps that must run in order.
 * refreshRemoteViews fills a custom layout with the app name and a state text chosen from
 * RecordingManager's flags. showNotification wraps that layout in a low-importance notification,
 * posts it under NOTIFICATION_ID and stores it in the public notification field. The foreground
 * services pass that field to startForeground under the same ID. A tap opens MainActivity through
 * a PendingIntent.
 */
package com.oblavia.hunger.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.oblavia.R;
import com.oblavia.hunger.activity.MainActivity;

/**
 * 录屏通知栏
 * Builds the ongoing notification that the recording services run in the foreground with. Its
 * text follows RecordingManager's state, so it is rebuilt on every start, pause and stop.
 */
public class RecordingNotificationManager {

    public static final int NOTIFICATION_ID = 200;
    private static final String CHANNEL_ID = "recording";

    private static RecordingNotificationManager instance;

    /**
     * The last notification shown; the services pass it to startForeground.
     */
    public Notification notification;
    /**
     * Replaced on each refresh and null until refreshRemoteViews first runs, which is why callers
     * refresh before showing.
     */
    private RemoteViews remoteViews;

    public static RecordingNotificationManager getInstance() {
        if (instance == null) {
            synchronized (RecordingNotificationManager.class) {
                if (instance == null) {
                    instance = new RecordingNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the notification layout with the current recording state.
     */
    public void refreshRemoteViews() {
        Context context = RecordingManager.getInstance().getContext();
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_recording);
        remoteViews.setTextViewText(R.id.notification_recording_title, context.getString(R.string.app_name));
        String state;
        // isRecording is checked first; RecordingManager clears it on pause, so a paused recording
        // reaches the second branch, and both flags false means idle.
        if (RecordingManager.getInstance().isRecording()) {
            state = "正在录屏";
        } else if (RecordingManager.getInstance().isPausing()) {
            state = "录屏已暂停";
        } else {
            state = "点击进入录屏";
        }
        remoteViews.setTextViewText(R.id.notification_recording_state, state);
    }

    /**
     * Builds the notification from the last RemoteViews and posts it. A tap opens MainActivity.
     */
    public void showNotification() {
        Context context = RecordingManager.getInstance().getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists adds no second channel, so this can run
            // on every show.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP keeps a MainActivity already on top of the task from being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents from Android
            // 12, so it is added whenever available.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shows and
        // updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, flags);
        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.screenrecording)
                .setCustomContentView(remoteViews)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        // Posting under the same NOTIFICATION_ID replaces the previous notification rather than
        // adding another.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
