/*
 * ButterKnife binder for the horizontal video fragment. bind finds the pager and the swipe-refresh
 * layout in the inflated view by their resource ids, casts them and assigns them to the fragment's
 * package-private fields. unbind sets both fields back to null. The fragment's init code
 * dereferences both fields, so bind has to complete before init runs.
 */
package com.oblavia.hunger.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;
import com.oblavia.hunger.view.LpdsSwipeRefreshLayout;
import com.oblavia.hunger.view.ViewPager;

public class VideoActivityListHorizontalFragment2$$ViewBinder<T extends VideoActivityListHorizontalFragment2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout lacks this id,
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.id_content_viewpager, "field 'id_content_viewpager'");
        target.id_content_viewpager = finder.castView(view, R.id.id_content_viewpager, "field 'id_content_viewpager'");
        view = finder.findRequiredView(source, R.id.id_SwipeRefreshLayout, "field 'id_SwipeRefreshLayout'");
        target.id_SwipeRefreshLayout = finder.castView(view, R.id.id_SwipeRefreshLayout, "field 'id_SwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.id_content_viewpager = null;
        target.id_SwipeRefreshLayout = null;
    }
}
