package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

/**
 * 删除安装包确认。两个按钮都先关闭对话框，再交给各自的监听.
 */
public class DeleteApkDialog extends BaseDialog implements View.OnClickListener {

    private final View.OnClickListener leftClick;
    private final View.OnClickListener rightClick;
    private final View left;
    private final View right;

    public DeleteApkDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        super(context);
        this.leftClick = leftClick;
        this.rightClick = rightClick;
        left = findViewById(R.id.delete_apk_left);
        right = findViewById(R.id.delete_apk_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view == left) {
            if (leftClick != null) {
                leftClick.onClick(view);
            }
        } else if (view == right) {
            if (rightClick != null) {
                rightClick.onClick(view);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_delete_apk_confirm;
    }
}
