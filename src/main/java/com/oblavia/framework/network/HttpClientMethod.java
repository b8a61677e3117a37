/*
 * Runs one request over the Apache HttpClient API. doGet, doPost, uploadFile and downloadFile each
 * build an HttpRequestBase and pass it to send. send keeps the request in a field for cancel,
 * executes it, and either stores the body text in responseObject or streams the body into a file.
 * Any exception is stored in the inherited exception field instead of being thrown, and
 * RequestMethodBase.execute rethrows it after dispatch.
 */
package com.oblavia.framework.network;

import android.util.Log;

import com.oblavia.framework.entity.JSONHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * <pre>
 * httpclient方式执行请求
 * get: 参数拼在url后面; post: 表单; TYPE_POSt_JSON: 参数转成json放在body里; 上传: multipart
 * </pre>
 * 
 * Sends through the shared OkApacheClient272 (Apache HttpClient API over OkHttp), which follows
 * the system proxy settings. A failed call or a non-2xx status makes execute throw, so
 * RequestTarget gets no response and no entity is posted.
 */
public class HttpClientMethod extends RequestMethodBase {

	private static final String TAG = HttpClientMethod.class.getSimpleName();

	/**
	 * Set by send just before the request is executed, so cancel can abort it from another thread;
	 * it stays null until the first send.
	 */
	private HttpRequestBase request;

	@Override
	public void doGet() {
		try {
			send(new HttpGet(queryUrl()), null);
		} catch (Exception e) {
			// Stored, not thrown; execute throws it once doGet returns.
			exception = e;
		}
	}

	@Override
	public void doPost() {
		HttpPost post = new HttpPost(requestObject.getUrl());
		// A JSON post serializes the whole params map as one body. Any other type is sent as a
		// url-encoded form, where each value goes through String.valueOf, so {"page": 2} is sent
		// as page=2 and a null value as the text "null".
		if (requestObject.getType() == Constants_Network.TYPE_POSt_JSON) {
			String json = JSONHelper.to(requestObject.getParams());
			post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		} else {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			Map<String, Object> params = requestObject.getParams();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
		}
		try {
			send(post, null);
		} catch (Exception e) {
			exception = e;
		}
	}

	/**
	 * multipart/form-data: the parameters as text parts, each non-null file as a file part under
	 * its key.
	 */
	@Override
	public void uploadFile() {
		try {
			// A fresh random boundary for each upload, so it does not match text in the parts.
			String boundary = UUID.randomUUID().toString();
			// The whole multipart body, file contents included, is built in memory before anything
			// is sent.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			Map<String, Object> params = requestObject.getParams();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					write(body, "--" + boundary + "\r\n");
					write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					write(body, String.valueOf(entry.getValue()));
					write(body, "\r\n");
				}
			}
			Map<String, File> files = requestObject.getFiles();
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					// Null files are skipped, so the request carries no part for their key.
					if (file == null) {
						continue;
					}
					write(body, "--" + boundary + "\r\n");
					write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n");
					write(body, "Content-Type: application/octet-stream\r\n\r\n");
					InputStream in = new FileInputStream(file);
					// The file stream is closed even when copying fails partway.
					try {
						copy(in, body);
					} finally {
						in.close();
					}
					write(body, "\r\n");
				}
			}
			// The closing delimiter ends with "--" after the boundary, which marks the last part.
			write(body, "--" + boundary + "--\r\n");

			HttpPost post = new HttpPost(requestObject.getUrl());
			// The boundary parameter in the content type must be the same string used between the
			// parts above.
			post.setEntity(new ByteArrayEntity(body.toByteArray(), ContentType.create("multipart/form-data").withParameters(
					new BasicNameValuePair("boundary", boundary))));
			send(post, null);
		} catch (Exception e) {
			exception = e;
		}
	}

	/**
	 * Saves the body into the first file of the request when it names one; otherwise the body is
	 * kept as the response text.
	 */
	@Override
	public void downloadFile() {
		try {
			send(new HttpGet(queryUrl()), downloadTarget());
		} catch (Exception e) {
			exception = e;
		}
	}

	@Override
	public boolean cancel() {
		// Returns false only when no request has been sent yet; after a send, the last request is
		// aborted even if it has already finished.
		if (request != null) {
			request.abort();
			return true;
		}
		return false;
	}

	/**
	 * The url with every parameter appended to its query.
	 */
	private String queryUrl() throws Exception {
		Map<String, Object> params = requestObject.getParams();
		// With no parameters the url is returned as given, with no parse step.
		if (params == null || params.isEmpty()) {
			return requestObject.getUrl();
		}
		URIBuilder builder = new URIBuilder(requestObject.getUrl());
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// URIBuilder percent-encodes each key and value and appends them after any query
			// already in the url.
			builder.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return builder.build().toString();
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpRequestBase request, File target) throws Exception {
		this.request = request;
		Log.d(TAG, "send: " + request.getMethod() + " " + request.getURI());
		HttpResponse response = OkApacheClient272.getInstance().execute(request);
		HttpEntity entity = response.getEntity();
		try {
			int code = response.getStatusLine().getStatusCode();
			// Any status outside 200..299 becomes an IOException, so no ResponseObject is built
			// for error pages.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + request.getURI());
			}
			if (target == null) {
				// An empty reply with no entity becomes DEFAULT_STRING rather than null.
				String text = entity == null ? Constants_Network.DEFAULT_STRING : EntityUtils.toString(entity, StandardCharsets.UTF_8);
				responseObject = new ResponseObject(requestObject, text);
			} else {
				// The target is opened for writing, so an existing file there is overwritten.
				OutputStream out = new FileOutputStream(target);
				try {
					if (entity != null) {
						copy(entity.getContent(), out);
					}
				} finally {
					out.close();
				}
				responseObject = new ResponseObject(requestObject, Constants_Network.DEFAULT_STRING);
			}
		} finally {
			// Runs on success, on error status and on failure, so the entity is always consumed.
			EntityUtils.consumeQuietly(entity);
		}
	}
}
