/*
 * Supplies the dialog_video_outed layout to the base dialog. The one-argument constructor passes
 * theme 0, and afterContentView adds nothing beyond the base setup.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class VideoOutedDialog extends BaseDialog {

    public VideoOutedDialog(Context context) {this(context, 0);}

    public VideoOutedDialog(Context context, int theme) {super(context, theme);}

    @Override
    protected int getContentView() {
        return R.layout.dialog_video_outed;
    }


    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);

    }

}
