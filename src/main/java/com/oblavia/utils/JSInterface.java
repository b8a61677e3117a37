/*
 * Bridges a WebView's JavaScript to the app: each @JavascriptInterface method can be called from
 * page script, and it reads or writes the stored member id through PreferencesHepler or starts
 * DataManager requests. The context given at construction is used only by downloadGame, which
 * expects it to be a TBaseActivity.
 */
package com.oblavia.utils;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.oblavia.data.DataManager;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.activity.TBaseActivity;

public class JSInterface {
    public static final String TAG = "JSInterface";
    private Context context;

    public JSInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getMember_id() {
        Log.d(TAG, "getMember_id: // ----------------------------------------");
        return PreferencesHepler.getInstance().getMember_id();
    }

    @JavascriptInterface
    public void setMember_id(String member_id) {
        Log.d(TAG, "setMember_id: // ----------------------------------------");
        Log.d(TAG, "setMember_id: member_id=" + member_id);
        // An id that StringUtil.isNull rejects is ignored, so neither the stored id nor the
        // profile request is touched.
        if (!StringUtil.isNull(member_id)) {
            PreferencesHepler.getInstance().saveMember_id(member_id);
            // The same id is passed as both arguments.
            DataManager.userProfilePersonalInformation(member_id, member_id);
        }
    }

    @JavascriptInterface
    public void removeMember_id() {
        Log.d(TAG, "removeMember_id: // ----------------------------------------");
        PreferencesHepler.getInstance().logout();
    }

    @JavascriptInterface
    public String getPlatform() {
        Log.d(TAG, "getPlatform: // ----------------------------------------");
        return "sysj";
    }

    @JavascriptInterface
    public void downloadGame(String game_id) {
        Log.d(TAG, "downloadGame: // ----------------------------------------");
        Log.d(TAG, "downloadGame: game_id=" + game_id);
        // A context that is not a TBaseActivity throws ClassCastException here; it is caught and
        // printed, and the game request below still runs.
        try {
            ((TBaseActivity) this.context).showProgressDialog("请稍后...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isNull(game_id)) {
            DataManager.gameDetail(game_id);
        }
    }
}
