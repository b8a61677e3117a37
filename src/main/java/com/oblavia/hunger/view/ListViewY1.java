/*
 * A ListView that measures itself tall enough to hold all its rows rather than a scrolled window.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewY1 extends ListView {
    public ListViewY1(Context context) {
        super(context);
    }

    public ListViewY1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewY1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is Integer.MAX_VALUE >> 2, 536870911, because MeasureSpec keeps the mode in the top
     * two bits and a larger size would spill into them.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
