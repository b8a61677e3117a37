/*
 * Lazily creates one shared wrapper around a single OkHttpClient and runs requests synchronously
 * on it. getInstance builds the wrapper with double-checked locking. execute turns a Request into
 * a Call. destruction calls shutdown and clears the instance, so the next getInstance builds a
 * fresh client.
 */
package com.oblavia.framework.network;

import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * <pre>
 * okhttp方式
 * </pre>
 * 
 */
public class OkHttpClient272 implements AbsOkHttpClient {

	private static final String TAG = OkHttpClient272.class.getName();

	private OkHttpClient okHttpClient;

	private static OkHttpClient272 instance;

	public static OkHttpClient272 getInstance() {
		if (instance == null) {
			synchronized (OkHttpClient272.class) {
				if (instance == null) {
					instance = new OkHttpClient272();
				}
			}
		}

		return instance;
	}

	public static void destruction() {
		if (instance != null) {
			instance.shutdown();
		}
		instance = null;
	}

	private OkHttpClient272() {
		if (okHttpClient == null) {
			okHttpClient = new OkHttpClient();
		}
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public Object execute(Object o) throws Exception {
		return execute((Request) o);
	}

	/**
	 * Runs on the caller's thread and blocks until the response arrives. Network failures surface
	 * as IOException. Null comes back only when no client exists.
	 */
	public Response execute(Request request) throws IOException {
		if (okHttpClient != null) {
			Call call = okHttpClient.newCall(request);
			return call.execute();
		}

		return null;
	}

	public boolean shutdown() {
		Log.d(TAG, "shutdown: tue");

		return true;
	}
}
