/*
 * Holds numeric ad slot ids and keeps a small record about ad 24 in the private SharedPreferences
 * file "ad_visibility", covering one ad id at a time. handlerAd24Point writes that record when it
 * changes a view's visibility. getAd24Point reads it back as the visibility to show.
 * clearAd24Point wipes the whole file, so any id reads as VISIBLE again. The last method opens a
 * URL in whichever app handles it.
 */
package com.oblavia.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public final class AdvertisementManager {

    public static final int ADVERTISEMENT_1 = 1;
    public static final int ADVERTISEMENT_2 = 2;
    public static final int ADVERTISEMENT_3 = 3;
    public static final int ADVERTISEMENT_4 = 4;
    public static final int ADVERTISEMENT_5 = 5;
    public static final int ADVERTISEMENT_6 = 6;
    public static final int ADVERTISEMENT_7 = 7;
    public static final int ADVERTISEMENT_8 = 8;
    public static final int ADVERTISEMENT_9 = 9;
    public static final int ADVERTISEMENT_10 = 10;

    public static final int AD_2 = 2;
    public static final int AD_3 = 3;
    public static final int AD_4 = 4;
    public static final int AD_13 = 13;
    public static final int AD_14 = 14;
    public static final int AD_15 = 15;
    public static final int AD_24 = 24;
    public static final int AD_25 = 25;
    public static final int AD_27 = 27;


    /**
     * Acts only when the view's visibility actually changes. The stored value is the inverse of
     * the one applied: VISIBLE or INVISIBLE stores GONE, and GONE stores VISIBLE. Only one adId is
     * kept, overwriting any earlier one. Example: hiding a visible view for ad "7" stores VISIBLE
     * with id "7", so getAd24Point("7") later returns GONE. adId must not be null, because equals
     * is called on it.
     */
    public static void handlerAd24Point(View view, String adId, int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        Context context = view.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_visibility", Context.MODE_PRIVATE);
        int before = sharedPreferences.getInt("ad_24_point", View.GONE);
        String id = sharedPreferences.getString("adId", "-1");
        if (before != visibility || !adId.equals(id)) {
            sharedPreferences.edit()
                    .putInt("ad_24_point", visibility != View.GONE ? View.GONE : View.VISIBLE)
                    .putString("adId", adId)
                    .apply();
        }
    }


    public static int getAd24Point(String adId) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_visibility", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("ad_24_point", View.GONE);
        String id = sharedPreferences.getString("adId", "-1");
        // The result is GONE only when the stored id matches and the stored value is not GONE. A
        // different id, or nothing stored (defaults GONE and "-1"), gives VISIBLE.
        return adId.equals(id) && result != View.GONE ? View.GONE : View.VISIBLE;
    }


    public static void clearAd24Point() {
        Context context = AppManager.getInstance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_visibility", Context.MODE_PRIVATE);
        // Clears every key in the file, not just the ad 24 entries.
        sharedPreferences.edit().clear().apply();
    }

    public static void startSimpleWebView2(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri url2 = Uri.parse(url);
        intent.setData(url2);
        // The launch comes from the Application context, so FLAG_ACTIVITY_NEW_TASK is needed; if
        // no app can handle the URI, startActivity throws ActivityNotFoundException to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application application = AppManager.getInstance().getApplication();
        application.startActivity(intent);
    }
}
