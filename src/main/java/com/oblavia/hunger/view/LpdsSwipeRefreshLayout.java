/*
 * Swipe-to-refresh layout whose touch interception an optional listener can veto: it intercepts
 * only when the base layout wants to and the listener agrees.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LpdsSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface InterceptListener {
        boolean isIntercept(MotionEvent e);
    }

    public InterceptListener mIntercept;

    public LpdsSwipeRefreshLayout(Context context) {
        super(context);
    }

    public LpdsSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(InterceptListener intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIntercept != null) {
            boolean intercept = mIntercept.isIntercept(ev);
            // The base method runs on every event whatever the listener answers, so its gesture
            // tracking stays current even when interception is refused.
            return super.onInterceptTouchEvent(ev) & intercept;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
