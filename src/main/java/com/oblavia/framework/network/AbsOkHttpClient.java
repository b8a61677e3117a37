/*
 * Narrows the generic request client to OkHttp, executing a Request into its Response.
 */
package com.oblavia.framework.network;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface AbsOkHttpClient extends AbsRequestClient {
	Response execute(Request request) throws IOException;
}
