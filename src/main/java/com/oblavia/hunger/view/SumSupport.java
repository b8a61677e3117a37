/*
 * Copies one recommended video's fields into a single StatisticsEntity and writes that entity to
 * the statistics database. convert must run before update, otherwise update writes the entity as
 * it was freshly constructed. Calling convert again overwrites the same object.
 */
package com.oblavia.hunger.view;

import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.StatisticsEntity;
import com.oblavia.hunger.data.entity.StatisticsOpen;

public class SumSupport {
    final  StatisticsEntity statisicsEntity;

    public SumSupport(){
        statisicsEntity=new StatisticsEntity();
    }

    void convert(RecommondEntity.ADataBean data){
        statisicsEntity.setMemberId(data.getMember_id());
        statisicsEntity.setVideoId(data.getId());
        statisicsEntity.setVideoName(data.getTitle());
        statisicsEntity.setGameId(data.getGame_id());
        // The source click count fills both the real and the displayed count, and the flower and
        // fndown ticks start at 0.
        statisicsEntity.setRealClickCount(data.getClick_count());
        statisicsEntity.setClickCount(data.getClick_count());
        statisicsEntity.setFlowerCount(data.getFlower_count());
        statisicsEntity.setCommentCount(data.getComment_count());
        statisicsEntity.setFlower_tick(0);
        statisicsEntity.setFndown_tick(0);
        statisicsEntity.setCollection_tick(data.getIs_collect());
        statisicsEntity.setTypeId(data.getType_id()+"");
        statisicsEntity.setTypeName(data.getType_name());
        statisicsEntity.setUploadTime(data.getUpload_time());
        statisicsEntity.setTime_length(data.getTime_length());
    }

    public StatisticsEntity getStatisicsEntity() {
        return statisicsEntity;
    }

    public void update(){
        try{
            // Any exception is printed and swallowed, so callers cannot tell whether the write
            // happened.
            StatisticsOpen.getStatistics().getDataBaseStatistics().updatas(statisicsEntity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
