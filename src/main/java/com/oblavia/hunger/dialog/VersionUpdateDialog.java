/*
 * Version-update dialog that supplies the dialog_updateversion layout and leaves every other
 * behaviour, including the theme passed in, to the base dialog.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class VersionUpdateDialog extends BaseDialog{

	public VersionUpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_updateversion;
	}

}
