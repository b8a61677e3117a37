// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: the view a native video ad
// plays in; a plain FrameLayout for layouts.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
