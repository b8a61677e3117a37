/*
 * Shows a permission prompt whose title, body, tips and two button labels come from constructor
 * arguments, then hands any button tap to a listener supplied by the caller. The constructor runs
 * the base setup, then init stores the listener and shows only the text views whose strings are
 * present. afterContentView wires both buttons to this dialog's onClick, which closes the dialog
 * before forwarding the tapped view.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.utils.StringUtil;

public class RecordPermissionDialog extends BaseOverShootDialog implements View.OnClickListener {
    private View.OnClickListener mListener;

    public RecordPermissionDialog(Context context,
                                  String title,
                                  String content,
                                  String tips,
                                  String button1,
                                  String button2,
                                  View.OnClickListener mListener) {
        super(context);
        init(title, content, tips, button1, button2, mListener);
    }

    /**
     * Cancels first, then forwards the tapped view so the caller can tell the two buttons apart by
     * id; with a null listener a tap only closes the dialog.
     */
    @Override
    public void onClick(View view) {
        cancel();
        if (mListener != null) {
            mListener.onClick(view);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_record_permission_content;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        findViewById(R.id.tv_permission_button1).setOnClickListener(this);
        findViewById(R.id.tv_permission_button2).setOnClickListener(this);
    }

    private void init(String title,
                      String content,
                      String tips,
                      String button1,
                      String button2,
                      View.OnClickListener mListener) {
        this.mListener = mListener;

        if (!StringUtil.isNull(title)) {
            TextView tv_title = findViewById(R.id.tv_permission_dialog_title);
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);

            // A title with no content and no tips is the dialog's only text, and it is drawn at
            // 14sp.
            if (StringUtil.isNull(content) && StringUtil.isNull(tips)) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
        if (!StringUtil.isNull(content)) {
            TextView tv_content = findViewById(R.id.tv_permission_dialog_content);
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isNull(tips)) {
            TextView tv_tips = findViewById(R.id.tv_permission_dialog_tips);
            tv_tips.setText(tips);
            tv_tips.setVisibility(View.VISIBLE);
        }
        // A missing button label leaves the layout's own text on that button.
        if (!StringUtil.isNull(button2)) {
            ((TextView) findViewById(R.id.tv_permission_button2)).setText(button2);
        }
        if (!StringUtil.isNull(button1)) {
            ((TextView) findViewById(R.id.tv_permission_button1)).setText(button1);
        }
    }
}
