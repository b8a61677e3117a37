/*
 * Carries an app's listing text and its download state in one object, so a list row can show both
 * and be updated in place as bytes arrive. Identity, paths, byte counts and the four state flags
 * have setters, while app_intro, flag and the play and size texts only have getters. getProgress
 * turns the two byte counts into a whole percent for display.
 */
package com.oblavia.hunger.data.entity;

/**
 * One downloadable app of the download list and the state of its download, kept up to date by
 * DownLoadManager. fileUrl identifies the task.
 */
public class FileDownloaderEntity {

    private String fileUrl;// 下载地址，也是任务的标识
    private String filePath;// 下载完成后的apk路径
    private String ad_id;// 广告id
    private String app_name;// 应用名称
    private String app_intro;// 应用介绍
    private String packageName;// 包名
    private String flag;// 图标地址
    private String play_num;// 在玩人数
    private String play_text;
    private String size_num;// 大小
    private String size_text;
    private long fileSize;// 文件字节数，未知时为0
    private long downloadSize;// 已下载字节数
    /**
     * The four flags are independent booleans and nothing here keeps them exclusive, so whoever
     * sets a new state must clear the old one, e.g. downloading false when pausing turns true.
     */
    private boolean downloading;// 正在下载
    private boolean pausing;// 已暂停
    private boolean downloaded;// 已下载完成
    private boolean installed;// 已安装

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_intro() {
        return app_intro;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFlag() {
        return flag;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getPlay_text() {
        return play_text;
    }

    public String getSize_num() {
        return size_num;
    }

    public String getSize_text() {
        return size_text;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isPausing() {
        return pausing;
    }

    public void setPausing(boolean pausing) {
        this.pausing = pausing;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Downloaded share in percent, 0 while the size is unknown. Example: 250 of 1000 bytes gives 25.
     */
    public int getProgress() {
        // Covers the unknown size of 0, which would otherwise divide by zero, and any negative
        // size.
        if (fileSize <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps precision in long arithmetic: 250 * 100 / 1000 = 25,
        // whereas 250 / 1000 * 100 would be 0. The result is cut down, not rounded, so 999 of 1000
        // bytes shows 99, and it is not capped, so a downloadSize above fileSize gives more than
        // 100.
        return (int) (downloadSize * 100 / fileSize);
    }
}
