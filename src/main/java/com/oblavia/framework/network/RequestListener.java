package com.oblavia.framework.network;

/**
 * <pre>
 * 请求监听器
 * </pre>
 * 
 */
public interface RequestListener {

	/**
	 * 接收响应结果
	 */
	void onResponse(ResponseObject response);
}
