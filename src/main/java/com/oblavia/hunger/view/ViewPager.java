/*
 * Pages vertically in portrait and horizontally in landscape, decided once from the configuration
 * at construction. In vertical mode, touch coordinates are mapped across axes before the base
 * ViewPager sees them, so a vertical drag drives its horizontal paging. VerticalTransformer then
 * turns each page's horizontal offset into a vertical one.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频翻页容器：竖屏时上下翻页，横屏时左右翻页.
 * Vertical paging swaps the touch axes before ViewPager sees them and lays each page over the
 * previous one with a transformer.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /**
     * 翻页回调
     */
    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    private final boolean vertical;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation is read only here, so the paging direction stays as built for the life of
        // this instance.
        vertical = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (vertical) {
            setPageTransformer(true, new VerticalTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        // Applying the mapping twice gives back the original point: on a 1000x2000 view, (100,
        // 500) maps to (250, 200) and then back to (100, 500).
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Back to the original coordinates for the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each coordinate is scaled by the ratio of the two sides, so a drag over the full height
        // counts as a drag over the full width.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away from the current one are made invisible.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // Cancels the horizontal slide and moves the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // position is the page's offset in pages, e.g. at -0.5 the page moves up by half
                // its height while the X translation keeps it in place horizontally.
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
