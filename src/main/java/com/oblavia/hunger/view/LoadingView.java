/*
 * Draws a spinner as a ring made of a 60-degree green wedge and a 300-degree grey wedge, with a
 * black disc painted over the centre. The radius is fixed when the view is measured. Each
 * updateView call turns the wedges by 9 degrees and asks for a redraw, so the caller drives the
 * animation.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private Paint paint = new Paint();
    private float radius;
    private float startAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        startAngle = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division: a 101 by 80 view gives radius 40, so the drawing fills an 80 by 80
        // square at the top-left corner.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#29d728"));
        RectF rectf = new RectF(0, 0, radius * 2, radius * 2);
        canvas.drawArc(rectf, startAngle, 60, true, paint);

        paint.setColor(Color.parseColor("#9a9a9a"));
        canvas.drawArc(rectf, 60 + startAngle, 300, true, paint);

        paint.setColor(Color.BLACK);
        // The disc is inset by radius/8, so with radius 40 it has radius 35 and leaves a 5-pixel
        // ring of the wedges showing.
        canvas.drawCircle(radius, radius, radius - radius / 8, paint);
    }

    public void updateView() {
        // Forty calls make one full turn.
        startAngle += 9;
        invalidate();
    }
}
