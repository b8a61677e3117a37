package com.oblavia.hunger.activity;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.view.Share2Support;

/**
 * Shows the share popup (Share2Support) for what the intent extras describe: "page", "title",
 * "url", "imageUrl", "content" and optionally "videoId" and "shareList". The screen closes when
 * the popup has gone.
 */
public class ShareActivity extends TBaseActivity {

    private Share2Support share2Support;
    private boolean shareShown = false;

    @Override
    public int getContentView() {
        return R.layout.activity_share_host;
    }

    @Override
    public int inflateActionBar() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        share2Support = new Share2Support(this, getIntent().getExtras());
    }

    /**
     * The popup needs the window attached, so it is shown on the first focus. Focus comes back
     * only after the popup (which takes focus) is gone; the screen then closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        if (!shareShown) {
            shareShown = true;
            share2Support.show(getWindow().getDecorView());
        } else {
            finish();
        }
    }
}
