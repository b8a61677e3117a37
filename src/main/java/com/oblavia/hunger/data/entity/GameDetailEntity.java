package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the game detail request: {"code", "msg", "data": FGame}. code 200 means the game was
 * found.
 */
public class GameDetailEntity extends BaseResponseEntity {

    private String msg;
    private int code;
    private FGame data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public FGame getData() {
        return data;
    }
}
