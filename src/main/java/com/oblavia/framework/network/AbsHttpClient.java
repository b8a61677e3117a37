/*
 * Narrows the generic request client to Apache HttpClient, taking an HttpUriRequest and returning
 * its HttpResponse.
 */
package com.oblavia.framework.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

public interface AbsHttpClient extends AbsRequestClient {
	HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException;
}
