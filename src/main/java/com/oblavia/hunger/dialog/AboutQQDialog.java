/*
 * Confirmation dialog that copies the group number from the stored initialization settings to the
 * clipboard as soon as it is constructed, and shows a message quoting that number. Either button
 * dismisses it, but only the confirm button calls the caller's listener first.
 */
package com.oblavia.hunger.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.dialog.BaseDialog;

public class AboutQQDialog extends BaseDialog implements
		android.view.View.OnClickListener {

	private TextView cancel, confirm, content;
	private DialogInterface.OnClickListener listener;

	public AboutQQDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context);
		this.listener = listener;
		content = findViewById(R.id.aboutwechat_content);

		cancel = findViewById(R.id.aboutwechat_cancel);
		confirm = findViewById(R.id.aboutwechat_confirm);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

		// Read once here, and the same value is both copied and displayed.
		final String qq_number = PreferencesHepler.getInstance()
				.getInitializationSetting().getData().getQq().getQq_number();

		/**
		 * 复制QQ到剪贴板
		 */
		try {
			// If getting the clipboard or copying fails, the error is printed and swallowed, so
			// the message below is still set.
			ClipboardManager clipboardManager = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);// 获取剪切板服务

			clipboardManager.setText(qq_number);// 复制到剪切板
		} catch (Exception e) {
			e.printStackTrace();
		}

		content.setText("QQ群号“" + qq_number + "”已复制，您可以前往QQ直接加群。");

	}

	@Override
	public void onClick(View v) {
		if (v == confirm) {
			if (null != listener) {
				// Passes the confirm view's id as the which argument, not a DialogInterface button
				// constant.
				listener.onClick(this, v.getId());
			}
		}

		this.dismiss();
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_aboutqq;
	}
}
