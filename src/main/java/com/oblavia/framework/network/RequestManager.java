package com.oblavia.framework.network;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 页面的网络请求任务管理
 * </pre>
 * 
 * Keeps the tasks created for one activity, so they can be cancelled when it is destroyed.
 */
public class RequestManager {

	private final List<RequestRunnable> tasks = new ArrayList<RequestRunnable>();

	/**
	 * 创建任务
	 */
	public RequestRunnable createTask(RequestObject requestObject) {
		RequestRunnable requestRunnable = new RequestRunnable(requestObject);
		synchronized (tasks) {
			tasks.add(requestRunnable);
		}
		return requestRunnable;
	}

	/**
	 * 取消所有任务
	 */
	public void cancelAllTask() {
		synchronized (tasks) {
			for (RequestRunnable task : tasks) {
				task.cancel();
			}
		}
	}

	/**
	 * 清除所有任务
	 */
	public void clearAllTask() {
		synchronized (tasks) {
			tasks.clear();
		}
	}
}
