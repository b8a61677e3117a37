package com.oblavia.framework.network;

import com.oblavia.framework.entity.BaseEntity;

/**
 * 请求监听器
 * 
 */
public interface ResponseListener {

	/**
	 * 接收响应结果
	 * 
	 * @param entity
	 */
	void onResponse(BaseEntity entity);
}
