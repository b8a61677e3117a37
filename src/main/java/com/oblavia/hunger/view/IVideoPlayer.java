/*
 * Thin set of player operations: start, resume, pause, stop, seek by milliseconds, and duration
 * and position reads.
 */
package com.oblavia.hunger.view;

public interface IVideoPlayer {
    public void startVideo();

    public void resumeVideo();

    public void pauseVideo();

    public boolean isPlayingVideo();

    public void stopPlaybackVideo();

    public void seekToVideo(long milliseconds);

    public long getDurationVideo();

    public long getCurrentPositionVideo();
}
