package com.oblavia.framework.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.oblavia.framework.AppManager;
import com.oblavia.framework.service.BaseService;

import java.io.Serializable;

/**
 * <pre>
 * 网络请求服务
 * </pre>
 * 
 * Each request arrives in the start intent and is run on the RequestExecutor pool, so the call
 * returns at once and the entity reaches EventBus from the worker thread.
 */
public class RequestService extends BaseService {

	private static final String TAG = RequestService.class.getSimpleName();

	public final static String REQUEST_OBJECT = "requestObject";

	/**
	 * Starts the service with no request, so it is running before the first request arrives.
	 */
	public static void startRequestService() {
		Context context = AppManager.getInstance().getContext();
		Intent intent = new Intent(context, RequestService.class);
		context.startService(intent);
	}

	public static void startRequestService(RequestObject requestObject) {
		Context context = AppManager.getInstance().getContext();
		Intent intent = new Intent(context, RequestService.class);
		intent.putExtra(REQUEST_OBJECT, requestObject);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Serializable extra = intent.getSerializableExtra(REQUEST_OBJECT);
			if (extra instanceof RequestObject) {
				RequestObject requestObject = (RequestObject) extra;
				Log.d(TAG, "onStartCommand: url=" + requestObject.getUrl());
				RequestExecutor.execute(new RequestRunnable(requestObject));
			}
		}
		// A killed process loses its pending requests; the system does not restart the service.
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
