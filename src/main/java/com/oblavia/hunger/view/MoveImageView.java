/*
 * Image view that can be dragged downward and springs back when released. calculatedPosition,
 * triggered by window focus, caches the view's layout bounds and the maximum drop. The touch
 * listener installed at construction then lays the view out between those bounds as the finger
 * moves. On release it reports the total drag to an optional listener, and on release or cancel it
 * restores the cached bounds.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class MoveImageView extends androidx.appcompat.widget.AppCompatImageView {
    private int mMarkY;
    //手指松开后，回弹
    private int mDownHeight;
    private OnRopDownListener mOnRopDownListener;
    private int mViewTop;
    private int mViewBot;
    private int mViewRight;
    private int mViewLeft;
    private int mOffsetsY = 20;
    /**
     * Upper limit on how far below its resting top the view is laid out.
     */
    private int mMaxDrop;
    private boolean isMove;

    public MoveImageView(Context context) {
        this(context, null);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveImageView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);

        setMove();
    }

    public void calculatedPosition() {
        // Bounds are cached only while mViewTop is still 0, so a view whose top really is 0
        // recomputes on every call.
        if(mViewTop != 0) {
            return;
        }
        mViewTop = getTop();
        mViewBot = getBottom();
        mViewLeft = getLeft();
        mViewRight = getRight();
        // Half the cached bottom: a bottom of 300 gives a 150-pixel limit, and a zero result falls
        // back to 80 dp.
        mMaxDrop = Math.abs(mViewBot / 2);
        if (mMaxDrop == 0) {
            mMaxDrop = (int) dip2px(80f);
        }

        Log.e("lzr", "拉动图片属性："+ "上：" + mViewTop + ",下：" + mViewBot + ",左：" + mViewLeft + ",右：" + mViewRight + ",Y距离：" + mMaxDrop);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        super.onWindowFocusChanged(hasWindowFocus);
        calculatedPosition();
    }

    public void setMove() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y;
                int act = event.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        mMarkY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        y = (int) event.getRawY() - mMarkY;
                        // mDownHeight keeps the unclamped sum. With a 150 limit, dragging 200 down
                        // then 30 up leaves it at 170 while the view stays at +150, and the
                        // listener later receives 170.
                        mDownHeight += y;
                        if (mDownHeight >= mMaxDrop) {
                            v.layout(mViewLeft, mViewTop + mMaxDrop, mViewRight, mViewBot + mMaxDrop);
                        } else if (mDownHeight <= 0) {
                            v.layout(mViewLeft, mViewTop, mViewRight, mViewBot);
                        } else {
                            // Between the limits, the view sits at the accumulated drag from its resting spot.
                            v.layout(mViewLeft, mViewTop + mDownHeight, mViewRight, mViewBot + mDownHeight);
                        }
                        // Resetting the baseline on each move makes y an incremental delta rather
                        // than a distance from the down point.
                        mMarkY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (null != mOnRopDownListener) {
                            // The listener gets the accumulated drag before the view snaps back
                            // and the count is cleared.
                            mOnRopDownListener.ropDown(mDownHeight);
                        }
                        v.layout(mViewLeft, mViewTop, mViewRight, mViewBot);

                        mDownHeight = 0;
                        isMove = false;

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel restores and clears as release does, but does not notify the
                        // listener.
                        v.layout(mViewLeft, mViewTop, mViewRight, mViewBot);
                        mDownHeight = 0;
                        isMove = false;
                        break;
                }
                // A non-clickable view claims the down event so the rest of the gesture arrives;
                // otherwise returning false lets the view's own onTouchEvent see the event as well.
                return act == MotionEvent.ACTION_DOWN && !v.isClickable();
            }
        });
    }

    public float dip2px(Float dpValue) {
        if (null != dpValue) {
            Float density = getContext().getResources().getDisplayMetrics().density;
            // Adds 0.5 so that a later int cast rounds: 80 dp at density 2 gives 160.5, which
            // calculatedPosition truncates to 160.
            return (float) (dpValue * density + 0.5f);
        }
        return dpValue;
    }

    public interface OnRopDownListener {
        void ropDown(float height);
    }

    public void setOnRopDownListener(OnRopDownListener onRopDownListener) {
        mOnRopDownListener = onRopDownListener;
    }
}
