package com.oblavia.hunger.service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音权限检测
 * Some systems report the microphone permission as granted but refuse the recorder, or hand it no
 * data. This probes by starting a short recording.
 */
public class PermissionUtil {

    /**
     * The recorder could not start.
     */
    public static final int STATE_NO_PERMISSION = -1;
    /**
     * The recorder started and delivered data.
     */
    public static final int STATE_SUCCESS = 0;
    /**
     * The recorder started but read no data.
     */
    public static final int STATE_NO_DATA = 1;

    public static int getRecordState() {
        int sampleRate = 44100;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            return STATE_NO_PERMISSION;
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            return STATE_NO_PERMISSION;
        }
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return STATE_NO_PERMISSION;
            }
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return STATE_NO_PERMISSION;
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return STATE_NO_PERMISSION;
            }
            byte[] buffer = new byte[minBuffer];
            int read = audioRecord.read(buffer, 0, buffer.length);
            audioRecord.stop();
            return read > 0 ? STATE_SUCCESS : STATE_NO_DATA;
        } finally {
            audioRecord.release();
        }
    }
}
