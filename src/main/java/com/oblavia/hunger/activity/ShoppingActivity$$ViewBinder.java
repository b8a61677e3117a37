/*
 * Binds the activity's view pager and tab layout fields to their views by layout id, and sets both
 * fields back to null on unbind.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.oblavia.R;

public class ShoppingActivity$$ViewBinder<T extends ShoppingActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from the inflated layout; the quoted field
    // name is used in that error message.
    target.id_content_ViewPager = finder.castView((View) finder.findRequiredView(source, R.id.id_content_ViewPager, "field 'id_content_ViewPager'"), R.id.id_content_ViewPager, "field 'id_content_ViewPager'");
    target.id_tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_tabLayout, "field 'id_tabLayout'"), R.id.id_tabLayout, "field 'id_tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.id_content_ViewPager = null;
    target.id_tabLayout = null;
  }
}
