/*
 * Binds the views of a Fragment_video to its fields when ButterKnife binds the fragment, and
 * clears those fields on unbind. bind looks up each required view by id in the source, casts it to
 * the field's type and stores it on the target. Four of the views (select_0, select_1, select_2,
 * vipLinearLayout) also get a debouncing click listener that forwards to the target's onViewClick,
 * which tells them apart by view id. unbind nulls the same nine fields, so the fragment holds no
 * view references afterwards.
 */
package com.oblavia.hunger.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class Fragment_video$$ViewBinder<T extends Fragment_video> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.video_RecyclerView, "field 'video_RecyclerView'");
    target.video_RecyclerView = finder.castView(view, R.id.video_RecyclerView, "field 'video_RecyclerView'");
    view = finder.findRequiredView(source, R.id.vip_image, "field 'vip_image'");
    target.vip_image = finder.castView(view, R.id.vip_image, "field 'vip_image'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    // The description names both the field and the method because this view feeds both. All four
    // clickable views share one handler, so onViewClick must branch on the view id.
    view = finder.findRequiredView(source, R.id.select_1, "field 'select_1' and method 'onViewClick'");
    target.select_1 = finder.castView(view, R.id.select_1, "field 'select_1'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_0, "field 'select_0' and method 'onViewClick'");
    target.select_0 = finder.castView(view, R.id.select_0, "field 'select_0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_2, "field 'select_2' and method 'onViewClick'");
    target.select_2 = finder.castView(view, R.id.select_2, "field 'select_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vipLinearLayout, "field 'vipLinearLayout' and method 'onViewClick'");
    target.vipLinearLayout = finder.castView(view, R.id.vipLinearLayout, "field 'vipLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The id swipeLayout is bound to the field swipeRefreshLayout. Because the names differ,
    // renaming either side must keep this pair matched here.
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.noVideoL, "field 'noVideoL'");
    target.noVideoL = finder.castView(view, R.id.noVideoL, "field 'noVideoL'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set. The click listeners attached to the views are not removed
    // here.
    target.video_RecyclerView = null;
    target.vip_image = null;
    target.textView = null;
    target.select_1 = null;
    target.select_0 = null;
    target.select_2 = null;
    target.vipLinearLayout = null;
    target.swipeRefreshLayout = null;
    target.noVideoL = null;
  }
}
