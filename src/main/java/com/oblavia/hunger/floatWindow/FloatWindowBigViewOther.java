/*
 * Builds the expanded floating panel used when MainActivity.recordEntity holds a non-zero action.
 * It adds pause/restart and stop controls to the audio, orientation, hide and home ones. initViews
 * syncs the icons and labels from the entity, and each tap swaps windows through
 * FloatWindowManager, posts on EventBus, or both. The pause button moves between actions 1 and 2,
 * and action 2 is shown as restart. In this file, the second RecordEntity argument is 1 for an
 * action value, 2 for audio and 3 for orientation, and the click handlers only read the shared
 * entity.
 */
package com.oblavia.hunger.floatWindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.FileUtils;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.data.entity.HideEntity;
import com.oblavia.hunger.data.entity.RecordEntity;
import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;
import com.oblavia.hunger.service.FloatWindowService;
import com.oblavia.utils.ApkUtil;

import org.greenrobot.eventbus.EventBus;

public class FloatWindowBigViewOther extends LinearLayout {
	/**
	 * 记录大悬浮窗的宽度
	 */
	public static int viewWidth;
	/**
	 * 记录大悬浮窗的高度
	 */
	public static int viewHeight;
	private final String TAG = getClass().getSimpleName();
	private final Context mContext;
	private ImageView isAudioImage;
	private ImageView pauseImage;
	private TextView isAudioText, isVertical, pauseText;

	public FloatWindowBigViewOther(final Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_sky_other, this);
		View view = findViewById(R.id.sky_all);
		// These statics take the sky_all root's declared layout size and are overwritten by every
		// construction, including by the other big panel class.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		LinearLayout hide = findViewById(R.id.hide);
		LinearLayout home = findViewById(R.id.home);
		LinearLayout stop = findViewById(R.id.stop);
		LinearLayout pause = findViewById(R.id.pause);
		LinearLayout isAudio = findViewById(R.id.isAudio);
		isAudioImage = findViewById(R.id.isAudioImage);
		isAudioText = findViewById(R.id.isAudioText);
		isVertical = findViewById(R.id.isVertical);
		pauseImage = findViewById(R.id.pauseImage);
		pauseText = findViewById(R.id.pauseText);
		// Must run after the views are looked up, since it writes to them directly.
		initViews();

		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With action 1 the icon becomes restart and RecordEntity(1, 1) is posted. With
				// action 2 it goes back to pause and RecordEntity(2, 1) is posted. Any other
				// action does nothing, not even closing the panel.
				if (MainActivity.recordEntity.getAction() == 1) {
					FloatWindowManager.removeBigWindowOhter(context);
					FloatWindowManager.createSmallWindow(context);
					pauseImage.setImageResource(R.drawable.skyrestart);
					pauseText.setText(R.string.sky_restart);
					EventBus.getDefault().post(new RecordEntity(1, 1));
				} else if (MainActivity.recordEntity.getAction() == 2) {
					FloatWindowManager.removeBigWindowOhter(context);
					FloatWindowManager.createSmallWindow(context);
					pauseImage.setImageResource(R.drawable.skypause);
					pauseText.setText(R.string.sky_pause);
					EventBus.getDefault().post(new RecordEntity(2, 1));
				}
			}
		});
		stop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FloatWindowManager.removeBigWindowOhter(context);
				FloatWindowManager.createSmallWindow(context);
				// The record file path is cleared with an empty string before the events go out.
				// Boolean false is then posted before the action-0 RecordEntity, so subscribers
				// receive the two in that order.
				FileUtils.getInstance().setRecordFilePath(new String());
				EventBus.getDefault().post(new Boolean(false));
				EventBus.getDefault().post(new RecordEntity(0, 1));
			}
		});
		isVertical.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// As in the idle panel, orientation only changes when the action is neither 1 nor
				// 2. Here that means the tap does nothing while the pause control is live.
				if (MainActivity.recordEntity.getAction() != 1 && MainActivity.recordEntity.getAction() != 2) {
					if (MainActivity.recordEntity.is_vertical()) {
						isVertical.setText(getResources().getString(R.string.sky_center_text_h));
						EventBus.getDefault().post(new RecordEntity(false, 3));
					} else {
						isVertical.setText(getResources().getString(R.string.sky_center_text_v));
						EventBus.getDefault().post(new RecordEntity(true, 3));
					}
				}
			}
		});
		isAudio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The new audio state is the opposite of the shared entity's flag: true leads to
				// the no-audio icon, the no-audio text and a post of false with type 2.
				if (MainActivity.recordEntity.is_audio()) {
					isAudioImage.setImageResource(R.drawable.skynoaudio);
					isAudioText.setText(R.string.sky_no_audio);
					EventBus.getDefault().post(new RecordEntity(false, 2));
				} else {
					isAudioImage.setImageResource(R.drawable.skyaudio);
					isAudioText.setText(R.string.sky_yes_audio);
					EventBus.getDefault().post(new RecordEntity(true, 2));
				}
			}
		});

		hide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The big window is closed first, then the small one, then the service is stopped;
				// HideEntity is posted last.
				FloatWindowManager.removeBigWindowOhter(context);
				FloatWindowManager.removeSmallWindow(context);
				Intent intent = new Intent(context, FloatWindowService.class);
				context.stopService(intent);
				EventBus.getDefault().post(new HideEntity());
			}
		});
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FloatWindowManager.removeBigWindowOhter(context);
				FloatWindowManager.createSmallWindow(context);
				// By this point the small window is already shown, so a failed launch leaves the
				// user with the small button rather than no window.
				try {
					ApkUtil.setTopApp(AppManager.getInstance().getContext());
					Intent intent = new Intent(AppManager.getInstance().getContext(), MainActivity.class);
					// NEW_TASK is needed because the start goes through a context that may not be
					// an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					AppManager.getInstance().getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// A tap on the panel root collapses it to the small window without posting anything.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FloatWindowManager.removeBigWindowOhter(context);
				FloatWindowManager.createSmallWindow(context);
			}
		});
	}

	private void initViews() {
		// Sets the icons and labels to the entity's audio and orientation flags, storing each flag
		// back through its setter.
		if (MainActivity.recordEntity.is_audio()) {
			MainActivity.recordEntity.setIs_audio(true);
			isAudioImage.setImageResource(R.drawable.skyaudio);
			isAudioText.setText(R.string.sky_yes_audio);
		} else {
			MainActivity.recordEntity.setIs_audio(false);
			isAudioImage.setImageResource(R.drawable.skynoaudio);
			isAudioText.setText(R.string.sky_no_audio);
		}
		if (MainActivity.recordEntity.is_vertical()) {
			MainActivity.recordEntity.setIs_vertical(true);
			isVertical.setText(R.string.sky_center_text_v);
		} else {
			MainActivity.recordEntity.setIs_vertical(false);
			isVertical.setText(R.string.sky_center_text_h);
		}
		// Only action 2 changes the pause control here; for any other action it keeps the layout's
		// default icon and text.
		if (MainActivity.recordEntity.getAction() == 2) {
			pauseImage.setImageResource(R.drawable.skyrestart);
			pauseText.setText(R.string.sky_restart);
		}
	}
}
