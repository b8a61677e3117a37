package com.oblavia.framework.network;

/**
 * Shared base; shutdown reports whether the resources were released.
 */
public interface AbsRequestClient {
	/**
	 * 执行请求
	 * @param request
	 * @return 返回请求返回后的结果
	 * @throws Exception
	 */
	Object execute(Object request) throws Exception;
	
	/**********************************
	 * 释放资源
	 */
	boolean shutdown();
}
