/*
 * Binds the VipActivity layout's views to the activity's fields and sends clicks on eight of them
 * to one handler. bind looks up each required view in the source by its id, casts it to the
 * field's type and stores it on the target. For the back button, the four plan buttons, the buy
 * button and the two agreement links it also installs a listener that calls target.onViewClick.
 * unbind later sets every field back to null, so bind must come first and the activity must not
 * touch these fields after unbind.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted text names the
   * field and method for that error, so a layout change that drops one of these ids stops binding
   * at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View is both cast into the field and given the click listener, so the field and the
    // clickable widget are always one object.
    view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back' and method 'onViewClick'");
    target.same_menu_top_back = finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClick once; every listener here passes the clicked view on, and onViewClick
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Views with no click handler are bound in one expression, with the same id passed to find and
    // to cast.
    target.same_menu_top_title = finder.castView(finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'"), R.id.same_menu_top_title, "field 'same_menu_top_title'");
    target.vipRecyclerView = finder.castView(finder.findRequiredView(source, R.id.vipRecyclerView, "field 'vipRecyclerView'"), R.id.vipRecyclerView, "field 'vipRecyclerView'");
    view = finder.findRequiredView(source, R.id.vipOneM, "field 'vipOneM' and method 'onViewClick'");
    target.vipOneM = finder.castView(view, R.id.vipOneM, "field 'vipOneM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vipThreeM, "field 'vipThreeM' and method 'onViewClick'");
    target.vipThreeM = finder.castView(view, R.id.vipThreeM, "field 'vipThreeM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vipOneY, "field 'vipOneY' and method 'onViewClick'");
    target.vipOneY = finder.castView(view, R.id.vipOneY, "field 'vipOneY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vipForever, "field 'vipForever' and method 'onViewClick'");
    target.vipForever = finder.castView(view, R.id.vipForever, "field 'vipForever'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // money shows the plan price before any discount; activeMoney, bound further down, shows the
    // discounted one.
    target.money = finder.castView(finder.findRequiredView(source, R.id.money, "field 'money'"), R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.vipSure, "field 'vipSure' and method 'onViewClick'");
    target.vipSure = finder.castView(view, R.id.vipSure, "field 'vipSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.text3 = finder.castView(finder.findRequiredView(source, R.id.text3, "field 'text3'"), R.id.text3, "field 'text3'");
    target.activeImage = finder.castView(finder.findRequiredView(source, R.id.activeImage, "field 'activeImage'"), R.id.activeImage, "field 'activeImage'");
    target.activeText = finder.castView(finder.findRequiredView(source, R.id.activeText, "field 'activeText'"), R.id.activeText, "field 'activeText'");
    target.activeL = finder.castView(finder.findRequiredView(source, R.id.activeL, "field 'activeL'"), R.id.activeL, "field 'activeL'");
    // This field is found under the id l5, not under an id matching its name, so renaming that id
    // in the layout must be mirrored here.
    target.activeMoneyL = finder.castView(finder.findRequiredView(source, R.id.l5, "field 'activeMoneyL'"), R.id.l5, "field 'activeMoneyL'");
    target.activeMoney = finder.castView(finder.findRequiredView(source, R.id.activeMoney, "field 'activeMoney'"), R.id.activeMoney, "field 'activeMoney'");
    view = finder.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onViewClick'");
    target.tvServiceAgreement = finder.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClick'");
    target.tvPrivacyPolicy = finder.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls the same seventeen fields that bind assigns, so the activity stops holding references to
   * its views; any code that reads them afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.same_menu_top_back = null;
    target.same_menu_top_title = null;
    target.vipRecyclerView = null;
    target.vipOneM = null;
    target.vipThreeM = null;
    target.vipOneY = null;
    target.vipForever = null;
    target.money = null;
    target.vipSure = null;
    target.text3 = null;
    target.activeImage = null;
    target.activeText = null;
    target.activeL = null;
    target.activeMoneyL = null;
    target.activeMoney = null;
    target.tvServiceAgreement = null;
    target.tvPrivacyPolicy = null;
  }
}
