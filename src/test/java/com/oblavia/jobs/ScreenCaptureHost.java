package com.oblavia.jobs;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-ins for the screen-capture parts the host lacks: the system's media projection,
 * the virtual display that shows the screen, and the encoder's input surface it draws into. While
 * a virtual display is up, its screen hands the encoder one frame of pixels every 40 ms, as the
 * display composer does on a phone; Robolectric's own MediaCodec (passthrough) and MediaMuxer
 * (writes the samples to the file) do the rest.
 */
public final class ScreenCaptureHost {

    /** Bytes of one frame the stand-in screen draws. */
    static final int FRAME_BYTES = 256;

    private static final Map<Surface, MediaCodec> INPUT_SURFACES = new ConcurrentHashMap<>();
    private static final Map<VirtualDisplay, Screen> SCREENS = new ConcurrentHashMap<>();

    private ScreenCaptureHost() {
    }

    /** Frames the stand-in screens have drawn since the last reset. */
    static volatile int framesDrawn;

    /** Size of the last virtual display the app asked for: what is recorded. */
    static volatile int width;
    static volatile int height;

    /** Whether a virtual display is up. */
    static boolean capturing() {
        return !SCREENS.isEmpty();
    }

    /** The system hands out a projection for a granted consent, as MediaProjectionManager does. */
    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                return null;
            }
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    from(Context.class, RuntimeEnvironment.getApplication()),
                    from(classOf("android.media.projection.IMediaProjection"), null));
        }
    }

    /** A granted projection: its virtual display shows the screen on the given surface. */
    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        @Implementation
        protected void __constructor__(Context context,
                @ClassName("android.media.projection.IMediaProjection") Object impl) {
        }

        @Implementation
        protected void __constructor__(Context context,
                @ClassName("android.media.projection.IMediaProjection") Object impl,
                DisplayManager displayManager) {
        }

        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        }

        @Implementation
        protected void unregisterCallback(MediaProjection.Callback callback) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi,
                int flags, Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            ScreenCaptureHost.width = width;
            ScreenCaptureHost.height = height;
            VirtualDisplay display = ReflectionHelpers.callConstructor(VirtualDisplay.class,
                    from(classOf("android.hardware.display.DisplayManagerGlobal"), null),
                    from(Display.class, null),
                    from(classOf("android.hardware.display.IVirtualDisplayCallback"), null),
                    from(Surface.class, surface));
            MediaCodec encoder = surface == null ? null : INPUT_SURFACES.get(surface);
            if (encoder != null) {
                Screen screen = new Screen(encoder);
                SCREENS.put(display, screen);
                screen.start();
            }
            return display;
        }

        @Implementation
        protected void stop() {
        }
    }

    /** Releasing the virtual display stops its screen. */
    @Implements(VirtualDisplay.class)
    public static class ShadowCaptureDisplay {
        @RealObject
        private VirtualDisplay realDisplay;

        @Implementation
        protected void release() {
            Screen screen = SCREENS.remove(realDisplay);
            if (screen != null) {
                screen.halt();
            }
        }
    }

    /** Robolectric's encoder, with the input surface a virtual display can draw into. */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceEncoder extends ShadowMediaCodec {
        @RealObject
        private MediaCodec realEncoder;

        @Implementation
        protected Surface createInputSurface() {
            Surface surface = new Surface();
            INPUT_SURFACES.put(surface, realEncoder);
            return surface;
        }
    }

    /** Draws frames into the encoder until halted or the encoder is released. */
    private static final class Screen extends Thread {
        private final MediaCodec encoder;
        private volatile boolean running = true;

        Screen(MediaCodec encoder) {
            super("stand-in screen");
            this.encoder = encoder;
            setDaemon(true);
        }

        void halt() {
            running = false;
        }

        @Override
        public void run() {
            byte[] frame = new byte[FRAME_BYTES];
            byte shade = 0;
            try {
                while (running) {
                    int index = encoder.dequeueInputBuffer(10_000);
                    if (index >= 0) {
                        java.util.Arrays.fill(frame, shade++);
                        ByteBuffer input = encoder.getInputBuffer(index);
                        input.clear();
                        input.put(frame);
                        encoder.queueInputBuffer(index, 0, frame.length, System.nanoTime() / 1000, 0);
                        framesDrawn++;
                    }
                    Thread.sleep(40);
                }
            } catch (IllegalStateException | InterruptedException released) {
                // the encoder was stopped under the screen
            }
        }
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name, false, ScreenCaptureHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
