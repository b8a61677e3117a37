/*
 * Package-private hook, taking a Context, that DialogWrap implements in this package.
 */
package com.oblavia.framework.dialog;

import android.content.Context;

interface ILpdsDialog {
    void afterContentView(Context context);
}
