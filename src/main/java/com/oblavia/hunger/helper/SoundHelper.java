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
    }

    /**
     * Plays the shutter sound on the system stream, building a new two-stream pool on every call.
     */
    public static void playCapture()
    {
        Context context = AppManager.getInstance().getContext();
        SoundPool soundPool = new SoundPool(2,AudioManager.STREAM_SYSTEM, 5);
        int soundId = soundPool.load(context, R.raw.kuaimen, 1);
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
