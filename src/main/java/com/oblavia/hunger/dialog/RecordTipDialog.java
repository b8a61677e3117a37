/*
 * Shows a single number in a tip view: resume resets it to 3, and setText shows any integer as
 * text.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class RecordTipDialog extends BaseDialog {
    private TextView tip;

    public RecordTipDialog(Context context) {
        this(context, 0);
    }

    public RecordTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_record_tip;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        // setText and resume both write to this view, so they can only be called after the content
        // view has been set up.
        tip = findViewById(R.id.tip);
    }

    public void resume() {
        setText(3);
    }

    public void setText(int tipValue) {
        tip.setText("" + tipValue);
    }
}
