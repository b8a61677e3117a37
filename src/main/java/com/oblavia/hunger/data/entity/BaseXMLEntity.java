/*
 * Adds no members to BaseEntity; BannerEntity extends it directly.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

public class BaseXMLEntity extends BaseEntity {
}
