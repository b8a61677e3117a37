package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event: a profile field changed. type 1 nickname, 2 QQ, 3 email, 4 location, 5 phone, 6 sex,
 * 7 avatar URL, all carried in data; 101 resets the avatar to the drawable in code.
 */
public class ModifyUserEntity extends BaseEntity {

    private int type;
    private String data;
    private int code;

    public ModifyUserEntity(int type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * @param code a drawable resource id
     */
    public ModifyUserEntity(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
