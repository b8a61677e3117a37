/*
 * Performs one request synchronously and returns the parsed entity. postEntity picks a transport
 * from the request type, hands the response to a ResponseHandler, and returns that handler's
 * entity.
 */
package com.oblavia.framework.network;

import com.oblavia.framework.entity.BaseEntity;

/**
 * <pre>
 * 网络请求实体
 * </pre>
 * 
 */
public class RequestTarget {

	protected final String name = getClass().getName();

	protected final String simpleName = getClass().getSimpleName();

	private ResponseHandler handler;
	
	public BaseEntity postEntity(RequestObject requestObject) {
		HttpClientMethod httpClientMethod = new HttpClientMethod();
		OkHttpMethod okHttpMethod = new OkHttpMethod();
		
		ResponseObject response = null;
		
		try {
			// Types 1, 2 and TYPE_POSt_JSON go through OkHttpMethod, and type 3 goes through
			// HttpClientMethod. Any other type, or a thrown exception, leaves response null. The
			// handler then does nothing, and null is returned.
			if (requestObject.getType() == 1) {			
				response = okHttpMethod.execute(requestObject);
			} else if (requestObject.getType() == 2) {			
				response = okHttpMethod.execute(requestObject);
			} else if (requestObject.getType() == 3) {			
				response = httpClientMethod.execute(requestObject);
			} else if (requestObject.getType() == Constants_Network.TYPE_POSt_JSON) {			
				response = okHttpMethod.execute(requestObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		handler = new ResponseHandler(response);
		handler.handle();
		
		return handler.getEntity();
	}
	
}
