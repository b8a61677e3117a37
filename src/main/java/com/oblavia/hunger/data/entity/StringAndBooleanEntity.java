package com.oblavia.hunger.data.entity;

/**
 * One avatar of the picker grid and whether it is the selected one.
 */
public class StringAndBooleanEntity {

    private String avatar;
    private boolean check;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
