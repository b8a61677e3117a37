package com.oblavia.hunger.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;

/**
 * 悬浮窗服务
 * Started when the floating-window switch is turned on: it shows the small floating button. The
 * callers remove the floating windows themselves before they stop this service.
 */
public class FloatWindowService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatWindowManager.createSmallWindow(getApplicationContext());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
