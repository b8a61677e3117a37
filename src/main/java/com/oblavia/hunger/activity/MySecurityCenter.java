/*
 * Security-centre screen: it hides the action bar, sets a translucent status bar from KitKat on,
 * titles the shared top bar and handles two taps. Back calls onBackPressed, and the logout entry
 * opens the account-deletion screen through ActivityManager. It loads no data of its own.
 */
package com.oblavia.hunger.activity;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.activity.TBaseActivity;

public class MySecurityCenter extends TBaseActivity implements View.OnClickListener {


    @Override
    public int getContentView() {
        return R.layout.activity_security_center;
    }

    @Override
    public void refreshIntent() {
        super.refreshIntent();
    }

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        // 更改状态栏颜色(只适用于4.4以上的机器)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, false);
        }

        TextView textView3 = findViewById(R.id.same_menu_top_title);
        textView3.setText(this.getString(R.string.security_center));
    }

    @Override
    public void initView() {
        super.initView();

        // Listeners are attached by id lookup, so the layout has to contain both mysecurity_logout
        // and same_menu_top_back.
        findViewById(R.id.mysecurity_logout).setOnClickListener(this);

        findViewById(R.id.same_menu_top_back).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.same_menu_top_back:
                onBackPressed();
                break;
            case R.id.mysecurity_logout:
                // Only starts the next screen, which then loads the deletion status itself.
                ActivityManager.startLogoutCountActivity(MySecurityCenter.this);
                break;
        }
    }

}
