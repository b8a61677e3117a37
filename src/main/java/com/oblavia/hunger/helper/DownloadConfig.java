/*
 * Supplies WholeConfig's fixed download limits, with resume enabled and the cache folder placed as
 * "dlDir" under the LPDS storage root.
 */
package com.oblavia.hunger.helper;

import com.oblavia.data.storage.LPDSStorageUtil;

import java.io.File;

public class DownloadConfig implements WholeConfig {
    @Override
    public long maxCacheDirSize() {
        return 1073741824L;
    }

    @Override
    public String cacheDir() {
        // Returns an empty path rather than failing when no storage root is available.
        if (LPDSStorageUtil.getLpds() == null) {
            return "";
        }
        return LPDSStorageUtil.getLpds().getAbsolutePath() + File.separator + "dlDir";
    }

    @Override
    public long maxFileLenght() {
        return 314572800;
    }

    @Override
    public long minFileLenght() {
        return 1024;
    }

    @Override
    public boolean isContinuingly() {
        return true;
    }
}
