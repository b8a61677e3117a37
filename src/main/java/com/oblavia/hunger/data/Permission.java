/*
 * Tracks save, record and audio permission flags in one lazily created shared instance and checks
 * microphone access. The first getInstance call fixes the flags and loads the ignore flag from
 * preferences, and later arguments are ignored. isHasPermission probes by starting an AudioRecord
 * with the static settings. isHadRecrodAudioPermission writes PermissionUtil's result into the
 * shared instance, so getInstance must run first.
 */
package com.oblavia.hunger.data;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.hunger.service.PermissionUtil;

public class Permission {

    private boolean savePermission;//保存
    private boolean recordPermission;//录音
    private boolean audioPermission;//录音权限
    private boolean isIgnoreAudioPermissiomRequets;//是否忽略录音权限
    public static int sampleRateInHz = 44100;//采样率
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//双声道
    public static int bufferSizeInBytes = 0; //缓冲区大小
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//16位PCM编码
    public static int audioSource = MediaRecorder.AudioSource.MIC;//输入源为麦克风
    private static Permission permission = null;
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads from both constructing it.
     */
    public static Permission  getInstance(boolean save, boolean record, boolean audio) {
        if(permission == null) {
            synchronized (Permission.class) {
                if(permission == null) {
                    permission = new Permission(save, record, audio);
                    // Read only at creation; setIgnoreAudioPermissiomRequets keeps the stored
                    // value in step afterwards.
                    permission.isIgnoreAudioPermissiomRequets = PreferencesHepler.getInstance().getIgnoreAudioPermissionRequest();
                }
            }
        }
            return permission;
    }

    public Permission(boolean save, boolean record, boolean audio) {
        this.savePermission = save;
        this.recordPermission = record;
        this.audioPermission = audio;
    }

    public void setIgnoreAudioPermissiomRequets(boolean isIgnore) {
        this.isIgnoreAudioPermissiomRequets = isIgnore;
        PreferencesHepler.getInstance().saveIgnoreAudioPermissionRequest(isIgnore);
    }


    public boolean isIgnoreAudioPermissiomRequets() {
        return isIgnoreAudioPermissiomRequets;
    }

    public boolean isSavePermission() {
        return savePermission;
    }

    public void setSavePermission(boolean savePermission) {
        this.savePermission = savePermission;
        // Granting save clears the ignore flag and revoking it sets the flag; this change is not
        // written to preferences.
        isIgnoreAudioPermissiomRequets = !savePermission;
    }

    public boolean isRecordPermission() {
      // Returns the stored preference flag, not the recordPermission field set below.
      return  PreferencesHepler.getInstance().getIsFirstRecordPermission();
    }

    public void setRecordPermission(boolean recordPermission) {
        this.recordPermission = recordPermission;
    }

    public boolean isAudioPermission() {
        return audioPermission;
    }

    public void setAudioPermission(boolean audioPermission) {
        this.audioPermission = audioPermission;
    }

    public static boolean isHasPermission(Context context) {
        // The buffer size is then taken from the platform minimum for 44100 Hz stereo 16-bit PCM
        // and kept in this public static field.
        bufferSizeInBytes = 0;// 重置
        //创建AudioRecoder对象
        bufferSizeInBytes =
                AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig,
                        audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig,
                audioFormat, bufferSizeInBytes);
        // A failed start is only logged; the recording-state check below decides the result.
        try {
            audioRecord.startRecording();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        // If recording did not begin, access counts as unavailable; the recorder is released on
        // both paths.
        if (audioRecord.getRecordingState() != audioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }

    }

    public static boolean isHadRecrodAudioPermission() {
       int state  = PermissionUtil.getRecordState();
       // States -1 and 1 count as no permission; any other value grants it and clears the ignore
       // flag in memory only.
       if(state  == -1 || state ==1) {
           permission.audioPermission = false;
           return false;
       }else {
           permission.audioPermission = true;
           permission.isIgnoreAudioPermissiomRequets = false;
           return true;
       }
    }
}
