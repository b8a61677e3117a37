package com.oblavia.hunger.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

/**
 * 是否保存字幕。两个按钮都先关闭对话框，再交给各自的监听（which 为按钮 id）.
 */
public class SubtitleDialog extends BaseDialog implements View.OnClickListener {

    private final DialogInterface.OnClickListener leftClick;
    private final DialogInterface.OnClickListener rightClick;
    private final View left;
    private final View right;

    public SubtitleDialog(Context context, DialogInterface.OnClickListener leftClick, DialogInterface.OnClickListener rightClick) {
        super(context);
        this.leftClick = leftClick;
        this.rightClick = rightClick;
        left = findViewById(R.id.subtitle_left);
        right = findViewById(R.id.subtitle_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view == left) {
            if (leftClick != null) {
                leftClick.onClick(this, view.getId());
            }
        } else if (view == right) {
            if (rightClick != null) {
                rightClick.onClick(this, view.getId());
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_subtitle_save;
    }
}
