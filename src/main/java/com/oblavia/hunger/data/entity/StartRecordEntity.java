package com.oblavia.hunger.data.entity;

/**
 * Event: whether the record button may be used now (false while a start or stop is in progress).
 */
public class StartRecordEntity {

    private boolean tag;

    public StartRecordEntity(boolean tag) {
        this.tag = tag;
    }

    public boolean isTag() {
        return tag;
    }
}
