/*
 * Checks app start-up under Robolectric: a first launch through consent and guide to the three-tab
 * main screen and its back-key handling, and a later launch that the "appstartActivityFirstsetup"
 * preference sends straight to MainActivity. It also covers a splash brought to front and a
 * refusal of consent.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.oblavia.R;
import com.oblavia.data.preferences.SettingPreferences;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.SplashActivity;
import com.oblavia.hunger.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start job: splash, first-run consent and guide, the main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void host() throws Exception {
        AppWalk.host();
    }

    @Test
    public void firstRunWalksConsentAndGuideToMainScreen() {
        MainActivity main = AppWalk.firstLaunch();
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        // Pager pages 0, 1 and 2 belong to bottom buttons 1, 2 and 3; the main screen opens on
        // page 0.
        assertEquals(0, pager.getCurrentItem());

        AppWalk.click(main, R.id.main_bottom_2);
        assertEquals(1, pager.getCurrentItem());
        AppWalk.click(main, R.id.main_bottom_3);
        assertEquals(2, pager.getCurrentItem());

        // Back first returns from page 2 to page 0, then only shows the press-again toast, and the
        // third press finishes the screen.
        main.onBackPressed();
        AppWalk.idle();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        AppWalk.idle();
        assertEquals(main.getString(R.string.PressAgainToExit), AppWalk.lastToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMainScreen() {
        // false marks the first setup as done; without it the splash starts the guide, as in
        // disagreeingClosesTheApp.
        SettingPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppWalk.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashBroughtToFrontOnlyCloses() {
        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs: with FLAG_ACTIVITY_BROUGHT_TO_FRONT the splash finishes and starts
        // nothing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, front).create().get();
        AppWalk.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void disagreeingClosesTheApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        AppWalk.click(welcome, R.id.permission_disagree);
        // Refusing, then answering no in the confirm dialog, finishes both the guide and the
        // splash under it.
        AppWalk.clickInDialog(R.id.tv_confirm_dialog_no);
        assertTrue(welcome.isFinishing());
        assertTrue(splash.isFinishing());
    }
}
