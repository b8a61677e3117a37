package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the SMS code requests (send, verify, bind phone); only result and msg are read.
 */
public class MsgCodeEntity extends BaseResponseEntity {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
