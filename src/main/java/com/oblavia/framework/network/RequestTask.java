package com.oblavia.framework.network;

import android.os.AsyncTask;

/**
 * <pre>
 * 网络请求任务(AsyncTask方式)
 * </pre>
 * 
 * The request runs in doInBackground through RequestTarget, which posts the entity on EventBus.
 */
public class RequestTask extends AsyncTask<RequestObject, Void, Void> {

	@Override
	protected Void doInBackground(RequestObject... requestObjects) {
		for (RequestObject requestObject : requestObjects) {
			RequestTarget requestTarget = new RequestTarget();
			requestTarget.postEntity(requestObject);
		}
		return null;
	}
}
