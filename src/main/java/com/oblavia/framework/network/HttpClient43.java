/*
 * Keeps one process-wide wrapper around an Apache CloseableHttpClient, built with
 * HttpClients.custom() over a pooling connection manager capped at 100 total connections.
 * useSystemProperties lets JVM-level settings such as proxy properties apply. getInstance creates
 * the wrapper lazily and execute forwards requests. destruction shuts the pool down and drops the
 * singleton.
 */
package com.oblavia.framework.network;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class HttpClient43 implements AbsHttpClient {
	private static final String TAG = HttpClient43.class.getName();
	private static HttpClient43 instance;
	private CloseableHttpClient client;
	private PoolingHttpClientConnectionManager manager;
	
	public static HttpClient43 getInstance() {
		if (null == instance) {
			synchronized (HttpClient43.class) {
				if (null == instance) {
					instance = new HttpClient43();
				}
			}
		}
		return instance;
	}
	
	public static void destruction() {
		if (null != instance) {
			instance.shutdown();
		}
		// Cleared regardless of the shutdown result, so the next getInstance builds a new pool and
		// client.
		instance = null;
	}
	
	public CloseableHttpClient getClient() {
		return client;
	}

	private HttpClient43() {
		// In a new instance both fields are still null, so these checks always pass. The manager
		// is created first because the client is built around it.
		if (null == manager) {
			manager = new PoolingHttpClientConnectionManager();// 连接池管理类
			manager.setMaxTotal(100);
		}
		if (null == client) {
			client = HttpClients.custom().useSystemProperties().setConnectionManager(manager).build();
		}
	}
	
	@Override
	public Object execute(Object request) throws Exception {
		return execute((HttpUriRequest) request);
	}


	@Override
	public HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		HttpResponse response = null;
		if (null != client) {
			response = client.execute(request);
		}
		return response;
	}


	@Override
	public boolean shutdown() {
		boolean ret = false;
		
		// Reports false when there is no client or manager, or when shutdown throws.
		if (null != client && null != client.getConnectionManager()) {
			try {
				client.getConnectionManager().shutdown();
				Log.d(TAG, "shutdown: tue");
				ret = true;
			} catch (Exception e) {
				ret = false;
				e.printStackTrace();
			}
		} else {
			ret = false;
		}

		return ret;
	}
}
