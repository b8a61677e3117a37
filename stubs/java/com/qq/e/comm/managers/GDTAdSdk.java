// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: SDK initialisation.
// Starting succeeds once initWithoutStart has been called.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    private static Context appContext;
    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appContext = context.getApplicationContext();
        appId = id;
    }

    /** Reports on the main thread: success after initWithoutStart, failure before it. */
    public static void start(final OnStartListener listener) {
        final boolean initialised = appContext != null && appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initialised) {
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
