package com.oblavia.framework.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblavia.framework.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 网络请求响应对象
 * </pre>
 * 
 * Holds the raw response text of one request, together with its url, the parameters as they were
 * sent (text, so an int 2 reads back as "2") and the entity template. result, msg and data are
 * read from the top-level "result", "msg" and "data" keys of the JSON text; anything else (no
 * text, not a JSON object) leaves them false / "" / "".
 */
public class ResponseObject {

	private String url;

	private Map<String, Object> params;

	private BaseEntity entity;

	private String resultString;

	private boolean result;

	private String msg = Constants_Network.DEFAULT_STRING;

	private String data = Constants_Network.DEFAULT_STRING;

	public ResponseObject(RequestObject requestObject, String resultString) {
		this.url = requestObject.getUrl();
		if (requestObject.getParams() != null) {
			this.params = new HashMap<String, Object>();
			for (Map.Entry<String, Object> entry : requestObject.getParams().entrySet()) {
				this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		this.entity = requestObject.getEntity();
		this.resultString = resultString;
		
		try {
			JsonElement element = JsonParser.parseString(resultString);
			if (element != null && element.isJsonObject()) {
				JsonObject object = element.getAsJsonObject();
				if (object.has("result") && object.get("result").isJsonPrimitive()) {
					this.result = object.get("result").getAsBoolean();
				}
				if (object.has("msg") && object.get("msg").isJsonPrimitive()) {
					this.msg = object.get("msg").getAsString();
				}
				if (object.has("data") && !object.get("data").isJsonNull()) {
					this.data = object.get("data").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public BaseEntity getEntity() {
		return entity;
	}

	public String getResultString() {
		return resultString;
	}

	public boolean isResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
