/*
 * Connects ConfigActivity's layout to the activity. bind looks up each view by resource id in the
 * given source, stores the views the activity keeps as fields, and gives clickable ones a
 * debounced listener that forwards to the activity's single onViewClick handler. Five ids are
 * wired only for clicks and never stored. unbind clears every stored field so the activity stops
 * holding view references, but it leaves the listeners on the views. bind must run before the
 * activity reads these fields, and findRequiredView throws if a listed id is absent from the
 * layout.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class ConfigActivity$$ViewBinder<T extends ConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener closes over target, not view, so
    // reassigning view does not affect listeners that are already attached.
    View view;
    view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back' and method 'onViewClick'");
    target.same_menu_top_back = finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
    // DebouncingOnClickListener swallows a second click that arrives before the first has finished
    // dispatching, so a fast double tap on the back button runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'");
    target.same_menu_top_title = finder.castView(view, R.id.same_menu_top_title, "field 'same_menu_top_title'");
    // All of these listeners feed the same onViewClick, which tells clicks apart by view id, so
    // each listener only forwards the clicked view.
    view = finder.findRequiredView(source, R.id.config_R5, "field 'config_R5' and method 'onViewClick'");
    target.config_R5 = finder.castView(view, R.id.config_R5, "field 'config_R5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.config_R2, "field 'config_R2' and method 'onViewClick'");
    target.config_R2 = finder.castView(view, R.id.config_R2, "field 'config_R2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.config_about, "field 'config_about' and method 'onViewClick'");
    target.config_about = finder.castView(view, R.id.config_about, "field 'config_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Bound as a field with no listener, because the activity only writes the current quality
    // label into it.
    view = finder.findRequiredView(source, R.id.config_1_text2_R, "field 'config_1_text2_R'");
    target.config_1_text2_R = finder.castView(view, R.id.config_1_text2_R, "field 'config_1_text2_R'");
    view = finder.findRequiredView(source, R.id.isAudio, "field 'isAudio' and method 'onViewClick'");
    target.isAudio = finder.castView(view, R.id.isAudio, "field 'isAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.isShake, "field 'isShake' and method 'onViewClick'");
    target.isShake = finder.castView(view, R.id.isShake, "field 'isShake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_recommend_layout, "field 'setting_recommend_layout' and method 'onViewClick'");
    target.setting_recommend_layout = finder.castView(view, R.id.setting_recommend_layout, "field 'setting_recommend_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The ad container gets a field but no click handler; the activity passes it to its ad loader.
    view = finder.findRequiredView(source, R.id.dic_ad_container, "field 'mAdContainer'");
    target.mAdContainer = finder.castView(view, R.id.dic_ad_container, "field 'mAdContainer'");
    // From here on each id has only a click binding, so castView is skipped and no field on the
    // target is set.
    view = finder.findRequiredView(source, R.id.config_xieyi, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.config_zhengce, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.record_number, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.config_personal_information, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.config_data_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the ten fields assigned in bind; the five click-only views had no field to
    // reset.
    target.same_menu_top_back = null;
    target.same_menu_top_title = null;
    target.config_R5 = null;
    target.config_R2 = null;
    target.config_about = null;
    target.config_1_text2_R = null;
    target.isAudio = null;
    target.isShake = null;
    target.setting_recommend_layout = null;
    target.mAdContainer = null;
  }
}
