package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * The member's profile as the server sends it (UserProfilePersonalInformationEntity's "data") and
 * as PreferencesHepler caches it. The field names are the JSON keys. id is the account id,
 * member_id the member id used by the video requests and horizonId the id shown to the user.
 */
public class Member extends BaseEntity {

    private String id;
    private String member_id;
    private String horizonId;
    private String nickname;
    private String avatar;
    /**
     * "1" man, "0" woman.
     */
    private String sex;
    private String mobile;
    private String qq;
    private String email;
    private String address;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getHorizonId() {
        return horizonId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Passed to VipManager's observers when the member's VIP state changes.
     */
    public static class VIPInfo {
    }
}
