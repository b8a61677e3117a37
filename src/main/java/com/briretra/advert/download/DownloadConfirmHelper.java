/*
 * Shows a confirmation dialog before an ad SDK download starts, and parses the app details that
 * the SDK's info url returns. DOWNLOAD_CONFIRM_LISTENER is the entry point. It turns the info url
 * into its JSON form and hands that url, with the SDK's callback, to DownloadApkConfirmDialog.
 * getAppInfoFromJson turns the JSON reply into an ApkInfo, and null stands for any reply it cannot
 * use.
 */
package com.briretra.advert.download;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通下载类广告的下载确认：弹出应用信息对话框，由用户确认或取消下载.
 */
public class DownloadConfirmHelper {
    private static final String TAG = "DownloadConfirmHelper";

    /**
     * One shared instance with no state of its own, so the same listener can be handed to every ad
     * that needs download confirmation.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity context, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            Log.d(TAG, "scenes:" + scenes + " info url:" + infoUrl);
            // The SDK's callBack is passed to the dialog rather than answered here.
            new DownloadApkConfirmDialog(context, getApkJsonInfoUrl(infoUrl), callBack).show();
        }
    };

    /**
     * The SDK's info url answers with JSON when resType=api is added.
     */
    private static String getApkJsonInfoUrl(String infoUrl) {
        if (TextUtils.isEmpty(infoUrl)) {
            return infoUrl;
        }
        return infoUrl + "&resType=api";
    }

    /**
     * Parses {"ret":0,"data":{...}}; returns null for an empty answer, a non-zero ret or broken JSON.
     */
    public static ApkInfo getAppInfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // The default of -1 makes a reply without "ret" count as failed, the same as any
            // non-zero code.
            if (object.optInt("ret", -1) != 0) {
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                return null;
            }
            ApkInfo result = new ApkInfo();
            // optString and optLong do not throw on a missing key: an absent text field becomes ""
            // and an absent number becomes 0.
            result.iconUrl = data.optString("iconUrl");
            result.appName = data.optString("appName");
            result.versionName = data.optString("versionName");
            result.authorName = data.optString("authorName");
            result.privacyAgreementUrl = data.optString("privacyAgreementUrl");
            result.apkPublishTime = data.optLong("apkPublishTime");
            result.fileSize = data.optLong("fileSize");
            // Without a "permissions" array the list stays empty rather than null.
            JSONArray permissionArray = data.optJSONArray("permissions");
            if (permissionArray != null) {
                for (int i = 0; i < permissionArray.length(); i++) {
                    result.permissions.add(permissionArray.optString(i));
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "getAppInfoFromJson error:" + json, e);
            return null;
        }
    }

    public static class ApkInfo {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String authorName;
        public List<String> permissions = new ArrayList<>();
        public String privacyAgreementUrl;
        public long apkPublishTime;
        public long fileSize;

        @Override
        public String toString() {
            return "ApkInfo{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", appName='" + appName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", authorName='" + authorName + '\'' +
                    ", permissions=" + permissions +
                    ", privacyAgreementUrl='" + privacyAgreementUrl + '\'' +
                    ", apkPublishTime=" + apkPublishTime +
                    ", fileSize=" + fileSize +
                    '}';
        }
    }
}
