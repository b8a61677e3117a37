package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of saving a video view record; only the type tells it apart.
 */
public class RecordViewInfoEntity extends BaseResponseEntity {
}
