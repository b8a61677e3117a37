/*
 * Static wrappers that attach the overscroll decorator library's bounce effect to common Android
 * scrolling views. List, grid, scroll and pager views get decorators suited to their own
 * scrolling. Plain views get a static decorator along a fixed vertical or horizontal axis.
 */
package com.oblavia.hunger.helper;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Overscroll 辅助类
 * 处理大多数View的Overscroll效果
 */
public class OverscrollDecorHelper {

    public static void listView(final ListView mListView) {
        OverScrollDecoratorHelper.setUpOverScroll(mListView);
    }

    public static void scrollView(final ScrollView mScrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    public static void scrollView(final HorizontalScrollView mScrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    /**
     * This is named listView like the ListView overload; Java picks this overload when the
     * argument is a GridView.
     */
    public static void listView(final GridView mGridView) {
        OverScrollDecoratorHelper.setUpOverScroll(mGridView);
    }

    public static void viewPager(final ViewPager mViewPager) {
        OverScrollDecoratorHelper.setUpOverScroll(mViewPager);
    }

    public static void viewVertical(final View view) {
        OverScrollDecoratorHelper.setUpStaticOverScroll(view, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    public static void viewHorizontal(final View view) {
        OverScrollDecoratorHelper.setUpStaticOverScroll(view, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }
}
