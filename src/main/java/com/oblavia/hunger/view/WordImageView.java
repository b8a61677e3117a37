package com.oblavia.hunger.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose placeholder shape carries no word of its own: draws its content
 * description (the word a screen reader says), line by line, centred over the shape as drawn (the
 * whole view inside its padding when it has none) in android:textColor (white when unset), shrunk
 * until it fits. It stays an ImageView for the code that casts it, and hides and shows with it.
 */
public class WordImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() == null) {
            return;
        }
        String[] lines = getContentDescription().toString().split("\n");
        box.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (getDrawable() != null && !getDrawable().getBounds().isEmpty()) {
            box.set(getDrawable().getBounds());
            getImageMatrix().mapRect(box);
        }
        box.offset(getPaddingLeft(), getPaddingTop());
        float size = 14 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        size = Math.min(size, Math.min(size * box.width() * 0.85f / widest, box.height() * 0.8f / lines.length));
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float x = box.centerX();
        float y = box.centerY() - lineHeight * lines.length / 2f - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
    }
}
