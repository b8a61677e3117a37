/*
 * Runs a three-page welcome pager. initView picks three images by language (a Chinese set, or
 * another set plus a visible English caption), inflates one page per image and serves them from an
 * adapter that keeps all three pages in memory. onPageSelected moves the highlighted dot, updates
 * the English caption, toggles scrolling on the host activity's outer pager and shows finish only
 * on the last page. Tapping finish or foreign_finish marks first setup as done in preferences,
 * asks the app callback to initialise the SDK and closes the host with RESULT_OK.
 */
package com.oblavia.hunger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.preferences.SettingPreferences;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.fragment.TBaseFragment;
import com.oblavia.hunger.activity.WelcomeActivity;
import com.oblavia.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends TBaseFragment implements ViewPager.OnPageChangeListener {

    // Bound by WelcomeFragment$$ViewBinder
    ViewPager welcomeViewPager;
    ImageView finish;
    ImageView spot1;
    ImageView spot2;
    ImageView spot3;
    RelativeLayout foreign_finish;
    TextView welcome_text_en;


    /**
     * Set through setActivity; while it is null, onPageSelected skips the outer-pager scroll
     * changes.
     */
    private WelcomeActivity activity;

    /**
     * One inflated page per image, in page order; the pager adapter adds and removes these same
     * instances.
     */
    private List<View> views;
    private List<Integer> drawables;

    /**
     * Attaches an empty arguments bundle, so getArguments() returns a bundle rather than null.
     */
    public static WelcomeFragment newInstance() {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Log.e("welcome", "1");
        drawables = new ArrayList<Integer>();
        if (LanguageUtils.ifChinese()){
            drawables.add(R.drawable.welcome1);
            drawables.add(R.drawable.welcome2);
            drawables.add(R.drawable.welcome3);
        } else {
            drawables.add(R.drawable.welcome_first);
            drawables.add(R.drawable.welcome_second);
            drawables.add(R.drawable.welcome_third);
            // The English caption is shown only for non-Chinese languages, and onPageSelected
            // changes its text only in that case.
            welcome_text_en.setVisibility(View.VISIBLE);
        }
        views = new ArrayList<>();
        // The count is fixed at three, matching the three drawables added by either language
        // branch above.
        for (int i = 0;i < 3;i++){
            // Inflated with no parent; instantiateItem attaches it to the pager later.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_welcome, null);
            Glide.with(this).load(drawables.get(i)).into((ImageView) inflate.findViewById(R.id.welcomeImage));
            views.add(inflate);
        }
        welcomeViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is detached but stays in views, so instantiateItem can add the same
                // instance again when the page comes back.
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                // Returning the page view itself as the key is what lets isViewFromObject match by
                // identity.
                return views.get(position);
            }
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // The listener is registered only after this call, so the first page's dots and caption
        // come from the layout, not from onPageSelected.
        welcomeViewPager.setCurrentItem(0);
        welcomeViewPager.setOnPageChangeListener(this);
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.finish || view.getId() == R.id.foreign_finish) {
            // Setup flags are written before initSdk and before the activity closes, so the caller
            // sees setup as done.
            SettingPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
            PreferencesHepler.getInstance().setSetupAd(true);
            PreferencesHepler.getInstance().setInitPermission(true);
            AppManager.getInstance().getCallBack().initSdk();
            Intent intent = new Intent();
            // The result is set before finish so the starting activity receives RESULT_OK with an
            // empty intent.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 2 highlights spot3, makes the outer pager scrollable and shows finish;
        // positions 0 and 1 lock the outer pager and hide finish; any other position changes
        // nothing.
        switch (position) {
            case 0:
                spot1.setImageResource(R.drawable.welcomespot2);
                spot2.setImageResource(R.drawable.welcomespot1);
                spot3.setImageResource(R.drawable.welcomespot1);
                if (!LanguageUtils.ifChinese())
                    welcome_text_en.setText(getString(R.string.welcome1));
                if (activity != null) {
                    activity.getViewPagerY4().setScrollable(false);
                }
                finish.setVisibility(View.GONE);
                break;
            case 1:
                spot1.setImageResource(R.drawable.welcomespot1);
                spot2.setImageResource(R.drawable.welcomespot2);
                spot3.setImageResource(R.drawable.welcomespot1);
                if (!LanguageUtils.ifChinese())
                    welcome_text_en.setText(getString(R.string.welcome2));
                if (activity != null) {
                    activity.getViewPagerY4().setScrollable(false);
                }
                finish.setVisibility(View.GONE);
                break;
            case 2:
                spot1.setImageResource(R.drawable.welcomespot1);
                spot2.setImageResource(R.drawable.welcomespot1);
                spot3.setImageResource(R.drawable.welcomespot2);
                if (!LanguageUtils.ifChinese())
                    welcome_text_en.setText(getString(R.string.welcome3));
                if (activity != null) {
                    activity.getViewPagerY4().setScrollable(true);
                }
                finish.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Must be called for onPageSelected to lock and unlock the host's outer pager.
     */
    public void setActivity(WelcomeActivity activity) {
        this.activity = activity;
    }
}
