/*
 * Screen that toggles a stored personalized-recommendation flag read and written through
 * getStatement62 and saveStatement62. initView shows the on or off image for the saved flag, with
 * a separate image set for Chinese and for other languages. A click on the toggle inverts the
 * flag, swaps the image, and passes the matching value to GlobalSetting.setPersonalizedState. A
 * toast says the change applies on the next app start. The three view fields must already be bound
 * before initView uses them.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.LanguageUtils;

public class RecommendStActivity extends TBaseActivity{
    
    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    @Override
    public void initView() {
        super.initView();
        // mTopTitle and mChooseView come from the generated binder and are null if it has not run
        // yet.
        mTopTitle.setText(getString(R.string.config_1_recommend));
        if (PreferencesHepler.getInstance().getStatement62()) {//false代表关闭，true代表开启
            if (LanguageUtils.ifChinese()){
                mChooseView.setImageResource(R.drawable.skyon);
            }else {
                mChooseView.setImageResource(R.drawable.foreign_on);
            }
        } else {
            if (LanguageUtils.ifChinese()){
                mChooseView.setImageResource(R.drawable.skyoff);
            }else {
                mChooseView.setImageResource(R.drawable.foreign_off);
            }
        }
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.same_menu_top_back:
                finish();
                break;
            case R.id.recommend_view:
                // The value is inverted here: a stored true turns into false, and the reverse.
                if (PreferencesHepler.getInstance().getStatement62()) {//false代表关闭，true代表开启
                    PreferencesHepler.getInstance().saveStatement62(false);
                    if (LanguageUtils.ifChinese()){
                        mChooseView.setImageResource(R.drawable.skyoff);
                    }else {
                        mChooseView.setImageResource(R.drawable.foreign_off);
                    }
                    // The number sent is the opposite of the flag: turning it off sends 1, and
                    // turning it on sends 0 below.
                    GlobalSetting.setPersonalizedState(1);
                } else {
                    PreferencesHepler.getInstance().saveStatement62(true);
                    if (LanguageUtils.ifChinese()){
                        mChooseView.setImageResource(R.drawable.skyon);
                    }else {
                        mChooseView.setImageResource(R.drawable.foreign_on);
                    }
                    GlobalSetting.setPersonalizedState(0);
                }
                // Only the saved flag and the image change right away; the toast says the effect
                // comes after a restart.
                ToastHelper.s("将在下次启动APP时生效");
                break;
        }
    }
    @Override
    public int getContentView() {
        return R.layout.activity_recommend_st;
    }

    /**
     * Package-private so the generated RecommendStActivity$$ViewBinder in this package can assign
     * and clear them.
     */
    ImageView mBackView; //返回键
    TextView mTopTitle; //title
    ImageView mChooseView; //推荐
}
