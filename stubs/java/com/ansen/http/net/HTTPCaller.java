// Stand-in for the unserved OkHttp helper library (com.ansen.http): sends GET requests and
// downloads through okhttp3, adding the config's common fields to each request.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ansen.http.entity.HttpConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Map;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class HTTPCaller {
    private static HTTPCaller instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private HttpConfig httpConfig = new HttpConfig();
    private OkHttpClient client = buildClient(httpConfig);

    public static synchronized HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
        client = buildClient(httpConfig);
    }

    /** GETs url and hands the JSON reply, parsed as clazz, to callback (null on failure). */
    public <T> void get(final Class<T> clazz, final String url, Header[] headers, final RequestDataCallback<T> callback) {
        Request request = buildGet(url, headers);
        if (request == null) {
            deliver(callback, null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                warn("get failed: " + url, e);
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try (ResponseBody body = response.body()) {
                    String text = body == null ? null : body.string();
                    log("get " + url + " -> " + response.code() + " " + text, null);
                    if (response.isSuccessful() && text != null) {
                        result = gson.fromJson(text, clazz);
                    }
                } catch (IOException | JsonParseException e) {
                    warn("get failed: " + url, e);
                }
                deliver(callback, result);
            }
        });
    }

    /** Downloads url into saveFilePath, reporting progress to listener on the main thread. */
    public void downloadFile(final String url, final String saveFilePath, Header[] headers, final ProgressUIListener listener) {
        Request request = buildGet(url, headers);
        if (request == null) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                warn("download failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                    warn("download failed: " + url + " -> " + response.code(), null);
                    response.close();
                    return;
                }
                // As the library does, whatever body the server answers is saved, an error page
                // too: the caller's own check of the file finds it out.
                log("download " + url + " -> " + response.code(), null);
                // The progress body reports finish when it is closed, after the file is complete.
                try (ResponseBody body = ProgressHelper.withProgress(response.body(), listener)) {
                    File file = new File(saveFilePath);
                    file.delete();
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(body.source());
                    }
                } catch (IOException e) {
                    warn("download failed: " + url, e);
                }
            }
        });
    }

    private Request buildGet(String url, Header[] headers) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            warn("bad url: " + url, null);
            return null;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> field : httpConfig.getCommonField().entrySet()) {
            urlBuilder.addQueryParameter(field.getKey(), field.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (headers != null) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        return builder.build();
    }

    private <T> void deliver(final RequestDataCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.dataCallback(result);
            }
        });
    }

    private void log(String message, Throwable error) {
        if (httpConfig.isDebug()) {
            Log.d(httpConfig.getTagName(), message, error);
        }
    }

    private void warn(String message, Throwable error) {
        Log.w(httpConfig.getTagName(), message, error);
    }

    private static OkHttpClient buildClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!config.isAgent()) {
            builder.proxy(Proxy.NO_PROXY);
        }
        return builder.build();
    }
}
