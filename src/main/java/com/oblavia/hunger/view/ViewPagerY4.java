/*
 * Only renames ViewPagerSlide's switch: setScrollable forwards to setSlide, so gestures change
 * pages while it is true and are ignored while it is false.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 引导页的 ViewPager，手势滑动可开关
 */
public class ViewPagerY4 extends ViewPagerSlide {

    public ViewPagerY4(Context context) {
        super(context);
    }

    public ViewPagerY4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        setSlide(scrollable);
    }
}
