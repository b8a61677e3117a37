/*
 * Two-button prompt: cancel simply closes it, and confirm calls the caller's CallBack, if one was
 * given, before closing.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class LpjjUpDialog extends BaseDialog {
	
	private CallBack callBack;
	
	public LpjjUpDialog(Context context, CallBack callBack) {
		super(context);
		this.callBack = callBack;
	}

	@Override
	protected void afterContentView(Context context) {
		super.afterContentView(context);
		findViewById(R.id.id_cancle_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.id_confirm_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback is allowed, and the dialog still closes.
				if (callBack != null){
					callBack.confirm();
				}
				dismiss();
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_lpjj_up;
	}
	
	/**
	 * Receives only the confirm choice; cancelling triggers no callback.
	 */
	public interface CallBack{
		void confirm();
	}
}
