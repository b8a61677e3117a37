/*
 * Binds MainActivity's view fields to views in its layout and connects three bottom-bar containers
 * to the activity's click handler. bind looks up each id in the source through the finder, casts
 * the view into the matching field on the target, and for main_bottom_1, main_bottom_2 and
 * main_bottom3 installs a listener that forwards the click to onClickView. unbind clears the same
 * ten fields so the activity no longer holds the views; the listeners stay attached to the views
 * themselves.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;
import com.oblavia.hunger.view.ViewPagerSlide;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field, and the method where there is one; the finder uses it
        // to describe a missing or wrongly typed view.
        view = (View) finder.findRequiredView(source, R.id.main_viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.main_viewPager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.main_bottom_1, "field 'main_bottom_1' and method 'onClickView'");
        target.main_bottom_1 = finder.castView(view, R.id.main_bottom_1, "field 'main_bottom_1'");
        // A debouncing listener ignores a second click that arrives while the first is still being
        // handled, so one tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.main_bottom_image1, "field 'main_bottom_image1'");
        target.main_bottom_image1 = finder.castView(view, R.id.main_bottom_image1, "field 'main_bottom_image1'");
        view = (View) finder.findRequiredView(source, R.id.main_bottom_text1, "field 'main_bottom_text1'");
        target.main_bottom_text1 = finder.castView(view, R.id.main_bottom_text1, "field 'main_bottom_text1'");
        view = (View) finder.findRequiredView(source, R.id.main_bottom_2, "field 'main_bottom_2' and method 'onClickView'");
        target.main_bottom_2 = finder.castView(view, R.id.main_bottom_2, "field 'main_bottom_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        // The field name main_bottom_image_3 differs from the id main_bottom_image3; the binding
        // is by id, so a renamed layout id must also be renamed here.
        view = (View) finder.findRequiredView(source, R.id.main_bottom_image3, "field 'main_bottom_image_3'");
        target.main_bottom_image_3 = finder.castView(view, R.id.main_bottom_image3, "field 'main_bottom_image_3'");
        view = (View) finder.findRequiredView(source, R.id.main_bottom_text3, "field 'main_bottom_text_3'");
        target.main_bottom_text_3 = finder.castView(view, R.id.main_bottom_text3, "field 'main_bottom_text_3'");
        // The id bound here, R.id.main_bottom_3, is the same id onClickView switches on to open
        // the third page.
        view = (View) finder.findRequiredView(source, R.id.main_bottom_3, "field 'main_bottom3' and method 'onClickView'");
        target.main_bottom3 = finder.castView(view, R.id.main_bottom_3, "field 'main_bottom3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.main_bottom_image2, "field 'main_bottom_image2'");
        target.main_bottom_image2 = finder.castView(view, R.id.main_bottom_image2, "field 'main_bottom_image2'");
        view = (View) finder.findRequiredView(source, R.id.main_bottom_text2, "field 'main_bottom_text2'");
        target.main_bottom_text2 = finder.castView(view, R.id.main_bottom_text2, "field 'main_bottom_text2'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.main_bottom_1 = null;
        target.main_bottom_image1 = null;
        target.main_bottom_text1 = null;
        target.main_bottom_2 = null;
        target.main_bottom_image_3 = null;
        target.main_bottom_text_3 = null;
        target.main_bottom3 = null;
        target.main_bottom_image2 = null;
        target.main_bottom_text2 = null;
    }
}
