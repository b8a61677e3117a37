/*
 * Hands its three constructor arguments straight to LinearLayoutManager and adds no behaviour, so
 * it lays out like its parent.
 */
package com.oblavia.hunger.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表用的线性布局管理器
 */
public class RecyclerLinearLayoutManager extends LinearLayoutManager {

    public RecyclerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
