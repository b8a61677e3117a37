package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the server time request: {"result", "msg", "timestamp"}, the server's time in seconds.
 */
public class ServiceTimeEntity extends BaseResponseEntity {

    private int timestamp;

    public int getTimestamp() {
        return timestamp;
    }
}
