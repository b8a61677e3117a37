package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of saving or reading the member's profile: {"result", "msg", "data": Member}.
 */
public class UserProfilePersonalInformationEntity extends BaseResponseEntity {

    private Member data;

    public Member getData() {
        return data;
    }
}
