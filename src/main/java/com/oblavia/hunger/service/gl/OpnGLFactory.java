package com.oblavia.hunger.service.gl;

/**
 * Creates the off-screen OpenGL layer for MediaCodecService.
 *
 * This build has no OpenGL renderer: MediaCodecService keeps useGl false, so the virtual display
 * always draws straight into the encoder surface and this factory is never reached. Asking for
 * the layer fails loudly instead of handing back an object that would not render.
 */
public class OpnGLFactory {

    public static IOpenGlSurface createOffScreenGlThread() {
        throw new UnsupportedOperationException("off-screen OpenGL rendering is not part of this build");
    }
}
