/*
 * Connects SignUpActivity to its inflated layout. bind looks up each required view by resource id
 * and casts it into the matching field on the target. For each of the ten clickable controls, it
 * also installs a debouncing listener that forwards the click to target.onViewClick. unbind nulls
 * the same fourteen fields so the target stops holding the views. The fields stay null or stale
 * until bind has run, so anything that reads them must run after it.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing from source, so each
   * string names the field and, where present, the click method that would be left unwired.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a temporary for every view that needs both a field assignment and a click
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back' and method 'onViewClick'");
    target.same_menu_top_back = finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous accepted
    // click has been handed back to the main thread. onViewClick adds its own 400 ms check on some
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The title needs no listener, so the lookup and cast are folded into one expression.
    target.same_menu_top_title = finder.castView(finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'"), R.id.same_menu_top_title, "field 'same_menu_top_title'");
    view = finder.findRequiredView(source, R.id.yzmBtn, "field 'yzmBtn' and method 'onViewClick'");
    target.yzmBtn = finder.castView(view, R.id.yzmBtn, "field 'yzmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.SignUp, "field 'SignUp' and method 'onViewClick'");
    target.SignUp = finder.castView(view, R.id.SignUp, "field 'SignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_checkbox, "field 'sign_checkbox' and method 'onViewClick'");
    target.sign_checkbox = finder.castView(view, R.id.sign_checkbox, "field 'sign_checkbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qqSignUp, "field 'qqSignUp' and method 'onViewClick'");
    target.qqSignUp = finder.castView(view, R.id.qqSignUp, "field 'qqSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.WeChatSignUp, "field 'WeChatSignUp' and method 'onViewClick'");
    target.WeChatSignUp = finder.castView(view, R.id.WeChatSignUp, "field 'WeChatSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The resource id differs from the field name; onViewClick switches on the id (SiNaSignUp),
    // not on the field.
    view = finder.findRequiredView(source, R.id.SiNaSignUp, "field 'weBoSignUp' and method 'onViewClick'");
    target.weBoSignUp = finder.castView(view, R.id.SiNaSignUp, "field 'weBoSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The two input fields get no listeners here; the activity attaches TextWatchers to them
    // itself.
    target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.yzm = finder.castView(finder.findRequiredView(source, R.id.yzm, "field 'yzm'"), R.id.yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.sign_up_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = finder.castView(view, R.id.sign_up_check, "field 'tv_check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // onViewClick opens a web page for this id and for sign_up_personal below.
    view = finder.findRequiredView(source, R.id.sign_up_service, "field 'tv_service' and method 'onViewClick'");
    target.tv_service = finder.castView(view, R.id.sign_up_service, "field 'tv_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_personal, "field 'tv_personal' and method 'onViewClick'");
    target.tv_personal = finder.castView(view, R.id.sign_up_personal, "field 'tv_personal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Stored as a plain View without a cast, because the target field is typed View.
    target.jack_tips = finder.findRequiredView(source, R.id.tv_jack_tips, "field 'jack_tips'");
  }

  /**
   * Clears exactly the fields bind set. Listeners stay on the views, but the views are no longer
   * reachable through the target.
   */
  @Override public void unbind(T target) {
    target.same_menu_top_back = null;
    target.same_menu_top_title = null;
    target.yzmBtn = null;
    target.SignUp = null;
    target.sign_checkbox = null;
    target.qqSignUp = null;
    target.WeChatSignUp = null;
    target.weBoSignUp = null;
    target.phone = null;
    target.yzm = null;
    target.tv_check = null;
    target.tv_service = null;
    target.tv_personal = null;
    target.jack_tips = null;
  }
}
