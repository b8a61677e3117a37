/*
 * Offers several ways to start a RequestObject: through RequestService, as a RequestTask, as a
 * RequestRunnable on the shared RequestExecutor pool (optionally built by an activity's request
 * manager), or synchronously through RequestTarget, returning the parsed entity. Each starter
 * ignores a null request and logs the URL after dispatch. The log sits in its own try, so a
 * failing getUrl cannot affect a request already started.
 */
package com.oblavia.framework.network;

import android.util.Log;

import com.oblavia.framework.activity.BaseActivity;
import com.oblavia.framework.entity.BaseEntity;

/**
 * <pre>
 * 网络请求实例
 * ReqeustTask、服务方式、原生请求
 * </pre>
 * 
 */
public class RequestHelper<T> {

	protected final String action = getClass().getName();

	protected final String tag = getClass().getSimpleName();
	
	public void doService(RequestObject requestObject) {
		if (requestObject == null) {
			return;
		}
		
		RequestService.startRequestService(requestObject);
		
		try {
			String url = requestObject.getUrl();
			
			Log.d(tag, "doService/url=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doTask(RequestObject requestObject) {
		if (requestObject == null) {
			return;
		}

		RequestTask requestTask = new RequestTask();
		
		requestTask.execute(requestObject);
		
		try {
			String url = requestObject.getUrl();
			
			Log.d(tag, "doTask/url=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doExecutor(RequestObject requestObject) {
		if (requestObject == null) {
			return;
		}
		
		RequestRunnable requestRunnable = new RequestRunnable(requestObject);
		
		RequestExecutor.execute(requestRunnable);
		
		try {
			String url = requestObject.getUrl();
			
			Log.d(tag, "doExecutor/url=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doExecutor(BaseActivity activity, RequestObject requestObject) {
		if (requestObject == null) {
			return;
		}
		
		if (activity == null) {
			return;
		}
		
		// The activity's manager builds the runnable. If it returns null, nothing is submitted,
		// but the URL is still logged.
		RequestRunnable requestRunnable = activity.requestManager.createTask(requestObject);
		
		if (requestRunnable != null) {
			RequestExecutor.execute(requestRunnable);
		}
		
		try {
			String url = requestObject.getUrl();
			
			Log.d(tag, "doExecutor/url=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过网络请求对象获取实体
	 */
	public T postEntity(RequestObject requestObject) {
		// This runs before the null check, so a null request throws inside this try. The exception
		// is printed, and the method then returns null.
		try {
			String url = requestObject.getUrl();
			
			Log.d(tag, "postEntity/url=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (requestObject == null) {
			return null;
		}
		
		RequestTarget requestTarget = new RequestTarget();
		// Blocks the calling thread for the whole network round trip and the parsing.
		BaseEntity baseEntity = requestTarget.postEntity(requestObject);

		if (baseEntity == null) {
			return null;
		}

		// Unchecked cast: a mismatched T fails only where the caller uses the result.
		return (T) baseEntity;
	}
	
}
