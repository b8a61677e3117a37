/*
 * Loads the image at url into imageView through Glide, with the request bound to the lifecycle of
 * the given context.
 */
package com.briretra.advert.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 广告图片加载
 */
public class MyImageLoader {

    public static void loadImageNormal(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
