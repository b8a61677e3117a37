/*
 * Extends BaseFragment with values set in onAttach: a LayoutInflater, the Resources, the
 * WindowManager, and the screen width and height in pixels. It also adds login checks backed by
 * PreferencesHepler, toast shortcuts over ToastHelper, a transparent spacer-view builder, and text
 * and image setters passed to one shared TextImageHelper.
 */
package com.oblavia.framework.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.hunger.helper.TextImageHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.ScreenUtil;

public abstract class TBaseFragment extends BaseFragment {

    private static final boolean DEBUG = false;

    public TBaseFragment() {
        super();
    }

    // LayoutInflater.
    protected LayoutInflater inflater;
    // 获取资源.
    protected Resources resources;

    // 文字 和 图片 帮助类
    protected TextImageHelper textImageHelper = new TextImageHelper();

    /**
     * WindowManager provides access to the system's window manager. Use
     * {@link android.content.Context#getSystemService Context.getSystemService()} to get one of these.
     */
    protected WindowManager windowManager;
    // 手机分辨率的宽
    protected int srceenWidth;
    // 手机分辨率的高
    protected int srceenHeight;


    /**
     * Returns PreferencesHepler's getId value, not its getMember_id.
     */
    protected String getMember_id() {
        return PreferencesHepler.getInstance().getId();
    }

    protected boolean isLogin() {
        return PreferencesHepler.getInstance().isLogin();
    }

    @Override
    public void onAttach(Activity activity) {
        // super runs first so BaseFragment has stored the host before these fields are filled.
        super.onAttach(activity);

        inflater = LayoutInflater.from(getActivity());
        resources = activity.getResources();

        // 初始化window.
        windowManager = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        // 获得屏幕的宽度.
        srceenWidth = windowManager.getDefaultDisplay().getWidth();
        // Width and height are read only here, so they keep the size from the last attach.
        srceenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void loadData(View view) {
        super.loadData(view);
    }

    protected void showToastShort(String text) {
        ToastHelper.s(text);

    }

    protected void showToastShort(int resId) {
        ToastHelper.s(resId);
    }

    protected void showToastLong(String text) {
        ToastHelper.l(text);
    }

    protected void showToastLong(int resId) {
        ToastHelper.l(resId);
    }

    /**
     * Static, so it can be called without a fragment instance.
     */
    public static void showToastLogin() {
        ToastHelper.s(R.string.login_hint_please_login);
    }

    protected void showToastNet() {
        showToastShort(R.string.connectivity_disabled);

    }

    /**
     * create empty view.
     *
     * @param height dp.
     */
    protected View newEmptyView(int height) {
        View view = new View(getActivity());
        view.setBackgroundResource(android.R.color.transparent);
        // height is in dp, so newEmptyView(8) yields a full-width transparent view 8 dp tall,
        // converted to pixels by ScreenUtil.dp2px.
        int height_px = ScreenUtil.dp2px(height);
        // AbsListView.LayoutParams suit a ListView child such as a header or footer spacer.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height_px));
        return view;
    }


    /**********************************************************************************************
     * 文字 和 图片 帮助类
     **********************************************************************************************/
    protected void setTextViewText(TextView textView, String value) {
        textImageHelper.setTextViewText(textView, value);
    }

    protected void setTextViewText(TextView textView, int value) {
        // The int overloads pass the host activity as a context to the helper as well.
        textImageHelper.setTextViewText(getActivity(), textView, value);
    }

    protected void setTextViewTextVisibility(TextView textView, String value) {
        textImageHelper.setTextViewTextVisibility(textView, value);
    }

    protected void setTextViewTextVisibility(TextView textView, int value) {
        textImageHelper.setTextViewTextVisibility(getActivity(), textView, value);
    }

    protected void setImageViewImageRes(ImageView currentView, int resId) {
        textImageHelper.setImageViewImageRes(currentView, resId);
    }

}
