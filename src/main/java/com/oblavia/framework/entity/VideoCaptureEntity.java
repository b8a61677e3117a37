package com.oblavia.framework.entity;

import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.BaseAdEntity;

/**
 * One recorded video as handed to the video editor (it travels in the Intent, so it stays
 * Serializable through BaseEntity) and as listed by the video capture helper, newest first by
 * lastModified.
 */
public class VideoCaptureEntity extends BaseAdEntity {

    private String path;
    private long lastModified;

    public VideoCaptureEntity(VideoData videoData) {
        this.path = videoData.getPath();
        this.lastModified = videoData.getTime();
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }
}
