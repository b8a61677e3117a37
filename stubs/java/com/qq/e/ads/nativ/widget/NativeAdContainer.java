// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: the root view a native ad is
// bound to; a plain FrameLayout for layouts.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
