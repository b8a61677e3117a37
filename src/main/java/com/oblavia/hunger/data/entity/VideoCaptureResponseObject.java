package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;
import com.oblavia.framework.entity.VideoCaptureEntity;

import java.util.List;

/**
 * Event with the list of local recordings, or the error that stopped the listing.
 */
public class VideoCaptureResponseObject extends BaseEntity {

    private boolean status;
    private int errorCode;
    private String errorMessage;
    private List<VideoCaptureEntity> data;

    public VideoCaptureResponseObject(boolean status, int errorCode, String errorMessage, List<VideoCaptureEntity> data) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
