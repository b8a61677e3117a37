/*
 * Connects the views of an inflated permission-confirmation layout to the fields of a
 * PermissionConfirmFragment, and disconnects them again. bind looks up each required view by id in
 * the given source, casts it to the field's declared type and stores it on the target. unbind
 * later sets the same eleven fields back to null. The target's fields must stay non-private and in
 * this package for these direct assignments to compile.
 */
package com.oblavia.hunger.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;

public class PermissionConfirmFragment$$ViewBinder<T extends com.oblavia.hunger.fragment.PermissionConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair of calls follows the same pattern. findRequiredView fails with the quoted field
    // description if the id is absent from the layout, and castView fails the same way if the view
    // is not of the field's type. Several ids differ from their field names, such as textView3 for
    // tv3 and permission_text for textView.
    view = finder.findRequiredView(source, R.id.permission_icon, "field 'permission_icon'");
    target.permission_icon = finder.castView(view, R.id.permission_icon, "field 'permission_icon'");
    view = finder.findRequiredView(source, R.id.permission_welcome, "field 'permission_welcome'");
    target.permission_welcome = finder.castView(view, R.id.permission_welcome, "field 'permission_welcome'");
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rl_icon'");
    target.rl_icon = finder.castView(view, R.id.rl_icon, "field 'rl_icon'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.textView3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.textView2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.permission_rl_info, "field 'rl_info'");
    target.rl_info = finder.castView(view, R.id.permission_rl_info, "field 'rl_info'");
    view = finder.findRequiredView(source, R.id.permission_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.permission_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.permission_disagree, "field 'disagree'");
    target.disagree = finder.castView(view, R.id.permission_disagree, "field 'disagree'");
    view = finder.findRequiredView(source, R.id.permission_agree, "field 'agree'");
    target.agree = finder.castView(view, R.id.permission_agree, "field 'agree'");
    view = finder.findRequiredView(source, R.id.ll_power_tips, "field 'll_power_tips'");
    target.ll_power_tips = finder.castView(view, R.id.ll_power_tips, "field 'll_power_tips'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the fragment's references to the old view tree.
    target.permission_icon = null;
    target.permission_welcome = null;
    target.rl_icon = null;
    target.tv3 = null;
    target.tv2 = null;
    target.checkBox = null;
    target.rl_info = null;
    target.textView = null;
    target.disagree = null;
    target.agree = null;
    target.ll_power_tips = null;
  }
}
