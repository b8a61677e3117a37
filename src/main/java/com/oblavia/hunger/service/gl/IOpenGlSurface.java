package com.oblavia.hunger.service.gl;

import android.view.Surface;

/**
 * Off-screen OpenGL layer between the virtual display and the video encoder: the display draws
 * into getSurface(), the layer redraws each frame, rotated for the current orientation, into the
 * encoder surface given by addMediaCodecSurface.
 */
public interface IOpenGlSurface {

    /**
     * Sets up the GL context.
     */
    public void init();

    /**
     * Size of the encoder's frames.
     */
    public void setEncoderSize(int width, int height);

    public void setFps(int fps);

    /**
     * Starts the render thread.
     */
    public void start();

    public void addMediaCodecSurface(Surface surface);

    public void setEnableAA(boolean enable);

    /**
     * Input surface for the virtual display.
     */
    public Surface getSurface();

    /**
     * @param portrait       whether the screen is now portrait
     * @param landscape      whether the recording is landscape
     * @param times          time of the change
     * @param startDirection whether the screen is back in the orientation the recording started in
     */
    public void setPortrait(boolean portrait, boolean landscape, long times, boolean startDirection);

    public void removeMediaCodecSurface();

    public void stop();
}
