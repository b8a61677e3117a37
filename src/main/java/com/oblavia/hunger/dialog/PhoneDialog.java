/*
 * A dialog with no behaviour of its own beyond showing the dialog_phone layout through BaseDialog.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;

public class PhoneDialog extends BaseDialog {

    public PhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_phone;
    }
}
