package com.oblavia.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the app's dialogs. The constructor already sets the layout from getContentView() and
 * then calls afterContentView, so subclasses can look up their views right after super(...).
 * The dialog has no title bar and a transparent window, so the layout draws its own frame.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    /**
     * @param themeResId a dialog theme, or 0 for the default one
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        afterContentView(context);
    }

    /**
     * The layout resource of the dialog.
     */
    protected abstract int getContentView();

    /**
     * Runs once the layout is set; subclasses look up and wire their views here.
     */
    protected void afterContentView(Context context) {
    }
}
