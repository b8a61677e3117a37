package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event: the video pages of the activity with this hash code are being destroyed.
 */
public class PlayDestrotyEntity extends BaseEntity {

    private int contextId;

    public PlayDestrotyEntity(int contextId) {
        this.contextId = contextId;
    }
}
