// Stand-in for the unserved CSJ ad SDK (com.bytedance.sdk.openadsdk), which loads no ad: a loaded splash ad (never
// produced, as no ad loads).
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    /** 4 is a download ad. */
    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void hideSkipButton();

    void startClickEye();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
