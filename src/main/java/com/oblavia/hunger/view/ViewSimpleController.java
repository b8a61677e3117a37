/*
 * Two getters with no behaviour; the implementing page decides which views they return.
 */
package com.oblavia.hunger.view;

import android.view.View;

/**
 * 播放页交给 VideoLogic 的两个视图：加载中的进度条和播放按钮
 */
public interface ViewSimpleController {

    View getLoadView();

    View getPlayImage9();
}
