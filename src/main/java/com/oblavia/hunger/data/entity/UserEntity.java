package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.Map;

/**
 * Reply of the login, profile update, phone check and avatar upload requests:
 * {"result", "msg", "code", "data": {"id", "nickname", "avatar", "sex", "address", "mobile", "qq",
 * "email"}}. data is kept as a map of the member's fields, all strings.
 */
public class UserEntity extends BaseResponseEntity {

    private String msg;
    private int code;
    private Map<String, Object> data;

    public String getMsg() {
        return msg;
    }

    public boolean getResult() {
        return isResult();
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
