/*
 * Binds the four views of the shopping layout to a ShoppingFragment's package-private fields and
 * clears them again. bind looks up each id in the source and fails with the quoted field
 * description when a view is missing or of the wrong type. unbind nulls every field so the
 * fragment no longer holds the old views.
 */
package com.oblavia.hunger.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;

public class ShoppingFragment$$ViewBinder<T extends com.oblavia.hunger.fragment.ShoppingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_cancle_tv, "field 'id_cancle_tv'");
    target.id_cancle_tv = finder.castView(view, R.id.id_cancle_tv, "field 'id_cancle_tv'");
    view = finder.findRequiredView(source, R.id.id_search_iv, "field 'id_search_iv'");
    target.id_search_iv = finder.castView(view, R.id.id_search_iv, "field 'id_search_iv'");
    view = finder.findRequiredView(source, R.id.id_edittext, "field 'id_edittext'");
    target.id_edittext = finder.castView(view, R.id.id_edittext, "field 'id_edittext'");
    view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'pulltorefresh'");
    target.pulltorefresh = finder.castView(view, R.id.pulltorefresh, "field 'pulltorefresh'");
  }

  @Override public void unbind(T target) {
    target.id_cancle_tv = null;
    target.id_search_iv = null;
    target.id_edittext = null;
    target.pulltorefresh = null;
  }
}
