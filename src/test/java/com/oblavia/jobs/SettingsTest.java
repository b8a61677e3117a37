/*
 * Drives the settings screen, and the screens it opens, under Robolectric, with the server from
 * StubNetwork answering the app's requests. Most tests launch past the splash with launch(), let
 * the start-up version check end, open ConfigActivity from the main screen and click its entries.
 * They then check the "recordConfig" preferences, MainActivity.recordEntity, toasts, dialogs and
 * started intents. The version tests set the build the server reports, and the forced build,
 * before each check; restoreServer resets the reported build, the download failure and the broken
 * version path after every test. Network replies arrive on other threads, so results are polled
 * with waitFor while the main looper idles.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.oblavia.jobs.AppWalk.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.preferences.SettingPreferences;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.helper.AdManager;
import com.oblavia.hunger.activity.AboutActivity;
import com.oblavia.hunger.activity.ConfigActivity;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.PermissionInfoActivity;
import com.oblavia.hunger.activity.RecommendStActivity;
import com.oblavia.hunger.activity.SplashActivity;
import com.oblavia.hunger.dialog.PictureQualityDialog;
import com.oblavia.hunger.dialog.VersionUpdateDialog;
import com.oblavia.hunger.dialog.VideoOutingDialog;
import com.oblavia.hunger.helper.CheckUpdateHelper;
import com.oblavia.utils.WebActivityJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubNetwork;
import stubserver.StubServer;

/**
 * Settings from the record tab's gear: picture quality, sound and shake; the version check and
 * the update download; about and the permission overview; the personalised-ads switch; the
 * legal pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PackageFileShadows.Incremental.class, PackageFileShadows.MappedFile.class})
public class SettingsTest {

    /** The app's build (manifest versionCode) and what data.json reports by default. */
    private static final long BUILD = 20260120;
    // Request path of the version check; the broken-answer case switches it on and restoreServer
    // switches it off again.
    private static final String VERSION_PATH = "/home/index/updateVersion";

    private Application app;
    private StubServer server;

    @Before
    public void host() throws Exception {
        AppWalk.host();
        server = StubNetwork.server();
        app = RuntimeEnvironment.getApplication();
    }

    // After every test the server reports BUILD again with no forced build (0), downloads succeed
    // and the version path answers, so a raised build cannot put an update dialog in front of the
    // next test's start check.
    @After
    public void restoreServer() {
        server.setVersion(BUILD, 0);
        server.setUpdateDownloadFails(false);
        server.setBroken(VERSION_PATH, false);
    }

    @Test
    public void recordSettingsAreSavedShownAndUsedByTheNextRecording() {
        ConfigActivity config = openSettings();
        SharedPreferences recordConfig = app.getSharedPreferences("recordConfig", Context.MODE_PRIVATE);

        // config_R2 opens a PictureQualityDialog; choosing its second entry stores quality 0 in
        // three places checked below: the label, the "video_quality" preference and the static
        // MainActivity.recordEntity that the next recording reads.
        click(config, R.id.config_R2);
        Dialog quality = ShadowDialog.getLatestDialog();
        assertTrue(quality instanceof PictureQualityDialog);
        click(quality, R.id.dialog_pq_text2);
        AppWalk.idle();
        assertFalse(quality.isShowing());
        assertEquals(config.getString(R.string.config_1_text2_R_1), text(config, R.id.config_1_text2_R));
        // The default -1 makes a missing key fail instead of passing as 0.
        assertEquals(0, recordConfig.getInt("video_quality", -1));
        assertEquals(0, MainActivity.recordEntity.getVideo_quality());

        // Shake and sound are checked against their value before the click, so the test holds
        // whatever the defaults are; passing the old value as getBoolean's default makes an
        // unsaved toggle fail.
        boolean shake = MainActivity.recordEntity.is_shake();
        click(config, R.id.isShake);
        assertEquals(!shake, MainActivity.recordEntity.is_shake());
        assertEquals(!shake, recordConfig.getBoolean("isShake", shake));

        boolean sound = MainActivity.recordEntity.is_audio();
        click(config, R.id.isAudio);
        AppWalk.idle();
        assertEquals(!sound, MainActivity.recordEntity.is_audio());
        assertEquals(!sound, recordConfig.getBoolean("isAudio", sound));
    }

    @Test
    public void versionEntryToastsLatestOrOffersAnUpdateThatCanBeClosed() {
        ConfigActivity config = openSettings();
        // With the server reporting BUILD, which equals the app's own build, the check ends in the
        // already-latest toast and no dialog.
        click(config, R.id.config_R5);
        String latest = config.getString(R.string.AlreadyTheLatestVersion);
        waitFor(() -> latest.equals(AppWalk.lastToast()));

        // One build above the app and no forced build (0): checkVersion gets a dialog whose close
        // button works, showing the version name the server sends with that build.
        server.setVersion(BUILD + 1, 0);
        VersionUpdateDialog update = checkVersion(config);
        assertEquals("1.4.2.3", ((TextView) update.findViewById(R.id.versionCode)).getText().toString());
        click(update, R.id.versionClose);
        AppWalk.idle();
        assertFalse(update.isShowing());

        // a server error brings no answer: nothing is offered and the screen stays
        server.setBroken(VERSION_PATH, true);
        click(config, R.id.config_R5);
        // The broken path leaves the app nothing to show, so the "empty body" log under tag
        // "versionCode" is the only sign the check has ended; assertSame then proves no newer
        // dialog replaced the closed one.
        waitFor(() -> ShadowLog.getLogsForTag("versionCode").stream().anyMatch(log -> log.msg.startsWith("empty body")));
        assertSame(update, ShadowDialog.getLatestDialog());
        assertFalse(config.isFinishing());
    }

    @Test
    public void startCheckBelowTheForcedBuildShowsAnUpdateThatCannotBeClosed() {
        // Latest BUILD + 2 with forced BUILD + 1: the app's BUILD is below the forced build, so
        // the update cannot be skipped. The check runs at start, so launch() alone is enough and
        // no settings screen is opened.
        server.setVersion(BUILD + 2, BUILD + 1);
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(View.GONE, update.findViewById(R.id.versionClose).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void updateNowDownloadsChecksTheSignatureAndHandsThePackageToTheInstaller() throws Exception {
        // The installed app's signature is set to the certificate the server signs the update
        // with, so the downloaded package matches the installed one.
        signInstalledAppWith(server.updateCertificate());
        server.setVersion(BUILD + 1, 0);
        ConfigActivity config = openSettings();
        VersionUpdateDialog update = checkVersion(config);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(update, R.id.versionUpdateButton);

        // A lambda cannot assign a local, so the one-element array carries the intent out of the
        // poll; installerIntent drains started intents, so the value must be kept from the poll
        // that found it.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = installerIntent(config)) != null);
        Intent install = found[0];
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VideoOutingDialog));
        assertEquals(config.getString(R.string.DownloadCompleted), AppWalk.lastToast());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        Uri uri = install.getData();
        // The package is passed as a content URI of the app's provider, with read permission
        // granted to the receiver of the intent, and the URI path ends with the saved file's
        // absolute path.
        assertEquals("com.oblavia.superluping_android.provider", uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // getSaveFilePath derives the local file name from the same update URL, so this is the
        // file that was downloaded.
        File apk = new File(CheckUpdateHelper.getSaveFilePath("http://apps.service.example/download/app-release.apk"));
        assertTrue(apk.isFile());
        assertTrue(uri.getPath().endsWith(apk.getAbsolutePath()));
    }

    @Test
    public void updateThatFailsToDownloadOrIsSignedByAnotherKeyIsRefused() throws Exception {
        server.setVersion(BUILD + 1, 0);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConfigActivity config = openSettings();
        String refused = config.getString(R.string.CouldNotUpdate);

        // First refusal: the download itself fails, so no package reaches the installer.
        server.setUpdateDownloadFails(true);
        checkVersion(config).findViewById(R.id.versionUpdateButton).performClick();
        waitFor(() -> refused.equals(AppWalk.lastToast()));
        assertNull(installerIntent(config));

        server.setUpdateDownloadFails(false);
        // Second refusal: the download succeeds, but the installed app now carries a three-byte
        // certificate unlike the one the update is signed with; the package is refused and its
        // saved file is gone afterwards.
        signInstalledAppWith(new byte[] {1, 2, 3});
        // Clears the toasts so lastToast cannot still be the first refusal; the next wait only
        // passes on a new toast.
        ShadowToast.reset();
        checkVersion(config).findViewById(R.id.versionUpdateButton).performClick();
        waitFor(() -> refused.equals(AppWalk.lastToast()));
        assertNull(installerIntent(config));
        assertFalse(new File(CheckUpdateHelper.getSaveFilePath("http://apps.service.example/download/app-release.apk")).exists());
    }

    @Test
    public void aboutOpensThePermissionOverviewWhichRereadsGrantsOnResume() {
        ConfigActivity config = openSettings();
        click(config, R.id.config_about);
        // AppWalk.start builds AboutActivity from the intent the settings click started.
        AboutActivity about = AppWalk.start(config, AboutActivity.class).get();
        click(about, R.id.record_number);
        // The record-number entry opens the filing URL outside the app with ACTION_VIEW.
        Intent filing = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, filing.getAction());
        assertEquals(RequestUrl.getInstance().beiAnUrl(), filing.getDataString());

        click(about, R.id.rl_permission_center);
        ActivityController<?> overview = AppWalk.start(about, PermissionInfoActivity.class);
        ListView list = overview.get().findViewById(R.id.permission_info_listview);
        // Row 3 of the six permission rows is the microphone's; it reads as not granted until
        // RECORD_AUDIO is granted.
        int audioRow = 3;
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(about.getString(R.string.disagree2), grantState(list, audioRow));

        // Stopping, granting and restarting stands for leaving to the system settings and coming
        // back; the row only changes because the overview reads the grants again when it resumes.
        overview.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        overview.restart().start().resume();
        AppWalk.idle();
        assertEquals(about.getString(R.string.agree2), grantState(list, audioRow));
    }

    @Test
    public void personalisedAdsSwitchIsSavedForTheNextStart() {
        ConfigActivity config = openSettings();
        click(config, R.id.setting_recommend_layout);
        Activity recommend = AppWalk.start(config, RecommendStActivity.class).get();
        // Personalised ads start on; one click on recommend_view turns them off in AdManager, and
        // the toast text is compared literally.
        assertTrue(AdManager.isRecommendAd());
        click(recommend, R.id.recommend_view);
        AppWalk.idle();
        assertFalse(AdManager.isRecommendAd());
        assertEquals("将在下次启动APP时生效", AppWalk.lastToast());
    }

    @Test
    public void legalPagesOpenInTheWebScreenOrTheBrowser() {
        ConfigActivity config = openSettings();
        RequestUrl urls = RequestUrl.getInstance();

        click(config, R.id.config_xieyi);
        // The service and privacy pages open in WebActivityJS with query parameters added;
        // assertWebPage checks only that the loaded URL starts with the expected prefix.
        assertWebPage(config, urls.fuWuXieYi() + "&target=a_cjlp&channel=");
        click(config, R.id.config_zhengce);
        assertWebPage(config, urls.yinShiZhengChe() + "&target=a_cjlp&channel=");

        // Parallel arrays: entry i must start a browser on browserUrls[i]. getNextStartedActivity
        // removes what it returns, so each round sees only its own intent.
        int[] browserEntries = {R.id.config_personal_information, R.id.config_data_share, R.id.record_number};
        String[] browserUrls = {urls.personalInformationUrl(), urls.dataShareUrl(), urls.beiAnUrl()};
        for (int i = 0; i < browserEntries.length; i++) {
            click(config, browserEntries[i]);
            Intent browser = shadowOf(config).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(browserUrls[i], browser.getDataString());
        }
    }

    // ---------------------------------------------------------------------------------------

    /** A later launch (the first-run guide is the start job's), then the gear on the record tab. */
    private ConfigActivity openSettings() {
        // awaitStartVersionCheck lets the version check made at start finish first, so its toast
        // or dialog cannot mix with what the settings tests check.
        MainActivity main = launch();
        AppWalk.awaitStartVersionCheck();
        // main_menu_image3 is the gear on the record tab.
        click(main, R.id.main_menu_image3);
        return AppWalk.start(main, ConfigActivity.class).get();
    }

    /** A click, then the main looper idles: the app's listeners take one click per frame. */
    private static void click(Activity activity, int id) {
        AppWalk.click(activity, id);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppWalk.idle();
    }

    private static MainActivity launch() {
        // false marks the first setup as done, so the splash goes straight to MainActivity instead
        // of the consent and guide.
        SettingPreferences.getInstance().putBoolean("appstartActivityFirstsetup", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the main screen only after its own work, so the start is polled for
        // rather than read at once.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return AppWalk.start(splash, MainActivity.class).get();
    }

    private static VersionUpdateDialog checkVersion(ConfigActivity config) {
        // A VersionUpdateDialog from an earlier check may still be the latest dialog, so the wait
        // needs a different instance from the one seen before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        click(config, R.id.config_R5);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog() != before);
        VersionUpdateDialog update = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        return update;
    }

    /** The next package handed to the installer among the activities started so far, or null. */
    private static Intent installerIntent(Activity activity) {
        // Each call consumes started intents up to and including the match; other intents read on
        // the way are dropped, and a later call only sees activities started after.
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            // The MIME type of an Android package archive marks the hand-off to the installer.
            if ("application/vnd.android.package-archive".equals(started.getType())) {
                return started;
            }
        }
        return null;
    }

    private void signInstalledAppWith(byte[] certificate) {
        // Rewrites the signatures in the package manager's own record of this app, so later reads
        // of its package info return this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
    }

    private static void assertWebPage(Activity from, String urlStart) {
        WebActivityJS web = AppWalk.start(from, WebActivityJS.class).get();
        String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(loaded, loaded.startsWith(urlStart));
    }

    private static String grantState(ListView list, int row) {
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        View view = list.getChildAt(row - list.getFirstVisiblePosition());
        return ((TextView) view.findViewById(R.id.permission_boolean)).getText().toString();
    }

    /** Idles the main looper until the condition holds; network replies come on other threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls for at most 20 s.
        AppWalk.waitFor(20_000, condition);
    }
}
