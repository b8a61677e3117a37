/*
 * Shows a tabbed shopping screen. Setup configures the title bar and a customer-service button,
 * then initView logs an analytics event and requests the tab list. When a ShoppingTabEntity
 * arrives on the main thread through EventBus, onMessage builds one ShoppingFragment per entry,
 * attaches them to the pager and labels each tab with the entry's name. Page selections are logged
 * using that same entry list.
 */
package com.oblavia.hunger.activity;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.entity.ShoppingTabEntity;
import com.oblavia.hunger.fragment.ShoppingFragment;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingActivity extends TBaseActivity {

    ViewPager id_content_ViewPager;
    TabLayout id_tabLayout;

    @Override
    public int getContentView() {
        return R.layout.activity_shopping;
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        setStatusBar(-1, true);
        setAbTitle(R.string.discover_shop);
        setRightImager(R.drawable.main_service_blue);
        setRightImagerOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsHelper2.onEvent("shouye", "客服-入口");
                DialogManager.showCustomerDialog(ShoppingActivity.this);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        UmengAnalyticsHelper2.onEvent("faxian", "淘宝");
        loadShoppingTab();
    }

    private void loadShoppingTab() {
        DataManager.getShoppingTab();
    }


    /**
     * Pages for the pager adapter, in the order of the entity's entries; the adapter reads this
     * list live, so its size is the page count.
     */
    final List<Fragment> fragment = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final ShoppingTabEntity entity) {
        // A null entity or an empty list leaves the pager with no adapter and no tabs.
        if (entity == null || entity.getAData().size() <= 0) return;
        for (ShoppingTabEntity.ADataBean aDataBean : entity.getAData()) {
            // The entry's type string must parse as an int, otherwise NumberFormatException
            // propagates out of the handler.
            fragment.add(new ShoppingFragment().changeModel(Integer.parseInt(aDataBean.getType())));
        }

        id_tabLayout.setTabTextColors(ActivityCompat.getColor(this, R.color.color_666666),
                ActivityCompat.getColor(this, R.color.menu_help_blue_1));
        id_tabLayout.setSelectedTabIndicatorColor(ActivityCompat.getColor(this, R.color.menu_help_blue_1));
        id_tabLayout.setTabMode(TabLayout.MODE_FIXED);
        id_content_ViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragment.get(position);
            }
        });
        id_tabLayout.setupWithViewPager(id_content_ViewPager);
        // setupWithViewPager creates tabs from the adapter's page titles, which this adapter does
        // not supply, so those tabs are dropped and rebuilt with the entry names in the same
        // order.
        id_tabLayout.removeAllTabs();
        for (ShoppingTabEntity.ADataBean aDataBean : entity.getAData()) {
            id_tabLayout.addTab(id_tabLayout.newTab().setText(aDataBean.getName()));
        }
        id_content_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes the entity's list directly, which works because pages and
                // tabs were both built from it in order.
                UmengAnalyticsHelper2.onEvent("faxian", entity.getAData().get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
