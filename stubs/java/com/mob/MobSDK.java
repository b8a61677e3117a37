// Stand-in for the unserved MobSDK core (com.mob): SDK init and the user's privacy-policy consent,
// both accepted.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static Context appContext;
    private static boolean policyGranted;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Records the user's answer and confirms it through callback on the main thread. */
    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        policyGranted = granted;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
        });
    }
}
