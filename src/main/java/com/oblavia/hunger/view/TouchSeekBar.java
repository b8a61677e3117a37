/*
 * Seek bar that ignores user touches unless drag is set to true, and drag starts as false.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class TouchSeekBar extends AppCompatSeekBar {
    public static final String TAG="TouchSeekBar";

    public TouchSeekBar(Context context) {
        super(context);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean drag=false;

    public boolean isDrag() {
        return drag;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    /**
     * While drag is false, this returns true without calling the seek bar's own handler. The event
     * is consumed, the thumb stays put and the event goes no further. Every event is logged with
     * the flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: drag="+drag);
        if(drag){
            return super.onTouchEvent(event);
        }
        return true;
    }


}
