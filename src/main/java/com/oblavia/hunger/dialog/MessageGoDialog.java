/*
 * A dialog that shows text passed in by the caller, with two buttons. The yellow button opens the
 * video application and logs an analytics event, and either button closes the dialog. show does
 * not display it at all when UmengAnalyticsHelper.getChannel2("huawei") returns true.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.hunger.helper.IntentHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;

public class MessageGoDialog extends BaseDialog implements View.OnClickListener {
    private TextView content,gray;
    private TextView yellow;

    public MessageGoDialog(Context context, String text) {
        super(context);
        yellow = findViewById(R.id.messagego_yellow);
        gray = findViewById(R.id.messagego_gray);
        content = findViewById(R.id.messagego_content);
        this.content.setText(text);
        yellow.setOnClickListener(this);
        gray.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The dialog reaches super.show() only on a false result; otherwise the call returns and
        // nothing is displayed.
        if (!UmengAnalyticsHelper.getChannel2("huawei")) {
            //只有华为的情况下，不弹
            super.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == yellow) {
            IntentHelper.openVideoApplication(true);
            UmengAnalyticsHelper.onEvent(getContext(), "210_videoApplication_download");
        }
        // Runs for both buttons, so the gray button does nothing except close the dialog.
        dismiss();
    }


    @Override
    protected int getContentView() {
        return R.layout.dialog_messagego;
    }
}
