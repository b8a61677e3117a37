/*
 * Connects the views of UserActivity's layout to its fields and attaches its click handlers, as a
 * ButterKnife ViewBinder. bind looks up each view id in source through the Finder, casts the view
 * into the matching field of target, and for clickable rows sets a listener that forwards to
 * target.onViewClick. unbind later sets to null each of the fields that bind assigned. bind has to
 * run after the layout holding these ids exists, because findRequiredView fails when an id is
 * missing.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

/**
 * T is bounded by UserActivity so the same binder also serves a subclass, whose inherited
 * package-private fields it writes directly.
 */
public class UserActivity$$ViewBinder <T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds the view first and then
        // casts it into the field.
        View view;
        // The description string only goes into the error that findRequiredView or castView raises
        // when the id is absent or the view has the wrong type. It names both the field and the
        // method, so such an error points at both.
        view = (View) finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back' and method 'onViewClick'");
        target.same_menu_top_back = finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
        // Each clickable row gets its own DebouncingOnClickListener, which drops repeat clicks
        // that arrive too quickly, but they all call the one onViewClick method. That method tells
        // the rows apart by view id, so a new clickable row also needs a case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The title is display-only, so it has no listener.
        view = (View) finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'");
        target.same_menu_top_title = finder.castView(view, R.id.same_menu_top_title, "field 'same_menu_top_title'");
        view = (View) finder.findRequiredView(source, R.id.Avatar, "field 'Avatar' and method 'onViewClick'");
        target.Avatar = finder.castView(view, R.id.Avatar, "field 'Avatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // onViewClick has no case for R.id.Id, so a click on this row reaches its default branch
        // and changes nothing.
        view = (View) finder.findRequiredView(source, R.id.Id, "field 'Id' and method 'onViewClick'");
        target.Id = finder.castView(view, R.id.Id, "field 'Id'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.NickName, "field 'NickName' and method 'onViewClick'");
        target.NickName = finder.castView(view, R.id.NickName, "field 'NickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.Sex, "field 'Sex' and method 'onViewClick'");
        target.Sex = finder.castView(view, R.id.Sex, "field 'Sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.Phone, "field 'Phone' and method 'onViewClick'");
        target.Phone = finder.castView(view, R.id.Phone, "field 'Phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.QQ, "field 'QQ' and method 'onViewClick'");
        target.QQ = finder.castView(view, R.id.QQ, "field 'QQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.Email, "field 'Email' and method 'onViewClick'");
        target.Email = finder.castView(view, R.id.Email, "field 'Email'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.Location, "field 'Location' and method 'onViewClick'");
        target.Location = finder.castView(view, R.id.Location, "field 'Location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.Vip, "field 'Vip' and method 'onViewClick'");
        target.Vip = finder.castView(view, R.id.Vip, "field 'Vip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The logout row goes through the same onViewClick, where its case clears the stored user
        // data and finishes the activity.
        view = (View) finder.findRequiredView(source, R.id.userClose, "field 'userClose' and method 'onViewClick'");
        target.userClose = finder.castView(view, R.id.userClose, "field 'userClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // From here to the ad container, the views are the text and image labels the activity
        // fills in. They get no listeners.
        view = (View) finder.findRequiredView(source, R.id.userAvatarImage, "field 'userAvatarImage'");
        target.userAvatarImage = finder.castView(view, R.id.userAvatarImage, "field 'userAvatarImage'");
        view = (View) finder.findRequiredView(source, R.id.userIdText, "field 'userIdText'");
        target.userIdText = finder.castView(view, R.id.userIdText, "field 'userIdText'");
        view = (View) finder.findRequiredView(source, R.id.userNickNameText, "field 'userNickNameText'");
        target.userNickNameText = finder.castView(view, R.id.userNickNameText, "field 'userNickNameText'");
        view = (View) finder.findRequiredView(source, R.id.userSexText, "field 'userSexText'");
        target.userSexText = finder.castView(view, R.id.userSexText, "field 'userSexText'");
        view = (View) finder.findRequiredView(source, R.id.userPhoneText, "field 'userPhoneText'");
        target.userPhoneText = finder.castView(view, R.id.userPhoneText, "field 'userPhoneText'");
        view = (View) finder.findRequiredView(source, R.id.userQQText, "field 'userQQText'");
        target.userQQText = finder.castView(view, R.id.userQQText, "field 'userQQText'");
        view = (View) finder.findRequiredView(source, R.id.userEmailText, "field 'userEmailText'");
        target.userEmailText = finder.castView(view, R.id.userEmailText, "field 'userEmailText'");
        view = (View) finder.findRequiredView(source, R.id.userLocationText, "field 'userLocationText'");
        target.userLocationText = finder.castView(view, R.id.userLocationText, "field 'userLocationText'");
        view = (View) finder.findRequiredView(source, R.id.userVip, "field 'userVip'");
        target.userVip = finder.castView(view, R.id.userVip, "field 'userVip'");
        // The field name rl_security_center differs from the view id member_security_center. The
        // error text uses the field name, while onViewClick switches on the id.
        view = (View) finder.findRequiredView(source, R.id.member_security_center, "field 'rl_security_center' and method 'onViewClick'");
        target.rl_security_center = finder.castView(view, R.id.member_security_center, "field 'rl_security_center'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_vip_date, "field 'tv_vip_date'");
        target.tv_vip_date = finder.castView(view, R.id.tv_vip_date, "field 'tv_vip_date'");
        view = (View) finder.findRequiredView(source, R.id.userVipTips, "field 'userVipTips'");
        target.userVipTips = finder.castView(view, R.id.userVipTips, "field 'userVipTips'");
        view = (View) finder.findRequiredView(source, R.id.tv_vip_state, "field 'tv_vip_state'");
        target.tv_vip_state = finder.castView(view, R.id.tv_vip_state, "field 'tv_vip_state'");
        // mAdContainer is bound to dic_ad_container. initView passes this container to the ad
        // loader, so it must be bound before initView runs.
        view = (View) finder.findRequiredView(source, R.id.dic_ad_container, "field 'mAdContainer'");
        target.mAdContainer = finder.castView(view, R.id.dic_ad_container, "field 'mAdContainer'");
    }
    
    @Override
    public void unbind(T target) {
        target.same_menu_top_back = null;
        target.same_menu_top_title = null;
        target.Avatar = null;
        target.Id = null;
        target.NickName = null;
        target.Sex = null;
        target.Phone = null;
        target.QQ = null;
        target.Email = null;
        target.Location = null;
        target.Vip = null;
        target.userClose = null;
        target.userAvatarImage = null;
        target.userIdText = null;
        target.userNickNameText = null;
        target.userSexText = null;
        target.userPhoneText = null;
        target.userQQText = null;
        target.userEmailText = null;
        target.userLocationText = null;
        target.userVip = null;
        target.rl_security_center = null;
        target.tv_vip_date = null;
        target.userVipTips = null;
        target.tv_vip_state = null;
        target.mAdContainer = null;
    }
    
}
