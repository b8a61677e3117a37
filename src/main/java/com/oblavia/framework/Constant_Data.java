/*
 * Holds fixed web addresses for the site's mobile and desktop pages, plus small builders that
 * append an id to a base path to form video, cover and player links. Nothing is stored or shared
 * beyond these constants, so the methods can be called in any order.
 */
package com.oblavia.framework;

public class Constant_Data {
    public static final String mFMYX = "http://mg.sample.example/";

    public static final String mSYSJ = "http://m.sample.example/";

    public static final String webURL = "http://www.sample.example/";

    /**
     * 客户端HTML_URL地址
     */
    public static final String mActivityHtml = "http://m.sample.example/activity.html";
    public static final String mEventHtml = "http://m.sample.example/event.html";
    public static final String mCoachtHtml = "http://m.sample.example/coach.html";
    public static final String mOnlyEventHtml = "http://m.sample.example/event/newevent";


    public static final String mMatchDetail = "http://m.sample.example/event/detail";


    public static final String mEvent = "http://m.sample.example/event";

    /**
     * 活动列表
     */
    public static final String mActivity = "http://m.sample.example/activity";

    /**
     * 活动详情
     */
    public static final String mActivityDetail = "http://m.sample.example/activity/detail";


    /**
     * 官方QQ群
     */
    public static final String SYSJQQID = "0000000000";


    /**
     * 根据视频cover_id获取视频缩略图
     */
    public static final String getCoverUrl(String cover_id) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://cover.sample.example/").append(cover_id);
        return builder.toString();
    }

    /**
     * 默认图片地址
     */
    public static final String getImageUrlDef() {
        StringBuilder builder = new StringBuilder();
        // Returns the same fixed address on every call; the builder adds nothing beyond the
        // literal.
        builder.append("http://apps.media.example/Public/Uploads/Video/Flag/default.jpg");
        return builder.toString();
    }

    /**
     * 根据视频ykvid视频地址
     *
     * @return 优酷播放连接
     */
    public static final String getYoukuUrl(String ykvid) {
        StringBuilder builder = new StringBuilder();
        // The vid is appended raw after the embed path, so it must already be safe to use in a
        // URL.
        builder.append("http://player.youku.com/embed/").append(ykvid);
        return builder.toString();
    }


    /**
     * 视频web网页地址
     */
    public static final String getWebUrl(String id) {
        StringBuilder builder = new StringBuilder();
        // getWebUrl, getMUrl and getWapUrl differ only in host, so one id maps to the desktop,
        // m-site and wap video pages; for example, id "42" ends in "/video/42" on each.
        builder.append("http://www.sample.example/video/").append(id);
        return builder.toString();
    }

    /**
     * 视频m站网页地址
     */
    public static final String getMUrl(String id) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://m.sample.example/video/").append(id);
        return builder.toString();
    }

    /**
     * 视频wap网页地址
     */
    public static final String getWapUrl(String id) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://wap.sample.example/video/").append(id);
        return builder.toString();
    }


    /* 美拍appid */
    public static final String MEIPAI_CLIENT_ID = "YOUR_MEIPAI_CLIENT_ID";
    public static final String MEIPAI_CLIENT_SECRET = "YOUR_MEIPAI_CLIENT_SECRET";


}
