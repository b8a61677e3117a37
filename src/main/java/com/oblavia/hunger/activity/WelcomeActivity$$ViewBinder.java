/*
 * Looks up the required pager view by its layout id, casts it to ViewPagerY4 and stores it in the
 * activity's viewPagerY4 field; unbind sets that field back to null.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;
import com.oblavia.hunger.view.ViewPagerY4;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPagerY4'");
        target.viewPagerY4 = (ViewPagerY4) finder.castView(view, R.id.viewpager, "field 'viewPagerY4'");
    }

    @Override public void unbind(T target) {
        target.viewPagerY4 = null;
    }
}
