/*
 * Adds nothing to BaseResponseEntity, so it holds only what that base defines.
 */
package com.oblavia.hunger.data.respone;

import com.oblavia.framework.entity.BaseResponseEntity;

public class LoginRespone extends BaseResponseEntity {
  
}
