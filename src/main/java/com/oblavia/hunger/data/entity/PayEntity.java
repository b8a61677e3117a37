package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event after a payment: the member's VIP state as the server returned it. valid "1" means the
 * VIP is in force; end_time is its expiry.
 */
public class PayEntity extends BaseEntity {

    private String valid;
    private String end_time;

    public PayEntity(String valid, String end_time) {
        this.valid = valid;
        this.end_time = end_time;
    }

    public String getValid() {
        return valid;
    }

    public String getEnd_time() {
        return end_time;
    }
}
