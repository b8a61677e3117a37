/*
 * Shows the loading dialog layout and redraws its LoadingView every 25 ms. initView schedules tRun
 * on the inherited handler, and tRun reposts itself after each update.
 */
package com.oblavia.hunger.activity;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.view.LoadingView;

public class TestActivity extends TBaseActivity {
    LoadingView loadingView;

    @Override
    public void initView() {
        super.initView();
        handler.postDelayed(tRun, 25);
    }

    @Override
    public int getContentView() {
        return R.layout.the_dialog_loading;
    }

    Runnable tRun = new Runnable() {
        @Override
        public void run() {
            loadingView.updateView();
            handler.postDelayed(this, 25);
        }
    };

}
