/*
 * Supplies the video-rename layout to the base dialog. The one-argument constructor passes theme
 * 0, which leaves the theme choice to the base dialog.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class VideoRenameDialog extends BaseDialog {
	
	public VideoRenameDialog(Context context) {
		this(context, 0);
	}
	
	public VideoRenameDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_video_rename;
	}

}
