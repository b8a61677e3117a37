package com.oblavia.hunger.data.entity;

/**
 * Event for the video list's refresh spinner: true shows it, false ends the refresh.
 */
public class SwipeEntity {

    private boolean tag;

    public SwipeEntity(boolean tag) {
        this.tag = tag;
    }

    public boolean isTag() {
        return tag;
    }
}
