// Stand-in for the unserved coreprogress library (io.github.lizhangqu.coreprogress): progress
// callbacks for an okhttp3 body, delivered on Android's main thread.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

public abstract class ProgressUIListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onUIProgressStart(long totalBytes) {
    }

    /** percent runs from 0 to 1; speed is in bytes per second since the start. */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onUIProgressFinish() {
    }

    final void start(final long totalBytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressStart(totalBytes);
            }
        });
    }

    final void changed(final long numBytes, final long totalBytes, final float percent, final float speed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressChanged(numBytes, totalBytes, percent, speed);
            }
        });
    }

    final void finish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressFinish();
            }
        });
    }
}
