package com.oblavia.framework;

import android.util.Log;

import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.helper.SQLiteHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps the records of the local video list (SQLiteHelper's table) in step with the files.
 */
public class VideoCaptureManager {

    private static final String TAG = "VideoCaptureManager";

    /**
     * Records a video that did not come from the recorder (e.g. a downloaded cloud video) in the
     * local list, with the same title, date and length texts the videos tab writes for a
     * recording. A file whose length cannot be read is not recorded.
     *
     * @param path   the video file
     * @param ext    the kind of file, for the log
     * @param source where the file came from, for the log
     */
    public static void save(String path, String ext, String source) {
        Log.i(TAG, "save: path=" + path + " ext=" + ext + " source=" + source);
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        int millis;
        try {
            millis = Integer.parseInt(VideoDuration.getDuration(path));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String title = dot > 0 ? name.substring(0, dot) : name;
        if (title.startsWith(".")) {
            title = title.substring(1);
        }
        int seconds = millis / 1000;
        VideoData videoData = new VideoData();
        videoData.setPath(file.getAbsolutePath());
        videoData.setTitle(title);
        videoData.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(file.lastModified()));
        videoData.setDuration(String.format(Locale.ROOT, "时长: %02d:%02d", seconds / 60, seconds % 60));
        videoData.setTime(file.lastModified());
        SQLiteHelper.getInstance(AppManager.getInstance().getContext()).insertData(videoData);
    }

    /**
     * Drops the record of a video whose file is gone.
     */
    public static void deleteByPath(String path) {
        SQLiteHelper.getInstance(AppManager.getInstance().getContext()).deleteData(path);
    }
}
