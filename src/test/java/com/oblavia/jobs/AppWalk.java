package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.preferences.SettingPreferences;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.SplashActivity;
import com.oblavia.hunger.activity.WelcomeActivity;
import com.oblavia.hunger.dialog.VersionUpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubNetwork;

/** Walks the app as a user would, for the tests and the start command. */
public final class AppWalk {

    private AppWalk() {
    }

    /**
     * The host as the app meets it on a phone: the server stand-in answers the network, and
     * Retrofit, which picks its platform once by the VM's name, hands its callbacks to the main
     * thread as on Android.
     */
    public static void host() throws Exception {
        StubNetwork.start();
        unstickEventBus();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppWalk.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Robolectric clears the main looper between tests. An event for the main thread that was
     * still queued then leaves EventBus's main-thread poster marked busy with no message to wake
     * it, and it would hold every later main-thread event: drop what the last test left and free it.
     */
    private static void unstickEventBus() throws Exception {
        Object poster = field(EventBus.getDefault(), "mainThreadPoster");
        Object queue = field(poster, "queue");
        Method poll = queue.getClass().getDeclaredMethod("poll");
        poll.setAccessible(true);
        while (poll.invoke(queue) != null) {
            // dropped: it belonged to the last test
        }
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster, false);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast: the app's own toasts carry it in their view_toast view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Idles the main looper until condition holds, checking every 10 ms; fails once millis have
     * passed without it.
     */
    public static void waitFor(long millis, BooleanSupplier condition) {
        long deadline = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out after " + millis + " ms", System.nanoTime() < deadline);
            LockSupport.parkNanos(10_000_000L);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Drops the screens started earlier in the walk (the host keeps one queue for the app). */
    public static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // already checked where they were started
        }
    }

    public static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The launcher activity on a first run: consent, the three-page guide, then the main screen. */
    public static MainActivity firstLaunch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        click(welcome, R.id.permission_agree);
        ViewPager pages = welcome.findViewById(R.id.welcomeViewPager);
        pages.setCurrentItem(2);
        idle();
        click(welcome, R.id.finish);
        shadowOf(splash).receiveResult(guide, shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
        idle();
        MainActivity main = start(splash, MainActivity.class).get();
        awaitStartVersionCheck();
        return main;
    }

    /**
     * Waits for the main screen's start-up version check to answer (its one "latest version" toast,
     * or its update dialog), so that a late answer is not taken for the toast or dialog a test checks.
     */
    public static void awaitStartVersionCheck() {
        waitFor(20_000, () -> PreferencesHepler.getInstance().getUpdataTips()
                || ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
    }

    /** A later launch: the splash opens the main screen straight away. */
    public static ActivityController<MainActivity> laterLaunch() {
        SettingPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return start(splash, MainActivity.class);
    }

    /** The screen that from started last, checked to be cls, then created and shown. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        idle();
        return controller;
    }
}
