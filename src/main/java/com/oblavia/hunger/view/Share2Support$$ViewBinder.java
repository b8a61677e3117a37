/*
 * Wires every view field of Share2Support to its view in the inflated share layout, and clears
 * those fields again. bind looks up each id with findRequiredView, so a layout that lacks one of
 * these ids fails at bind time rather than leaving a null field. castView then narrows the view to
 * the field's declared type. unbind is the counterpart that ButterKnife.unbind reaches from
 * Share2Support.finish.
 */
package com.oblavia.hunger.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class Share2Support$$ViewBinder<T extends Share2Support> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per Share2Support constructor call, and every id below must exist in the layout
   * passed as source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.share_sysj_layout, "field 'sysj_layout'");
    target.sysj_layout = finder.castView(view, R.id.share_sysj_layout, "field 'sysj_layout'");
    view = finder.findRequiredView(source, R.id.share_sysj, "field 'sysj'");
    target.sysj = finder.castView(view, R.id.share_sysj, "field 'sysj'");
    view = finder.findRequiredView(source, R.id.share_sysj_reward, "field 'reward'");
    target.reward = finder.castView(view, R.id.share_sysj_reward, "field 'reward'");
    view = finder.findRequiredView(source, R.id.share_sysj_open_va, "field 'open_va'");
    target.open_va = finder.castView(view, R.id.share_sysj_open_va, "field 'open_va'");
    view = finder.findRequiredView(source, R.id.share_meipai, "field 'meipai'");
    target.meipai = finder.castView(view, R.id.share_meipai, "field 'meipai'");
    view = finder.findRequiredView(source, R.id.share_wx, "field 'wx'");
    target.wx = finder.castView(view, R.id.share_wx, "field 'wx'");
    view = finder.findRequiredView(source, R.id.share_qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.share_qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.share_wxfriends, "field 'wxfriends'");
    target.wxfriends = finder.castView(view, R.id.share_wxfriends, "field 'wxfriends'");
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'qzone'");
    target.qzone = finder.castView(view, R.id.share_qzone, "field 'qzone'");
    view = finder.findRequiredView(source, R.id.share_wb, "field 'wb'");
    target.wb = finder.castView(view, R.id.share_wb, "field 'wb'");
    // touch is kept as a plain View, so no cast is needed. The debounced listener set here calls
    // finish, but Share2Support.initContentView later calls setOnClickListener(this) on touch, and
    // a View keeps only its last click listener, so clicks reach onClick instead.
    view = finder.findRequiredView(source, R.id.share_touch, "field 'touch' and method 'finish'");
    target.touch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.share_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.share_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.share_gdt_layout, "field 'gdt_layout'");
    target.gdt_layout = finder.castView(view, R.id.share_gdt_layout, "field 'gdt_layout'");
    view = finder.findRequiredView(source, R.id.share_gdt_container, "field 'container'");
    target.container = finder.castView(view, R.id.share_gdt_container, "field 'container'");
  }

  /**
   * Only the fields are nulled and the listeners stay on the views. After this, any use of these
   * fields in the target throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.sysj_layout = null;
    target.sysj = null;
    target.reward = null;
    target.open_va = null;
    target.meipai = null;
    target.wx = null;
    target.qq = null;
    target.wxfriends = null;
    target.qzone = null;
    target.wb = null;
    target.touch = null;
    target.cancel = null;
    target.gdt_layout = null;
    target.container = null;
  }
}
