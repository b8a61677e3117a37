/*
 * Wires eight views of the avatar screen into AvatarActivity's fields. bind looks up each view by
 * its resource id in the given source, casts it to the field's declared type and assigns it.
 * unbind sets the same eight fields back to null. The fields are only usable between these two
 * calls.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;

public class AvatarActivity$$ViewBinder<T extends AvatarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error when the id is absent from the layout, and the error text
   * includes the description string passed here. castView then converts the view to the field's
   * type, so a layout view of the wrong type also fails at this point.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'");
    target.same_menu_top_title = finder.castView(view, R.id.same_menu_top_title, "field 'same_menu_top_title'");
    view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back'");
    target.same_menu_top_back = finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
    view = finder.findRequiredView(source, R.id.iv_current_avatar, "field 'iv_current_avatar'");
    target.iv_current_avatar = finder.castView(view, R.id.iv_current_avatar, "field 'iv_current_avatar'");
    view = finder.findRequiredView(source, R.id.rl_see_all, "field 'rl_see_all'");
    target.rl_see_all = finder.castView(view, R.id.rl_see_all, "field 'rl_see_all'");
    view = finder.findRequiredView(source, R.id.tv_see_all, "field 'tv_see_all'");
    target.tv_see_all = finder.castView(view, R.id.tv_see_all, "field 'tv_see_all'");
    view = finder.findRequiredView(source, R.id.iv_up_or_down, "field 'iv_up_or_down'");
    target.iv_up_or_down = finder.castView(view, R.id.iv_up_or_down, "field 'iv_up_or_down'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_change_avatar, "field 'tv_change_avatar'");
    target.tv_change_avatar = finder.castView(view, R.id.tv_change_avatar, "field 'tv_change_avatar'");
  }

  /**
   * Releases each reference that bind assigned, field for field. A field added to bind must also
   * be cleared here.
   */
  @Override public void unbind(T target) {
    target.same_menu_top_title = null;
    target.same_menu_top_back = null;
    target.iv_current_avatar = null;
    target.rl_see_all = null;
    target.tv_see_all = null;
    target.iv_up_or_down = null;
    target.recyclerView = null;
    target.tv_change_avatar = null;
  }
}
