/*
 * Shows a skip label that counts down from 5 seconds on a translucent rounded background.
 * startCountDown cancels any earlier timer, builds a new one, marks the view as counting and calls
 * onStart. Each tick updates the label, and onFinish clears the flag and calls onEnd. Detaching
 * from the window cancels the timer and reports onPause only for a countdown that was cut short.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时跳过按钮
 * Rounded "跳过 N" button that counts down COUNTDOWN_TIME ms once startCountDown() is called.
 * The listener hears the start, the end, and a pause when the view leaves the window before the
 * end.
 */
public class CountdownView extends AppCompatTextView {

    private static final long COUNTDOWN_TIME = 5000;
    private static final long COUNTDOWN_INTERVAL = 1000;

    private CountdownListener countdownListener;
    private CountDownTimer countDownTimer;
    /**
     * True from startCountDown until onFinish or detach; it decides whether detaching counts as a
     * pause.
     */
    private boolean isCounting = false;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius and padding are given in dp and scaled by the density, e.g. a 15 dp radius
        // becomes 45 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#80000000"));
        background.setCornerRadius(15 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        int horizontal = (int) (12 * density);
        int vertical = (int) (5 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        // The label reads 跳过 5 before any countdown starts, since (5000 + 999) / 1000 = 5.
        showSeconds(COUNTDOWN_TIME);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Cancelling first stops an earlier timer from still sending ticks or onEnd after a
        // restart.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                isCounting = false;
                showSeconds(0);
                if (countdownListener != null) {
                    countdownListener.onEnd();
                }
            }
        };
        isCounting = true;
        // Sets the label back to the full time, which matters for a restart that begins mid-count.
        showSeconds(COUNTDOWN_TIME);
        if (countdownListener != null) {
            countdownListener.onStart();
        }
        countDownTimer.start();
    }

    /**
     * Whole seconds left, rounded up, so 4200 ms shows 5.
     */
    private void showSeconds(long millisUntilFinished) {
        // Adding 999 before integer division rounds up: 1 ms and 1000 ms both show 1, 1001 ms
        // shows 2, and only 0 shows 0.
        long seconds = (millisUntilFinished + 999) / 1000;
        setText("跳过 " + seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A finished countdown has already cleared the flag, so detaching after onEnd does not
        // report onPause.
        if (isCounting) {
            isCounting = false;
            if (countdownListener != null) {
                countdownListener.onPause();
            }
        }
    }

    public interface CountdownListener {
        void onStart();

        void onPause();

        void onEnd();
    }
}
