/*
 * A permission explanation dialog. It fills optional title, content and permission-tip text views
 * and a main button label from the constructor. A click on either of its two buttons cancels the
 * dialog and then goes to one shared listener. The second button and its divider appear only after
 * showCancel is called. When only a title is given, the title shrinks to 14sp and the main button
 * text turns gray.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.utils.StringUtil;

public class PermissionDialog extends BaseOverShootDialog implements View.OnClickListener {

    private View.OnClickListener mListener;

    public PermissionDialog(Context context, String title, String content, String permission, String buttonText, View.OnClickListener listener) {
        super(context);

        // Runs after super(context) has returned; mListener is read only when a click arrives, so
        // setting it here still reaches the click handlers attached in afterContentView.
        init(title, content, permission, buttonText, listener);
    }

    @Override
    public void onClick(View view) {
        // Cancelling comes first, so the listener runs with the dialog already closing; it can
        // tell the two buttons apart by view id.
        cancel();
        if (mListener != null) {
            mListener.onClick(view);
        }
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);

        findViewById(R.id.tv_permission_button).setOnClickListener(this);
        findViewById(R.id.tv_permission_button2).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_permission_content;
    }

    private void init(String title, String content, String permission, String buttonText, View.OnClickListener listener) {
        mListener = listener;

        // Each block below fills and shows a view only for a non-empty string as judged by
        // StringUtil.isNull; skipped views keep the layout's own visibility.
        if (!StringUtil.isNull(title)) {
            TextView tv = findViewById(R.id.tv_permission_dialog_title);
            tv.setText(title);
            tv.setVisibility(View.VISIBLE);
            // A title-only dialog, with both other texts empty, drops the title to 14sp.
            if (StringUtil.isNull(content) && StringUtil.isNull(permission)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }
        }

        if (!StringUtil.isNull(content)) {
            TextView tv = findViewById(R.id.tv_permission_dialog_content);
            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isNull(permission)) {
            TextView tv = findViewById(R.id.tv_permission_dialog_tips);
            tv.setText(permission);
            tv.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isNull(buttonText)) {
            TextView tv = findViewById(R.id.tv_permission_button);
            tv.setText(buttonText);
            // Uses the same title-only test as above to gray the main button's text.
            if (StringUtil.isNull(content) && StringUtil.isNull(permission)) {
               tv.setTextColor( getContext().getResources().getColor(R.color.color_999999));
            }
        }


    }

    /**
     * Can be called at any time after construction; nothing in this class hides the button and
     * divider again.
     */
    public void showCancel() {
        findViewById(R.id.tv_permission_button2).setVisibility(View.VISIBLE);
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

}
