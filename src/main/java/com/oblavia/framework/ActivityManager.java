/*
 * Starts the app's screens from one place: each static method builds an explicit Intent for one
 * target activity, adds extras under fixed string keys and launches it. Methods that may run from
 * a non-Activity context add FLAG_ACTIVITY_NEW_TASK. Helpers that take an Activity can also set a
 * transition or ask for a result. Two methods fall back to the application context held by
 * AppManager. No state is kept between calls, so the methods can be called in any order.
 */
package com.oblavia.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblavia.R;
import com.oblavia.hunger.activity.ApplicationDownloadActivity;
import com.oblavia.hunger.activity.FmNativeDownloadActivity;
import com.oblavia.hunger.activity.ImageShareActivity;
import com.oblavia.hunger.activity.LogoutCountActivity;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.MySecurityCenter;
import com.oblavia.hunger.activity.ShareActivity;
import com.oblavia.hunger.activity.ShoppingActivity;
import com.oblavia.hunger.activity.SignUpActivity;
import com.oblavia.hunger.activity.SimpleUpActivity;
import com.oblavia.hunger.activity.UserActivity;
import com.oblavia.hunger.activity.VideoActivityHorizontalActivity;
import com.oblavia.hunger.activity.VideoApplicationActivity;
import com.oblavia.hunger.activity.VideoEditorActivity;
import com.oblavia.hunger.data.entity.BaseAdEntity;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;

import java.util.ArrayList;

public class ActivityManager {
    /**
     * Log tag taken from the simple class name; only the share launcher writes to it.
     */
    private static final String TAG = ActivityManager.class.getSimpleName();

    /**
     * setFlags replaces all flags, leaving FLAG_ACTIVITY_NEW_TASK as the only one, which lets a
     * non-Activity context such as the application start this screen.
     */
    public static void startApplicationDownloadActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ApplicationDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike the overload above, this one opens FmNativeDownloadActivity and passes needDelay
     * under the extra key "downloadSYSJ".
     */
    public static void startApplicationDownloadActivity(Context context, boolean needDelay) {
        Intent intent = new Intent();
        intent.setClass(context, FmNativeDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("downloadSYSJ", needDelay);
        context.startActivity(intent);
    }

    /**
     * imgUrl goes under "imageUrl", the same key the share launcher below uses for its image.
     */
    public static void startImageShareActivity(Context context, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(context, ImageShareActivity.class);
        intent.putExtra("imageUrl", imgUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends page code 11 with title, url, image and content extras to ShareActivity.
     */
    public static void startShareActivity_VideoApplication(Activity activity, String url, String title, String image, String content) {
        Log.d(TAG, "startShareActivity_VideoApplication: ");
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("page", 11);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("imageUrl", image);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // This must come after startActivity, because it sets the enter and exit animations for
        // the transition just started: the share screen slides up from the bottom while the
        // current screen holds.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.activity_hold);
    }

    public static void startVideoApplicationActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VideoApplicationActivity.class);
        context.startActivity(intent);
    }

    public static void startLoginPhoneActivity(Context context) {
        // Records an analytics event before opening the sign-up screen; startLoginPhoneActivity2
        // logs the same event name and also adds an isFinish extra.
        UmengAnalyticsHelper.onEvent(context, "210_go_login");
        Intent intent = new Intent();
        intent.setClass(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    public static void startLoginPhoneActivity2(Context context, boolean isFinish) {
        UmengAnalyticsHelper.onEvent(context, "210_go_login");
        Intent intent = new Intent();
        intent.putExtra("isFinish", isFinish);
        intent.setClass(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * The raw ArrayList goes through the Serializable putExtra overload, so every element must be
     * serializable for the launch to succeed.
     */
    public static void startVideoActivityHorizontalActivity(Context context, ArrayList videos, int page, int position) {
        Intent intent = new Intent(context, VideoActivityHorizontalActivity.class);
        intent.putExtra("data", videos);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    public static void startLikeListVideoActivityHorizontalActivity(Context context, ArrayList<RecommondEntity.ADataBean> videos, int position, int page) {
    }

    /**
     * 跳转购物活动页面
     */
    public static void startShopping(Activity activity) {
        activity.startActivity(new Intent(activity, ShoppingActivity.class));
    }

    /**
     * Takes a UserActivity rather than any Context, so only that screen can open the security
     * center; the next method is tied to MySecurityCenter in the same way.
     */
    public static void startSecurityCenterActivity(UserActivity userActivity) {
        userActivity.startActivity(new Intent(userActivity, MySecurityCenter.class));
    }

    public static void startLogoutCountActivity(MySecurityCenter mySecurityCenter) {
        mySecurityCenter.startActivity(new Intent(mySecurityCenter, LogoutCountActivity.class));
    }

    /**
     * Uses the application context from AppManager, which is why FLAG_ACTIVITY_NEW_TASK is
     * required; any exception from the launch is printed and swallowed, so callers get no sign
     * that it failed.
     */
    public static void startMainActivityNewTask() {
        Context context = AppManager.getInstance().getContext();
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startVideoEditorActivity(Context context, BaseAdEntity entity) {
        Intent intent = new Intent();
        // A null context falls back to the application context; the NEW_TASK flag added next makes
        // the launch work from either kind.
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, VideoEditorActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    public static void starSuperEditTipActivity(Activity activity) {
        Intent intent = new Intent(activity, SimpleUpActivity.class);
        // Request code 256 comes back to this activity's onActivityResult when SimpleUpActivity
        // finishes, so the caller can tell this result apart from others.
        activity.startActivityForResult(intent, 256);
    }
}
