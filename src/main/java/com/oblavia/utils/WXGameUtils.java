/*
 * Launches WeChat mini programs through the WeChat OpenSDK. inGame maps a flag to one of two
 * preset mini-program IDs and paths under APP_ID. Both weixinGame overloads build a release-type
 * WXLaunchMiniProgram request and send it through an IWXAPI created for the app ID.
 */
package com.oblavia.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description ：打开游戏的路由
 */
public class WXGameUtils {

    /**
     * The gh_ values are mini-program original IDs passed as userName, and the path fields give
     * the start page for each one.
     */
    private static String diguoshidai2 = "gh_YOUR_MINI_PROGRAM_ID_2";
    private static String APP_ID = "YOUR_WX_APP_ID";
    private static String appId1 = "YOUR_WX_APP_ID_1";
    private static String path1 = "/pages/index/index?state=hy000100101llnh5";
    private static String qitaindasheng1 = "gh_YOUR_MINI_PROGRAM_ID_1";
    private static String appId2 = "YOUR_WX_APP_ID_2";
    private static String path2 = "/pages/index/index?state=hy000100101ll465";

    public static void inGame(Context context, int flag) {
        // Flags other than 0 and 1 match no case and launch nothing.
        switch (flag) {
            case 0:
                weixinGame(context, APP_ID, qitaindasheng1, path1);
                break;
            case 1:
                weixinGame(context, APP_ID, diguoshidai2, path2);
                break;

        }
    }

    public static void weixinGame(Context context, String appId, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;// 小程序原始id
        req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The boolean that sendReq returns is discarded, so callers cannot tell whether WeChat
        // accepted the request.
        api.sendReq(req);
    }

    /**
     * Same as the four-argument overload but always uses APP_ID.
     */
    public static void weixinGame(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;// 小程序原始id
        req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
