/*
 * Declares what an implementer must supply: the full list and the current
 * RecommondEntity.ADataBean item, a SurfaceHolder callback, a Context, and page, type and
 * sync-position ints.
 */
package com.oblavia.utils;

import android.content.Context;
import android.view.SurfaceHolder;

import com.oblavia.hunger.data.entity.RecommondEntity;

import java.util.ArrayList;

public interface UpperMain {
    ArrayList<RecommondEntity.ADataBean> getAllData();
    SurfaceHolder.Callback getCallBack();
    Context getContext();
    int getPage();
    int getType();
    int getSynPosition();
    RecommondEntity.ADataBean getCurrentData();

}
