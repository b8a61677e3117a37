package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads to put among the recommended videos: {"result", "msg", "data": [ad]}, each ad with the keys
 * of RecommondEntity.ADataBean and BaseAdEntity (department, stream_location, ad_id, ...).
 */
public class RecommendAdEntity extends BaseResponseEntity {

    private List<RecommondEntity.ADataBean> data;

    /**
     * Never null: a reply without the key gives an empty list.
     */
    public List<RecommondEntity.ADataBean> getData() {
        return data == null ? new ArrayList<RecommondEntity.ADataBean>() : data;
    }
}
