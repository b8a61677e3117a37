package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.oblavia.framework.dialog.BaseDialog;

/**
 * 从底部弹出、占满屏幕宽度的对话框
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The context given to the constructor (an Activity for dialogs shown over a screen). It is
     * already set when afterContentView runs.
     */
    public Context getBaseContext() {
        return context;
    }
}
