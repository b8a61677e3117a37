package com.oblavia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapHelper {

    /**
     * Longest sides a list thumbnail needs.
     */
    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;

    /**
     * Shrinks a video frame for the list: the image is re-decoded with a power-of-two sample size
     * so that it fits 480 x 800. Null stays null.
     */
    public static Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();

        int w = image.getWidth();
        int h = image.getHeight();
        int sample = 1;
        while (w / (sample * 2) >= MAX_WIDTH || h / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
    }
}
