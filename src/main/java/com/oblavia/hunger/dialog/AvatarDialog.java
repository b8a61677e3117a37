/*
 * Dialog with no behavior of its own beyond supplying the avatar layout to BaseDialog.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class AvatarDialog extends BaseDialog {

	public AvatarDialog(Context context) {
		super(context);
	}


	@Override
	protected int getContentView() {
		return R.layout.dialog_avatar;
	}
}
