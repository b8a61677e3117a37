package com.oblavia.framework.network;

/**
 * <pre>
 * 网络请求任务(线程池方式)
 * </pre>
 * 
 * Runs one request on the calling thread through RequestTarget, which parses the response and
 * posts the entity on EventBus. A task cancelled before it starts sends nothing.
 */
public class RequestRunnable implements Runnable {

	private final RequestObject requestObject;

	private volatile boolean cancelled = false;

	public RequestRunnable(RequestObject requestObject) {
		this.requestObject = requestObject;
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}

		RequestTarget requestTarget = new RequestTarget();
		requestTarget.postEntity(requestObject);
	}

	public void cancel() {
		cancelled = true;
	}
}
