package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the 203 subtitle list; only the type tells it apart.
 */
public class SrtList203Entity extends BaseResponseEntity {
}
