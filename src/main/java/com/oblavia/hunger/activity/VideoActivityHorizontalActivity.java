/*
 * Shows a landscape, fullscreen screen whose content_layout container holds a
 * VideoActivityListHorizontalFragment2. The fragment is created in beforeOnCreate and attached in
 * initView, so that order must hold. On devices whose manufacturer string matches, beforeOnCreate
 * also reads the navigation bar width into nw. setHuaweiChoose then uses nw as the right margin of
 * content_layout, so it needs content_layout already bound.
 */
package com.oblavia.hunger.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.fragment.VideoActivityListHorizontalFragment2;

public class VideoActivityHorizontalActivity extends TBaseActivity {
    @Override
    public void afterOnCreate() {
        super.afterOnCreate();

    }
    @Override
    public void onBackPressed() {
        // The fragment gets the back press first, and the activity's default back handling then
        // runs every time.
        if (videoActivityHorizontalFragemnt!=null){
            videoActivityHorizontalFragemnt.onBackPressed();
        }
        super.onBackPressed();
    }

    VideoActivityListHorizontalFragment2 videoActivityHorizontalFragemnt;
    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The fragment is created here so that it already exists when initView puts it into the
        // container.
        videoActivityHorizontalFragemnt = new VideoActivityListHorizontalFragment2();
        WindowManager.LayoutParams lp=getWindow().getAttributes();

        // OR-ing adds fullscreen and keeps any flags the window already has.
        lp.flags|=WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
//隐藏虚拟按键

        if(Build.MANUFACTURER.equals("HuaWei")||Build.MANUFACTURER.equals("huawei")){
            int resourceId = getResources ().getIdentifier ("navigation_bar_width", "dimen", "android");

            if (resourceId > 0) { // 有虚拟导航栏
                nw = getResources ().getDimensionPixelSize (resourceId); // 获得虚拟导航栏宽度
            }
        }
    }

    /**
     * Navigation bar width in pixels. It stays 0 unless the Huawei branch finds the dimen
     * resource.
     */
    int nw;
    public void setHuaweiChoose(){
        // With nw at 0, the layout is left unchanged.
        if (nw > 0) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) content_layout.getLayoutParams ();

            // Keeps nw pixels free on the right edge of content_layout.
            mlp.rightMargin = nw;

        }
    }
    @Override
    public int getContentView() {
        return R.layout.activity_common;
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the fragment made in beforeOnCreate inside the bound content_layout.
        super.getSupportFragmentManager().beginTransaction().replace(R.id.content_layout,videoActivityHorizontalFragemnt).commit();
    }


    @Bind(R.id.content_layout)
    ViewGroup content_layout;


}
