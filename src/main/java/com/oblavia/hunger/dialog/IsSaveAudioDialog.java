package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

/**
 * Asks whether to save the audio. Each button closes the dialog and then passes the clicked view
 * to its own listener: left for "不保存", right for "保存".
 */
public class IsSaveAudioDialog extends BaseDialog {
	private View.OnClickListener leftClick;
	private View.OnClickListener rightClick;

	public IsSaveAudioDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
		super(context);
		this.leftClick = leftClick;
		this.rightClick = rightClick;
		TextView left = (TextView) findViewById(R.id.is_save_audio_left);
		TextView right = (TextView) findViewById(R.id.is_save_audio_right);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (IsSaveAudioDialog.this.leftClick != null) {
					IsSaveAudioDialog.this.leftClick.onClick(v);
				}
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (IsSaveAudioDialog.this.rightClick != null) {
					IsSaveAudioDialog.this.rightClick.onClick(v);
				}
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_is_save_audio;
	}
}
