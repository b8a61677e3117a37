/*
 * Runs one request through the OkHttp client held by OkHttpClient272. Each public method builds a
 * Request and hands it to send, which stores the Call for cancel, executes it on the calling
 * thread, and saves either the body text or a file written from the body stream. send stores only
 * IOException in the inherited exception field; other exceptions, such as those thrown while
 * building a request, leave execute directly.
 */
package com.oblavia.framework.network;

import android.util.Log;

import com.oblavia.framework.entity.JSONHelper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * <pre>
 * okhttp方式执行请求
 * get: 参数拼在url后面; post: 表单; TYPE_POSt_JSON: 参数转成json放在body里; 上传: multipart
 * </pre>
 * 
 * Uses the shared OkHttpClient272 client. A failed call or a non-2xx status makes execute throw,
 * so RequestTarget gets no response and no entity is posted.
 */
public class OkHttpMethod extends RequestMethodBase {

	private static final String TAG = OkHttpMethod.class.getSimpleName();

	private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

	private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

	/**
	 * Set by send before execute, so cancel can stop a call that is in progress.
	 */
	private Call call;

	@Override
	public void doGet() {
		Request request = new Request.Builder().url(queryUrl()).get().build();
		send(request, null);
	}

	@Override
	public void doPost() {
		RequestBody body;
		// For TYPE_POSt_JSON the whole params map becomes one UTF-8 JSON body. Otherwise each
		// value is sent as a form field through String.valueOf, so a null value is sent as "null".
		if (requestObject.getType() == Constants_Network.TYPE_POSt_JSON) {
			String json = JSONHelper.to(requestObject.getParams());
			body = RequestBody.create(MEDIA_TYPE_JSON, json);
		} else {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			Map<String, Object> params = requestObject.getParams();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					builder.add(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
			body = builder.build();
		}
		Request request = new Request.Builder().url(requestObject.getUrl()).post(body).build();
		send(request, null);
	}

	/**
	 * The parameters go as text parts and each non-null file as a file part under its key.
	 */
	@Override
	public void uploadFile() {
		// FORM sets the content type to multipart/form-data, the same layout HttpClientMethod
		// writes by hand.
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		Map<String, Object> params = requestObject.getParams();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		Map<String, File> files = requestObject.getFiles();
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				File file = entry.getValue();
				if (file != null) {
					// The file body reads from the file while the request is sent, not while it is
					// built.
					builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
				}
			}
		}
		Request request = new Request.Builder().url(requestObject.getUrl()).post(builder.build()).build();
		send(request, null);
	}

	/**
	 * Saves the body into the first file of the request when it names one; otherwise the body is
	 * kept as the response text.
	 */
	@Override
	public void downloadFile() {
		Request request = new Request.Builder().url(queryUrl()).get().build();
		send(request, downloadTarget());
	}

	@Override
	public boolean cancel() {
		// Returns false only before the first send; after that it cancels the last call, even if
		// it has already completed.
		if (call != null) {
			call.cancel();
			return true;
		}
		return false;
	}

	/**
	 * The url with every parameter appended to its query.
	 */
	private String queryUrl() {
		String url = requestObject.getUrl();
		Map<String, Object> params = requestObject.getParams();
		if (params == null || params.isEmpty()) {
			return url;
		}
		// addQueryParameter encodes each pair and appends it after any query already in the url.
		HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return builder.build().toString();
	}

	private void send(Request request, File target) {
		Log.d(TAG, "send: " + request.method() + " " + request.urlString());
		try {
			// Stored before execute blocks, so a cancel on another thread can reach this call.
			call = OkHttpClient272.getInstance().getOkHttpClient().newCall(request);
			Response response = call.execute();
			try {
				// isSuccessful accepts only 200..299; any other code becomes an IOException that
				// is stored in exception.
				if (!response.isSuccessful()) {
					throw new IOException("HTTP " + response.code() + " " + request.urlString());
				}
				if (target == null) {
					// string() reads the whole body into memory.
					responseObject = new ResponseObject(requestObject, response.body().string());
				} else {
					InputStream in = response.body().byteStream();
					// Opening the target overwrites any file already there.
					OutputStream out = new FileOutputStream(target);
					try {
						copy(in, out);
					} finally {
						out.close();
					}
					responseObject = new ResponseObject(requestObject, Constants_Network.DEFAULT_STRING);
				}
			} finally {
				// Closing the body in finally releases the connection on error and download paths
				// too.
				response.body().close();
			}
		} catch (IOException e) {
			exception = e;
		}
	}
}
