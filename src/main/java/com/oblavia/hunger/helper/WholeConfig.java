/*
 * Declares the settings a download cache needs: folder, size limits and whether resuming is
 * supported.
 */
package com.oblavia.hunger.helper;

public interface WholeConfig {

    long maxCacheDirSize();

    String cacheDir();

    long maxFileLenght();

    long minFileLenght();


    /**
     * 是否支持断点
     *
     * @return
     */
    boolean isContinuingly();

}
