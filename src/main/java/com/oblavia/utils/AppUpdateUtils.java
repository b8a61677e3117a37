package com.oblavia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AppUpdateUtils {

    /**
     * Opens the app's page in an installed app store. Returns true when a store took the request,
     * so the caller leaves the update to it; false when no store can show the page, so the caller
     * downloads the update itself.
     */
    public static boolean checkAndOpenAppStoreForUpdate(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
