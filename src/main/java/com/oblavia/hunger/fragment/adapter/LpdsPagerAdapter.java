package com.oblavia.hunger.fragment.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 视频翻页列表（com.oblavia.hunger.view.ViewPager）的适配器基类；页面由宿主创建和回收.
 */
public abstract class LpdsPagerAdapter extends PagerAdapter {
}
