/*
 * Shows toasts from any thread by posting work to a main-looper Handler, through one lazily
 * created singleton that owns a single reusable Toast with a custom view. The static showShort,
 * showLong, s, l and showCustom entry points take text directly or resolve it from a string
 * resource. showToastText then posts a runnable that either creates the Toast through getToast or
 * refits the existing one through setView before showing it. The show(CharSequence) variants
 * differ: they build a fresh default Toast on the calling thread each time.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.oblavia.R;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.activity.BaseActivity;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.utils.ScreenUtil;
import com.oblavia.utils.StringUtil;

/**
 * ToastHelper
 * Toast安全显示公共类
 */
public class ToastHelper {


    protected final String tag = this.getClass().getSimpleName();

    /**
     * Bound to the main looper so posted runnables touch the Toast on the UI thread, whatever
     * thread called in.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 单例模式
     */
    private static volatile ToastHelper instance;

    private Context context;
    /**
     * One Toast shared by all showToastText calls; after creation it is reconfigured rather than
     * replaced.
     */
    private Toast toast;
    private LayoutInflater inflater;


    /**
     * Needs a non-null context from AppManager at first use, because getSystemService is called on
     * it right away.
     */
    private ToastHelper() {
        context = AppManager.getInstance().getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Double-checked locking: the volatile instance lets the unlocked first check skip the lock
     * once built, and the second check inside the lock stops two threads both constructing.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 可定制toast效果
     *
     * @param duration 是Toast显示时间的常量。
     *                 1.LENGTH_SHORT；
     *                 2.LENGTH_LONG；
     * @param gravity  是Toast显示方式的常量。Gravity.TOP,Gravity.BOTTOM,Gravity.CENTER
     * @param x        说明x方向上的偏移量
     * @param y        说明y方向上的偏移量
     */
    private void postToast(final String text, final int duration, final int gravity, final int x, final int y) {

        if (StringUtil.isNull(text.toString())) {
            return;
        }
        mainHandler.post(new Runnable() {
                             @Override
                             public void run() {
                                 synchronized (this) {
                                     if (toast != null) {
                                         toast.setText(text);
                                         toast.setDuration(duration);
                                     } else {
                                         toast = Toast.makeText(context.getApplicationContext(), text.toString().trim(), duration);
                                     }
                                     toast.show();
                                 }
                             }
                         }
        );
    }

    /**
     * resId 0 is treated as no message; an unknown id is logged and dropped instead of throwing.
     */
    private void showResToast(int resId, int duration, int gravity, int x, int y) {
        if (resId == 0) {
            return;
        }
        String strMessage = null;
        try {
            strMessage = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (strMessage == null) {
            return;
        }
        showToastText(strMessage, duration, gravity, x, y);
    }

    private void showToastText(final String text, final int duration, final int gravity, final int x, final int y) {
        // Null text, or text that StringUtil.isNull rejects, is ignored before anything is posted.
        if (text == null) {
            return;
        }
        if (StringUtil.isNull(text.toString())) {
            return;
        }
        mainHandler.post(new Runnable() {
                             @Override
                             public void run() {
                                 synchronized (this) {
                                     // An existing Toast gets a freshly inflated view plus new
                                     // gravity, offset and duration; otherwise one is built the
                                     // same way.
                                     if (toast != null) {
                                         setView(toast, text, duration, gravity, x, y);
                                     } else {
                                         toast = getToast(text, duration, gravity, x, y);
                                     }
                                     toast.show();
                                 }
                             }
                         }
        );

    }

    /**
     * Cancels the shown toast but keeps the reference, so the next showToastText reuses it; runs
     * on the caller's thread, not through mainHandler.
     */
    public void dismissToast() {
        if (toast != null) toast.cancel();
    }

    private Toast getToast(String text, int duration, int gravity, int x, int y) {
        Toast toast = new Toast(context);
        setView(toast, text, duration, gravity, x, y);
        return toast;
    }

    private void setView(Toast toast, String text, int duration, int gravity, int x, int y) {
        try {
            // A new view is inflated for every message; any exception here is printed and
            // swallowed, so the caller still goes on to show().
            View view = inflater.inflate(R.layout.view_toast, null);
            TextView tv = view.findViewById(R.id.toast_content);
            tv.setText(text);
            toast.setGravity(gravity, x, y);
            toast.setDuration(duration);
            toast.setView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 短弹
     **/
    public static void showShortRes(int messageId) {
        // Default placement for the short and long helpers: bottom gravity, x offset 0, and a y
        // offset of 80 dp converted to pixels by ScreenUtil.
        getInstance().showResToast(messageId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, ScreenUtil.dp2px(80));
    }

    public static void showShort(String message) {
        getInstance().showToastText(message, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, ScreenUtil.dp2px(80));
    }

    /**
     * 长弹
     **/
    public static void showLongRes(int messageId) {
        getInstance().showResToast(messageId, Toast.LENGTH_LONG, Gravity.BOTTOM, 0, ScreenUtil.dp2px(80));
    }

    public static void showLong(String message) {
        getInstance().showToastText(message, Toast.LENGTH_LONG, Gravity.BOTTOM, 0, ScreenUtil.dp2px(80));
    }

    /**
     * 短弹 (shorthand of showShort / showShortRes)
     **/
    public static void s(String message) {
        showShort(message);
    }

    public static void s(@StringRes int messageId) {
        showShortRes(messageId);
    }

    /**
     * 长弹 (shorthand of showLong / showLongRes)
     **/
    public static void l(String message) {
        showLong(message);
    }

    public static void l(@StringRes int messageId) {
        showLongRes(messageId);
    }

    /**
     * 定制toast效果
     *
     * @param duration 是Toast显示时间的常量。
     *                 1.LENGTH_SHORT；
     *                 2.LENGTH_LONG；
     * @param gravity  是Toast显示方式的常量。Gravity.TOP,Gravity.BOTTOM,Gravity.CENTER
     * @param x        说明x方向上的偏移量
     * @param y        说明y方向上的偏移量
     */
    public static void showCustom(String message, int duration, int gravity, int x, int y) {
        getInstance().showToastText(message, duration, gravity, x, y);
    }

    public static void showCustomRes(int stringId, int duration, int gravity, int x, int y) {
        getInstance().showResToast(stringId, duration, gravity, x, y);
    }

    /**
     * 隐藏Toast
     */
    public static void cancel() {
        getInstance().dismissToast();
    }


    /**
     * @desc 显示短时间的气泡提示
     */
    public static final void show(CharSequence text) {
        // Uses the MainActivity instance held by AppManager when there is one, else AppManager's
        // context. This is not posted through mainHandler, so it must be called from a thread that
        // can create a Toast, normally the main thread.
        BaseActivity cur = AppManager.getInstance().getActivity(MainActivity.class);
        Toast toast;
        if (cur != null) {
            toast = Toast.makeText(cur, text, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(AppManager.getInstance().getContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * @desc 显示短时间的气泡提示
     */
    public static final void show(int resId) {
        // Resolves through the singleton's context, so it creates the singleton if needed;
        // getString throws for an unknown id, unlike the Res helpers above.
        show(getInstance().context.getString(resId));
    }

}
