/*
 * Binds ChangeTextActivity's four views by resource id. Clicks on the back button and on the save
 * view both go to the activity's onViewClick, which tells them apart by view id. Both listeners
 * are DebouncingOnClickListener instances, which ignore rapid repeat clicks. unbind nulls the four
 * fields.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class ChangeTextActivity$$ViewBinder<T extends ChangeTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'back' and method 'onViewClick'");
    target.back = finder.castView(view, R.id.same_menu_top_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'");
    target.same_menu_top_title = finder.castView(view, R.id.same_menu_top_title, "field 'same_menu_top_title'");
    view = finder.findRequiredView(source, R.id.userSave, "field 'userSave' and method 'onViewClick'");
    target.userSave = finder.castView(view, R.id.userSave, "field 'userSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.userText, "field 'userText'");
    target.userText = finder.castView(view, R.id.userText, "field 'userText'");
  }

  /**
   * Clears only the field references. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.same_menu_top_title = null;
    target.userSave = null;
    target.userText = null;
  }
}
