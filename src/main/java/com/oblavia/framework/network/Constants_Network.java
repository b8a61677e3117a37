/*
 * Holds shared network constants: integer codes for how a request is executed, and an empty
 * default for string parameters.
 */
package com.oblavia.framework.network;

public class Constants_Network {
	
	/**********************************
	 * Request 默认的执行方式
	 */
	public final static int TYPE_GET = 1;
	public final static int TYPE_POST = 2;
	public final static int TYPE_UPLOAD = 3;
	public final static int TYPE_DOWNLOAD = 4;
	public static int TYPE_POSt_JSON = 5;
	
	
	/**********************************
	 * 参数相关
	 * @see RequestObject
	 */
	public static final String DEFAULT_STRING = "";
	
}
