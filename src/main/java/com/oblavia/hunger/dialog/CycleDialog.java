/*
 * Two-button dialog like ConfirmDialog, but with a plain String body, no link handling and its own
 * layout. Either button cancels the dialog and then forwards the clicked view to the caller's
 * listener. The constructors cover default labels, custom labels, hiding the no button, and a
 * theme.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;

public class CycleDialog extends BaseOverShootDialog implements View.OnClickListener {
	
	private View.OnClickListener mListener;

	public CycleDialog(Context context, String content, View.OnClickListener listener) {
		super(context);
		init(content, listener);
	}
	
	/**
	 * Custom-label variant; both labels get the same gray color.
	 */
	public CycleDialog(Context context, String content, String yes, String no, View.OnClickListener listener) {
		super(context);
		init(content, listener);
		TextView no_colour = findViewById(R.id.tv_confirm_dialog_no);
		no_colour.setText(no);
		no_colour.setTextColor(context.getResources().getColor(R.color.color_999999));

		TextView yes_colour = findViewById(R.id.tv_confirm_dialog_yes);
		yes_colour.setText(yes);
		yes_colour.setTextColor(context.getResources().getColor(R.color.color_999999));
	}
	
	public CycleDialog(Context context, String content, View.OnClickListener listener, boolean hasNo) {
		super(context);
		init(content, listener);
		// When hasNo is false, the no button is set to GONE, so it takes no space.
		findViewById(R.id.tv_confirm_dialog_no).setVisibility(hasNo ? View.VISIBLE : View.GONE);
	}
	
	public CycleDialog(Context context, int theme, String content, View.OnClickListener listener) {
		super(context, theme);
		init(content, listener);
	}
	
	
	private TextView mContent;
	@Override
	public void onClick(View v) {
		cancel();
		if(null != mListener){
			mListener.onClick(v);
		}
	}

	@Override
	protected void afterContentView(Context context) {
		super.afterContentView(context);
		// Both buttons share this dialog's onClick, so the listener must check the view id to tell
		// yes from no.
		findViewById(R.id.tv_confirm_dialog_no).setOnClickListener(this);
		findViewById(R.id.tv_confirm_dialog_yes).setOnClickListener(this);
		mContent = findViewById(R.id.tv_confirm_dialog_content);
	}

	private void init(String content, View.OnClickListener listener) {
		// The text is set only if afterContentView has already located the content view; the
		// listener is kept regardless.
		if (null != mContent) {
			mContent.setText(content);
		}
		
		mListener = listener;
	}
	

	@Override
	protected int getContentView() {
		return R.layout.dialog_confirm_cycle;
	}
}
