/*
 * Loads images into an ImageView through Glide and clears Glide's caches. Each display method
 * builds one request tied to the lifecycle of the given context. The methods differ in source
 * type, disk caching and error handling, and in how the result reaches the view: Glide's own view
 * target, a custom target that sets the image itself, or a listener that runs a callback.
 * clearCache clears memory at once and clears disk on a new thread.
 */
package com.oblavia.data.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageHelper {
    protected static final String TAG = "ImageHelper";

    /**
     * Uri.parse throws on a null url. The target is a new object rather than the view, so Glide
     * does not cancel an earlier load into this ImageView and does not start the animation;
     * start() is what makes the GIF play.
     */
    public static void displayGif(Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(Uri.parse(url))
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        imageView.setImageDrawable(resource);
                        resource.start();
                    }
                });
    }
    public static void displayImage(Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Differs from displayImage only in DiskCacheStrategy.ALL, which keeps both the fetched source
     * data and the decoded result on disk.
     */
    public static void displayImage2(Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * onResourceReady returns false, so Glide still sets the drawable on imageView after runnable
     * has run; runnable must not be null. On failure the stack trace is printed and
     * isFirstResource is returned, so when that flag is true Glide's target skips its own failure
     * handling.
     */
    public static void displayImage3(Context context,String url, final ImageView imageView,final Runnable runnable) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (e != null) e.printStackTrace();
                        return isFirstResource;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        runnable.run();
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Overload that shows the drawable resource errorResourceId in the view when the load fails.
     */
    public static void displayImage3(Context context, String url, final ImageView imageView, int errorResourceId) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorResourceId)
                .into(imageView);
    }

    /**
     * 下载结束后再显示图片
     */
    public static void displayImageShowAfterDownload(Context context, String url, final ImageView imageView) {
        // The custom target supplies no view size, so the bitmap is decoded at its original size
        // and set only once it is complete.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * A null path throws from the File constructor before Glide is reached.
     */
    public static void displayImageLocal(Context context, String path, final ImageView imgaeView) {
        File file = new File(path);
        Glide.with(context)
                .load(file)
                .into(imgaeView);
    }

    public static void clearCache(final Context context) {
        clearMemoryCache(context);
        // disk cache must be cleared off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearDiskCache(context);
            }
        }).start();
    }

    /**
     * Glide requires this call on the main thread, and clearCache calls it directly, so clearCache
     * must also be called from the main thread.
     */
    public static void clearMemoryCache(final Context context) {
        Glide.get(context).clearMemory();
    }

    public static void clearDiskCache(final Context context) {
        Glide.get(context).clearDiskCache();
    }
}
