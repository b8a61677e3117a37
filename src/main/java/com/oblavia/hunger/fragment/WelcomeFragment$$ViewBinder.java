/*
 * Binds the welcome screen's views into a WelcomeFragment. bind looks up each required view by id
 * in source through the Finder, casts it into the matching field of target, and gives finish and
 * foreign_finish debounced click listeners that both call onViewClick. unbind nulls the same seven
 * fields, so it belongs after bind, once the fragment no longer needs its views; it leaves the
 * click listeners on the views.
 */
package com.oblavia.hunger.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class WelcomeFragment$$ViewBinder<T extends com.oblavia.hunger.fragment.WelcomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted description names
    // the field (and method) in that failure.
    view = (View) finder.findRequiredView(source, R.id.welcomeViewPager, "field 'welcomeViewPager'");
    target.welcomeViewPager = (ViewPager) finder.castView(view, R.id.welcomeViewPager, "field 'welcomeViewPager'");
    view = (View) finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClick'");
    target.finish = (ImageView) finder.castView(view, R.id.finish, "field 'finish'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after the
    // previous one, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.spot1, "field 'spot1'");
    target.spot1 = (ImageView) finder.castView(view, R.id.spot1, "field 'spot1'");
    view = (View) finder.findRequiredView(source, R.id.spot2, "field 'spot2'");
    target.spot2 = (ImageView) finder.castView(view, R.id.spot2, "field 'spot2'");
    view = (View) finder.findRequiredView(source, R.id.spot3, "field 'spot3'");
    target.spot3 = (ImageView) finder.castView(view, R.id.spot3, "field 'spot3'");
    // foreign_finish shares the onViewClick handler with finish; the fragment tells the two apart
    // by view id.
    view = (View) finder.findRequiredView(source, R.id.foreign_finish, "field 'foreign_finish' and method 'onViewClick'");
    target.foreign_finish = (RelativeLayout) finder.castView(view, R.id.foreign_finish, "field 'foreign_finish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.welcome_text_en, "field 'welcome_text_en'");
    target.welcome_text_en = (TextView) finder.castView(view, R.id.welcome_text_en, "field 'welcome_text_en'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so the fragment keeps no reference to the destroyed view
    // tree.
    target.welcomeViewPager = null;
    target.finish = null;
    target.spot1 = null;
    target.spot2 = null;
    target.spot3 = null;
    target.foreign_finish = null;
    target.welcome_text_en = null;
  }
}
