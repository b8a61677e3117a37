package com.oblavia.framework.storage;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the file at path. A path that does not exist is left alone.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
