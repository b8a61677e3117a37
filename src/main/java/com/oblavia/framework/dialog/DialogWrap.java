/*
 * Implements the afterContentView hook as an empty method that subclasses may override.
 */
package com.oblavia.framework.dialog;

import android.content.Context;

public class DialogWrap implements ILpdsDialog {
    @Override
    public void afterContentView(Context context) {

    }
}
