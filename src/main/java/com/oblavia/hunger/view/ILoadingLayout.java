/*
 * Setters for a loading indicator's text and look: pull, release and refreshing labels, typeface,
 * loading drawable and last-updated label.
 */
package com.oblavia.hunger.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setLoadingDrawable(Drawable d);

    public void setLastUpdatedLabel(CharSequence label);

}
