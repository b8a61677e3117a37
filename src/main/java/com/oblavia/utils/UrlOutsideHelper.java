/*
 * Opens a path outside the app by sending an ACTION_VIEW intent for its parsed Uri, through a
 * lazily created single instance.
 */
package com.oblavia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * description ：外部跳转
 */
public class UrlOutsideHelper {

    private UrlOutsideHelper(){}
    public static class UrlOutsideHelperInstance{
        public static final UrlOutsideHelper INSTANCE = new UrlOutsideHelper();
    }

    public static UrlOutsideHelper getInstance(){
        return UrlOutsideHelperInstance.INSTANCE;
    }

    public void startUrl(Context context, String path){
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // If no installed app handles the Uri, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(intent);
    }
}
