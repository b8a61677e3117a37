/*
 * Confirms a finished share and offers to open the video application. The constructor looks up its
 * views, picks the headline text by type, routes all three buttons to onClick, and records a
 * share-success analytics event every time a dialog is built.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.hunger.helper.IntentHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;

public class ShareToPlayerSquareDialog extends BaseDialog implements View.OnClickListener {

	public static final int TYPE_SHARE_TO_SYSJ = 1;
	public static final int TYPE_SHARE_TO_OTHER = 2; //sync
	private TextView share_text;
	private LinearLayout to_square;
	private TextView open_va;
	private TextView confirm;

	private Context context;

	public ShareToPlayerSquareDialog(Context context, int type) {
		super(context);
		this.context = context;
		share_text = findViewById(R.id.share_to_square_text);
		to_square = findViewById(R.id.share_to_square_to_square);
		open_va = findViewById(R.id.share_to_square_open_va);
		confirm = findViewById(R.id.share_to_square_confirm);
		
		// A type other than the two constants keeps the layout's default headline.
		if (type == TYPE_SHARE_TO_SYSJ) {
			share_text.setText("你的视频已经分享到：");
		} else if (type == TYPE_SHARE_TO_OTHER) {
			share_text.setText("你的视频已经同步分享到：");
		}

		to_square.setOnClickListener(this);
		open_va.setOnClickListener(this);
		confirm.setOnClickListener(this);
		
		UmengAnalyticsHelper2.onEvent("fenxiang", "本地分享成功");

	}

	@Override
	public void onClick(View view) {
		// Every tapped button closes the dialog; only the open-app button first launches the video
		// application and logs its own event.
		switch (view.getId()) {
		case R.id.share_to_square_open_va:
			//打开视频应用
			IntentHelper.openVideoApplication(true);
			UmengAnalyticsHelper.onEvent(getContext(), "210_videoApplication_download");
			break;
		default:
			break;
		}
		dismiss();
	}

	@Override
	protected int getContentView() {

		return R.layout.dialog_share_to_player_square;
	}


}
