package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;

import com.oblavia.R;

/**
 * Asks whether to save the audio. Each button closes the dialog and then passes the clicked view
 * to its own listener: left for "不保存", right for "保存".
 */
public class IsSaveAudioDialog extends TwoButtonDialog {

	public IsSaveAudioDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
		super(context, R.id.is_save_audio_left, R.id.is_save_audio_right, leftClick, rightClick);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_is_save_audio;
	}
}
