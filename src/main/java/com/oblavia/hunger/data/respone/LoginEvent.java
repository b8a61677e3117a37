/*
 * Adds nothing to BaseEntity; only its distinct type sets it apart.
 */
package com.oblavia.hunger.data.respone;

import com.oblavia.framework.entity.BaseEntity;

public class LoginEvent extends BaseEntity {

}
