package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event: the video at this list position was deleted.
 */
public class DeleteEntity extends BaseEntity {

    private int position;

    public DeleteEntity(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
