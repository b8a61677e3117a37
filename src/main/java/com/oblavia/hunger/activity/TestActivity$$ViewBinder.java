/*
 * Binds TestActivity's loadingView to the view with id loadingDialog. If that view is missing,
 * binding fails with the field name. unbind sets the field back to null.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;
import com.oblavia.hunger.view.LoadingView;

// Generated code from Butter Knife. Do not modify!
public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingDialog, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingDialog, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.loadingView = null;
  }
}
