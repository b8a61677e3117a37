// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: SDK initialisation.
// Starting succeeds once initWithoutStart has been called.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    /** Whether the last initWithoutStart had an application context and an app id. */
    private static boolean initialised;

    public static void initWithoutStart(Context context, String id) {
        initialised = context.getApplicationContext() != null && id != null;
    }

    /** Reports on the main thread: success after initWithoutStart, failure before it. */
    public static void start(final OnStartListener listener) {
        final boolean ready = initialised;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onStartSuccess();
                } else {
                    listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
                }
            }
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
