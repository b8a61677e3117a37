/*
 * A tip screen whose only wiring is its confirm button, which hands a success result back to the
 * caller and closes.
 */
package com.oblavia.hunger.activity;

import android.app.Activity;
import android.view.View;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;

/**
 * 超级剪辑提示页。点“知道了”以 RESULT_OK 返回，返回键以 RESULT_CANCELED 返回（调用方请求码 256）.
 */
public class SimpleUpActivity extends TBaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_simple_up_tip;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.simple_up_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before finish(), since the result is taken when the activity finishes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
