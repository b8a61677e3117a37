/*
 * Supplies ShareSDK PlatformActionListener callbacks that callers get from getListener and pass to
 * a share Platform. On completion the listener logs the result, reports a video share through
 * DataManager when it holds a video id, and shows a success toast. On error it picks a localized
 * toast from the kind of throwable. Cancel only logs.
 */
package com.oblavia.hunger.helper;

import android.content.res.Resources;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.framework.AppManager;
import com.oblavia.utils.StringUtil;

import java.util.HashMap;

public class ShareSDKShareHelper {

    public int ACTION_VIDEO_BY_USER = 626979;

    protected static final String TAG = "ShareSDKShareHelper";
    /**
     * Holds per-share state set only by its constructors; the one-argument constructor leaves
     * videoId null.
     */
    private static class Listener implements PlatformActionListener{

        private boolean isPlayerSquare;
        private String videoId;

        public Listener(boolean ispSquare) {
            this.isPlayerSquare = ispSquare;
        }

        public Listener(boolean ispSquare, String videoId) {
            this.isPlayerSquare = ispSquare;
            this.videoId = videoId;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d(TAG, "onComplete: // --------------------------------------");
            Log.d(TAG, "onComplete: platform="+platform);
            Log.d(TAG, "onComplete: i="+i);
            Log.d(TAG, "onComplete: hashMap="+hashMap);

            // The share is reported only when videoId passes StringUtil.isNull's check, which ties
            // it to listeners built with the two-argument getListener.
            if(!StringUtil.isNull(videoId)) {
                DataManager.shareVideoPlayer(videoId);
            }
            ToastHelper.showShortRes(R.string.share_success); //分享调起成功就提示

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.d(TAG, "onError: // --------------------------------------");
            Log.d(TAG, "onError: platform="+platform);
            Log.d(TAG, "onError: i="+i);
            Log.d(TAG, "onError: throwable="+throwable);

            // Resources come from the app-wide AppManager; when they are null, no error toast is
            // shown at all.
            Resources resources = AppManager.getInstance().getResources();

            if(resources != null) {
                String toast = null; //提示语

                // Both WeChat cases, client missing and timeline unsupported, map to the same
                // "client unavailable" string; a missing QQ client has its own string.
                if(throwable instanceof WechatClientNotExistException) {
                    toast = resources.getString(R.string.share_wechat_client_inavailable);
                } else if(throwable instanceof WechatTimelineNotSupportedException) {
                    toast = resources.getString(R.string.share_wechat_client_inavailable);
                } else if(throwable instanceof QQClientNotExistException) {
                    toast = resources.getString(R.string.share_qq_client_inavailable);
                } else if(throwable instanceof Throwable && throwable.toString() != null
                        && throwable.toString().contains("prevent duplicate publication")) {
                    // The duplicate-share message is chosen by a substring match on the
                    // throwable's toString(), not by its type.
                    toast = resources.getString(R.string.share_prevent_duplicate);
                } else {
                    throwable.toString().contains("error");
                }
                // Any other error leaves toast null, so nothing is shown.
                if(toast != null)
                    ToastHelper.showShort(toast);
            }
        }


        @Override
        public void onCancel(Platform platform, int i) {
            Log.d(TAG, "onCancel: // --------------------------------------");
            Log.d(TAG, "onCancel: platform="+platform);
            Log.d(TAG, "onCancel: i="+i);
        }
    }

    /**
     * Listener without a video id, so a completed share only shows the toast.
     */
    public static PlatformActionListener getListener(boolean isPlayerSquare)
    {
        return new Listener(isPlayerSquare);
    }

    /**
     * Listener that also reports the share of videoId when the share completes.
     */
    public static PlatformActionListener getListener(boolean isPlayerSquare, String videoId)
    {
        return new Listener(isPlayerSquare, videoId);
    }
}
