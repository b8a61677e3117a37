/*
 * Records the device screen, optionally with microphone audio, as MP4 segments and joins them into
 * one file when the service is destroyed. onStartCommand reads the projection grant and screen
 * geometry from the intent and starts the first segment; Boolean EventBus messages then stop or
 * start further segments on one handler thread, and each new recorder appends its output path to
 * the shared paths list. A Timer counts elapsed seconds into TimeEntity. On destroy a task queued
 * on the same handler thread stops capture, merges the segments with mp4parser, deletes them and
 * posts the resulting path as VideoData.
 */
package com.oblavia.hunger.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.oblavia.framework.FileUtils;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.StartRecordEntity;
import com.oblavia.hunger.data.entity.SwipeEntity;
import com.oblavia.hunger.data.entity.TimeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenRecordService extends Service  {
    /**
     * Read once when the class loads; every segment and the merged file are written under this
     * directory, which onCreate creates if it is missing.
     */
    public static String baseFilePath = FileUtils.getBasePath();
    private int resultCode;
    private Intent resultData = null;
    private String filePathName;
    /**
     * Segment files in recording order; mergeVideo concatenates them in this order, and nothing in
     * this class removes entries.
     */
    private ArrayList<String> paths;       //定义集合对象
    private int mScreenWidth;     //定义录屏屏幕的宽
    private int mScreenHeight;    //定义录屏屏幕的高
    private int mScreenDensity;   //定义录屏屏幕的像素密度
    private boolean isAudio;      //是否需要录制音频
    private boolean isVertical;   //是否垂直录制 true为垂直，false为水平
    /**
     * 0, 1 and 2 select 3, 6 and 9 Mbit/s at 30 fps in createMediaRecorder; any other value falls
     * back to 6 Mbit/s, and a missing extra means 2.
     */
    private int video_quality;          //录屏视频质量


    private MediaProjection mediaProjection = null;         //创建MediaProjection对象
    private MediaRecorder mediaRecorder = null;             //创建MediaRecorder对象
    private VirtualDisplay virtualDisplay = null;           //创建VirtualDisplay对象
    private Context context;
    /**
     * Set true when a recorder is created and false once stopRunnable has cancelled the timers, so
     * the destroy task only cancels timers that may still be running.
     */
    private boolean Tag = true;
    private Timer timer;
    private RecordTimer recordTimer;
    /**
     * Seconds counted by RecordTimer; this field is never reset, so it keeps growing across all
     * segments of one service instance.
     */
    private int time;
    static final int START_END = 0;
    static final int STOP_END = 1;
    /**
     * Single background looper: start and stop requests and the final merge task run on it one
     * after another, so they never overlap.
     */
    private Handler handler;
    int flag = 0;

    @Override
    public void onCreate() {
        // Registration lets onMessage receive Boolean start/stop messages; it is removed at the
        // start of onDestroy.
        EventBus.getDefault().register(this);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("cjlp");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        Log.d("honor", baseFilePath);
        File file = new File(baseFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        paths = new ArrayList<>();
        if (timer == null) {
            timer = new Timer();
        }
        if (recordTimer == null) {
            recordTimer = new RecordTimer();
        }

        // Zero delay means the first tick runs at once, so the shown time reads 1 right after
        // creation.
        timer.scheduleAtFixedRate(recordTimer, 0, 1000);
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("honor", "honor0");
        try {
            // Any exception in this block, for example a missing intent or a refused projection,
            // is only logged; the service keeps running with no recorder.
            resultCode = intent.getIntExtra("resultCode", -1);
            resultData = intent.getParcelableExtra("resultData");
            mScreenWidth = intent.getIntExtra("mScreenWidth", 0);
            mScreenHeight = intent.getIntExtra("mScreenHeight", 0);
            mScreenDensity = intent.getIntExtra("mScreenDensity", 0);
            isAudio = intent.getBooleanExtra("isAudio", true);
            isVertical = intent.getBooleanExtra("isVertical", true);
            video_quality = intent.getIntExtra("video_quality", 2);

            // Order matters: the recorder must be prepared before createVirtualDisplay asks it for
            // its input surface, and start comes last once frames can flow.
            mediaProjection = createMediaProjection();


            Log.e("honor", "honor]");
            mediaRecorder = createMediaRecorder();


            virtualDisplay = createVirtualDisplay();

            // In landscape the display is created portrait and then resized to the swapped size,
            // matching the swapped recorder size; e.g. 1080x2340 becomes 2340x1080.
            if (!isVertical) {    //当前屏幕为水平录制
                virtualDisplay.resize(mScreenHeight, mScreenWidth, mScreenDensity);
            }


            mediaRecorder.start();

            Log.e("honor", "honor2");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The service is not recreated by the system if it is killed, since the projection grant
        // in the intent is needed to record.
        return START_NOT_STICKY;
    }

    public MediaProjection createMediaProjection() {                   //创建MediaProjection
        return ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, resultData);
    }

    private MediaRecorder createMediaRecorder() {
        Tag = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Name is the base path, "/.", a second-resolution timestamp and ".mp4", so the file
        // starts with a dot.
        filePathName = baseFilePath + "/."
                + format.format(new Date()) + ".mp4";
        Log.e("ScreenRecordService", filePathName);
        paths.add(filePathName);



        Log.e("Rate", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + video_quality);
        MediaRecorder mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: sources before the output format, encoders, bit rate
        // and size after it, then the output file and prepare.
        mediaRecorder.reset();
        if (isAudio)
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);                                    //音频源为麦克风
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);        //视频源为屏幕
        Log.e("honor","media1");
        Log.e("honor", "media2");
        mediaRecorder.setOutputFormat(1);                                   //视频文件的输出格式为THREE_GPP
        Log.e("honor", "media3");
        if (isAudio)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);                                  //音频文件编码为AAC
        Log.e("honor", "media4");
        // Worked values: quality 1 gives 6,000,000 bit/s; every case uses 30 frames per second.
        switch (video_quality) {
            case 0:
                mediaRecorder.setVideoEncodingBitRate(3 * 1000 * 1000);
                mediaRecorder.setVideoFrameRate(30);
                break;
            case 1:
                mediaRecorder.setVideoEncodingBitRate(6 * 1000 * 1000);
                mediaRecorder.setVideoFrameRate(30);
                break;

            case 2:
                mediaRecorder.setVideoEncodingBitRate(9 * 1000 * 1000);
                mediaRecorder.setVideoFrameRate(30);
                break;
            default:
                mediaRecorder.setVideoEncodingBitRate(6 * 1000 * 1000);
                mediaRecorder.setVideoFrameRate(30);
                break;
        }

        Log.e("honor", "media5");
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);                                 //视频文件的编码
        Log.e("honor", "media6");
        if (!isVertical) {    //当前屏幕为水平录制
            mediaRecorder.setVideoSize(mScreenHeight, mScreenWidth);
        } else {
            mediaRecorder.setVideoSize(mScreenWidth, mScreenHeight);
            Log.e("honor", "media10");
        }
        Log.e("honor", "media7");


        // A failing prepare is only logged and the unprepared recorder is still returned, so the
        // caller's start will throw and land in its own catch.
        try {
            mediaRecorder.setOutputFile(filePathName);                          //视频输出的文件路径
            mediaRecorder.prepare();
            Log.e("honor", "media8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("honor", "media9");
        }

        Log.e("honor", filePathName);
        return mediaRecorder;
    }

    private VirtualDisplay createVirtualDisplay() {
        // Auto-mirror copies the default display's contents onto the recorder's surface; no
        // callback or handler is passed.
        return mediaProjection.createVirtualDisplay("mediaProjection",
                mScreenWidth, mScreenHeight,
                mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by its start intent and EventBus
        // messages.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops new start/stop requests from being queued behind the final
        // task.
        EventBus.getDefault().unregister(this);
        MyAsyncTask myAsyncTask = new MyAsyncTask();
        try {
            EventBus.getDefault().post(new SwipeEntity(true));

            // Stopping, merging and writing the file are done off the main thread, on the
            // handler thread after any start or stop request still running there.
            myAsyncTask.executeOnExecutor(handler::post);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void updateGallery(String filePath) {
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("HUNGER", "Scanned " + path + ":");
                        Log.i("HUNGER", "-> uri=" + uri);
                    }
                });
    }

    private void error() {
        reset();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(Boolean b) {
        EventBus.getDefault().post(new StartRecordEntity(false));
        handler.removeCallbacksAndMessages(null);
        if (b) {
            handler.post(startRunnable);
        } else {
            handler.post(stopRunnable);
        }
    }

    /**
     * Starts a new segment with the grant kept from onStartCommand, in the same order as there. A
     * TimerTask can be scheduled only once, so the timer restart needs stopRunnable to have
     * cancelled and cleared both timer and recordTimer first.
     */
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mediaProjection = createMediaProjection();


                mediaRecorder = createMediaRecorder();


                virtualDisplay = createVirtualDisplay();

                if (!isVertical) {    //当前屏幕为水平录制
                    virtualDisplay.resize(mScreenHeight, mScreenWidth, mScreenDensity);
                }


                mediaRecorder.start();

                if (timer == null) {
                    timer = new Timer();
                }
                if (recordTimer == null) {
                    recordTimer = new RecordTimer();
                }
                flag = START_END;
                end();
                timer.scheduleAtFixedRate(recordTimer, 0, 1000);
                Log.d("time", "??");
            } catch (Exception e) {
                error();
            }
            // Posted after success or failure alike, so listeners always leave the busy state.
            EventBus.getDefault().post(new StartRecordEntity(true));
        }
    };

    /**
     * Releases the display before stopping the recorder so no frames arrive while the segment is
     * finalised, and stops the projection last; stop throws if the recorder received no data,
     * which ends in error().
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                Tag = false;
                timer.cancel();
                timer = null;
                recordTimer.cancel();
                recordTimer = null;


                if (virtualDisplay != null) {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }


                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder = null;
                }


                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
                flag = STOP_END;
            } catch (Exception e) {
                error();
            }
            EventBus.getDefault().post(new StartRecordEntity(true));
            Log.d("time", "?");
        }
    };


    @SuppressLint("StaticFieldLeak")
    private class MyAsyncTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            long beginTime = System.currentTimeMillis();
            Log.d("time", beginTime + "");
            if (Tag) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                if (recordTimer != null) {
                    recordTimer.cancel();
                    recordTimer = null;
                }

            }
            // Only the shown time is cleared; the time field keeps its count.
            TimeEntity.getInstance().setTime(0);

            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            Log.d("time", (System.currentTimeMillis() - beginTime) + "");

            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder = null;
            }
            Log.d("time", (System.currentTimeMillis() - beginTime) + "");

            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            Log.d("time", (System.currentTimeMillis() - beginTime) + "");
            // Afterwards filePathName holds the merged file's path, or the last segment's path if
            // merging failed.
            mergeVideo();

            Log.d("time", (System.currentTimeMillis() - beginTime) + "");
            EventBus.getDefault().post(new VideoData(filePathName));
            Log.d("time", (System.currentTimeMillis() - beginTime) + "");

            return null;
        }
    }

    private void mergeVideo() {

        List<Movie> amr = new ArrayList<>();
        Log.e("honor", "m1");
        try {
            Log.e("honor", "m2");
            // An empty list is only logged; the method goes on and builds a movie with no tracks.
            if (paths.size() == 0) {
                Log.e("honor", "00000000000000");
            }
            for (int i = 0; i < paths.size(); i++) {
                Log.e("honor", paths.get(i));
                Movie ai = MovieCreator.build(paths.get(i));
                Log.e("honor", "m4");
                amr.add(ai);
                Log.e("honor", "m5");
            }

            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            // Tracks are split by handler type, "vide" for video and "soun" for audio; a segment
            // recorded without audio adds only its video track.
            for (Movie m : amr) {

                for (Track t : m.getTracks()) {
                    if ("vide".equals(t.getHandler())) {
                        videoTracks.add(t);
                    }
                    if ("soun".equals(t.getHandler())) {
                        audioTracks.add(t);
                    }
                }

            }
            Movie result = new Movie();
            if (videoTracks.size() > 0) {
                Track[] tracks = new Track[videoTracks.size()];
                videoTracks.toArray(tracks);
                // AppendTrack plays the tracks back to back in list order, so e.g. segments of 10
                // s and 5 s give a 15 s video track.
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            Container out = new DefaultMp4Builder().build(result);
            // Also overwrites filePathName with a fresh timestamped name, which is the path the
            // destroy task posts.
            String filePath = getRecorderPath();
            // FileOutputStream creates the file or truncates an existing one before the container
            // is written.
            FileChannel fc = new FileOutputStream(new File(filePath)).getChannel();

            out.writeContainer(fc);
            fc.close();

        } catch (IOException e) {
            Log.e("honor", "!!!!!!!!!!");
            e.printStackTrace();
            // The merge failed: the segments are kept, and the last one is posted.
            if (!paths.isEmpty()) filePathName = paths.get(paths.size() - 1);
            return;
        }
        // Deletion stops at the first path that no longer exists.
        for (int i = 0; i < paths.size(); i++) {
            // Segments are deleted only after a successful write, so a failed merge keeps every
            // segment on disk.
            File f = new File(paths.get(i));
            if (!f.exists()) {
                return;
            }
            f.delete();
            Log.e("honor", "////");
        }
        Log.e("honor", "honor'///");
    }

    /**
     * Has a side effect: besides returning the new path it stores it in filePathName.
     */
    private String getRecorderPath() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        filePathName = baseFilePath + "/."
                + format.format(new Date()) + ".mp4";
        Log.e("ScreenRecordService", filePathName);
        return filePathName;
    }

    /**
     * Runs on the Timer's own thread, not the handler thread, and publishes the count to
     * TimeEntity once per second.
     */
    class RecordTimer extends TimerTask {
        @Override
        public void run() {
            time += 1;
            // 累计录制秒数
            TimeEntity.getInstance().setTime(time);
        }
    }

    private void reset() {
    }

    private void end() {}
}
