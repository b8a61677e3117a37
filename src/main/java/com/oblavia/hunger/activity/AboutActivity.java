/*
 * Shows the about screen with its action bar hidden, a translucent status bar on API 19 and later,
 * and a fixed title string; onClick opens the permission info screen, goes back, or opens
 * RequestUrl's beiAnUrl through UrlOutsideHelper.
 */
package com.oblavia.hunger.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.utils.Md5Util;
import com.oblavia.utils.UrlOutsideHelper;

public class AboutActivity extends TBaseActivity {

    /**
     * Package-visible so the view binder can assign it during binding and clear it on unbind.
     */
    ImageView same_menu_top_back;

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
        Md5Util.encode("");
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        // setTranslucentStatus is applied only from KitKat on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(AboutActivity.this,false);
        }
        TextView tv = findViewById(R.id.same_menu_top_title);
        tv.setText(getString(R.string.about_superluping));
    }

    @Override
    public void initView() {
        super.initView();
    }


    RelativeLayout rl_permission_center;

    /**
     * Dispatches by view id; an id without a case matches nothing and the click has no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_number:
                UrlOutsideHelper.getInstance().startUrl(this,RequestUrl.getInstance().beiAnUrl());
                break;
            case R.id.rl_permission_center:
                startActivity(new Intent(this, PermissionInfoActivity.class));
                break;
            case R.id.same_menu_top_back:
                onBackPressed();
                break;
        }

    }

    @Override
    public int getContentView() {
        return R.layout.layout_about;
    }
}
