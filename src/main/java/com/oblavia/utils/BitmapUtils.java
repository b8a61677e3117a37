package com.oblavia.utils;

import android.graphics.Bitmap;

import com.oblavia.framework.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as JPEG files into the app's picture folder (FileUtils.getPicFilePath()).
 */
public class BitmapUtils {

    private static BitmapUtils instance;

    private BitmapUtils() {
    }

    public static BitmapUtils getInstance() {
        if (instance == null) {
            synchronized (BitmapUtils.class) {
                if (instance == null) {
                    instance = new BitmapUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Saves under a new name made from the current time and returns the file's path, or null
     * when the bitmap is null or the file cannot be written.
     */
    public String saveBitmapToLocal(Bitmap bitmap) {
        return save(bitmap, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Saves under the given name with ".jpg" added, replacing an earlier file of that name (so a
     * video keeps one thumbnail), and returns the file's path or null.
     */
    public String saveBitmapToLocal2(Bitmap bitmap, String fileName) {
        return save(bitmap, fileName + ".jpg");
    }

    private String save(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(FileUtils.getInstance().getPicFilePath());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
