/*
 * ButterKnife binder for RecommendStActivity. bind finds the back image, the title and the toggle
 * image by id, stores them in the activity's fields, and sends clicks on the back and toggle views
 * to onViewClick through debouncing listeners. unbind clears the three fields.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class RecommendStActivity$$ViewBinder<T extends com.oblavia.hunger.activity.RecommendStActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj) {
        View view;
        // findRequiredView fails with this description if the id is absent from the layout.
        view = finder.findRequiredView(obj, R.id.same_menu_top_back, "field \'mBackView\' and method \'onViewClick\'");
        target.mBackView = finder.castView(view, R.id.same_menu_top_back, "field \'mBackView\'");
        // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mTopTitle = finder.castView(finder.findRequiredView(obj, R.id.same_menu_top_title, "field \'mTopTitle\'"), R.id.same_menu_top_title, "field \'mTopTitle\'");
        view = finder.findRequiredView(obj, R.id.recommend_view, "field \'mChooseView\' and method \'onViewClick\'");
        target.mChooseView = finder.castView(view, R.id.recommend_view, "field \'mChooseView\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mBackView=null;
        target.mTopTitle=null;
        target.mChooseView=null;
    }
}
