package com.oblavia.hunger.data.entity;

/**
 * Reply of saving the chosen system avatar, filled by Gson: {"result", "avatar"}, avatar
 * being the new avatar URL.
 */
public class UpdateAvatarEntity {

    private boolean result;
    private String avatar;

    public boolean getResult() {
        return result;
    }

    public String getAvatar() {
        return avatar;
    }
}
