/*
 * Builds the expanded floating panel for the idle case. It inflates the layout, sets the audio and
 * orientation controls from the shared MainActivity.recordEntity, and turns each tap into a window
 * swap, an EventBus post, or both. The toggle taps only read the shared entity and post a
 * RecordEntity with the new value: 1 is the second argument for the start tap, 2 for audio and 3
 * for orientation. Every way out goes through FloatWindowManager, which removes this big window
 * and then creates the small one, or for hide removes both and stops FloatWindowService.
 */
package com.oblavia.hunger.floatWindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.AppManager;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.data.entity.HideEntity;
import com.oblavia.hunger.data.entity.RecordEntity;
import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;
import com.oblavia.hunger.service.FloatWindowService;
import com.oblavia.utils.ApkUtil;

import org.greenrobot.eventbus.EventBus;

public class FloatWindowBigView extends LinearLayout {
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
	/**
	 * Action value posted by the start tap; 0 is also the value FloatWindowSmallView checks when
	 * it picks this panel over the other one.
	 */
	private final int Action_Now = 0;
	private TextView isAudioText, isVertical;
	private ImageView isAudioImage;

	public FloatWindowBigView(final Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_sky, this);
		View view = findViewById(R.id.sky_all);
		// Both sizes come from the declared layout params of the sky_all root. They are static, so
		// each new panel overwrites the values any other code reads.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		LinearLayout hide = findViewById(R.id.hide);
		LinearLayout home = findViewById(R.id.home);
		LinearLayout recordStart = findViewById(R.id.recordStart);
		LinearLayout isAudio = findViewById(R.id.isAudio);
		isAudioText = findViewById(R.id.textView5);
		isAudioImage = (ImageView) isAudio.getChildAt(0);
		isVertical = findViewById(R.id.isVertical);
		// Icons and labels are synced from the shared entity before any listener is attached.
		initViews();
		recordStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EventBus.getDefault().post(new RecordEntity(Action_Now, 1));
			}
		});
		isVertical.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Orientation can only flip while the action is neither 1 nor 2; otherwise the tap
				// does nothing. For example, with vertical true the label becomes the horizontal
				// text and false is posted with type 3.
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
				// The current value is read from the shared entity, not from this view, so the
				// icon and text switch to the opposite state and that opposite value is posted
				// with type 2.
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
				// Both windows are removed before the service is stopped, and only then is
				// HideEntity posted.
				FloatWindowManager.removeBigWindow(context);
				FloatWindowManager.removeSmallWindow(context);
				Intent intent = new Intent(context, FloatWindowService.class);
				context.stopService(intent);
				EventBus.getDefault().post(new HideEntity());
			}
		});
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The windows are swapped before the launch is attempted, so the small window
				// stays up even if the launch throws; the exception is only printed.
				FloatWindowManager.removeBigWindow(context);
				FloatWindowManager.createSmallWindow(context);
				try {
					ApkUtil.setTopApp(AppManager.getInstance().getContext());
					Intent intent = new Intent(AppManager.getInstance().getContext(), MainActivity.class);
					// Android requires NEW_TASK when an activity is started from a context that
					// may not be an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					AppManager.getInstance().getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// A tap on the panel root, outside the buttons, collapses it back to the small window.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FloatWindowManager.removeBigWindow(context);
				FloatWindowManager.createSmallWindow(context);
			}
		});
	}

	private void initViews() {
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown:" + keyCode);
		// Back and Home both collapse to the small window. The key is still passed to super, so
		// the return value comes from LinearLayout.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			FloatWindowManager.removeBigWindow(mContext);
			FloatWindowManager.createSmallWindow(mContext);
			break;
		case KeyEvent.KEYCODE_HOME:
			FloatWindowManager.removeBigWindow(mContext);
			FloatWindowManager.createSmallWindow(mContext);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
