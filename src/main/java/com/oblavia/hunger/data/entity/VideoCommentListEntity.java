/*
 * Holds one page of a video's comments as parsed from the reply. Callers reach the comments
 * through getData().getList(), and either step is null when the reply lacks that part.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;
import com.oblavia.hunger.data.Comment;

import java.util.List;

/**
 * One page of a video's comments: {"result", "msg", "data": {"list": [Comment]}}.
 */
public class VideoCommentListEntity extends BaseResponseEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Comment> list;

        public List<Comment> getList() {
            return list;
        }
    }
}
