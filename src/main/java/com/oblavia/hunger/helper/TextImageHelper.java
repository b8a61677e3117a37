/*
 * UI helpers that block repeated clicks and fill text and image views. setView disables a view and
 * enables it again after a delay on the main looper. The text setters convert and show non-empty
 * strings; for empty input they either blank the view or also hide it. The resource-id overloads
 * ignore id 0.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavia.utils.StringUtil;

/**
 * 该类的主要功能是资源的共有操作：
 * 1. 控制间隙时间，防止用户重复点击。
 * 2. 设置TextView
 */
public class TextImageHelper {

    private Handler handler;
    public TextImageHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * time is in milliseconds, and the posted Runnable holds the view until it runs.
     */
    public void setView(final View view, int time){
        view.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, time);
    }

    public synchronized void setTextViewText(TextView textView, String sss){
        // Non-empty text also forces the view visible, but empty text only clears it and leaves
        // its visibility unchanged, unlike setTextViewTextVisibility, which hides it.
        if (textView != null && !StringUtil.isNull(sss)){
            textView.setText(StringUtil.convert(sss));
            textView.setVisibility(View.VISIBLE);
        }else if (textView != null){
            textView.setText("");
        }
    }

    public synchronized void setTextViewText(Context context, TextView textView, int resId){
        if (resId != 0){
            setTextViewText(textView, context.getResources().getString(resId));
        }
    }

    public synchronized void setTextViewTextVisibility(TextView textView, String sss){
        if (textView != null)
            textView.setText(StringUtil.convert(sss));
        if (textView != null && !StringUtil.isNull(sss)){
            textView.setVisibility(View.VISIBLE);
        }else if (textView != null){
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    public synchronized void setTextViewTextVisibility(Context context, TextView textView, int resId){
        if (resId != 0) {
            setTextViewTextVisibility(textView, context.getResources().getString(resId));
        }
    }

    public synchronized void setImageViewImageRes(ImageView imageView, int resId){
        if (imageView != null && resId != 0){
            imageView.setImageResource(resId);
        }else if (imageView != null){
            // A zero resource id clears the image instead.
            imageView.setImageBitmap(null);
        }
    }
}
