// Stand-in for the unserved CSJ ad SDK (com.bytedance.sdk.openadsdk), which loads no ad: the SDK entry.
// Init is accepted and reports success; every load answers its listener with the no-ad error on
// the main thread, so the caller takes its no-ad path.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    /** The SDK's code for "no ad to return". */
    static final int NO_AD = 20001;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final TTAdManager adManager = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return adNative;
        }
    };

    private static final TTAdNative adNative = new TTAdNative() {
        @Override
        public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, noAdMessage(adSlot));
                }
            });
        }

        @Override
        public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD, noAdMessage(adSlot)));
                }
            });
        }
    };

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /** Reports success on the main thread. */
    public static void init(Context context, TTAdConfig adConfig, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    private static String noAdMessage(AdSlot adSlot) {
        return "no ad for " + adSlot.getCodeId() + ": this build's ad SDK is a stand-in that loads none";
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
