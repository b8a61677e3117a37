/*
 * Asks whether to save subtitles and reports clicks through DialogInterface listeners rather than
 * view listeners. It passes null view listeners to TwoButtonDialog and overrides both click hooks
 * to call its own listeners.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.oblavia.R;

/**
 * 是否保存字幕。两个按钮都先关闭对话框，再交给各自的监听（which 为按钮 id）.
 */
public class SubtitleDialog extends TwoButtonDialog {

    private final DialogInterface.OnClickListener leftClick;
    private final DialogInterface.OnClickListener rightClick;

    public SubtitleDialog(Context context, DialogInterface.OnClickListener leftClick, DialogInterface.OnClickListener rightClick) {
        // Null view listeners cause no problem, because the overrides below replace the base hooks
        // that would use them.
        super(context, R.id.subtitle_left, R.id.subtitle_right, null, null);
        this.leftClick = leftClick;
        this.rightClick = rightClick;
    }

    @Override
    protected void onLeftClick(View view) {
        if (leftClick != null) {
            // The dialog itself is passed as the DialogInterface, and TwoButtonDialog.onClick has
            // already dismissed it.
            leftClick.onClick(this, view.getId());
        }
    }

    @Override
    protected void onRightClick(View view) {
        if (rightClick != null) {
            rightClick.onClick(this, view.getId());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_subtitle_save;
    }
}
