package com.oblavia.hunger.view;

import android.os.Bundle;
import android.view.View;

import com.oblavia.framework.Constant_Data;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.StatisticsEntity;

/**
 * 播放页上分享、点赞两个操作
 */
class CommondLogic {

    /**
     * Opens the share popup for the bound video, anchored to the bottom of anchor's window. A
     * completed share is reported for the video id and comes back as a ShareVideoEntity.
     */
    static void handlerShare(IVideoCommandBusiness<RecommondEntity.ADataBean> business, View anchor) {
        RecommondEntity.ADataBean data = business.getData();
        Bundle bundle = new Bundle();
        bundle.putInt("page", Share2Support.PAGE_VIDEOPLAY);
        bundle.putString("url", Constant_Data.getMUrl(data.getId()));
        bundle.putString("title", data.getTitle());
        bundle.putString("imageUrl", Constant_Data.getImageUrlDef());
        bundle.putString("content", data.getTitle());
        bundle.putString("videoId", data.getId());
        new Share2Support(business.getContext(), bundle).show(anchor);
    }

    /**
     * 点赞/取消点赞：切换统计记录里的点赞标记并写入统计库
     */
    static void handlerLikeVideo(IVideoCommandBusiness<RecommondEntity.ADataBean> business) {
        StatisticsEntity statisticsEntity = business.getSumSupport().getStatisicsEntity();
        statisticsEntity.setFlower_tick(statisticsEntity.getFlower_tick() == 0 ? 1 : 0);
        business.getSumSupport().update();
    }
}
