package com.oblavia.framework.network;

import com.oblavia.framework.entity.BaseEntity;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * <pre>
 * 网络请求对象
 * type: 1 get, 2 post, 3 上传, 4 下载, Constants_Network.TYPE_POSt_JSON json post
 * </pre>
 * 
 * Serializable, so it can travel to RequestService inside an Intent.
 */
public class RequestObject implements Serializable {

	private int type;

	private String url;

	private Map<String, Object> params;

	private Map<String, File> files;

	/**
	 * The entity whose class the response is parsed into. Null means no entity is produced.
	 */
	private BaseEntity entity;

	public RequestObject(int type, String url, Map<String, Object> params, Map<String, File> files) {
		this.type = type;
		this.url = url;
		this.params = params;
		this.files = files;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public Map<String, File> getFiles() {
		return files;
	}

	public BaseEntity getEntity() {
		return entity;
	}

	public void setEntity(BaseEntity entity) {
		this.entity = entity;
	}
}
