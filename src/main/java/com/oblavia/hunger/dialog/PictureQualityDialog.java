/*
 * Shows the dialog_picture_quality layout through BaseDialog with a theme chosen by the caller;
 * its afterContentView override only calls the base class and adds no behaviour.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class PictureQualityDialog extends BaseDialog {
    public PictureQualityDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);

    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_picture_quality;
    }
}
