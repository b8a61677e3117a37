/*
 * Keeps one process-wide adapter that runs Apache-style HttpUriRequests through OkHttp by way of
 * OkApacheClient. The adapter is built on the OkHttpClient obtained from
 * OkHttpClient272.getInstance(). shutdown releases nothing, so destruction only drops this
 * singleton.
 */
package com.oblavia.framework.network;

import com.squareup.okhttp.apache.OkApacheClient;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

public class OkApacheClient272 implements AbsHttpClient {
	private static final String TAG = OkApacheClient272.class.getName();
	private static OkApacheClient272 instance;
	private OkApacheClient okApacheClient;
	
	public static OkApacheClient272 getInstance() {
		if (null == instance) {
			synchronized (OkApacheClient272.class) {
				if (null == instance) {
					instance = new OkApacheClient272();
				}
			}
		}
		return instance;
	}
	
	public static void destruction() {
		if (null != instance) {
			instance.shutdown();
		}
		instance = null;
	}
	
	private OkApacheClient272() {
		if (null == okApacheClient) {
			// Constructing this singleton calls OkHttpClient272.getInstance(), and the adapter
			// wraps that client.
			okApacheClient = new OkApacheClient(OkHttpClient272.getInstance().getOkHttpClient());
		}
	}
	
	public OkApacheClient getOkApacheClient() {
		return okApacheClient;
	}

	@Override
	public Object execute(Object request) throws Exception {
		// Any argument that is not an HttpUriRequest throws ClassCastException here.
		return execute((HttpUriRequest) request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		HttpResponse response = null;
		if (null != okApacheClient) {
			response = okApacheClient.execute(request);
		}
		return response;
	}

	@Override
	public boolean shutdown() {
		// Always reports true without closing anything, so the wrapped OkHttpClient is left as it
		// was.
		boolean ret = true;
		
		return ret;
	}

}
