/*
 * Adds nothing to BaseResponseEntity and gives that response shape its own type name.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

public class TriggerRewardEntity extends BaseResponseEntity {

}
