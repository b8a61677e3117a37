package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the account deletion status: {"result", "msg", "status", "deadline"}. status "00"
 * means deletion pending until deadline, "01" not requested, "02" deleted.
 */
public class LogoutStatusEntity extends BaseResponseEntity {

    private String status;
    private String deadline;

    public String getStatus() {
        return status;
    }

    public String getDeadline() {
        return deadline;
    }
}
