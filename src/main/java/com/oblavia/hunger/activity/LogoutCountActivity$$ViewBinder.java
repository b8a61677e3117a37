/*
 * Fills the view fields of a LogoutCountActivity from its layout and clears them again. bind looks
 * up each of seven views by resource id through the ButterKnife finder, casts it to the field's
 * declared type and stores it on the target; unbind sets the same seven fields back to null, so
 * the target no longer holds the views.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblavia.R;

public class LogoutCountActivity$$ViewBinder<T extends com.oblavia.hunger.activity.LogoutCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup treats the view as mandatory; the quoted field description is passed so that a
    // missing id or a failed cast can be reported by field name.
    view = finder.findRequiredView(source, R.id.logout_checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.logout_checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.logout_confirm, "field 'btn_confirm'");
    target.btn_confirm = (Button) finder.castView(view, R.id.logout_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.logout_linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.logout_linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.logout_linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = (LinearLayout) finder.castView(view, R.id.logout_linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.logout_linearLayout3, "field 'linearLayout3'");
    target.linearLayout3 = (LinearLayout) finder.castView(view, R.id.logout_linearLayout3, "field 'linearLayout3'");
    view = finder.findRequiredView(source, R.id.logout_tips, "field 'tips'");
    target.tips = (LinearLayout) finder.castView(view, R.id.logout_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.logout_deline, "field 'tv_deline'");
    target.tv_deline = (TextView) finder.castView(view, R.id.logout_deline, "field 'tv_deline'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind, so a field added to bind needs a matching line
    // here.
    target.checkBox = null;
    target.btn_confirm = null;
    target.linearLayout = null;
    target.linearLayout2 = null;
    target.linearLayout3 = null;
    target.tips = null;
    target.tv_deline = null;
  }
}
