package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of cancelling the account deletion; only the result is read.
 */
public class LogoutCancelEntity extends BaseResponseEntity {
}
