package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event with the WeChat pay result code; 0 is a successful payment.
 */
public class WxPayEvent extends BaseEntity {

    private int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
