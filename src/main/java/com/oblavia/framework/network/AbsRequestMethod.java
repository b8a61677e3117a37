package com.oblavia.framework.network;

/**
 * Maps a RequestObject to a ResponseObject; cancel returns a success flag.
 */
public interface AbsRequestMethod {
	/**
	 * 执行请求
	 * @param requestObj
	 * @return 返回请求返回后的结果
	 */
	ResponseObject execute(RequestObject requestObj) throws Exception;
	
	void doGet();
	
	void doPost();
	
	void uploadFile();
	
	void downloadFile();
	
	/**
	 * 取消网络请求
	 * @return
	 */
	boolean cancel();
}
