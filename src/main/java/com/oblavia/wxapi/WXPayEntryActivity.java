/*
 * Receives WeChat Pay results: the IWXAPI is handed each incoming intent and calls back onResp
 * here. Pay responses post an EventBus event on success or show a toast on failure, and the
 * activity finishes either way.
 */
package com.oblavia.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.oblavia.R;
import com.oblavia.hunger.data.entity.WxPayEvent;
import com.oblavia.hunger.helper.ToastHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String WX_PAY = "wx_pay";
	public static final String TYPE = "type";
	public static final String RESULT_NAME = "wx_pay_result";

	private static final String TAG = "WXPayEntryActivity";

	/**
	 * Created in onCreate and reused by onNewIntent, so it is set before any later intent arrives.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one, not the intent the
		// activity was first started with.
		setIntent(intent);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

		Log.e(TAG, "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onResp"+resp);
		onResponse(resp, this);
	}

	private void onResponse(BaseResp response, Context context) {
		// Other response types are ignored, leaving the activity open.
		if (response.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.i(TAG, "onResponse: 支付回调 response.errCode = " + response.errCode);
			// Example: errCode 0 posts a WxPayEvent carrying 0 for subscribers, while errCode -2
			// only shows the cancel toast and posts nothing.
			if (response.errCode == 0) {

				EventBus.getDefault().post(new WxPayEvent(response.errCode));
				finish();

			} else {

				if(response.errCode == -1) {

					ToastHelper.s(getString(R.string.AnErrorOccurred) + response.errCode);

				} else if(response.errCode == -2) {

					ToastHelper.s(getString(R.string.UserCancelsPayment));

				} else {

					ToastHelper.s(getString(R.string.AnUnKnowErrorOccurred) + response.errCode);

				}

				finish();
			}
		}
	}

}
