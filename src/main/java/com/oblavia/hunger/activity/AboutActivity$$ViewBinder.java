/*
 * Connects the about screen's permission-center row and back button to the activity's fields and
 * sends clicks on both to its onClick; unbind drops the two field references.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class AboutActivity$$ViewBinder<T extends com.oblavia.hunger.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the layout lacks this id, bind fails with a message naming the field
    // and method.
    view = finder.findRequiredView(source, R.id.rl_permission_center, "field 'rl_permission_center' and method 'onClick'");
    target.rl_permission_center = (RelativeLayout) finder.castView(view, R.id.rl_permission_center, "field 'rl_permission_center'");
    // The debouncing listener ignores further taps until the current one has been handled and the
    // main thread posts its reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back' and method 'onClick'");
    target.same_menu_top_back = (ImageView) finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.rl_permission_center = null;
    target.same_menu_top_back = null;
  }
}
