/*
 * Loading indicator with an optional status line beneath it; its spinner animation runs from show
 * until dismiss or cancel.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.hunger.helper.AnimationHelper;
import com.oblavia.utils.StringUtil;

public class LoadingDialog extends BaseDialog {

	/**
	 * Ready-made status texts for setProgressText; they are static but not final.
	 */
	public static String CUTTING = "剪辑中...", MUXING = "合成中...", DELETING = "删除中...",
            LOADING = "加载中...", LOHIN = "登录中...", VERIFYING = "验证中...", SAVING = "保存中...",
            UPLOADING = "上传中...";
	private TextView message;
	private ImageView loading, logo;
	private AnimationHelper helper = new AnimationHelper();

	public LoadingDialog(Context context) {
		super(context);
		message = findViewById(R.id.msg);
		logo = findViewById(R.id.progress);
		loading = findViewById(R.id.loading);
		// The status line starts empty and hidden until setProgressText gives it text.
		message.setText("");
		message.setVisibility(View.GONE);
	}

	public final void setProgressText(String progressText) {
		// Text that StringUtil treats as null or empty hides the line instead of leaving a blank
		// gap.
		if (StringUtil.isNull(progressText)) {
			message.setText("");
			message.setVisibility(View.GONE);
		} else {
			message.setText(progressText);
			message.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void dismiss() {
		// The animation is cleared first. An IllegalArgumentException thrown while dismissing is
		// printed and swallowed.
		try {
			loading.clearAnimation();
			super.dismiss();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancel() {
		loading.clearAnimation();
		super.cancel();
	}

	@Override
	public final void show() {
		super.show();
		// The animation starts only after the dialog has been shown.
		helper.startLoading(loading);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_loading;
	}
}
