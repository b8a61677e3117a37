package com.oblavia.hunger.data;

/**
 * One recorded video of the local list, or the ad row when isAd is set. Posted with only the path
 * when a recording is saved.
 */
public class VideoData {

    private String path;
    private String title;
    /**
     * Formatted modification date shown in the list.
     */
    private String date;
    /**
     * Display text of the length, e.g. "时长: 01:05".
     */
    private String duration;
    /**
     * File modification time in milliseconds; the list is sorted on it.
     */
    private long time;
    /**
     * Path of the saved thumbnail.
     */
    private String pic_path;
    private boolean selected;
    private boolean ad;

    public VideoData() {
    }

    public VideoData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
