/*
 * Copies views from the fragment's layout into its package-visible fields by resource id. It also
 * sends clicks on the shop, game and customer-service rows to the fragment's single onClick, which
 * tells them apart by view id. bind must run before the fragment uses these fields. unbind clears
 * them so the fragment stops referring to the old view tree.
 */
package com.oblavia.hunger.fragment;

import android.view.View;

import com.oblavia.R;

public class DiscoverFragment$$ViewBinder<T extends com.oblavia.hunger.fragment.DiscoverFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.discover_shop, "field 'shop' and method 'onClick'");
    target.shop = finder.castView(view, R.id.discover_shop, "field 'shop'");
    // The debouncing listener ignores a repeat click in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.discover_game, "field 'game' and method 'onClick'");
    target.game = finder.castView(view, R.id.discover_game, "field 'game'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.discover_custom_service, "field 'custom_service' and method 'onClick'");
    target.custom_service = finder.castView(view, R.id.discover_custom_service, "field 'custom_service'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.dic_ad_container, "field 'mAdContainer'");
    target.mAdContainer = finder.castView(view, R.id.dic_ad_container, "field 'mAdContainer'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.shop = null;
    target.game = null;
    target.custom_service = null;
    target.mAdContainer = null;
  }
}
