/*
 * Runs Runnables on the main thread through one shared Handler bound to the main Looper, so any
 * thread can schedule UI work now, after a delay, at an uptime, or ahead of queued messages.
 */
package com.oblavia.framework.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UITask {

    public interface Callback {
        void handleMessage(Message msg);
    }

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static final void post(Runnable r) {
        handler.post(r);
    }

    /**
     * uptimeMillis is read on the SystemClock.uptimeMillis clock, not wall-clock time.
     */
    public static final void postAtTime(Runnable r, long uptimeMillis) {
        handler.postAtTime(r, uptimeMillis);
    }

    public static final void postAtTime(Runnable r, Object token, long uptimeMillis) {
        handler.postAtTime(r, token, uptimeMillis);
    }

    public static final void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static final void postAtFrontOfQueue(Runnable r) {
        handler.postAtFrontOfQueue(r);
    }
}
