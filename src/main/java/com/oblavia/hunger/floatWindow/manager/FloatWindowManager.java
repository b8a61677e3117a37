package com.oblavia.hunger.floatWindow.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.oblavia.hunger.floatWindow.FloatWindowBigView;
import com.oblavia.hunger.floatWindow.FloatWindowBigViewOther;
import com.oblavia.hunger.floatWindow.FloatWindowSmallView;

/**
 * 悬浮窗管理
 * Adds and removes the three floating windows through WindowManager: the small button, the panel
 * for an idle recorder and the panel with pause and stop. Each is shown at most once; a create
 * while it is shown and a remove while it is not do nothing. Views are built on the application
 * context so they do not hold an activity.
 */
public class FloatWindowManager {

	private static FloatWindowSmallView smallWindow;
	private static FloatWindowBigView bigWindow;
	private static FloatWindowBigViewOther bigWindowOther;

	/**
	 * Kept between shows so the small button comes back where it was dragged to.
	 */
	private static LayoutParams smallWindowParams;

	/**
	 * 创建小悬浮窗，初始位置在屏幕右侧中间
	 */
	public static void createSmallWindow(Context context) {
		if (smallWindow != null) {
			return;
		}
		Context appContext = context.getApplicationContext();
		smallWindow = new FloatWindowSmallView(appContext);
		if (smallWindowParams == null) {
			DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
			smallWindowParams = createParams();
			smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			smallWindowParams.width = FloatWindowSmallView.viewWidth;
			smallWindowParams.height = FloatWindowSmallView.viewHeight;
			smallWindowParams.x = metrics.widthPixels;
			smallWindowParams.y = metrics.heightPixels / 2;
		}
		smallWindow.setParams(smallWindowParams);
		getWindowManager(appContext).addView(smallWindow, smallWindowParams);
	}

	/**
	 * 移除小悬浮窗
	 */
	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			getWindowManager(context.getApplicationContext()).removeView(smallWindow);
			smallWindow = null;
		}
	}

	/**
	 * 创建大悬浮窗（未录制时的面板），位于屏幕中央
	 */
	public static void createBigWindow(Context context) {
		if (bigWindow != null) {
			return;
		}
		Context appContext = context.getApplicationContext();
		bigWindow = new FloatWindowBigView(appContext);
		addCentered(appContext, bigWindow, FloatWindowBigView.viewWidth, FloatWindowBigView.viewHeight);
	}

	/**
	 * 移除大悬浮窗
	 */
	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			getWindowManager(context.getApplicationContext()).removeView(bigWindow);
			bigWindow = null;
		}
	}

	/**
	 * 创建录制中的大悬浮窗（暂停、停止），位于屏幕中央
	 */
	public static void createBigWindowOther(Context context) {
		if (bigWindowOther != null) {
			return;
		}
		Context appContext = context.getApplicationContext();
		bigWindowOther = new FloatWindowBigViewOther(appContext);
		addCentered(appContext, bigWindowOther, FloatWindowBigViewOther.viewWidth, FloatWindowBigViewOther.viewHeight);
	}

	/**
	 * 移除录制中的大悬浮窗
	 */
	public static void removeBigWindowOhter(Context context) {
		if (bigWindowOther != null) {
			getWindowManager(context.getApplicationContext()).removeView(bigWindowOther);
			bigWindowOther = null;
		}
	}

	/**
	 * The panels keep key focus so their Back handling works; touches outside still reach the
	 * app below.
	 */
	private static void addCentered(Context context, View view, int width, int height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		LayoutParams params = createParams();
		params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.width = width;
		params.height = height;
		params.x = metrics.widthPixels / 2 - width / 2;
		params.y = metrics.heightPixels / 2 - height / 2;
		getWindowManager(context).addView(view, params);
	}

	/**
	 * Overlay window above other apps, positioned from the top left.
	 */
	private static LayoutParams createParams() {
		LayoutParams params = new LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = LayoutParams.TYPE_PHONE;
		}
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	private static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
