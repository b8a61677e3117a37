package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the hot game list; only the type tells it apart.
 */
public class HotGameEntity extends BaseResponseEntity {
}
