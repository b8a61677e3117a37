// Stand-in for the unserved Android-PullToRefresh library (com.handmark.pulltorefresh.library):
// holds the refreshable view in a wrapper and calls the listener when the user pulls past its
// start or end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Pull distance (after friction) that starts a refresh, in dp. */
    private static final int REFRESH_DISTANCE_DP = 64;
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullingFromStart;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // Unlike the real library, no header or footer loading layout is added here, only the
        // wrapped view, so a pull shifts the content over empty space with no pull or refreshing
        // indicator.
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Ends the current refresh, so the next pull can start another. */
    public final void onRefreshComplete() {
        refreshing = false;
        // The offset is reset at once; the real library scrolls its header back with an animation,
        // while this stub has no header to hide.
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.canPullFromStart() && !refreshableView.canScrollVertically(-1)) {
                    dragging = true;
                    pullingFromStart = true;
                } else if (dy < -touchSlop && mode.canPullFromEnd() && !refreshableView.canScrollVertically(1)) {
                    dragging = true;
                    pullingFromStart = false;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        float pulled = (initialY - event.getY()) / FRICTION;
        pulled = pullingFromStart ? Math.min(0, pulled) : Math.max(0, pulled);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollTo(0, 0);
                // The real library triggers a refresh once the pull passes the size of its header;
                // this stub uses this fixed distance instead. For example, at density 2.0 the
                // release must come after a pull of at least 128 px (256 px of finger travel at
                // friction 2), and the content snaps back with no header held open during the
                // refresh.
                float threshold = REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= threshold
                        && onRefreshListener2 != null) {
                    refreshing = true;
                    if (pullingFromStart) {
                        onRefreshListener2.onPullDownToRefresh(this);
                    } else {
                        onRefreshListener2.onPullUpToRefresh(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
