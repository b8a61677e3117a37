package com.oblavia.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * Decodes an image file at half its width and height, a quarter of its pixels. Null when the
     * path is null or the file cannot be decoded.
     */
    public static Bitmap readLocalBitmapQuarter(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(path, options);
    }
}
