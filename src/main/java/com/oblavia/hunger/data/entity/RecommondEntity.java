package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of recommended videos: {"result", "msg", "AData": [video]}. A video carries the keys of
 * ADataBean, e.g. {"id", "title", "url", "avatar", "nickname", "member_id", "comment_count",
 * "click_count", "share_count", "flower_count", "game_id", "type_id", "type_name", "time_length",
 * "upload_time", "is_collect"}; counts are text.
 */
public class RecommondEntity extends BaseResponseEntity {

    private List<ADataBean> AData;

    /**
     * Never null: a reply without the key gives an empty list.
     */
    public List<ADataBean> getAData() {
        return AData == null ? new ArrayList<ADataBean>() : AData;
    }

    /**
     * One recommended video. It is an ad expression (ad mold 0) so ads and videos share the pager
     * list.
     */
    public static class ADataBean extends BaseAdEntity {

        private String id;
        private String title;
        /**
         * Video address.
         */
        private String url;
        private String avatar;
        private String nickname;
        private String member_id;
        private String comment_count;
        private String click_count;
        private String share_count;
        private String flower_count;
        private String game_id;
        private String type_id;
        private String type_name;
        private String time_length;
        private String upload_time;
        /**
         * 1 when the member collected the video.
         */
        private int is_collect;
        /**
         * Local playback position in milliseconds, not sent by the server.
         */
        private long playThisTime;
        /**
         * Local statistics flags of this video, not sent by the server.
         */
        private StatisticsFlagData statisticsFlagData;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getClick_count() {
            return click_count;
        }

        public String getShare_count() {
            return share_count;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public String getFlower_count() {
            return flower_count;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getTime_length() {
            return time_length;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public long getPlayThisTime() {
            return playThisTime;
        }

        public void setPlayThisTime(long playThisTime) {
            this.playThisTime = playThisTime;
        }

        public StatisticsFlagData getStatisticsFlagData() {
            return statisticsFlagData;
        }

        public void setStatisticsFlagData(StatisticsFlagData statisticsFlagData) {
            this.statisticsFlagData = statisticsFlagData;
        }
    }
}
