/*
 * Clickable text span drawn in a fixed blue with no underline; it forwards clicks to an optional
 * listener and ignores them when none is set.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickText extends ClickableSpan {
    private OnTextClickListener mListener;
    private Context context;

    public MyClickText(Context context, OnTextClickListener listener) {
        this.context = context;
        mListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies link styling first, and the colour and underline are then
        // overridden.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#21A0F5"));    //设置文字颜色
        ds.setUnderlineText(false);      //不显示下划线
    }

    @Override
    public void onClick(View widget) {
        if(mListener != null){
            mListener.onTextClick();

        }
    }

    public interface OnTextClickListener {
        void onTextClick();
    }
}
