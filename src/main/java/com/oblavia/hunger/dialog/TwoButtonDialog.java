/*
 * Base for confirm dialogs with a left and a right button. The constructor finds both buttons in
 * the layout and routes their clicks to onClick. onClick closes the dialog and then calls the hook
 * for the clicked side.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;

import com.oblavia.framework.dialog.BaseDialog;

/**
 * 左右两个按钮的确认框（DeleteApkDialog、FileDownloaderDialog、SubtitleDialog、IsSaveAudioDialog 共用）。
 * 两个按钮都先关闭对话框，再交给 onLeftClick / onRightClick；默认交给构造时给的监听（可为 null）.
 */
public abstract class TwoButtonDialog extends BaseDialog implements View.OnClickListener {

    private final View.OnClickListener leftClick;
    private final View.OnClickListener rightClick;
    private final View left;
    private final View right;

    protected TwoButtonDialog(Context context, int leftId, int rightId, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        super(context);
        this.leftClick = leftClick;
        this.rightClick = rightClick;
        // Both ids must exist in the layout from getContentView(). A missing id gives a null view,
        // and setOnClickListener then throws.
        left = findViewById(leftId);
        right = findViewById(rightId);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // dismiss() runs before the hooks, so a listener sees the dialog already closed and can
        // open another one.
        dismiss();
        if (view == left) {
            onLeftClick(view);
        } else if (view == right) {
            onRightClick(view);
        }
    }

    protected void onLeftClick(View view) {
        if (leftClick != null) {
            leftClick.onClick(view);
        }
    }

    protected void onRightClick(View view) {
        if (rightClick != null) {
            rightClick.onClick(view);
        }
    }
}
