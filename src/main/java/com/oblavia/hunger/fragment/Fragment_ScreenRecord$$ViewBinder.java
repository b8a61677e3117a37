/*
 * Binds the fragment's views by resource id: bind looks up each of the 13 views in source, casts
 * it to the type of the target field and assigns it, and unbind sets every one of those fields
 * back to null. Eight of the views also get a click listener that forwards to the target's single
 * onClickView(View). That method branches on the view id, so a new clickable view needs both a
 * binding here and a case there.
 */
package com.oblavia.hunger.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;
import com.oblavia.hunger.view.MoveImageView;

public class Fragment_ScreenRecord$$ViewBinder<T extends Fragment_ScreenRecord> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, and
    // puts the quoted description in its message, so a layout without any of these ids fails here
    // at bind time.
    view = finder.findRequiredView(source, R.id.main_menu_image1, "field 'main_menu_image1'");
    target.main_menu_image1 = finder.castView(view, R.id.main_menu_image1, "field 'main_menu_image1'");
    // Only this FrameLayout gets a listener, not main_menu_image1, so avatar taps reach
    // onClickView with the Fmain_menu_image1 id.
    view = finder.findRequiredView(source, R.id.Fmain_menu_image1, "field 'Fmain_menu_image1' and method 'onClickView'");
    target.Fmain_menu_image1 = finder.castView(view, R.id.Fmain_menu_image1, "field 'Fmain_menu_image1'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its queued
    // re-enable step, so a rapid double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_menu_image2, "field 'main_menu_image2' and method 'onClickView'");
    target.main_menu_image2 = finder.castView(view, R.id.main_menu_image2, "field 'main_menu_image2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_menu_image3, "field 'main_menu_image3' and method 'onClickView'");
    target.main_menu_image3 = finder.castView(view, R.id.main_menu_image3, "field 'main_menu_image3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_skyOnOrOff, "field 'image_skyOnOrOff' and method 'onClickView'");
    target.image_skyOnOrOff = finder.castView(view, R.id.image_skyOnOrOff, "field 'image_skyOnOrOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // initView also gives main_image_start the fragment's OnTouchListener; the touch arrives
    // before this click, so onClickView can read the touch x recorded there.
    view = finder.findRequiredView(source, R.id.main_image_start, "field 'main_image_start' and method 'onClickView'");
    target.main_image_start = finder.castView(view, R.id.main_image_start, "field 'main_image_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The field audio_switch is bound to the id audio_on_or_off, and audio_switch_text to
    // audio_on_or_off_text, so the field names and id names differ here.
    view = finder.findRequiredView(source, R.id.audio_on_or_off, "field 'audio_switch' and method 'onClickView'");
    target.audio_switch = finder.castView(view, R.id.audio_on_or_off, "field 'audio_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_on_or_off_text, "field 'audio_switch_text'");
    target.audio_switch_text = finder.castView(view, R.id.audio_on_or_off_text, "field 'audio_switch_text'");
    view = finder.findRequiredView(source, R.id.screen_l_text, "field 'screen_l_text' and method 'onClickView'");
    target.screen_l_text = finder.castView(view, R.id.screen_l_text, "field 'screen_l_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.screen_r_text, "field 'screen_r_text' and method 'onClickView'");
    target.screen_r_text = finder.castView(view, R.id.screen_r_text, "field 'screen_r_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.timeText, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.timeImage, "field 'timeImage'");
    target.timeImage = finder.castView(view, R.id.timeImage, "field 'timeImage'");
    view = finder.findRequiredView(source, R.id.moveImageView, "field 'moveImageView'");
    target.moveImageView = finder.castView(view, R.id.moveImageView, "field 'moveImageView'");
  }

  /**
   * Clears each field that bind set so the fragment drops its view references; the click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.main_menu_image1 = null;
    target.Fmain_menu_image1 = null;
    target.main_menu_image2 = null;
    target.main_menu_image3 = null;
    target.image_skyOnOrOff = null;
    target.main_image_start = null;
    target.audio_switch = null;
    target.audio_switch_text = null;
    target.screen_l_text = null;
    target.screen_r_text = null;
    target.timeText = null;
    target.timeImage = null;
    target.moveImageView = null;
  }
}
