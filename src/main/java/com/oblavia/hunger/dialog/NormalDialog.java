/*
 * A two-button confirm dialog whose title, body and button labels come from the constructor, and
 * which passes button clicks to optional DialogInterface listeners. A type flag separates closes
 * caused by a button from passive ones, so the dismiss callback fires only when the dialog closes
 * without a button press.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class NormalDialog extends BaseDialog implements View.OnClickListener {
    private TextView text, title;
    private TextView cancel, confirm;

    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;
    /**
     * Stays 0 until a button is pressed, then is 1 for the rest of this instance's life; dismiss
     * reads it to decide whether to call dismissListener.
     */
    private int type = 0;

    private OnDialogDismissListener dismissListener;

    public NormalDialog(Context context, String titl, Object txt,
                        String btn1, String btn2, DialogInterface.OnClickListener listener1,
                        DialogInterface.OnClickListener listener2, OnDialogDismissListener dismissListener) {
        super(context);
        this.cancelListener = listener1;
        this.confirmListener = listener2;
        this.dismissListener = dismissListener;

        title = findViewById(R.id.dialog_normal_title);
        text = findViewById(R.id.dialog_normal_text);
        cancel = findViewById(R.id.dialog_normal_cancel);
        confirm = findViewById(R.id.dialog_normal_confirm);


        title.setText(titl);

        // A Spanned body keeps its styling; any other type, including null, leaves the layout's
        // default text.
        if (txt instanceof Spanned) {
            text.setText((Spanned) txt);
        } else if (txt instanceof String) {
            text.setText((String) txt);
        }
        // btn1 labels confirm and pairs with listener2, while btn2 labels cancel and pairs with
        // listener1.
        confirm.setText(btn1);
        cancel.setText(btn2);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Set before the listener runs, so a listener that dismisses the dialog itself also skips
        // dismissListener.
        type = 1;

        if (view == confirm) {
            if (confirmListener != null) {
                // The listener receives this dialog and the clicked view's id as its which
                // argument.
                confirmListener.onClick(this, view.getId());
            }
        } else if (view == cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(this, view.getId());
            }
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        // Once any button has been clicked, every later dismiss goes straight to the base class
        // without notifying dismissListener.
        if (type == 1) {
            super.dismiss();
        } else if (type == 0) {//被动消失
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            super.dismiss();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_normal;
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }
}
