/*
 * Provides a draggable floating button that shows a time string and opens an expanded panel when
 * tapped. onTouchEvent tells a tap from a drag using a 15-pixel dead zone around the press point,
 * and moves the window by editing the LayoutParams handed in through setParams. A tap picks one of
 * the two big panels from the action in MainActivity.recordEntity, creates it, then removes this
 * window. setParams must be called before the first drag, since updateViewPosition writes into
 * mParams.
 */
package com.oblavia.hunger.floatWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;
import com.oblavia.hunger.helper.TimeHelper;

import java.lang.reflect.Field;

public class FloatWindowSmallView extends LinearLayout {

	/**
	 * 记录悬浮按钮的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录悬浮按钮的高度
	 */
	public static int viewHeight;

	/**
	 * Cached in a static; 0 means not yet read, so a failed lookup is tried again on the next
	 * call.
	 */
	private static int statusBarHeight;

	private WindowManager windowManager;
	private ImageView image;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private int moveX;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private int moveY;

	/**
	 * 记录上一次手指位置在屏幕上的横坐标的值
	 */
	private int downX;

	/**
	 * 记录上一次手指位置在屏幕上的纵坐标的值
	 */
	private int downY;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	public int downXFirst;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	public int downYFirst;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager.LayoutParams mParams;


	/**
	 * 本次触摸是否发生了拖动
	 */
	private boolean isMove = false;

	public FloatWindowSmallView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		View view = findViewById(R.id.small_window_layout);
		// Static sizes from the declared layout params of the small_window_layout root,
		// overwritten by each construction.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		TextView percentView = findViewById(R.id.percent);
		image = findViewById(R.id.image);
		// The time text is set once here and is not refreshed by this class.
		percentView.setText(TimeHelper.getStringTime());
	}

	/**
	 * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
	 *
	 * @param params
	 *            小悬浮窗的参数
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * 更新小悬浮窗在屏幕中的位置。
	 */
	private void updateViewPosition() {
		// Moves by the finger's travel since the last event, not since the press. For example,
		// with x at 50, downX 110 and moveX 120, x becomes 60.
		mParams.x = mParams.x + moveX - downX;
		mParams.y = mParams.y + moveY - downY;
		windowManager.updateViewLayout(this, mParams);
	}

	/**
	 * 打开大悬浮窗，同时关闭小悬浮窗。
	 */
	private void openBigWindow() {
		boolean isNull = MainActivity.recordEntity == null;
		// With no shared entity the tap is ignored and the small window stays.
		if (isNull)return;
		// Any non-zero action opens the other panel. The big window is created before this one is
		// removed.
		boolean isOther = MainActivity.recordEntity.getAction() != 0;
		if (isOther){
			FloatWindowManager.createBigWindowOther(getContext());
		}else{
			FloatWindowManager.createBigWindow(getContext());
		}
		FloatWindowManager.removeSmallWindow(getContext());
	}

	/**
	 * 用于获取状态栏的高度。
	 *
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the status_bar_height id from the platform's internal dimen class by
				// reflection and converts it to pixels. Any exception leaves the cached 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下时记录必要数据
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				downXFirst = downX;
				downYFirst = downY;
				isMove = false;
				break;
			case MotionEvent.ACTION_UP:
				// 手指离开屏幕时若未发生拖动，则视为触发了单击事件。
				final int[] location = new int[2];
				image.getLocationOnScreen(location);
				// When the image reports a screen position of (0,0), the raw release point is used
				// instead.
				if (location[0] == 0 && location[1] == 0) {
					moveX = (int) event.getRawX();
					moveY = (int) event.getRawY();
				} else {
					moveX = location[0];
					moveY = location[1];
				}
				// A release with no drag counts as a tap; the image resource is reset whether or
				// not it was a tap.
				if (!isMove) {
					openBigWindow();
				}
				image.setImageResource(R.drawable.skysmall);
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) event.getRawX();
				moveY = (int) event.getRawY();
				// 偏离按下位置不足15像素时不视为拖动
				if (!isMove && moveX - downXFirst > -15 && moveX - downXFirst < 15 && moveY - downYFirst > -15 && moveY - downYFirst < 15) {
					isMove = false;
				} else {
					updateViewPosition();
					isMove = true;
				}
				// 记录本次位置，用于下次移动时计算偏移
				downX = moveX;
				downY = moveY;
				break;
		}
		// Every event is consumed, so the rest of the gesture keeps arriving here.
		return true;
	}
}
