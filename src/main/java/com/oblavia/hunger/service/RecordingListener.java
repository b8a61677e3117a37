/*
 * Receives recording state changes: RecordingManager calls the started, paused, resumed and
 * stopped callbacks on its single registered listener as its state flags change.
 */
package com.oblavia.hunger.service;

/**
 * Callbacks from RecordingManager about the recording it tracks.
 */
public interface RecordingListener {

    public void onRecordingStarted();

    public void onRecordingTiming();

    public void onRecordingPaused();

    public void onRecordingResumed();

    public void onRecordingStoped();

    public void onRecordingStarted2();

    public void onRecordingCompleted();

    public void onCapturingCompleted();
}
