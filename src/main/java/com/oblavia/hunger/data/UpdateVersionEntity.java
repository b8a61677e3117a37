package com.oblavia.hunger.data;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Base type of the version-update events; the subclasses tell the posting screen apart.
 */
public class UpdateVersionEntity extends BaseEntity {
}
