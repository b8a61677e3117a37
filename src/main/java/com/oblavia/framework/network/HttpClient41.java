/*
 * Keeps one process-wide wrapper around an Apache DefaultHttpClient. The client sits on a
 * thread-safe connection manager that serves http on port 80 and https on port 443 and is capped
 * at 100 connections. getInstance creates the wrapper with double-checked locking, and the client
 * is built during construction. execute forwards requests to that client. destruction shuts down
 * its connection manager and clears the singleton, so the next getInstance builds a fresh client
 * and pool.
 */
package com.oblavia.framework.network;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClient41 implements AbsHttpClient {
	private static final String TAG = HttpClient41.class.getName();
	/**
	 * volatile lets a thread that skips the lock see a fully constructed instance.
	 */
	private static volatile HttpClient41 instance;
	/**
	 * This initializer runs inside the private constructor, so each instance owns one client,
	 * which getClient hands out to callers.
	 */
	private HttpClient client = newClient();
	
	public static HttpClient41 getInstance() {
		if (null == instance) {
			synchronized (HttpClient41.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// creating an instance.
				if (null == instance) {
					instance = new HttpClient41();
				}
			}
		}
		return instance;
	}
	
	public static void destruction() {
		if (null != instance) {
			instance.shutdown();
		}
		// The singleton is cleared even if shutdown returned false, so a later getInstance always
		// starts a new client.
		instance = null;
	}
	
	public HttpClient getClient() {
		return client;
	}

	private HttpClient41() {
	}
	
	
	/*********************************************************************
	 * 
	 * 线程安全的HttpClient
	 */
	private HttpClient newClient() {
		HttpParams params = new BasicHttpParams();

		// The thread-safe manager reads its 100-connection cap and HTTP/1.1 setting from these
		// params.
		ConnManagerParams.setMaxTotalConnections(params, 100);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		// The client gets its own params object, set to the same cap and protocol version.
		HttpParams clientParams = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(clientParams, 100);
		HttpProtocolParams.setVersion(clientParams, HttpVersion.HTTP_1_1);

		return new DefaultHttpClient(manager, clientParams);
	}
	
	
	/*********************************************************************
	 * 
	 * 线程安全的HttpClient
	 */
	private DefaultHttpClient getThreadSafeClient() {
		DefaultHttpClient client = new DefaultHttpClient();

		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);

		return client;
	}
	
	/*********************************************************************
	 * 
	 * 设置HttpClient的超时时间为20秒，Socket的超时时间为20秒
	 */
	private DefaultHttpClient getSingleHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		return httpClient;	
	}
	
	
	@Override
	public Object execute(Object request) throws Exception {
		// Any argument that is not an HttpUriRequest throws ClassCastException here.
		return execute((HttpUriRequest) request);
	}


	@Override
	public HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		HttpResponse response = null;
		// If client is null this returns null instead of throwing.
		if (null != client) {
			response = client.execute(request);
		}
		return response;
	}


	@Override
	public boolean shutdown() {
		boolean ret = false;
		
		// Returns true only when the connection manager exists and its shutdown finished without
		// an exception.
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
