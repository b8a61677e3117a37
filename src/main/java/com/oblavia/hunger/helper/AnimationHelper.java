/*
 * Starts two endless view animations, a steady spin and a fade pulse. The helper keeps no state,
 * so one instance can drive any number of views.
 */
package com.oblavia.hunger.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 加载动画，调用方用 clearAnimation() 停止
 */
public class AnimationHelper {

    /**
     * 加载图标不停旋转
     */
    public void startLoading(ImageView view) {
        // The pivot is at half the view's own width and height, so the icon turns about its
        // center. The linear interpolator keeps the speed even across repeats, at one turn per
        // second.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /**
     * 渐隐渐现闪烁
     */
    public void startAlpha(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.2f);
        alpha.setDuration(800);
        // REVERSE makes each repeat run back from 0.2 to 1.0, giving an 0.8 s fade out followed by
        // an 0.8 s fade in.
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);
        view.startAnimation(alpha);
    }
}
