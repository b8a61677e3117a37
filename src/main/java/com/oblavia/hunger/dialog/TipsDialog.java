/*
 * Confirmation dialog with a message and sure/cancel buttons. Both buttons close it and pass the
 * tapped view to one listener, which tells them apart by id.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.utils.StringUtil;

public class TipsDialog extends BaseDialog implements View.OnClickListener {
	private View.OnClickListener listener;
	private Context context;
	private TextView sure;
	private TextView cancel;
	private TextView content;

	public TipsDialog(Context context, String tips ,View.OnClickListener listener) {
		super(context);
		this.listener = listener;
		this.context = context;
		content = findViewById(R.id.content);
		sure = findViewById(R.id.sure);
		cancel = findViewById(R.id.cancel);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// When StringUtil.isNull reports the tips as absent, the layout's own message stays.
		if(!StringUtil.isNull(tips)){
			content.setText(tips);
		}
	}

	public TipsDialog(Context context, String tips, View.OnClickListener listener, boolean show) {
		super(context);
		this.listener = listener;
		this.context = context;
		content = findViewById(R.id.content);
		sure = findViewById(R.id.sure);
		cancel = findViewById(R.id.cancel);
		sure.setOnClickListener(this);
		// Passing show as false hides the cancel button and leaves a single-button notice.
		cancel.setVisibility(show ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(this);
		if(!StringUtil.isNull(tips)){
			content.setText(tips);
		}

	}


	/**
	 * Closes the dialog before forwarding; with a null listener a tap only closes the dialog.
	 */
	@Override
	public void onClick(View view) {
		cancel();
		if (listener != null){
			listener.onClick(view);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_tips;
	}

}
