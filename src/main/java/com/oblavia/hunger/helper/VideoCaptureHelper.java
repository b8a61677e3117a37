package com.oblavia.hunger.helper;

import com.oblavia.framework.EventManager;
import com.oblavia.framework.FileUtils;
import com.oblavia.framework.entity.VideoCaptureEntity;
import com.oblavia.hunger.data.VideoData;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频（录屏文件）
 * Reads the recordings on disk: the .mp4 files in the old and the current recording folder.
 */
public class VideoCaptureHelper {

    /**
     * Lists the recordings, newest first, and posts them as a VideoCaptureResponseObject. The file
     * still being recorded (FileUtils' record path) is left out.
     */
    public void loadVideoCaptures() {
        List<VideoCaptureEntity> captures = new ArrayList<>();
        String[] folders = new String[]{FileUtils.getOldBasePath(), FileUtils.getBasePath()};
        String recordingPath = FileUtils.getInstance().getRecordFilePath();
        for (String folder : folders) {
            File[] files = new File(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName();
                if (!file.isFile() || !name.endsWith(".mp4") || file.getAbsolutePath().equals(recordingPath)) {
                    continue;
                }
                VideoData videoData = new VideoData();
                videoData.setPath(file.getAbsolutePath());
                // Recordings are named ".yyyyMMddHHmmss.mp4"; the title drops the dot and extension.
                String title = name.substring(0, name.length() - 4);
                if (title.startsWith(".")) {
                    title = title.substring(1);
                }
                videoData.setTitle(title);
                videoData.setTime(file.lastModified());
                captures.add(new VideoCaptureEntity(videoData));
            }
        }
        Comparators.sortVideoCapture(captures);
        EventManager.postVideoCaptureResponseObject(true, 0, null, captures);
    }

    /**
     * After a video was added to the recording folder from elsewhere (a cloud download), asks the
     * local video list to scan its folders again so the new file shows up.
     */
    public void checkVideoCaptures() {
        EventBus.getDefault().post("reFreshVideoList");
    }
}
