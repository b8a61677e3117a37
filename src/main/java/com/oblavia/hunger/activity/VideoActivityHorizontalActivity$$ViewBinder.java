/*
 * Looks up the view with id content_layout and stores it in the activity's content_layout field on
 * bind, then sets that field back to null on unbind.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;

public class VideoActivityHorizontalActivity$$ViewBinder<T extends com.oblavia.hunger.activity.VideoActivityHorizontalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.content_layout = finder.castView(view, R.id.content_layout, "field 'content_layout'");
  }

  @Override public void unbind(T target) {
    // Clears the same single field that bind sets.
    target.content_layout = null;
  }
}
