/*
 * Turns a raw ResponseObject into a typed entity and spreads the result. The constructor keeps the
 * response's entity as a template whose class drives JSON parsing. handle parses the result string
 * into a new entity of that class and copies the URL, parameters and template object data onto it.
 * It then queues a runnable on the main looper, saves the initialization setting for one URL, and
 * posts the entity on the default EventBus. Each step runs in its own try, so one failure does not
 * stop the later ones.
 */
package com.oblavia.framework.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.entity.BaseEntity;
import com.oblavia.framework.entity.BaseResponseEntity;
import com.oblavia.framework.entity.JSONHelper;
import com.oblavia.hunger.data.entity.InitializeLpdsEntity;
import com.oblavia.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * 网络请求响应处理实体
 * </pre>
 * 
 */
public class ResponseHandler {

	protected final String tag = getClass().getSimpleName();
	
	protected final String action = getClass().getName();

	/**
	 * Counts savePreferences calls across all handler instances.
	 */
	private static AtomicInteger atomicInteger = new AtomicInteger(0);
	
	private static Handler handler = null;

	static {
		// Bound to the main looper, so posted runnables run on the UI thread whichever thread
		// handles the response.
		handler = new Handler(Looper.getMainLooper());
	}

	private ResponseObject response;
	
	private BaseEntity entity;
	
	private BaseEntity newEntity;
	
	private BaseEntity templateEntity;

	/**
	 * A null response or a null entity leaves every field null. handle then does nothing, and
	 * getEntity returns null.
	 */
	public ResponseHandler(ResponseObject response) {
		if (response == null) {
			return;
		}
		
		this.response = response;
		this.entity = response.getEntity();
		
		if (entity == null) {
			return;
		}
		
		if (entity instanceof BaseResponseEntity) {
			// For a BaseResponseEntity, newEntity and templateEntity come from separate clone()
			// calls. Any other entity shares the one reference.
			this.newEntity = (BaseResponseEntity) this.entity.clone();
			this.templateEntity = (BaseResponseEntity) this.entity.clone();
		} else {
			this.newEntity = this.entity;
			this.templateEntity = this.entity;
		}
	}

	/**
	 * Before handle, this is the entity carried by the response. After handle, it is whatever
	 * parse returned, including null. If parse threw, the original entity is kept.
	 */
	public BaseEntity getEntity() {
		return entity;
	}

	public void handle() {
		if (this.entity == null) {
			return;
		}
		
		if (this.response == null) {
			return;
		}
		
		// These defaults stay when a getter throws. Each getter has its own try, so one failure
		// keeps the other values.
		String url = new String();

		Map<String, Object> param = new HashMap<String, Object>();

		boolean result = false;

		String resultStr = new String();

		String msg = new String();

		String data = new String();

		try {
			url = response.getUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			param = response.getParams();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			result = response.isResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			resultStr = response.getResultString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			msg = response.getMsg();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			data = response.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The template's runtime class picks the target type, so the response's entity class
			// decides the expected JSON shape.
			this.entity = (BaseEntity) com.oblavia.framework.entity.JSONHelper.parse(resultStr, this.templateEntity.getClass());

			if (this.entity != null) {
				this.entity.setParameter_map(param);
				this.entity.setRequestUrl(url);
				// Copies the template's object data onto the parsed entity.
				this.entity.setObjectData(this.templateEntity.getObjectData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.d(tag, "返回实体=" + this.entity);
		
		try {
			callBack(response, this.entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			savePreferences(response, url, param, result, resultStr, msg, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			postEventBus(response, url, param, result, resultStr, msg, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	private void callBack(final ResponseObject response, final BaseEntity entity) throws Exception {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * 发送event事件
	 */
	private void postEventBus(ResponseObject response, String url, Map<String, Object> param, boolean result,
			String resultStr, String msg, String data) throws Exception {
		if (this.entity != null) {			
            // convert substitutes newEntity only for null. This branch already requires a non-null
            // entity, so the parsed entity itself is posted.
            EventBus.getDefault().post(this.convert(this.entity));

			Log.d(tag, "postEventBus: 9");
        }
	}

	/**
	 * 保存数据
	 */
	private void savePreferences(ResponseObject response, String url, Map<String, Object> param, boolean result,
			String resultStr, String msg, String data) throws Exception {
		synchronized (atomicInteger) {
			// The lock makes the read-then-write pair atomic among callers of this method.
			atomicInteger.set(atomicInteger.get() + 1);			
		}
		
		// A null url throws here, and handle catches the exception. Only the initializaLpds_229
		// URL with a true result stores this.entity. The entity is cast to InitializeLpdsEntity,
		// and a failed cast is also caught by handle.
		if (url.equals(RequestUrl.getInstance().initializaLpds_229())) {
			Log.d(tag, "initializeLpds: // -----------------------------------------------------------");
            if (result) {
                PreferencesHepler.getInstance().saveInitializationSetting((InitializeLpdsEntity) this.entity);
			}
		}
	}


	/**
	 * 网络未连接
	 */
	private boolean isDisconnect() {
		return !NetUtil.isConnected();
	}
	
	private BaseEntity convert(BaseEntity entity) {
		// A null entity maps to newEntity, the copy taken from the original response in the
		// constructor.
		if (entity == null) {
			return this.newEntity;
		}

		return entity;
	}
}
