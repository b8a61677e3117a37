/*
 * Response holding a list of Associate items and a public int flag that the second constructor
 * sets; HOT_GAME and LIFE are int constants declared alongside.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.List;

public class Associate201Entity extends BaseResponseEntity {

    public static final int HOT_GAME = 152;
    public static final int LIFE = 2433;
    public int flag;

    private List<Associate> data;

    public List getData() {
        return data;
    }

    public Associate201Entity() {
    }

    public Associate201Entity(int flag) {
        this.flag = flag;
    }


    public void setData(List<Associate> data) {
        this.data = data;
    }
}
