package com.oblavia.hunger.data;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Sent from the video editor to the video manager: the edited videos' paths and the index of the
 * current one.
 */
public class VideoEditor2VideoManagerEvent extends BaseEntity {

    private int index;
    private String[] video_paths;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVideo_paths(String[] video_paths) {
        this.video_paths = video_paths;
    }
}
