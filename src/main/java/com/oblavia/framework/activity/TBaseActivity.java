/*
 * Base activity that, during creation, inflates the subclass layout, binds views and installs a
 * custom action-bar view. It looks up that view's children once, and many guarded setters restyle
 * them later. It also handles status-bar tinting, display-cutout layout and vendor window flags
 * set through reflection. Order matters: beforeOnCreate builds the toolbar helper, and
 * afterOnCreate reads isSystemBar, sets the content view and only then builds the action bar, so
 * the guarded setters return early if called before that. One loading dialog is created, updated
 * and dismissed in Runnables posted to handler, which onDestroy also dismisses directly; start and
 * finish overrides add slide transitions.
 */
package com.oblavia.framework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.hunger.dialog.LoadingDialog;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.utils.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * activity 基础类
 */
public abstract class TBaseActivity extends BaseActivity implements ITBaseActivity {
    /**
     * Log tag used only by the reflective inset and side-mode helpers; other debug logs use the
     * inherited tag.
     */
    private String TAG = "TECHNOLOGIES";
    /**
     * Compile-time switch: when true, every swallowed exception in this class prints its stack
     * trace.
     */
    private static final boolean DEBUG = true;
    /**
     * Built in beforeOnCreate, so getToolSuppoert returns null before that point.
     */
    private ToolSuppoert toolSuppoert;

    /**
     * Wraps a Toolbar for an AppCompatActivity: init installs it as the support action bar with a
     * back icon that finishes the activity. setRightIV and setTitle then edit the toolbar's own
     * child views.
     */
    protected static class ToolSuppoert {
        AppCompatActivity appCompatActivity;

        public ToolSuppoert(AppCompatActivity appCompatActivity) {
            this.appCompatActivity = appCompatActivity;
        }

        /**
         * Assigned only in init; setRightIV and setTitle dereference it, so they require init to
         * have run first.
         */
        Toolbar toolbar;

        public void init(Toolbar toolbar) {
            // The built-in title is blanked because setTitle writes to the content_tv child view
            // instead.
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.drawable.about_back);
            appCompatActivity.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appCompatActivity.finish();
                }
            });
            this.toolbar = toolbar;
        }

        /**
         * Does nothing when the toolbar layout lacks a toolbar_right_iv view; otherwise sets both
         * its image and its click listener.
         */
        public void setRightIV(int resID, View.OnClickListener listener) {
            ImageView rightIV = toolbar.findViewById(R.id.toolbar_right_iv);
            if (rightIV != null) {
                ((ImageView) (toolbar.findViewById(R.id.toolbar_right_iv))).setImageResource(resID);
                toolbar.findViewById(R.id.toolbar_right_iv).setOnClickListener(listener);
            }
        }

        public void setTitle(String title) {
            TextView tv_title = toolbar.findViewById(R.id.content_tv);
            if (tv_title != null) {
                tv_title.setText(title);
            }

        }

    }

    /**
     * 获取会员ID
     *
     * @return member_id
     */
    protected String getMember_id() {
        // Reads the member id from the preferences singleton each time; nothing is cached here.
        return PreferencesHepler.getInstance().getMember_id();
    }

    /**
     * 用户是否登录
     *
     * @return 是否登录
     */
    protected boolean isLogin() {
        return PreferencesHepler.getInstance().isLogin();
    }

    /**
     * 获取顶部状态栏的高度
     *
     * @return 状态栏高度
     */
    public int getBaseAction() {
        // Depends on tintManager, which initSystemBar creates only when isSystemBar was true when
        // afterOnCreate ran.
        return tintManager.getConfig().getStatusBarHeight();
    }

    /**
     * LayoutInflater
     */
    protected LayoutInflater inflater;

    /**
     * FragmentManager
     */
    protected FragmentManager manager;

    /**
     * Resources
     */
    protected Resources resources;

    /**
     * 顶部actionBar
     */
    protected ActionBar actionBar;

    /**
     * ActionBar标题
     */
    protected TextView abTitle;

    /**
     * ActionBar副标题
     */
    protected TextView abSubTitle;

    /**
     * ActionBar返回按钮
     */
    protected ImageView abGoback;


    /**
     * ActionBar背景View
     */
    protected View abBackground;

    /**
     * ActionBar编辑保存
     */
    protected TextView abEditSave;

    /**
     * ActionBar标签确定
     */
    protected TextView abTagConfirm;

    /**
     * ActionBar全部照片和完成
     */
    protected TextView abImageViewDone;

    protected LinearLayout abSearchContainer;
    //seach
    protected AutoCompleteTextView abSearchEdit;
    protected ImageView abSearchDelete;
    protected ImageView abSearchSubmit;

    /**
     * ActionBar右侧文字
     */
    protected TextView abFeedback;

    protected WindowManager windowManager;

    private LoadingDialog pd;

    protected ImageView rightImager;

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        toolSuppoert = new ToolSuppoert(this);

    }

    /**
     * 设置ActionBar背景颜色
     *
     * @param color 颜色值
     */
    protected void setAbBackgroundColor(int color) {
        // Returns early before the action bar is fetched in afterOnCreate; the catch also absorbs
        // a missing custom bar view.
        if (actionBar == null) return;
        try {
            abBackground.setBackgroundColor(color);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBar(int color, boolean isWhite) {
        // API 23 and above use the StatusBarCompat library, where isWhite chooses dark or light
        // icons. Older versions fall back to the tint manager, which works only if initSystemBar
        // created it.
        if (Build.VERSION.SDK_INT > 22) {
            try {
                StatusBarCompat.setStatusBarColor(this, color, isWhite);
            } catch (Exception e) {
                if (DEBUG) e.printStackTrace();
            }
        } else {
            // Only exact Color.WHITE takes the white path, which also switches vendor status-bar
            // icons to dark mode; any other colour is tinted without touching icon mode.
            if (color == Color.WHITE) {
                setSystemBarBackgroundWhite();
            } else {
                setSystemBarBackgroundColor(color);
            }

        }

    }

    /**
     * Looks up a vendor window-manager extension class by reflection and calls the static
     * getDisplaySafeInsets of its nested LayoutParamsEx class. It returns that Rect, or null when
     * the class or method is absent or the call fails; each failure kind is only logged.
     */
    private Rect getDisplaySafeInsets(WindowInsets insets) {
        try {
            Class cls = Class.forName("com.huawei.android.view.WindowManagerEx");
            for (Class cl : cls.getDeclaredClasses()) {
                if ("LayoutParamsEx".equals(cl.getSimpleName())) {
                    Method getDisplaySafeInsets =
                            cl.getDeclaredMethod("getDisplaySafeInsets", WindowInsets.class);
                    if (getDisplaySafeInsets != null) {
                        getDisplaySafeInsets.setAccessible(true);
                        // The method is static, so the receiver passed to invoke is ignored.
                        return (Rect) getDisplaySafeInsets.invoke(cl, insets);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getDisplaySafeInsets ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getDisplaySafeInsets NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getDisplaySafeInsets IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getDisplaySafeInsets IllegalArgumentException");
        } catch (Throwable e) {
            Log.e(TAG, "getDisplaySafeInsets Throwable");
        }
        return null;
    }

    /**
     * Through the same vendor extension, wraps the window's current attributes in a LayoutParamsEx
     * and passes that class's LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS constant to setDisplaySideMode.
     * On devices without the class it only logs.
     */
    private void setSideRegionMode() {
        try {
            Class cls = Class.forName("com.huawei.android.view.WindowManagerEx");
            for (Class cl : cls.getDeclaredClasses()) {
                if ("LayoutParamsEx".equals(cl.getSimpleName())) {
                    Constructor constructorex =
                            cl.getDeclaredConstructor(WindowManager.LayoutParams.class);
                    Method getDisplaySideMode =
                            cl.getDeclaredMethod("setDisplaySideMode", int.class);
                    Field layoutInDisplaySideModeAlways =
                            cl.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");
                    if (constructorex != null
                            && getDisplaySideMode != null
                            && layoutInDisplaySideModeAlways != null) {
                        getDisplaySideMode.setAccessible(true);
                        layoutInDisplaySideModeAlways.setAccessible(true);
                        getDisplaySideMode.invoke(
                                constructorex.newInstance(getWindow().getAttributes()),
                                layoutInDisplaySideModeAlways.getInt(cl));
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "setSideRegionMode ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "setSideRegionMode NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setSideRegionMode IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setSideRegionMode IllegalArgumentException");
        } catch (Throwable e) {
            Log.e(TAG, "setSideRegionMode Throwable");
        }
    }



    /**
     * @param isLight if true 黑色 if false 白色
     */
    protected void setHelpStatusBar(boolean isLight) {
        // Toggles only the LIGHT_STATUS_BAR bit and keeps every other system-UI flag. For example,
        // a visibility of 0x0400 with isLight true becomes 0x2400, and false clears 0x2000 again.
        final View decorView = getWindow().getDecorView();
        int mask = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int ui = decorView.getSystemUiVisibility();
        if (isLight) {
            ui |= mask;
        } else {
            ui &= ~mask;
        }
        decorView.setSystemUiVisibility(ui);

    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initSystemBar2() {
        // isSystemBar must be set through setSystemBar before afterOnCreate runs; later changes
        // have no effect on creation.
        if (isSystemBar) {
            initSystemBar(this);
        }
    }


    @Override
    public void afterOnCreate() {

        super.afterOnCreate();
        inflater = LayoutInflater.from(this);
        manager = getSupportFragmentManager();
        resources = getResources();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        initSystemBar2();

        // A subclass returning 0 from getContentView aborts creation with this exception.
        if (getContentView() == 0) throw new NullPointerException("ContentView Layout iis not null");
        setContentView(getContentView());

        // Binding must follow setContentView so the annotated views exist in the hierarchy.
        ButterKnife.bind(this);
        // Fetched after the content view is set; when the theme provides no support action bar it
        // stays null, and all later action-bar setters return early.
        actionBar = getSupportActionBar();

        if (DEBUG) Log.d(tag, "afterOnCreate: getActionBar=" + getActionBar());


        // inflateActionBar is called twice; the default returns the ab_main layout, and a subclass
        // returning 0 skips the custom bar entirely.
        if (inflateActionBar() != 0) {
            setActionBar(inflateActionBar());
        }

        // initActionBar returns at once if setActionBar did not inflate a view. Otherwise it
        // locates the child views that toogleAbTitle and the other setters use.
        initActionBar();
        toogleAbTitle(true);
        // android P+ 的刘海屏适配


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // SHORT_EDGES lets the window lay out into a display cutout on the short edges.
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
            // The listener only logs vendor safe insets when they are available, then delegates to
            // the view's default inset handling, so layout behaviour stays unchanged.
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    Rect rect = getDisplaySafeInsets(insets);
                    if (rect != null) {
                        Log.d(TAG, rect.toString());
                    }
                    return v.onApplyWindowInsets(insets);
                }
            });
        }

        // API 29 and above also request the vendor side-region mode; on other devices the
        // reflection fails and is only logged.
        if (Build.VERSION.SDK_INT >= 29) {
            setSideRegionMode();
        }

        // This clears the FLAG_TRANSLUCENT_STATUS bit that initSystemBar set, so after
        // creation the status bar is not translucent even when isSystemBar is true. The tint
        // manager stays created either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards each resume and pause to the analytics helper so it can pair them into screen
        // sessions.
        UmengAnalyticsHelper.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        try {
            // Everything before super.onDestroy is in one try, so a failing unbind skips the
            // dialog cleanup but never stops super.onDestroy from running.
            ButterKnife.unbind(this);
            // The dialog is dismissed directly here because the posted dismissal below may run
            // after the window is gone; that Runnable then finds pd already handled.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            dismissProgressDialog();
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 显示ProgressDialog(默认情况下可以取消)
     *
     * @param msg
     */
    public final void showProgressDialog(final String msg) {
        // Passes true for both cancel flags, so back press and outside touches close the dialog.
        showProgressDialog(msg, true, true);
    }

    /**
     * 显示ProgressDialog(默认情况下不可取消)
     *
     * @param msg 显示内容
     */
    public final void showProgressDialogCancelable(final String msg) {
        // Passes false for both flags, so neither back press nor outside touches close the dialog.
        showProgressDialog(msg, false, false);
    }

    /**
     * 显示ProgressDialog
     *
     * @param msg
     * @param isCancelable
     * @param isCanceledOnTouchOutside
     */
    public final void showProgressDialog(final String msg,
                                         final boolean isCancelable, final boolean isCanceledOnTouchOutside) {
        if (DEBUG) {
            Log.d(tag, "showProgressDialog: message="
                    + msg);
        }
        // All dialog work runs in a Runnable on handler, so show, update and dismiss requests take
        // effect in the order they were posted.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Any dialog still showing is dismissed and dropped first, so at most one
                // LoadingDialog is held in pd.
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    pd = null;
                }
                pd = new LoadingDialog(TBaseActivity.this);
                pd.setProgressText(msg);
                pd.setCancelable(isCancelable);
                pd.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
                // The new dialog is still kept in pd when the activity is finishing; it just is
                // not shown.
                if (!isFinishing()) {
                    pd.show();
                }
            }
        });
    }

    /**
     * 隐藏ProgressDialog
     */
    public final void dismissProgressDialog() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // A dismiss failure is swallowed, but pd is cleared either way, so a later show
                // always builds a new dialog.
                if (pd != null) {
                    if (pd.isShowing()) {
                        try {
                            pd.dismiss();
                        } catch (Exception e) {
                            if (DEBUG) e.printStackTrace();
                        }
                    }
                    pd = null;
                }
            }
        });
    }

    /**
     * 设置ProgressDialog显示内容
     *
     * @param resid
     */
    public final void setProgressText(final int resid) {
        String msg = null;
        try {
            // Resolves the string through the application's resources. A missing id leaves msg
            // null, and the String overload then returns without posting anything.
            msg = AppManager.getInstance().getApplication()
                    .getResources().getString(resid);
        } catch (Resources.NotFoundException e) {
            if (DEBUG) e.printStackTrace();
        }
        setProgressText(msg);
    }

    /**
     * 设置ProgressDialog显示内容
     *
     * @param msg
     */
    public final void setProgressText(final String msg) {
        // Empty or null text is ignored rather than clearing the label; the update only reaches a
        // dialog that already exists.
        if (StringUtil.isNull(msg)) {
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (pd != null) {
                    pd.setProgressText(msg);
                }
            }
        });
    }

    /**
     * 显示ActionBar
     */
    private void setActionBar(int tag) {
        // The parameter is a layout resource id; 0 or a missing support action bar leaves
        // abBackground null, which makes initActionBar and most setters no-ops.
        if (tag == 0) {
            return;
        }

        if (actionBar == null) {
            return;
        }

        // Inflated with no parent; the ActionBar.LayoutParams below supply full width and
        // wrap-content height instead.
        abBackground = inflater.inflate(tag, null);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Hides the home icon and the built-in title, so the custom view's own back button and
        // title are the only ones shown.
        actionBar.setDisplayShowHomeEnabled(false);//设置隐藏返回键

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        actionBar.setCustomView(abBackground, lp);
    }

    private void initActionBar() {
        if (abBackground == null) {
            return;
        }
        // findViewById works for these ids because the custom view now sits inside the window's
        // decor view. Optional views missing from the layout come back null.
        abTitle = findViewById(R.id.ab_title);
        abSubTitle = findViewById(R.id.ab_subtitle);
        abGoback = findViewById(R.id.ab_goback);
        rightImager = findViewById(R.id.ab_toolbar_right);
        abEditSave = findViewById(R.id.ab_edit_save);
        abTagConfirm = findViewById(R.id.ab_tag_confirm);
        abImageViewDone = findViewById(R.id.ab_imageview_done);
        abSearchContainer = findViewById(R.id.ab_search_container);
        abSearchEdit = findViewById(R.id.ab_search_edit);
        abSearchDelete = findViewById(R.id.ab_search_delete);
        abSearchSubmit = findViewById(R.id.ab_search);
        abFeedback = findViewById(R.id.ab_feedback);


        // The title, back button, subtitle, image-done, tag-confirm and search-container views are
        // used without null checks, so any layout set as the custom bar must contain all of them.
        setAbTitle("");
        abTitle.setVisibility(View.VISIBLE);
        abGoback.setVisibility(View.VISIBLE);
        abSubTitle.setVisibility(View.GONE);
        // The default style is a white background with the gray back icon and the gray title
        // colour.
        setAbStyleWhite();
        abImageViewDone.setVisibility(View.GONE);
        abTagConfirm.setVisibility(View.GONE);
        abSearchContainer.setVisibility(View.GONE);

    }

    protected void toogleAbTitle(boolean isTitle) {
        if (actionBar == null) return;
        if (abBackground == null) return;

        // Shows exactly one of title and subtitle: true keeps the title, false keeps the subtitle.
        if (isTitle) {
            abTitle.setVisibility(View.VISIBLE);
            abSubTitle.setVisibility(View.GONE);
        } else {
            abSubTitle.setVisibility(View.VISIBLE);
            abTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置ActionBar标题
     *
     * @param title
     */
    protected void setAbTitle(String title) {
        if (actionBar == null) return;
        if (abBackground == null) return;
        // Any exception while setting the text blanks the title instead of propagating.
        try {
            abTitle.setText(title);
            abTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
            abTitle.setText("");
        }
    }

    /**
     * Resource-id variant; an unknown id throws inside the try, so the title is blanked instead.
     */
    protected void setAbTitle(int title) {
        if (actionBar == null) return;
        if (abBackground == null) return;
        try {
            abTitle.setText(title);
            abTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
            abTitle.setText("");
        }
    }

    /**
     * 设置ActionBar副标题
     *
     * @param title
     */
    protected void setAbSubTitle(String title) {
        if (actionBar == null) return;
        if (abBackground == null) return;
        try {
            abSubTitle.setText(title);
            abSubTitle.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
            abSubTitle.setText("");
        }
    }

    protected void setAbSubTitle(int title) {
        if (actionBar == null) return;
        if (abBackground == null) return;
        try {
            abSubTitle.setText(title);
            abSubTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
            abSubTitle.setText("");
        }
    }

    /**
     * 设置ActionBar标题颜色
     *
     * @param color
     */
    protected void setAbTitleColor(String color) {
        if (actionBar == null) return;
        try {
            // Color.parseColor throws for a malformed string before either view changes, so
            // neither colour changes and the error is only printed.
            abTitle.setTextColor(Color.parseColor(color));
            abSubTitle.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 设置ActionBar标题为白色
     */
    protected void setAbTitleWhite() {
        if (actionBar == null) return;
        try {
            abTitle.setTextColor(Color.WHITE);
            abSubTitle.setTextColor(Color.WHITE);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 设置ActionBar标题为暗灰色
     */
    protected void setAbTitleGray() {
        // An #AARRGGBB string whose dd alpha makes the gray slightly translucent.
        setAbTitleColor("#dd333333");
    }

    /**
     * 设置ActionBar的回退按钮
     *
     * @param resid
     */
    protected void setAbGoback(int resid) {
        if (actionBar == null) return;
        if (abBackground == null) return;
        try {
            // If the drawable cannot be set, the image is cleared and the button shows nothing.
            abGoback.setImageResource(resid);
            abGoback.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
            abGoback.setImageBitmap(null);
        }
    }

    protected void setAbGobackWhite() {
        setAbGoback(R.drawable.ab_goback_white);
    }

    protected void setAbGobackGray() {
        setAbGoback(R.drawable.ab_goback_gray);
    }

    /**
     * 设置ActionBar背景
     *
     * @param color
     */
    protected void setAbBackground(String color) {
        if (actionBar == null) return;
        try {
            // Only actionBar is checked; a missing abBackground or a bad colour string both end in
            // the caught exception.
            abBackground.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }

    }

    /**
     * Setting text also makes the right-side text visible; without an ab_feedback view in the bar
     * layout it does nothing.
     */
    protected void setRightSupportTextView(CharSequence charSequence) {
        if (abFeedback != null) {
            abFeedback.setText(charSequence);
            setRightSupportTextViewVisibility(View.VISIBLE);
        }
    }

    protected void setRightSupportTextViewVisibility(int visibility) {
        if (abFeedback != null) {
            abFeedback.setVisibility(visibility);
        }
    }

    protected void setRightSupportTextViewOnClick(View.OnClickListener listener) {
        if (abFeedback != null) {
            abFeedback.setOnClickListener(listener);
        }
    }

    /**
     * Both overloads also make the image visible, and both do nothing when the bar layout has no
     * ab_toolbar_right view.
     */
    public void setRightImager(int resId) {
        if (rightImager != null) {
            rightImager.setImageResource(resId);
            rightImager.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImager(Bitmap bitmap) {
        if (rightImager != null) {
            rightImager.setImageBitmap(bitmap);
            rightImager.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImagerOnClickListener(View.OnClickListener listener) {
        if (rightImager != null) {
            rightImager.setOnClickListener(listener);
        }
    }

    /**
     * 设置ActionBar背景
     *
     * @param resid
     */
    protected void setAbBackground(int resid) {
        if (actionBar == null) return;
        try {
            abBackground.setBackgroundResource(resid);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 设置ActionBar背景透明
     */
    protected void setAbBackgroundTranceparent() {
        if (actionBar == null) return;
        try {
            abBackground.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 设置ActionBar背景为白色
     */
    protected void setAbBackgroundWhite() {
        if (actionBar == null) return;
        try {
            abBackground.setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 设置ActionBar背景为蓝色
     */
    protected void setAbBackgroundBlue() {
        if (actionBar == null) return;
        try {
            abBackground.setBackgroundResource(R.color.ab_background_blue);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }

    }

    /**
     * 设置ActionBar全局透明
     */
    protected void setAbStyleTranceparent() {
        // Each style preset sets background, back icon and title colour together: transparent and
        // blue pair with white icons, white pairs with gray.
        setAbBackgroundTranceparent();
        setAbGobackWhite();
        setAbTitleWhite();
    }

    /**
     * 设置ActionBar全局白色
     */
    protected void setAbStyleWhite() {
        setAbBackgroundWhite();
        setAbGobackGray();
        setAbTitleGray();
    }

    /**
     * 设置ActionBar全局蓝色
     */
    protected void setAbStyleBlue() {
        setAbBackgroundBlue();
        setAbGobackWhite();
        setAbTitleWhite();
    }

    /**
     * 手机的标题栏颜色
     * 是否修改标题栏，默认为true
     */
    private boolean isSystemBar = true;

    private SystemBarTintManager tintManager;

    /**
     * 设置标题栏颜色，默认修改标题栏颜色
     *
     * @param isSystemBar 是否修改标题栏颜色
     */
    public void setSystemBar(boolean isSystemBar) {
        this.isSystemBar = isSystemBar;
    }

    /**
     * 初始化Activity 沉浸式的顶部栏目
     *
     * @param activity
     */
    private void initSystemBar(Activity activity) {
        //透明
        setTranslucentStatus(activity, true);
        // The translucent flag is set before the tint manager is built, as the tint view is placed
        // behind a translucent status bar. afterOnCreate later clears that flag again.
        tintManager = new SystemBarTintManager(activity);
    }

    protected void setSystemBarBackgroundResource(int resid) {
        // Each tint setter enables the tint view before colouring it; all of them are no-ops when
        // initSystemBar never ran.
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(resid);
        }
    }

    /**
     * 设置顶部Flag颜色
     *
     * @param color 颜色值
     */
    protected void setSystemBarBackgroundColor(int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * 设置顶部Flag颜色
     * 设置为白色
     */
    protected void setSystemBarBackgroundWhite() {
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(true);
            // Besides tinting, switches vendor status-bar icons to dark mode so they stay visible
            // on white. The blue variant below does the same.
            tintManager.setStatusBarTintColor(Color.parseColor("#ffffff"));
            setStatusBarDarkMode(true, getWindow());
        }
    }

    /**
     * 设置顶部Flag颜色
     * 设置为蓝色
     */
    protected void setSystemBarBackgroundBlue() {
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#3fa9fe"));
            setStatusBarDarkMode(true, getWindow());
        }
    }

    public void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and writes the attributes back. For
        // example, flags 0x100 with on true gives 0x4000100, because FLAG_TRANSLUCENT_STATUS is
        // 0x4000000.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    public void setStatusBarDarkMode(boolean darkMode, Window window) {
        // Matches the exact, case-sensitive Build.BRAND string to a vendor-specific helper; any
        // other brand leaves the status bar untouched.
        switch (Build.BRAND) {
            case "HUAWEI":
                HuaweiSetStatusBarLightMode(darkMode, window);
                break;
            case "Xiaomi":
                MIuiSetStatusBarLightMode(darkMode, window);
                break;
            case "Meizu":
                FlymeSetStatusBarLightMode(darkMode, window);
                break;
            default:
                break;
        }
    }

    private void HuaweiSetStatusBarLightMode(boolean darkMode, Window window) {
    }

    private void MIuiSetStatusBarLightMode(boolean darkMode, Window window) {
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            // Reads a vendor flag constant from a hidden LayoutParams class, then calls the
            // window's setExtraFlags(value, mask) with that flag as the mask. darkMode true sets
            // the bit and false clears it, leaving other extra flags alone. Any reflection failure
            // is swallowed.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * 魅族修改状态栏字色
     *
     * @param dark 是否设置状态栏字体为暗色
     * @param w    参数
     * @return 是否设置成功
     */
    public static boolean FlymeSetStatusBarLightMode(boolean dark, Window w) {
        // Returns true only when every reflective step succeeded; a null window, or a platform
        // without these hidden fields, returns false.
        boolean result = false;
        if (w != null) {
            try {
                WindowManager.LayoutParams lp = w.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so getInt reads it with a null receiver, while
                // meizuFlags is an instance field read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The changed bit takes effect only after the attributes are written back to the
                // window.
                meizuFlags.setInt(lp, value);
                w.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Its single View parameter fits the signature that android:onClick handlers need; it simply
     * forwards to back-press handling.
     */
    public void doBack(View view) {
        onBackPressed();
    }


    @Override
    public void finish() {
        super.finish();
        // Every finish slides this screen out to the right and the previous one in from the left,
        // mirroring the transition used by the start overrides.
        this.overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }

    public void finishBottom() {
        // Calls super.finish directly, bypassing this class's finish override and its slide
        // animation: the previous screen holds still while this one slides down.
        super.finish();
        this.overridePendingTransition(R.anim.activity_hold,
                R.anim.activity_slide_out_bottom);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition is applied right after the start call so the new screen slides in from
        // the right.
        this.overridePendingTransition(R.anim.activity_slide_in_right,
                R.anim.activity_slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.activity_slide_in_right,
                R.anim.activity_slide_out_left);
    }


    /**
     * 弹出登录提示
     */
    protected void showToastLogin() {
        ToastHelper.s(R.string.login_hint_please_login);
    }


    /**
     * 弹出联网提示
     */
    protected void showToastConnectivity() {
        ToastHelper.s(R.string.connectivity_disabled);
    }


    protected int getDimension(int id) {
        try {
            // The float dimension is truncated toward zero, so 12.7px becomes 12. An unknown id
            // returns 0, and resources is only set once afterOnCreate has run.
            return (int) resources.getDimension(id);
        } catch (Resources.NotFoundException e) {
            if (DEBUG) e.printStackTrace();
        }
        return 0;
    }

    public ToolSuppoert getToolSuppoert() {
        return toolSuppoert;
    }

    public int inflateActionBar() {
        // Subclasses override this to supply their own bar layout, or return 0 to skip the custom
        // action bar.
        return R.layout.ab_main;
    }

    private static boolean sIsMiuiV6;

    static {
        try {
            // Calls the hidden SystemProperties.get by reflection once, at class load. The flag
            // becomes true only when the property equals exactly V6; any failure leaves it false.
            Class<?> spClazz = Class.forName("android.os.SystemProperties");
            Method method = spClazz.getDeclaredMethod("get", String.class);
            String versionName = (String) method.invoke(spClazz, "ro.miui.ui.version.name");
            sIsMiuiV6 = "V6".equals(versionName);
        } catch (Exception e) {
            if (DEBUG) e.printStackTrace();
        }
    }

}
