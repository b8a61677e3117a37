// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): the player, handed on to
// android.media.MediaPlayer, so local files and plain http(s) URLs play.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

public class PLMediaPlayer {
    /** Statistics info sent once a second while playing, as the SDK does (no fps is measured). */
    private static final int MEDIA_INFO_VIDEO_FPS = 20002;
    private static final long STATS_INTERVAL = 1000;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int startPosition;
    private long prepareStart;
    private PLOnInfoListener onInfoListener;

    private final Runnable statsTick = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer.isPlaying() && onInfoListener != null) {
                    onInfoListener.onInfo(MEDIA_INFO_VIDEO_FPS, 0);
                }
                handler.postDelayed(this, STATS_INTERVAL);
            } catch (IllegalStateException e) {
                // The player was released or failed: the ticks end here.
            }
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        startPosition = options == null ? 0 : options.getInteger(AVOptions.KEY_START_POSITION, 0);
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void prepareAsync() {
        prepareStart = SystemClock.elapsedRealtime();
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
        handler.removeCallbacks(statsTick);
        handler.postDelayed(statsTick, STATS_INTERVAL);
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        handler.removeCallbacks(statsTick);
        mediaPlayer.stop();
    }

    public void release() {
        handler.removeCallbacks(statsTick);
        mediaPlayer.release();
    }

    public void seekTo(long msec) {
        mediaPlayer.seekTo((int) msec);
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /** MediaPlayer buffers network streams on its own; there is no switch to hand this on to. */
    public void setBufferingEnabled(boolean enabled) {
    }

    /** What MediaPlayer knows about the stream: video size and duration. */
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("width", String.valueOf(mediaPlayer.getVideoWidth()));
        metadata.put("height", String.valueOf(mediaPlayer.getVideoHeight()));
        metadata.put("duration", String.valueOf(mediaPlayer.getDuration()));
        return metadata;
    }

    public void setOnPreparedListener(final PLOnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                listener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
            }
        });
    }

    public void setOnVideoSizeChangedListener(final PLOnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(width, height);
            }
        });
    }

    /** MediaPlayer's info codes 3, 701 and 702 mean the same as the SDK's and pass through. */
    public void setOnInfoListener(final PLOnInfoListener listener) {
        onInfoListener = listener;
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Every MediaPlayer info code is passed on unchanged, not only the three shared
                // ones, so the listener can also receive MediaPlayer-only values.
                listener.onInfo(what, extra);
                return true;
            }
        });
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    /** MediaPlayer errors become the SDK's codes: -3 for I/O, -2 for an unplayable stream, else -1. */
    public void setOnErrorListener(final PLOnErrorListener listener) {
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                int code;
                if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    code = -3;
                } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                    code = -2;
                } else {
                    code = -1;
                }
                return listener.onError(code);
            }
        });
    }
}
