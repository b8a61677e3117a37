package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * The size a video surface should take (w x h) for the video with this id, shown in the context
 * (activity) whose hash code is contextId. Posted as an event through copy().
 */
public class RequestLayoutEntity extends BaseEntity {

    private int w;
    private int h;
    private String title;
    private int type;
    private String id;
    private int contextId;

    public RequestLayoutEntity() {
    }

    public RequestLayoutEntity(int w, int h, String title, int type) {
        this.w = w;
        this.h = h;
        this.title = title;
        this.type = type;
    }

    /**
     * A separate object with the same values, so the source can be reused while the copy is
     * delivered.
     */
    public static RequestLayoutEntity copy(RequestLayoutEntity entity) {
        RequestLayoutEntity copy = new RequestLayoutEntity(entity.getW(), entity.getH(), entity.title, entity.type);
        copy.id = entity.id;
        copy.contextId = entity.contextId;
        return copy;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContextId() {
        return contextId;
    }

    public void setContextId(int contextId) {
        this.contextId = contextId;
    }
}
