/*
 * Records the screen, and optionally the microphone, into an MP4 file using MediaProjection,
 * MediaCodec and MediaMuxer. handleMessage supplies the projection result, manager, output path
 * and configuration. An EventBus action 97 then runs this Runnable on a new thread. run checks
 * free storage and sizes the video. It obtains the projection, prepares the audio encoder, video
 * encoder, muxer and virtual display in that order, then loops, draining encoder output into the
 * muxer. The muxer is started only once every expected track has been added, and paused time is
 * subtracted from every timestamp. Action 99 sets isStopRecording, the loop exits, and release
 * tears everything down and posts the finished path.
 */
package com.oblavia.hunger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.util.Range;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorrorex.util.ContextUtil;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.FileUtils;
import com.oblavia.framework.callback.IHelp;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.data.Configuration;
import com.oblavia.hunger.data.EncodingRunEntity;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.RecordEntity;
import com.oblavia.hunger.data.entity.StartRecordEntity;
import com.oblavia.hunger.data.entity.SwipeEntity;
import com.oblavia.hunger.data.entity.TimeEntity;
import com.oblavia.hunger.helper.TimeHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.service.gl.IOpenGlSurface;
import com.oblavia.hunger.service.gl.MediaCodeUtil;
import com.oblavia.hunger.service.gl.OpnGLFactory;
import com.oblavia.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录屏服务
 */
public class MediaCodecService extends Service implements Runnable{
    //录屏文件路径
    public static String baseFilePath = FileUtils.getBasePath();
    /**
     * Shared monitor: run holds it for the whole recording. On SDK above 28, run waits on it until
     * buildProjecttion notifies. onDestroy takes it before calling release.
     */
    public static final Object LOCK = new Object();
    /**
     * String event posted on EventBus in each case that ends a recording early: encoder or write
     * failure, low storage, the size cap, or a missing projection.
     */
    public static final String FILESIZE = "fileSize";
    //录屏单个文件大小上限（KB）
    //3355443 = 3.2 * 1024 * 1024
    public static final long AUTOFILESIZE = 3355443L;
    /**
     * Compared with freeSpace / 1024, so this is 50,000 KB; the start-failure toast shows it as
     * 50,000 / 1000 = 50 "m".
     */
    private static final int MINI_KB_SPACE = 50_000;//录制视频最少需要大小
    /**
     * Measured in nanoseconds against System.nanoTime() differences: 10,000,000,000 ns is 10 s
     * between storage and file-size checks.
     */
    private static final long CHECK_SPACE_STATIC = 10_000_000_000L;//10s
    /**
     * The message.what value that handleMessage accepts.
     */
    public static final int CLIENT_MSG = 1;
    /**
     * Sent as the "msg" extra when run starts RecordingService to obtain the projection on SDK
     * above 28.
     */
    public static final int PROJECTION = 4015;
    /**
     * Bound to the main looper, so the recording thread posts toasts and checkSpaceRunnable
     * through it; it is also the projection callback handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * run and onConfigurationChanged call iHelp.get().orientation(), which measureRecordingConfig
     * documents as 1 for portrait and 2 for landscape.
     */
    public WeakReference<IHelp> iHelp;
    private File file;
    private Surface surface;
    private IOpenGlSurface glInterface;
    /**
     * When true, the virtual display draws into an off-screen OpenGL layer that renders into the
     * encoder surface, instead of drawing into the encoder surface directly.
     */
    private boolean useGl = false;
    private FileInputStream stream;
    private boolean isAudio;
    private int bitRate;
    /**
     * Defaults only; run overwrites both with the result of measureRecordingConfig.
     */
    private int mHeight = 1280, mWidth = 720;
    /**
     * Paired with data, both filled by handleMessage, to rebuild the projection in
     * buildProjecttion.
     */
    private int resultCode;
    private Intent resultData;
    private MediaMuxer mediaMuxer;
    private MediaProjection mediaProjection;
    private MediaCodec videoCodec;
    private MediaCodec audioCodec;
    private MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
    private MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
    private VirtualDisplay virtualDisplay;
    private AudioRecord audioRecord;
    /**
     * MediaCodec dequeue timeouts are in microseconds, so each dequeue here blocks for at most 10
     * ms.
     */
    private final int TIMEOUT_MSEC = 10000;
    /**
     * Lazily created by getInstance; run reads and writes path and bitRate through it.
     */
    private static MediaCodecService SERVICE;
    /**
     * Total paused time in nanoseconds, subtracted from every sample timestamp so a pause leaves
     * no gap in the file.
     */
    private long pts = 0;
    /**
     * Set by onMessage(Boolean) on pause; on resume the difference to ptsRestart is added to pts.
     */
    private long ptsPause = 0;//暂停时的时间戳
    private long ptsRestart = 0;//暂停后恢复的时间戳
    /**
     * Until this is true, format changes add muxer tracks and video output buffers are released
     * without being written.
     */
    private boolean isMuxerStarted = false;
    private boolean isAudioStarted = false;
    private int newVideoIndex = 0, newAudioIndex = 0;
    /**
     * Number of tracks the muxer waits for: 1 for video only, raised to 2 when the audio recorder
     * starts; muxerTrackNumber counts the tracks actually added.
     */
    private int MUXER_TRACK_NUMBER = 1;
    private int muxerTrackNumber = 0;
    private String path;
    public MediaProjectionManager manager;
    public Intent data;
    /**
     * System.nanoTime() when the muxer started; every timestamp is measured from here.
     */
    private long mediaStartTime = 0;
    private Configuration configuration;
    /**
     * Toast text shown when even the platform default AVC encoder cannot be configured.
     */
    private final String MEDIACODE_CONFIG = "由于编码器配置异常，请选择其他清晰度重试！";

    private TimeHelper timeHelper;
    // volatile: written from the main thread while run()'s loop spins on them
    private volatile boolean isStopRecording = false;
    private volatile boolean isPauseRecording = false;
    /**
     * 2 when the configuration is landscape, 1 otherwise; compared with the live orientation in
     * onConfigurationChanged.
     */
    private int startOrientation;
    private int thisOrientation;
    //上次检查存储空间的时间
    private long startNoOprateTime;

    {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (timeHelper == null) {
            timeHelper = new TimeHelper();
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * Double-checked creation under the class lock; the returned object is built with new rather
     * than started by the system.
     */
    public static MediaCodecService getInstance() {
        if (SERVICE == null) {
            synchronized (MediaCodecService.class) {
                if (SERVICE == null) {
                    SERVICE = new MediaCodecService();
                }
            }
        }
        return SERVICE;
    }

    /**
     * 创建投影
     */
    public void buildProjecttion() {

        synchronized (LOCK) {
            try {
                mediaProjection = manager.getMediaProjection(resultCode, data);
            } catch (NullPointerException n) {
                n.printStackTrace();
                //更换一次重新请求
                try {
                    // A missing activity or a failed cast throws here and is swallowed by the
                    // inner catch.
                    manager = ((MainActivity) AppManager.getInstance().getActivity(MainActivity.class)).getFragment_screenRecord().getProjectionManager();
                    mediaProjection = manager.getMediaProjection(resultCode, data);
                } catch (Exception e) {
                    //获取投屏失败
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT > 28) {
                synchronized (LOCK) {
                    LOCK.notifyAll();
                }
            }
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        timeHelper = new TimeHelper();
        // Local shadows the field; mkdirs also creates missing parent directories.
        File file = new File(baseFilePath); //创建录屏目录及其父目录
        if (!file.exists())
            file.mkdirs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through EventBus and handleMessage.
        return null;
    }

    /**
     * Uses resultData, not the data field that buildProjecttion uses.
     */
    private MediaProjection getMediaProjection() {
        manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        return manager.getMediaProjection(resultCode, resultData);

    }

    /**
     * Configures an AAC-LC mono encoder at 44.1 kHz and 64 kbps, then a 16-bit mono microphone
     * AudioRecord. Only a successfully initialised recorder sets isAudioStarted and raises
     * MUXER_TRACK_NUMBER to 2, so the muxer waits for an audio track. When isAudioEnabled is
     * false, nothing is created and the muxer expects video alone.
     */
    private void prepareAudioEncoder(boolean isAudioEnabled) {

        if (isAudioEnabled) {
            final MediaFormat outputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
            outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            outputFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1000);
            outputFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            try {
                // An IOException leaves audioCodec null, which skips creating the AudioRecord
                // below.
                audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioCodec.start();
            } catch (IOException e) {
                e.printStackTrace();

            }
            if (audioCodec != null) {
                int frequency = 44100;
                int v = AudioRecord.getMinBufferSize(frequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // Uses 25,600 bytes when the platform minimum fits, otherwise rounds up: a minimum
                // of 30,000 gives (29 + 1) * 2048 = 61,440 bytes.
                long baseFrequent = 1024 * 25;
                int bufferSize =
                        baseFrequent >= v ?
                                (int) baseFrequent
                                :
                                (v / 1024 + 1) * 2048;
                audioRecord = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC, frequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.startRecording();
                    isAudioStarted = true;
                    MUXER_TRACK_NUMBER = 2;
                } else {
                    ToastHelper.s("音频录制器初始化失败");
                }
            }
        }
    }

    /**
     * Picks the AVC encoder through MediaCodeUtil, or the platform default when useDefaultConfig
     * is true. It configures surface input, VBR at the given bitrate and frame rate, and a key
     * frame every 2 s. The encoder is created, configured, given an input surface and started in
     * that order. With GL enabled it also creates the off-screen renderer sized to the encoder.
     */
    private void prepareVideoEncoder(int width, int height, int bitrate, int frameRate, boolean useDefaultConfig) {
        try {
            MediaCodeUtil.MediaEvent mediaEvent = null;
            if (!useDefaultConfig) {
                mediaEvent = MediaCodeUtil.createMediaCodec(MediaFormat.MIMETYPE_VIDEO_AVC);
                videoCodec = mediaEvent.getMediaCodec();
            } else {
                videoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC); // 此处为视频的编码类型
            }


            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height); // 第一个参数为视频编码方式

            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface); // 颜色空间
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);

            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate); // 帧率
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR); // 比特率模式：VBR

            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2); // 关键帧间隔


            if (!useDefaultConfig) {

                // Only for this channel are the profile and level reported by MediaCodeUtil
                // applied.
                if (UmengAnalyticsHelper.getChannel(ContextUtil.getBaseContext()).equals("huawei")) {
                    int profile = -1;
                    int level = -1;

                    try {
                        // Expected as {profile, level}; any exception keeps both at -1, so the
                        // check below skips them.
                        int[] ins = mediaEvent.getLevel();
                        profile = ins[0];
                        level = ins[1];
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }


                    if (profile > 0 && level > 0) {
                        format.setInteger(MediaFormat.KEY_PROFILE, profile);
                        format.setInteger(MediaFormat.KEY_LEVEL, level);
                    }

                }
            }


            videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec allows createInputSurface only after configure and before start; the
            // virtual display later draws into this surface.
            surface = videoCodec.createInputSurface();// 获取编码器输入 Surface
            videoCodec.start();
            if (useGl) {
                glInterface = OpnGLFactory.createOffScreenGlThread(); // 创建opengl 后台渲染层
                glInterface.init();
                glInterface.setEncoderSize(width, height);

            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Falls back once to the platform default AVC encoder. A second failure only shows
            // a toast.
            if (!useDefaultConfig) {
                //改用默认编码器重试
                prepareVideoEncoder(width, height, bitrate, frameRate, true);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtil.getBaseContext(), MEDIACODE_CONFIG, Toast.LENGTH_SHORT).show();
                    }
                });
            }


            e.printStackTrace();
        }
    }

    /**
     * Creates an MP4 muxer at path. On IOException mediaMuxer stays null, and run's loop then
     * breaks on its first pass.
     */
    private void prepareMuxer(final String path) {
        try {
            mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * With GL active, the GL layer renders into the encoder surface and surface is replaced with
     * the GL input surface, so the virtual display feeds GL. The display uses density 1 and the
     * public flag. The callback is registered before the display is created, which recent platform
     * releases require.
     */
    private void createVirtualDisplay(int width, int height, int fps) {
        if (glInterface != null && useGl) {
            glInterface.setFps(fps);
            glInterface.start();
            glInterface.addMediaCodecSurface(surface);
            glInterface.setEnableAA(true);
            surface = glInterface.getSurface();

        }
        mediaProjection.registerCallback(mMediaProjectionCallback, handler);
        virtualDisplay = mediaProjection.createVirtualDisplay("display", width, height, 1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);

    }

    /**
     * Only logs projection events; stopping or resizing here does not change the recording.
     */
    private final MediaProjection.Callback mMediaProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            Log.i("callback", "onStop");
        }

        @Override
        public void onCapturedContentResize(int width, int height) {
            super.onCapturedContentResize(width, height);
            Log.i("callback", "onCapturedContentResize.width:" + width + ",height:" + height);
        }

        @Override
        public void onCapturedContentVisibilityChanged(boolean isVisible) {
            super.onCapturedContentVisibilityChanged(isVisible);
            Log.i("callback", "onCapturedContentVisibilityChanged:" + isVisible);
        }
    };

    /**
     * Reads up to 1536 bytes of PCM, which is 768 mono 16-bit samples or about 17.4 ms at 44.1
     * kHz. It queues them with the same paused-time-adjusted timestamp as video. If no input
     * buffer frees up within 10 ms, the samples are dropped. It returns false only for
     * ERROR_INVALID_OPERATION; run stores that in isAudio, ending audio for this recording.
     */
    private boolean getAudioBuffer(long presentationTimeNs) {
        int bufferSize = 1536;
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bufferSize);
        byteBuffer.clear();
        int readState = audioRecord.read(byteBuffer, bufferSize);
        if (readState > 0) {
            int index = audioCodec.dequeueInputBuffer(TIMEOUT_MSEC);
            if (index >= 0) {
                // read(ByteBuffer, int) leaves the position unchanged, so the code moves it to the
                // byte count and flips; put then copies exactly readState bytes.
                byteBuffer.position(readState);
                byteBuffer.flip();
                ByteBuffer inputBuffer = audioCodec.getInputBuffer(index);
                inputBuffer.clear();
                inputBuffer.put(byteBuffer);
                // Nanoseconds divided by 1000 gives the microseconds MediaCodec expects.
                audioCodec.queueInputBuffer(index, 0, readState, (presentationTimeNs - mediaStartTime - pts) / 1000, 0);
            }
        } else if (readState == AudioRecord.ERROR_INVALID_OPERATION) {
            MUXER_TRACK_NUMBER = 1;
            return false;
        }
        return true;
    }

    /**
     * 录制视频
     */
    private void drainVideoBuffer(long presentationTimeNs) {

        if (isStopRecording) {
            return;
        }
        int index = 0;
        try {
            index = videoCodec.dequeueOutputBuffer(videoInfo, TIMEOUT_MSEC);

        } catch (IllegalStateException exception) {
            // 编码器处于无效状态之类的。
            exception.printStackTrace();
            EventBus.getDefault().post(FILESIZE);
            return;

        }

        // Nothing was ready within the 10 ms timeout; the loop calls again.
        if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            //暂无输出数据
        } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (!isMuxerStarted) {
                // The track is added only before the muxer starts, since MediaMuxer rejects
                // addTrack after start.
                newVideoIndex = mediaMuxer.addTrack(videoCodec.getOutputFormat());//第一次获取视频轨道
                ++muxerTrackNumber;//第一次getOutputVideoFormat 说明拿到了 视频轨道

                Log.e(getClass().getSimpleName(), "mediaMuxer addTrack");
            }
        } else {
            if (index >= 0 && isMuxerStarted) {
                ByteBuffer outputBuffer = videoCodec.getOutputBuffer(index);
                if (outputBuffer != null) {
                    //编码配置数据不写入
                    if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config data already travels in the output format given to
                        // addTrack, so zeroing the size keeps it out of the sample stream.
                        videoInfo.size = 0;
                    }
                    if (videoInfo.size != 0) {
                        outputBuffer.position(videoInfo.offset);
                        outputBuffer.limit(videoInfo.offset + videoInfo.size);
                        // The timestamp is the drain time minus the muxer start and paused time,
                        // replacing the encoder's own value. A frame drained 10 s after start with
                        // 3 s paused gets 7,000,000 µs.
                        videoInfo.presentationTimeUs = (presentationTimeNs - mediaStartTime - pts) / 1000;

                        Log.e(getClass().getSimpleName(), "videoInfo flags " + videoInfo.flags + "  " + (videoInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) + "   videoInfo.presentationTimeUs " + videoInfo.presentationTimeUs);

                        try {
                            // A failure here posts FILESIZE and toasts on the main thread; the
                            // buffer is still released below.
                            mediaMuxer.writeSampleData(newVideoIndex, outputBuffer, videoInfo);

                        } catch (Exception exception) {
                            // 数据错误，空间不够
                            EventBus.getDefault().post(FILESIZE);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.l("写入错误，录屏已停止，文件已经保存！");
                                }
                            });
                        }
                    }
                    // Returning the buffer lets the encoder reuse it; without this the encoder
                    // runs out of output buffers and stalls.
                    videoCodec.releaseOutputBuffer(index, false);//释放输出缓冲区，编码器继续编码


                }
            } else if (index >= 0) {
                // Output produced before the muxer starts is discarded but still released, so the
                // encoder keeps running.
                videoCodec.releaseOutputBuffer(index, false);
            }
        }

    }

    /**
     * 录制音频
     */
    private void drainAudioBuffer(boolean isAudioEnabled, long presentationTimeNs) {
        if (isAudioEnabled && isAudioStarted) {
            //获取输出缓冲区索引
            try {
                int index = audioCodec.dequeueOutputBuffer(audioInfo, TIMEOUT_MSEC);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {

                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {//输出格式改变
                    if (!isMuxerStarted) {
                        // Counted toward MUXER_TRACK_NUMBER in run; with audio on, the muxer
                        // starts only after this second track is added.
                        newAudioIndex = mediaMuxer.addTrack(audioCodec.getOutputFormat());
                        Log.d(getClass().getSimpleName(), "addAudioTrack" + newAudioIndex);
                        muxerTrackNumber++;
                    }
                } else if (index >= 0 && isMuxerStarted) {
                    //获取 输出缓冲区内的数据
                    ByteBuffer outputBuffer = audioCodec.getOutputBuffer(index);
                    if (outputBuffer != null) {
                        //编码配置数据不写入
                        if ((audioInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            audioInfo.size = 0;
                        }

                        if (audioInfo.size != 0) {
                            outputBuffer.position(audioInfo.offset);
                            outputBuffer.limit(audioInfo.offset + audioInfo.size);
                            // Uses the same clock and offsets as the video timestamps, so both
                            // tracks stay aligned.
                            audioInfo.presentationTimeUs = (presentationTimeNs - mediaStartTime - pts) / 1000;

                            Log.d(getClass().getSimpleName(), " audioInfo.presentationTimeUs " + audioInfo.presentationTimeUs);
                            try {
                                mediaMuxer.writeSampleData(newAudioIndex, outputBuffer, audioInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 数据错误，空间不够
                                EventBus.getDefault().post(FILESIZE);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.l("写入错误，录屏已停止，文件已经保存！");
                                    }
                                });
                            }
                        }
                        audioCodec.releaseOutputBuffer(index, false);//释放输出缓冲区，编码器继续编码
                    }
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MediaCodecService", "onDestroy");
        EventBus.getDefault().unregister(this);
        timeHelper.stopTimeTask();
        timeHelper = null;
        isStopRecording = true;//停止统计
        synchronized (LOCK) {
            release(true);
        }
    }

    /**
     * Tears down in order: muxer stop and release, which finalise the MP4, then the encoders,
     * projection, surface, virtual display and recorder. It then posts the file path so the UI can
     * refresh. isStopRecording is cleared so a later run can loop again.
     */
    private void release(boolean stop) {
        isStopRecording = false;
        AppManager.getInstance().getActivity(MainActivity.class);

        // Back to video-only, so the next recording again expects one track until the audio
        // recorder starts.
        MUXER_TRACK_NUMBER = 1;
        if (glInterface != null && useGl) {
            glInterface.removeMediaCodecSurface();
            glInterface.stop();
            glInterface = null;
        }
        if (mediaMuxer != null) {
            // Each muxer call has its own try, so a stop that throws, for example because the
            // muxer never started, still lets release run.
            try {
                mediaMuxer.stop();
            } catch (Exception x) {
                x.printStackTrace();
            }

            try {
                mediaMuxer.release();
            } catch (Exception x) {
                x.printStackTrace();
            }

            mediaMuxer = null;
            isMuxerStarted = false;
            // Reset with the muxer so the next recording counts its tracks from zero.
            muxerTrackNumber = 0;
        }

        if (videoCodec != null) {
            try {
                videoCodec.stop();
                videoCodec.release();
            } catch (Exception x) {
                x.printStackTrace();
            }

            videoCodec = null;
        }

        if (audioCodec != null) {
            audioCodec.stop();
            audioCodec.release();
            audioCodec = null;
        }

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection.unregisterCallback(mMediaProjectionCallback);
        }

        if (surface != null) {
            surface.release();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }

        if (audioRecord != null) {
            audioRecord.setRecordPositionUpdateListener(null);
            int state = audioRecord.getRecordingState();
            if (state == AudioRecord.STATE_INITIALIZED) {
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
            //释放内存
            audioRecord.release();
            audioRecord = null;
        }

        //通知视图界面更新拥有的资源
        EventBus.getDefault().post(new VideoData(path));
    }

    /**
     * Byte counts filled by getStatFs; freeSpace stays 0 until the first successful call.
     */
    long totalSpace;
    long freeSpace;

    /**
     * 获取磁盘空间大小
     */
    private void getStatFs() {

        File directory = FileUtils.getInstance().getExternalFilesDir();
        if (directory != null) {
            StatFs sf = new StatFs(directory.getAbsolutePath());
            long blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            long availCount = sf.getAvailableBlocksLong();
            //总存储空间
            totalSpace = blockCount * blockSize; //单位byte,

            freeSpace = availCount * blockSize;
            Log.i("MediaCodecService", "runSpace: 存储空间情况\n可用存储空间：" + freeSpace + " , " + "总存储空间 ：" + totalSpace + "\n" +
                    "转化为 ，可用存储空间 " + freeSpace / 1024 / 1024 + "mb");


        }

    }

    /**
     * True when free KB reach 50,000. 40,960,000 bytes is 40,000 KB, so it returns false.
     */
    private boolean checkHadSpace() {
        return freeSpace / 1024 >= MINI_KB_SPACE;
    }

    /**
     * 录屏过程中检查存储空间
     */
    private Runnable checkSpaceRunnable = new Runnable() {
        @Override
        public void run() {
            getStatFs();
            if (!checkHadSpace()) {
                EventBus.getDefault().post(FILESIZE);
                Toast.makeText(AppManager.getInstance().getContext(), "手机存储空间将满，录屏将停止！", Toast.LENGTH_SHORT).show();
            }


        }
    };

    @Override
    public void run() {
        synchronized (LOCK) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
            startNoOprateTime = 0;
            //检查存储空间
            getStatFs();

            //空间不够，则停止录屏，Toast
            if (!checkHadSpace()) {
                // Posted here and again on the main thread before the toast.
                EventBus.getDefault().post(FILESIZE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(FILESIZE);
                        Toast.makeText(AppManager.getInstance().getContext(), "录屏开启失败，屏幕录制视频至少需要 " + MINI_KB_SPACE / 1000 + "m" + " 的空余存储空间！", Toast.LENGTH_LONG).show();

                    }
                });
                return;
            }

            File file = new File(baseFilePath); //创建录屏目录及其父目录
            if (!file.exists())
                file.mkdirs();
            Log.e("MediaCodecService", "MediaCodecService run");
            /**
             * 初始化 宽高
             */

            boolean isPortrait = !configuration.isLandscape();
            // Audio is forced off when its permission is missing or its request was declined.
            isAudio = configuration.isAudio();
            Permission p = Permission.getInstance(false, false, false);
            if (p.isIgnoreAudioPermissiomRequets() || !p.isAudioPermission())
                isAudio = false;
            int quality = configuration.getQuality2();
            // Quality 0 gives 1.2 Mbps at 12 fps, 1 gives 3 Mbps at 15 fps, and 2 uses
            // RecordEntity constants; other values keep the earlier bitRate and 12 fps. The sizes
            // set here are replaced right after by measureRecordingConfig.
            int fps = 12;
            if (quality == 0) {
                getInstance().bitRate = 1200000;
                fps = 12;
                if (isPortrait) {
                    mWidth = 432;
                    mHeight = 768;
                } else {
                    mHeight = 432;
                    mWidth = 768;
                }
            } else if (quality == 1) {
                getInstance().bitRate = 3000000;
                fps = 15;
                if (isPortrait) {
                    mWidth = 720;
                    mHeight = 1280;
                } else {
                    mHeight = 720;
                    mWidth = 1280;
                }

            } else if (quality == 2) {
                getInstance().bitRate = RecordEntity.QUALITY_ULTRAHIGH_BITRATE;
                fps = RecordEntity.QUALITY_HIGH_FPS;
                if (isPortrait) {
                    mWidth = 720;
                    mHeight = 1280;
                } else {
                    mHeight = 720;
                    mWidth = 1280;
                }

            }

            //底层 重新制定宽高 配置
            int[] ints = measureRecordingConfig(configuration, iHelp.get().orientation());

            // Only the first two entries are used; the returned orientation flag is ignored.
            mWidth = ints[0];
            mHeight = ints[1];

            startOrientation = configuration.isLandscape() ? 2 : 1;
            thisOrientation = startOrientation;

            try {
                // On SDK above 28, RecordingService is started in the foreground and this thread
                // waits. LOCK.wait releases the monitor, so the started thread and
                // buildProjecttion can take it. A projection still null afterwards raises an
                // exception that is caught below.
                if (Build.VERSION.SDK_INT > 28) {
                    mediaProjection = null;
                    new Thread() {
                        @Override
                        public void run() {

                            synchronized (LOCK) {
                                Context context = AppManager.getInstance().getContext();
                                Intent intent = new Intent(context, RecordingService.class);
                                intent.putExtra("msg", PROJECTION);
                                context.startForegroundService(intent);
                            }

                        }
                    }.start();
                    synchronized (LOCK) {
                        LOCK.wait();
                    }
                    //检测到获取投屏失败
                    if (mediaProjection == null) {
                        Log.e("MediaCodecService", "run: projection new error");
                        throw new Exception("error");
                    } else {
                        Log.e("MediaCodecService", "run: projection new succed");

                    }
                } else {
                    buildProjecttion();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a projection nothing has been allocated yet, so the method just signals a
            // stop and returns.
            if (mediaProjection == null) {
                EventBus.getDefault().post(FILESIZE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.l("获取录屏权限失败，录屏已停止！");
                    }
                });
                return;
            }

            // Falls back to a fresh file path when handleMessage gave none.
            if (StringUtil.isNull(getInstance().path))
                getInstance().path = FileUtils.getInstance().getNewRecordFilePath();
            // The audio encoder comes first so MUXER_TRACK_NUMBER is final before the loop. The
            // video encoder must come before createVirtualDisplay, which needs its input surface.
            prepareAudioEncoder(isAudio);
            prepareVideoEncoder(mWidth, mHeight, bitRate, fps, false);
            prepareMuxer(path);
            // Kept only to read the file size during the 10 s checks.
            File file1 = new File(path);
            try {
                createVirtualDisplay(mWidth, mHeight, fps);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears pause bookkeeping from any earlier recording so timestamps start unshifted.
            pts = 0;
            ptsPause = 0;
            ptsRestart = 0;
            if (timeHelper == null) {
                timeHelper = new TimeHelper();
            }
            if (timeHelper != null) {
                timeHelper.startTimeTask();
                startNoOprateTime = System.nanoTime();

                // force = true pushes the starting orientation to the GL layer even when it has
                // not changed.
                onConfigurationChanged(true, 0L);

                // Busy loop: each pass feeds audio and drains one output from each encoder. While
                // paused, continue spins without draining, and the volatile flags let it see pause
                // and stop from other threads.
                while (!isStopRecording) {

                    if (isPauseRecording) {
                        continue;
                    }

                    //循环录制编码
                    if (mediaMuxer == null || videoCodec == null) {
                        break;
                    }
                    long presentationTimeNs = System.nanoTime();
                    //每隔10s检查一次存储空间

                    if (presentationTimeNs - startNoOprateTime >= CHECK_SPACE_STATIC) {
                        startNoOprateTime = presentationTimeNs;
                        Log.i("MediaCodecService", "runSpace: 检查存储空间剩余 " + startNoOprateTime);
                        handler.post(checkSpaceRunnable);
                        if (!StringUtil.isNull(getInstance().getPath())) {

                            //文件的大小
                            long length = file1.length();
                            Log.d("MediaCodecService", (length / 1024) + "KB");

                            //单个文件超过上限时自动停止
                            if (length / 1024 >= AUTOFILESIZE && length != 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.l("由于部分手机存储超过4GB的单个视频文件容易出错，因此，为避免数据丢失，录屏已自动停止并保存");
                                    }
                                });
                                EventBus.getDefault().post(FILESIZE);

                            }
                        }

                    }
                    //视频音频
                    //从缓冲区里拿数据
                    if (isAudio && isAudioStarted) {
                        if (isMuxerStarted) isAudio = getAudioBuffer(presentationTimeNs);
                    }
                    drainVideoBuffer(System.nanoTime());
                    drainAudioBuffer(isAudio, System.nanoTime());


                    //读取数据，等待所有轨道添加完毕
                    //如果即 开启了音频录制,又开启了视频录制,则此处muxerTrackNumber最终得到的值将是2
                    if (!isMuxerStarted && muxerTrackNumber == MUXER_TRACK_NUMBER) {

                        //开启封装模式
                        mediaMuxer.start();
                        isMuxerStarted = true;
                        mediaStartTime = System.nanoTime();
                    }

                }
                // Clears pause so the next recording does not start paused, then releases the
                // muxer, encoders and display.
                isPauseRecording = false;
                release(false);
            }
        }
    }

    /**
     * @param orientation 1 竖屏 2 横屏
     */
    public int[] measureRecordingConfig(Configuration configuration, int orientation) {

        int fps = configuration.getFps();
        boolean isAudio = configuration.isAudio();
        int bitRate = configuration.getBitrate();
        int setWidth = configuration.getWidth();
        int setHeight = configuration.getHeight();
        boolean isLandscape = configuration.isLandscape();
        // These values are returned only on the MAX_VIDEO_SIZE == 0 path.
        if (isLandscape) {
            //系统计算按照水平分辨率反算
            setWidth = configuration.getHeight();
            setHeight = configuration.getWidth();
        }

        // With GL the output orientation follows the live orientation and is written back into the
        // configuration.
        if (useGl) {
            if (orientation == 1) {
                //要录竖屏 系统会自动旋转
                setWidth = configuration.getWidth();
                setHeight = configuration.getHeight();
                isLandscape = false;
            } else {//要录横屏
                setWidth = configuration.getHeight();
                setHeight = configuration.getWidth();
                isLandscape = true;
            }
            configuration.setLandscape(isLandscape);
        }


        int x, y;
        Context ctx = ContextUtil.getBaseContext();

        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();


        //反射获取屏幕真实宽高
        Point p = new Point();
        try {
            // Reads the hidden logical size from the display info through reflection; any failure
            // uses the fallback below.
            Field mDisplayInfo = Display.class.getDeclaredField("mDisplayInfo");
            mDisplayInfo.setAccessible(true);
            Object obj = mDisplayInfo.get(display);
            Field width = obj.getClass().getDeclaredField("logicalWidth");
            Field height = obj.getClass().getDeclaredField("logicalHeight");
            x = width.getInt(obj);
            y = height.getInt(obj);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("", "measureRecordingConfig: 反射获取不到宽高");
            int statusBarHeight1;
            Resources resources = ctx.getResources();
            // Fallback: getSize excludes system bars, so the status bar height and, when shown,
            // the navigation bar height are added to the height.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight1 = resources.getDimensionPixelSize(resourceId);
            int navBarHe=0;
            boolean hasNavigationBar = resources.getIdentifier("config_showNavigationBar", "bool", "android") != 0;
            if (hasNavigationBar) {
                navBarHe= resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
            }

            display.getSize(p);
            x = p.x;
            y = p.y  + statusBarHeight1 + navBarHe;//加上状态栏和导航栏高度
        }
        Log.i("", "x = " + x + ",y = " + y);
        // From here screenX is the short side and screenY the long side.
        int screenX = Math.min(x, y);

        int screenY = Math.max(x, y);
        int MAX_VIDEO_SIZE = 1080;
        int win = configuration.getQuality2();

        switch (win) {
            case 0:
                MAX_VIDEO_SIZE = 360;
                break;
            case 1:
                MAX_VIDEO_SIZE = 420;
                break;
            case 2:
                MAX_VIDEO_SIZE = 720;
                break;
            default:
                MAX_VIDEO_SIZE = 1080;
                break;
        }

        if (MAX_VIDEO_SIZE == 0) {
            return new int[]{setWidth, setHeight};
        }
        // Only downscales: a short side below the cap keeps the screen size.
        if (screenX >= MAX_VIDEO_SIZE) {
            int smallSide = MAX_VIDEO_SIZE;
            float bi = (float) screenY / (float) screenX;
            int bigSide = (int) (bi * smallSide);

            screenX = smallSide;
            screenY = bigSide;
        }

        if (isLandscape) {
            //录 横屏
            int small = Math.min(screenX, screenY);
            int big = Math.max(screenX, screenY);
            screenX = big;
            screenY = small;
        } else {
            int small = Math.min(screenX, screenY);
            int big = Math.max(screenX, screenY);
            screenX = small;
            screenY = big;
        }


        //去尾数
        screenX = screenX / 10 * 10;
        screenY = screenY / 10 * 10;


        Range<Integer> widthRange = null;
        Range<Integer> heightRange = null;
        int tmpUpperWidth = 0, tmpUpperHeight = 0;
        boolean changeSupport = false;

        //按编码器支持的最大宽高修正录制尺寸
        try {
            // Expected as {widthRange, heightRange} of the AVC encoder; any exception keeps the
            // size computed so far.
            Range<Integer>[] ranges = MediaCodeUtil.getSupportHeightWidth(MediaFormat.MIMETYPE_VIDEO_AVC, false);
            widthRange = ranges[0];
            heightRange = ranges[1];

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int upperHeight = heightRange.getUpper();
                int upperWidth = widthRange.getUpper();

                // Orders the limits so tmpUpperWidth holds the larger one, then swaps them for
                // portrait output.
                if (upperHeight > upperWidth) {
                    tmpUpperHeight = upperWidth;
                    tmpUpperWidth = upperHeight;
                } else {
                    tmpUpperHeight = upperHeight;
                    tmpUpperWidth = upperWidth;
                }

                int tmp;
                if (!isLandscape) {
                    //竖屏时宽取较小的上限，高取较大的上限
                    tmp = tmpUpperWidth;
                    tmpUpperWidth = tmpUpperHeight;
                    tmpUpperHeight = tmp;
                }

                // Scales down keeping the aspect ratio. A 1080x2400 portrait size with limits 1088
                // wide and 1920 high becomes 1080 * 1920 / 2400 = 864 by 1920.
                if (screenY > tmpUpperHeight) {
                    screenX = screenX * tmpUpperHeight / screenY;
                    screenY = tmpUpperHeight;

                }
                if (screenX > tmpUpperWidth) {
                    screenY = screenY * tmpUpperWidth / screenX;
                    screenX = tmpUpperWidth;
                }

                // AVC encoders need even dimensions, so odd values are rounded down by one.
                if (screenX % 2 != 0) {
                    screenX--;
                }

                if (screenY % 2 != 0) {
                    screenY--;
                }

                // Only logged; the size is returned whether or not the encoder reports support.
                changeSupport = MediaCodeUtil.isSizeSupportedV21(MediaFormat.MIMETYPE_VIDEO_AVC, false, screenX, screenY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("", "EncodingService: congfig : phone width = " + x + " . height = " + y + " * width = " + screenX + " , height = " + screenY + " , bitrate = " + bitRate + " , fps = " + fps + " , isAudio = " + isAudio + " , " + (configuration.isLandscape() ? "横屏" : "竖屏") + "  ,widthRange : " + widthRange + "  ,heightRange" + heightRange + " tmpWidth" + tmpUpperWidth + "  tmpHeigh : " + tmpUpperHeight + " changeSupport : " + changeSupport);

        return new int[]{screenX, screenY, isLandscape ? 2 : 1};
    }

    /**
     * Posts action 99, which onMessage handles on the main thread.
     */
    public static void stopRecording() {
        EventBus.getDefault().post(new EncodingRunEntity(99));
    }

    /**
     * Posts action 98, which the onMessage switch here passes to its default branch.
     */
    public static void pauseRecording() {
        EventBus.getDefault().post(new EncodingRunEntity(98));
    }

    /**
     * Posts action 101, which the onMessage switch here also passes to its default branch.
     */
    public static void restartRecording() {
        EventBus.getDefault().post(new EncodingRunEntity(101));
    }

    /**
     * Runs on the poster's thread. true resumes: the paused interval is added to pts and the pause
     * flag cleared. false pauses: the flag is set and the pause time recorded. Both paths first
     * post StartRecordEntity(false).
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(Boolean isResume) {
        EventBus.getDefault().post(new StartRecordEntity(false));
        if (isResume) {//恢复
            timeHelper.restartTimeTask();
            ptsRestart = System.nanoTime();
            // Pausing at 5 s and resuming at 8 s adds 3 s, so later samples are stamped 3 s
            // earlier.
            pts += ptsRestart - ptsPause;
            isPauseRecording = false;
            RecordingManager.getInstance().resumeScreenRecord();
            Log.d("MediaCodecService", "RESTART_RECODING");
            RecordingService.startScreenRecord();
        } else {//暂停
            timeHelper.pauseTimeTask();
            isPauseRecording = true;
            ptsPause = System.nanoTime();
            RecordingManager.getInstance().pauseScreenRecord();
            Log.d("MediaCodecService", "PAUSE_RECODING");
            RecordingService.pauseScreenRecord();

        }


    }

    /**
     * Runs on the main thread. 97 stores the configuration and starts this Runnable on a new
     * thread; 99 flags the loop to stop and notifies the recording managers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EncodingRunEntity entity) {

        switch (entity.getAction()) {
            case 97:
                configuration = entity.getConfiguration();
                RecordingService.startScreenRecord();

                new Thread(this).start();
                break;
            case 99:
                stop();
                Log.d("MediaCodecService", "STOP_RECODING");
                RecordingManager.getInstance().stopScreenRecord();
                RecordingService.stopScreenRecord();

                break;
            default:
        }
    }

    /**
     * Only flags the loop; run leaves its loop and calls release itself. timeHelper is replaced
     * with a fresh helper after the old one is stopped.
     */
    private void stop() {
        isStopRecording = true;//停止统计
        timeHelper.stopTimeTask();
        timeHelper = null;
        EventBus.getDefault().post(new TimeEntity(false));
        //发送隐藏可以操作的布局通知
        EventBus.getDefault().post(new SwipeEntity(true));
        if (timeHelper == null) {
            timeHelper = new TimeHelper();
        }


    }

    /**
     * Expects obj as {Integer resultCode, Intent data, MediaProjectionManager, String path,
     * Configuration}; any other layout throws ClassCastException.
     */
    public void handleMessage(Message message) {
        if (message.what == MediaCodecService.CLIENT_MSG) {
            Object[] obj = (Object[]) message.obj;
            resultCode = (Integer) obj[0];
            data = (Intent) obj[1];
            manager = (MediaProjectionManager) obj[2];
            getInstance().path = (String) obj[3];
            configuration = (Configuration) obj[4];
        }
    }


    /**
     * 旋转屏幕变化
     */
    public  void onConfigurationChanged(boolean force,long times) {
        Log.i("", "onConfigurationChanged: " +
                iHelp.get().orientation());
        if (useGl && glInterface != null && (RecordingManager.getInstance().isRecording() || RecordingManager.getInstance().isPausing())) {
            if (thisOrientation != iHelp.get().orientation() || force) {
                thisOrientation = iHelp.get().orientation();
                int logisticalWidth = configuration.getWidth();
                int logisticalHeight = configuration.getHeight();
                if (thisOrientation != startOrientation) {
                    logisticalWidth = configuration.getHeight();
                    logisticalHeight = configuration.getWidth();
                }

                if (useGl) {
                    if (glInterface != null) {
                        glInterface.setPortrait(iHelp.get().orientation() == 1,configuration.isLandscape(),times,startOrientation==thisOrientation);
                    }
                }
            }
        }

    }


}
