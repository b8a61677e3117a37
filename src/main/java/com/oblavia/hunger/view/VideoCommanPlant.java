/*
 * Factory and formatting helpers: createNew builds the LpdsVideoCommandBusiness behind a video
 * view, and generateTime turns milliseconds into clock text.
 */
package com.oblavia.hunger.view;

import android.content.Context;

import com.oblavia.hunger.data.entity.OnDataChange;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.ViewSizeEntity;

import java.util.Locale;

/**
 * Package Name: com.oblavia.hunger.view
 */

public class VideoCommanPlant {

    public static final IVideoCommandBusiness<RecommondEntity.ADataBean> createNew(Context context, OnDataChange onDataChange, final ViewSizeEntity entity) {
        return new LpdsVideoCommandBusiness(context, onDataChange, entity);
    }

    /**
     * Truncates to whole seconds and shows hours only when there is at least one: 3725000 gives
     * "01:02:05" and 65000 gives "01:05". Minutes wrap at 60 because hours take the rest.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }
}
