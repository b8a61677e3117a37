/*
 * Dialog whose only behaviour is to supply the dialog_sex layout through the base dialog's
 * getContentView hook.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class SexDialog extends BaseDialog {
    public SexDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_sex;
    }


}
