package com.oblavia.framework.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * What HttpClientMethod and OkHttpMethod share: execute dispatches on the request type to the
 * do/upload/download method, which stores either the response or the exception that execute then
 * throws.
 */
abstract class RequestMethodBase implements AbsRequestMethod {

	protected RequestObject requestObject;

	protected ResponseObject responseObject;

	protected Exception exception;

	@Override
	public ResponseObject execute(RequestObject requestObj) throws Exception {
		this.requestObject = requestObj;
		this.responseObject = null;
		this.exception = null;

		int type = requestObj.getType();
		if (type == Constants_Network.TYPE_GET) {
			doGet();
		} else if (type == Constants_Network.TYPE_POST || type == Constants_Network.TYPE_POSt_JSON) {
			doPost();
		} else if (type == Constants_Network.TYPE_UPLOAD) {
			uploadFile();
		} else if (type == Constants_Network.TYPE_DOWNLOAD) {
			downloadFile();
		}

		if (exception != null) {
			throw exception;
		}
		return responseObject;
	}

	/**
	 * The first non-null file of the request, where a download is saved; null keeps the body as
	 * the response text.
	 */
	protected File downloadTarget() {
		Map<String, File> files = requestObject.getFiles();
		if (files != null) {
			for (File file : files.values()) {
				if (file != null) {
					return file;
				}
			}
		}
		return null;
	}

	protected static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
