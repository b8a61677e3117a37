/*
 * Adds nothing to BaseEntity; only its class tells it apart.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

public class HideEntity extends BaseEntity {
}
