package com.oblavia.hunger.service;

import android.content.Context;

import com.oblavia.hunger.data.Configuration;

/**
 * 录屏状态管理
 * Keeps the state of the current recording: recording, paused or idle (both flags false). The
 * encoding itself runs in MediaCodecService, which calls pause, resume and stop here when its
 * EventBus messages arrive; the notification reads this state when RecordingService refreshes it.
 */
public class RecordingManager {

    private static RecordingManager instance;

    private Context context;
    private RecordingListener listener;
    private volatile boolean isRecording = false;
    private volatile boolean isPausing = false;

    public static RecordingManager getInstance() {
        if (instance == null) {
            synchronized (RecordingManager.class) {
                if (instance == null) {
                    instance = new RecordingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called from Application.onCreate. The application context is kept for the notification and
     * the recording services.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void listener(RecordingListener listener) {
        this.listener = listener;
    }

    /**
     * True while recording and not paused.
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * True while a recording is paused.
     */
    public boolean isPausing() {
        return isPausing;
    }

    /**
     * The path and configuration reach MediaCodecService through its handleMessage and the start
     * event; here only the state changes.
     */
    public void startScreenRecord(String path, Configuration configuration) {
        isRecording = true;
        isPausing = false;
        if (listener != null) {
            listener.onRecordingStarted();
        }
    }

    /**
     * Only a running recording can be paused.
     */
    public void pauseScreenRecord() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        isPausing = true;
        if (listener != null) {
            listener.onRecordingPaused();
        }
    }

    /**
     * Only a paused recording can be resumed.
     */
    public void resumeScreenRecord() {
        if (!isPausing) {
            return;
        }
        isPausing = false;
        isRecording = true;
        if (listener != null) {
            listener.onRecordingResumed();
        }
    }

    public void stopScreenRecord() {
        isRecording = false;
        isPausing = false;
        if (listener != null) {
            listener.onRecordingStoped();
        }
    }
}
