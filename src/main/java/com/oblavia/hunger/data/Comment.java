package com.oblavia.hunger.data;

/**
 * One comment of a video, an element of VideoCommentListEntity's list. The field names are the
 * JSON keys. likeNum is kept as text, e.g. "12"; like_tick is 1 when the member liked it.
 */
public class Comment {

    private String nickname;
    private String avatar;
    private String content;
    private String likeNum;
    private int like_tick;
    /**
     * Posting time as the server sends it; TimeHelper.getVideoImageUpTime formats it.
     */
    private String time;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getLike_tick() {
        return like_tick;
    }

    public void setLike_tick(int like_tick) {
        this.like_tick = like_tick;
    }

    public String getTime() {
        return time;
    }
}
