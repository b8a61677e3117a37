package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the account deletion request: {"result", "msg", "deadline"}, deadline being the time
 * at which the account will be deleted.
 */
public class LogoutEntity extends BaseResponseEntity {

    private String deadline;

    public String getDeadline() {
        return deadline;
    }
}
