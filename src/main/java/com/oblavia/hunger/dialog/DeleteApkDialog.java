/*
 * Confirms deleting a downloaded install package. TwoButtonDialog binds the delete_apk left and
 * right buttons of its layout to the two given listeners.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;

import com.oblavia.R;

/**
 * 删除安装包确认。两个按钮都先关闭对话框，再交给各自的监听.
 */
public class DeleteApkDialog extends TwoButtonDialog {

    public DeleteApkDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        super(context, R.id.delete_apk_left, R.id.delete_apk_right, leftClick, rightClick);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_delete_apk_confirm;
    }
}
