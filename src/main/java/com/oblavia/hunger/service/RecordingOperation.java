/*
 * Declares controls for screen capture and screen recording: each start takes a path, with an
 * optional Configuration, and recording can then be paused, resumed and stopped.
 */
package com.oblavia.hunger.service;

import com.oblavia.hunger.data.Configuration;

public interface RecordingOperation {
    public void startScreenCapture(String path);

    public void startScreenRecord(String path);

    public void pauseScreenRecord();

    public void resumeScreenRecord();

    public void stopScreenRecord();

    public void startScreenRecord(String path, Configuration configuration);

}
