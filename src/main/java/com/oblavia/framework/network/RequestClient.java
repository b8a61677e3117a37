/*
 * Static entry points that hand out the shared HTTP clients, each read from its wrapper's lazily
 * created singleton, so repeated calls reuse one client per kind until that singleton is
 * destroyed.
 */
package com.oblavia.framework.network;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.apache.OkApacheClient;

import org.apache.http.client.HttpClient;

public class RequestClient {

    public static OkHttpClient getOkHttpClient() {
        return OkHttpClient272.getInstance().getOkHttpClient();
    }

    public static OkApacheClient getOkApacheClient() {
        return OkApacheClient272.getInstance().getOkApacheClient();
    }

    public static HttpClient getHttpClient41() {
        return HttpClient41.getInstance().getClient();
    }

    public static HttpClient getHttpClient43() {
        return HttpClient43.getInstance().getClient();
    }

}
