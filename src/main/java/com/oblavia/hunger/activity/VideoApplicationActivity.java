/*
 * Hosts a VideoApplicationFragment in R.id.container under a white status bar, and passes back
 * presses to that fragment. setMaxSize switches to sensor landscape with fullscreen, and
 * setMinSize returns to portrait with fullscreen cleared. Each one records the mode in
 * orientation. onConfigurationChanged only logs the new configuration.
 */
package com.oblavia.hunger.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.WindowManager;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.fragment.VideoApplicationFragment;

@Deprecated
public class VideoApplicationActivity extends TBaseActivity {

    private VideoApplicationFragment videoApplicationFragment;

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        setSystemBar(true);
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        setStatusBar(Color.WHITE, true);
    }

    @Override
    public void initView() {
        super.initView();
        videoApplicationFragment = new VideoApplicationFragment();
        // The commit goes ahead even if the activity state has already been saved, but then the
        // transaction can be lost on restore.
        manager.beginTransaction().replace(R.id.container, videoApplicationFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports canMinSize, the press is consumed here and super is never
        // called, so the activity stays open.
        if (videoApplicationFragment != null && videoApplicationFragment.canMinSize()) return;
        if (videoApplicationFragment != null && videoApplicationFragment.canGoBack()) {
            videoApplicationFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_videoapplication;
    }

    /**
     * The starting value 1 equals Configuration.ORIENTATION_PORTRAIT, which matches the portrait
     * start.
     */
    private int orientation = 1;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(tag, "newConfig=" + newConfig);
        int tempOrientation = resources.getConfiguration().orientation;
        Log.e(tag, "onConfigurationChanged/orientation=" + tempOrientation);
    }

    public void setMaxSize() {

        // Sensor landscape allows either landscape direction, depending on how the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        orientation = Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setMinSize() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Undoes the fullscreen flag that setMaxSize added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        orientation = Configuration.ORIENTATION_PORTRAIT;
    }
}
