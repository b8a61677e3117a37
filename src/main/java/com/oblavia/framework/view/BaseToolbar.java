/*
 * Abstract toolbar whose three constructors all call init, which zeroes the relative content
 * insets so subclass content sits flush with both edges; IToolbar's title and back methods are
 * left to subclasses.
 */
package com.oblavia.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public abstract class BaseToolbar extends Toolbar implements IToolbar {

    public BaseToolbar(Context context) {
        super(context);
        init();
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setContentInsetsRelative(0,0);
    }
}
