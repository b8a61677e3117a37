package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event: a recorded video was renamed. The old path finds the stored entry.
 */
public class RenameEntity extends BaseEntity {

    private String title;
    private String newPath;
    private String oldPath;

    public RenameEntity(String title, String newPath, String oldPath) {
        this.title = title;
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    public String getTitle() {
        return title;
    }

    public String getNewPath() {
        return newPath;
    }

    public String getOldPath() {
        return oldPath;
    }
}
