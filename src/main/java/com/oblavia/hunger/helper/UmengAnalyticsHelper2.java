package com.oblavia.hunger.helper;

import com.oblavia.framework.AppManager;

/**
 * 不需要传 Context 的事件统计，事件经 UmengAnalyticsHelper 上报（label 作为 "type" 属性）.
 */
public class UmengAnalyticsHelper2 {

    public static void onEvent(String eventId, String label) {
        UmengAnalyticsHelper.onEvent(AppManager.getInstance().getContext(), eventId, label);
    }
}
