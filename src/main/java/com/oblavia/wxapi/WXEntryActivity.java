/*
 * Receives WeChat callbacks through the ShareSDK handler base class. App-extend messages shown
 * from WeChat are echoed as a short toast of their extra info. A message request from WeChat opens
 * this app's own launch screen.
 */
package com.oblavia.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 处理微信发出的向第三方应用请求app message
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp resp) {
        // The type check guards the cast below; other response types fall through untouched.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {

            WXLaunchMiniProgram.Resp launch = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launch.extMsg;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // The instanceof test keeps the cast safe; messages carrying any other media type show
        // nothing.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {

            WXAppExtendObject appdata = (WXAppExtendObject) wxMediaMessage.mediaObject;

            Toast.makeText(WXEntryActivity.this, appdata.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            // Builds the launcher intent for this app's own package, so the app opens at its usual
            // entry screen.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }


}
