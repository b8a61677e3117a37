/*
 * Makes a dialog's content grow from 60% to full size with an overshoot bounce each time it is
 * shown. Subclasses pick the layout, and the theme through the second constructor.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.oblavia.framework.dialog.BaseDialog;

/**
 * 弹出时内容从小到大回弹出现的对话框
 */
public abstract class BaseOverShootDialog extends BaseDialog {

    public BaseOverShootDialog(Context context) {
        super(context);
    }

    public BaseOverShootDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The scale is set only after super.show(), so the bounce starts as the dialog appears and
        // lasts 300 ms.
        super.show();
        View content = findViewById(android.R.id.content);
        content.setScaleX(0.6f);
        content.setScaleY(0.6f);
        content.animate().scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(new OvershootInterpolator()).start();
    }
}
