/*
 * Confirms downloading over a non-WiFi network. TwoButtonDialog wires the file_downloader left and
 * right buttons to the listeners passed here, and either listener may be null.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;

import com.oblavia.R;

/**
 * 非 WiFi 网络下载确认。两个按钮都先关闭对话框，再交给各自的监听.
 */
public class FileDownloaderDialog extends TwoButtonDialog {

    public FileDownloaderDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        super(context, R.id.file_downloader_left, R.id.file_downloader_right, leftClick, rightClick);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_file_downloader_confirm;
    }
}
