/*
 * Adapts VideoView to IVideoPlayer by forwarding each method to the matching VideoView call. The
 * three constructors follow the usual View constructor forms, so the player can be inflated from
 * XML.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoPlayer
 */
public class VideoPlayer extends VideoView implements IVideoPlayer {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startVideo() {
        start();
    }

    @Override
    public void pauseVideo() {
        pause();
    }

    @Override
    public void resumeVideo() {
        resume();
    }

    @Override
    public void stopPlaybackVideo() {
        stopPlayback();
    }

    @Override
    public boolean isPlayingVideo() {
        return isPlaying();
    }

    @Override
    public long getDurationVideo() {
        // VideoView reports times as int milliseconds, which are widened to long here.
        return getDuration();
    }

    @Override
    public long getCurrentPositionVideo() {
        return getCurrentPosition();
    }

    @Override
    public void seekToVideo(long position) {
        // VideoView seeks with int milliseconds, so the long position is narrowed by the cast.
        seekTo((int) position);
    }
}
