// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: the splash ad. Fetching and
// showing report onNoAD on the main thread, so the caller takes its no-ad path.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        reportNoAd();
    }

    /** Nothing was fetched, so there is nothing to show. */
    public void showAd(ViewGroup container) {
        reportNoAd();
    }

    /** No ad, so no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }
}
