/*
 * Runs a first-launch flow in a two-page pager: a permission-confirm page followed by a welcome
 * page. Confirming on the first page, or coming back from the settings screen opened by
 * goIntentSetting, removes the permission page from the fragment list the adapter also reads and
 * then refreshes the adapter, which leaves the welcome page as the only page. A finish click
 * stores that first setup is done, returns RESULT_OK and closes the activity. Runtime permission
 * results update the shared Permission object and, when the microphone is refused, a stored flag.
 */
package com.oblavia.hunger.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.preferences.SettingPreferences;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.fragment.PermissionConfirmFragment;
import com.oblavia.hunger.fragment.WelcomeFragment;
import com.oblavia.hunger.view.ViewPagerY4;
import com.oblavia.utils.AppManager;
import com.oblavia.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The three listener overrides on the activity itself stay empty; initView registers a separate
 * anonymous listener on the pager.
 */
public class WelcomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /*首次启动*/
    private WelcomeFragment welcomeFragment;
    private PermissionConfirmFragment mPermissionConfigFragment;

    /**
     * The adapter holds this same list by reference, so removing an item here and then calling
     * notifyDataSetChanged changes what the pager shows; index 0 is the permission page until it
     * is removed.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPagerAdapter adapter;

    //viewPager控制左右滑动，由 WelcomeActivity$$ViewBinder 绑定
    ViewPagerY4 viewPagerY4;

    private static String tag = "WelcomeActivity";
    /**
     * Starts with all three flags false in beforeOnCreate; setSavePermission and
     * setAudioPermission later update it from permission results.
     */
    private Permission permission;

    /**
     * Set just before the system app settings screen is opened; onResume reads it and always
     * clears it, so only the first resume after that trip advances the pager.
     */
    private boolean isGoPermissionSetting = false;

    public ViewPagerY4 getViewPagerY4() {
        return viewPagerY4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the Permission object exists and the action bar is hidden
        // before any view or fragment is set up.
        beforeOnCreate();
        setContentView(getContentView());
        AppManager.getAppManager().addActivity(this);
        // Must follow setContentView, because the binder looks up the pager in the inflated
        // layout, and must come before initView, which uses viewPagerY4.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public void beforeOnCreate() {
        //默认设置了权限都没有
        permission = Permission.getInstance(false, false, false);
        getSupportActionBar().hide();
    }

    public int getContentView() {
        return R.layout.activity_welcome;
    }

    public void initView() {
        LanguageUtils.init(this);
        this.welcomeFragment = new WelcomeFragment();
        welcomeFragment.setActivity(this);

        mPermissionConfigFragment = new PermissionConfirmFragment();
        mPermissionConfigFragment.setOnCallBack(new PermissionConfirmFragment.onCallBack() {
            @Override
            public void onSure() {
                checkPermission();
            }
        });

        // The add order sets the pages: the permission page at 0 and the welcome page at 1.
        fragmentList.add(mPermissionConfigFragment);
        fragmentList.add(welcomeFragment);

        viewPagerY4.setPageTransformer(true, new ViewPagerZoomOutTransformer());
        adapter = new ViewPagerAdapter(this, fragmentList);
        viewPagerY4.setAdapter(adapter);
        // A limit of 4 is more than the two pages, so the pager keeps both pages alive while
        // either one is shown.
        viewPagerY4.setOffscreenPageLimit(4);
        // Swiping starts off, and the listener below passes true only when a page other than 0 is
        // selected, so the permission page can't be swiped past but later pages can.
        viewPagerY4.setScrollable(false);
        viewPagerY4.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != 0) {
                    viewPagerY4.setScrollable(true);
                } else {
                    viewPagerY4.setScrollable(false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both ids end the flow the same way, because the finish case has no break and falls into
     * foreign_finish; the caller gets RESULT_OK with an empty Intent.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.finish:

            case R.id.foreign_finish:
                SettingPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
                PreferencesHepler.getInstance().setSetupAd(true);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called from the permission page's onSure callback. Removing the page and refreshing the
     * adapter makes the welcome page position 0, and then a stored flag records that the
     * permission step ran.
     */
    public void checkPermission() {
        fragmentList.remove(mPermissionConfigFragment);
        adapter.notifyDataSetChanged();
        PreferencesHepler.getInstance().setInitPermission(true);
    }

    private String[] permissions = new String[]{};

    /**
     * On API 23 and up, the entries of permissions are requested at runtime under request code 101
     * and the result is handled in onRequestPermissionsResult; below that, only the audio flag is
     * set, from Permission.isHasPermission.
     */
    private void getPermission() {
        Log.e(tag, " API : " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT > 22) {
            ActivityCompat.requestPermissions(this, permissions, 101);
            return;
        }
        if (Permission.isHasPermission(this)) {
            permission.setAudioPermission(true);
        } else {
            permission.setAudioPermission(false);
        }
    }

    private List<String> mPermissionList = new ArrayList<>();


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //同意
                } else {
                    //拒绝

                }
            }
            // permissions[i] and grantResults[i] describe the same request, so one index walks
            // both arrays; any permission not named in the switch is ignored.
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permission.setSavePermission(true);
                            Log.e("honor", "存储权限获取成功");
                        } else {
                            permission.setSavePermission(false);
                            Log.e("honor", "存储权限获取失败");
                        }
                        break;
                    }
                    case Manifest.permission.READ_EXTERNAL_STORAGE: {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.d(tag, "读取权限获取成功");
                        } else {
                            Log.d(tag, "读取权限获取失败");
                        }
                        break;
                    }
                    case Manifest.permission.ACCESS_FINE_LOCATION: {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.d(tag, "读取位置状态权限获取成功");
                        } else {
                            Log.d(tag, "读取位置状态权限获取失败");
                        }
                        break;
                    }
                    case Manifest.permission.RECORD_AUDIO: {
                        // The microphone counts as granted only if the system grants it and
                        // Permission.isHasPermission also returns true; otherwise isAudio false is
                        // written to recordConfig with commit, which finishes the write before the
                        // method goes on.
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                                && Permission.isHasPermission(this)) {
                            permission.setAudioPermission(true);
                            Log.e(tag, "录音权限获取成功");
                        } else {
                            permission.setAudioPermission(false);
                            SharedPreferences sharedPreferences = getSharedPreferences(
                                    "recordConfig", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isAudio", false);
                            editor.commit();
                            Log.e(tag, "录音权限获取失败");
                        }
                        break;
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isGoPermissionSetting) {
            if (viewPagerY4 != null) {
                // The 500 ms post lets the activity finish resuming before the page list changes;
                // with no pager the step runs at once.
                viewPagerY4.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goWelcomeNextPager();
                    }
                }, 500);
            } else {
                goWelcomeNextPager();
            }

        }
        isGoPermissionSetting = false;
    }

    /**
     * Like checkPermission, this drops the permission page, but it also makes the same two
     * preference writes as the finish click and doesn't set the init-permission flag.
     */
    private void goWelcomeNextPager() {
        fragmentList.remove(mPermissionConfigFragment);
        adapter.notifyDataSetChanged();
        SettingPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
        PreferencesHepler.getInstance().setSetupAd(true);
    }

    /**
     * Opens this app's details page in system settings through a package URI built from
     * getPackageName. The flag is set first, so onResume advances the pager on return; if
     * startActivity throws, the exception is printed and not rethrown.
     */
    private void goIntentSetting() {
        isGoPermissionSetting = true;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getCount returns 0 for a null list; otherwise pages come from the list index by index.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public ViewPagerAdapter(WelcomeActivity activity, List<Fragment> fragments) {
            super(activity.getSupportFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * With POSITION_NONE, notifyDataSetChanged drops every current page and calls getItem
         * again, which is how removing the permission page moves the welcome page to index 0.
         */
        @Override
        public int getItemPosition(Object object) {
            //每次刷新都重新创建页面
            return POSITION_NONE;
        }
    }

    /**
     * Doesn't call super, so the back key does nothing and the activity stays open.
     */
    @Override
    public void onBackPressed() {
    }

    class ViewPagerZoomOutTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.95f;
        private static final float MIN_ALPHA = 0.5f;

        /**
         * position is the page's offset from the centred page: 0 is centred, and -1 or 1 is one
         * full page to the side; pages further out are hidden with alpha 0.
         */
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                // Scale falls from 1 to the 0.95 floor within the first 0.05 of offset, e.g.
                // position 0.02 gives 0.98, and position 0.5 stays at 0.95.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // The shift pulls the shrunken page back toward the centre; e.g. at scale 0.95
                    // the margins are 0.025 of the width and height, so a page at position 0.5
                    // moves by -0.025w + 0.0125h.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Alpha follows the scale linearly from 0.5 at 0.95 up to 1 at 1; e.g. scale 0.98
                // gives 0.5 + 0.03 / 0.05 × 0.5 = 0.8.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else {
                view.setAlpha(0);
            }
        }
    }


}
