/*
 * Plays short sounds through SoundPool on the system stream. The capture sound uses one pool built
 * on first use and kept for the life of the process. The first call only starts loading, and the
 * sound plays from the load-complete callback. Later calls play it directly once loading has
 * succeeded.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.oblavia.R;
import com.oblavia.framework.AppManager;

/**
 * 说明: 声音辅助类
 */
public class SoundHelper {

    /**
     * 系统提示音
     */
    public static void playSystem() {
        final SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.play(1, 1, 1, 0, 0, 1);
        soundPool.release();
    }

    private static SoundPool sCapturePool;
    private static int sCaptureSoundId;
    /**
     * Volatile because the load callback sets it; until a success status arrives, calls after the
     * first play nothing.
     */
    private static volatile boolean sCaptureLoaded;

    /**
     * Plays the shutter sound on the system stream, using a shared two-stream pool built on first use.
     */
    public static synchronized void playCapture()
    {
        Context context = AppManager.getInstance().getContext();
        if (sCapturePool == null) {
            sCapturePool = new SoundPool(2,AudioManager.STREAM_SYSTEM, 5);
            sCapturePool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the load succeeded; on failure the flag stays false, so later
                    // calls stay silent while the pool exists.
                    if (status == 0) {
                        sCaptureLoaded = true;
                        pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
            sCaptureSoundId = sCapturePool.load(context, R.raw.kuaimen, 1);
        } else if (sCaptureLoaded) {
            sCapturePool.play(sCaptureSoundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
