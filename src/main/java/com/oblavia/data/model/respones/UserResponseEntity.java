package com.oblavia.data.model.respones;

import com.oblavia.framework.entity.BaseResponseEntity;

/**
 * Reply of the cjlp user request; only the type tells it apart.
 */
public class UserResponseEntity extends BaseResponseEntity {
}
