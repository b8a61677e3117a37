/*
 * Drives the app through Robolectric against the StubServer to check the discover tab, its shop,
 * customer service, page-requested game downloads and its ad slot. Each test first runs
 * AppWalk.host and gets the server, with the featured-game request delayed. It may then change
 * server data, reach the tab through discoverTab, and go further into the shop and its web page
 * through openShopPage. Download tests call the page's script bridge, run the RequestService
 * instances it started by hand, and poll with waitFor while the download runs on other threads.
 * resetServer clears the data after each test.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oblavia.R;
import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.GameDownLoadManager;
import com.oblavia.framework.GameDownloaderManager;
import com.oblavia.framework.network.RequestService;
import com.oblavia.hunger.activity.ApplicationDownloadActivity;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.ShoppingActivity;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.data.entity.GameDownloaderEntity;
import com.oblavia.hunger.fragment.DiscoverFragment;
import com.oblavia.utils.JSInterface;
import com.oblavia.utils.WebActivityJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubNetwork;
import stubserver.StubServer;

/**
 * The discover tab: its entries as the server's settings say, the shop, the featured game,
 * customer service, a game download that a page asks for, and the native ad slot.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Download link for game id 10171. The tests use it to find the manager's entity and the APK
     * path after asking the bridge for that id.
     */
    private static final String GAME_LINK = "http://apps.media.example/Public/Uploads/Game/10171.apk";
    /**
     * Link for game id 10172, used only by the failing-download test.
     */
    private static final String OTHER_GAME_LINK = "http://apps.media.example/Public/Uploads/Game/10172.apk";

    /**
     * Server handle. It is fetched again in host for each test, because each test starts the
     * network afresh.
     */
    private StubServer server;

    @Before
    public void host() throws Exception {
        // Must run before any activity is built, so the app's first requests reach the server and
        // Retrofit callbacks land on the main looper.
        AppWalk.host();
        server = StubNetwork.server();
        // The featured game arrives once, as an event, while the tabs are made: a network
        // slower than the screen, as on a phone.
        server.delay("/Cjlp100/Index/initializeAd", 1500);
    }

    @After
    public void resetServer() {
        // Clears the data set by the test that just ran, so values such as integralShop or
        // helper_adver do not reach the next test.
        server.resetData();
    }

    @Test
    public void discoverTabShowsShopAndFeaturedGameAsTheServerSays() {
        // Must be set before discoverTab, because the first launch fetches and stores these
        // settings.
        server.setData("initialize.discover.integralShop", "1");
        DiscoverFragment discover = discoverTab();
        View view = discover.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.discover_shop).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.discover_game).getVisibility());

        // The featured game of the stand-in is of type 3 with VipActivity as its module.
        view.findViewById(R.id.discover_game).performClick();
        // Lets the click's work run, so the started activity is already queued when it is read.
        AppWalk.idle();
        Intent next = shadowOf(discover.getActivity()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shopEntryHiddenWhenTheSettingIsOff() {
        DiscoverFragment discover = discoverTab();
        // No integralShop value is set here, so the server's default setting leaves the shop entry
        // GONE.
        assertEquals(View.GONE, discover.getView().findViewById(R.id.discover_shop).getVisibility());
    }

    @Test
    public void shopListsTabsAndGoodsAndARowOpensItsLink() {
        WebActivityJS page = openShopPage();
        WebView webView = page.findViewById(R.id.webview);
        // openShopPage builds the page from the intent the first shop row sent, so the WebView's
        // last URL is that row's link.
        assertEquals("http://apps.service.example/home/shop/item?id=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void customerServiceOpensTheServicePageOrCopiesTheQqNumber() {
        DiscoverFragment discover = discoverTab();
        Activity main = discover.getActivity();
        discover.getView().findViewById(R.id.discover_custom_service).performClick();
        AppWalk.idle();
        // First round: the service button starts WebActivityJS with the service page in its "url"
        // extra.
        AppWalk.clickInDialog(R.id.service_btn_dialog);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivityJS.class.getName(), web.getComponent().getClassName());
        assertEquals("http://apps.service.example/home/service/index", web.getStringExtra("url"));

        discover.getView().findViewById(R.id.discover_custom_service).performClick();
        AppWalk.idle();
        // Second round: the feedback button copies a number to the clipboard, then its confirm
        // dialog starts an mqqopensdkapi link. That start is read from the application's queue,
        // not the activity's.
        AppWalk.clickInDialog(R.id.feedback_btn_dialog);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10000", clipboard.getText().toString());
        AppWalk.clickInDialog(R.id.aboutwechat_confirm);
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(qq);
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
    }

    @Test
    public void gameThatAPageAsksForDownloadsFromTheServer() {
        WebActivityJS page = openShopPage();
        // Calls the bridge as a page script would. It only starts a RequestService, and
        // Robolectric does not run started services by itself.
        bridge(page).downloadGame("10171");
        runRequestServices();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplicationDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The wait dialog must be closed by the time the download screen opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The download runs off the main thread, so this polls until the manager no longer reports
        // it running.
        waitFor(() -> !GameDownLoadManager.getInstance().isDownLoading(GAME_LINK));
        GameDownloaderEntity game = GameDownLoadManager.getInstance().getEntity(GAME_LINK);
        File apk = LPDSStorageUtil.createApkPath(GAME_LINK);
        assertTrue(apk.exists());
        // 512 * 1024 = 524288 bytes, so a short or empty body fails here. The next two checks tie
        // the stored size to the file and the downloaded count.
        assertTrue(game.getFileSize() > 512 * 1024);
        assertEquals(game.getFileSize(), apk.length());
        assertEquals(game.getFileSize(), game.getDownloadSize());
    }

    @Test
    public void unknownGameClosesTheDialogAndDownloadsNothing() {
        WebActivityJS page = openShopPage();
        bridge(page).downloadGame("99999");
        AppWalk.idle();
        // The dialog is shown while the detail request is still waiting in the service queue.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runRequestServices();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The download record list counts as empty whether findAll returns null or an empty list.
        assertTrue(GameDownloaderManager.findAll() == null || GameDownloaderManager.findAll().isEmpty());
    }

    @Test
    public void failedGameDownloadLeavesNoPackage() {
        server.failDownloads(true);
        WebActivityJS page = openShopPage();
        bridge(page).downloadGame("10172");
        runRequestServices();
        // Waits for the entity first, so the next wait does not end before the download has been
        // registered.
        waitFor(() -> GameDownLoadManager.getInstance().getEntity(OTHER_GAME_LINK) != null);
        waitFor(() -> !GameDownLoadManager.getInstance().isDownLoading(OTHER_GAME_LINK));
        assertFalse(LPDSStorageUtil.createApkPath(OTHER_GAME_LINK).exists());
        assertEquals(0, GameDownLoadManager.getInstance().getEntity(OTHER_GAME_LINK).getDownloadSize());
    }

    @Test
    public void discoverAdSlotAsksBothAdSdksWhenSwitchedOnAndStaysHiddenWithoutAd() {
        // Turns the discover ad slot on in the settings the first launch stores.
        server.setData("initialize.advertisement.helper_adver", "1");
        DiscoverFragment discover = discoverTab();
        // Each ad SDK reports under the AdManager log tag. The test waits until both have logged
        // their failure before checking the container.
        waitFor(() -> adLog("csj.onError") && adLog("gdt.onNoAD"));
        assertEquals(View.GONE, discover.getView().findViewById(R.id.dic_ad_container).getVisibility());
    }

    @Test
    public void discoverAdSlotAsksNoAdSdkWhenSwitchedOff() {
        discoverTab();
        assertFalse(adLog("csj.onError"));
        assertFalse(adLog("gdt.onNoAD"));
    }

    // ---------------------------------------------------------------------------------------

    /**
     * A first run (which stores the server's settings), then a later launch of the main screen,
     * on its discover tab.
     */
    private DiscoverFragment discoverTab() {
        // The first launch stores the server's settings. The wait below makes sure they are stored
        // before a second MainActivity reads them.
        AppWalk.firstLaunch();
        waitFor(() -> com.oblavia.data.preferences.PreferencesHepler.getInstance().getInitializeCjlpSetting().getData() != null);
        // A new MainActivity, separate from the one firstLaunch returned, acting as a later
        // launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscoverFragment) {
                discover = (DiscoverFragment) fragment;
            }
        }
        View game = discover.getView().findViewById(R.id.discover_game);
        // The featured game arrives about 1500 ms after the delayed request, so the entry stays
        // hidden until then.
        waitFor(() -> game.getVisibility() == View.VISIBLE);
        // Bottom button 3 selects pager index 2, because the pager counts from zero.
        AppWalk.click(main, R.id.main_bottom_3);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewPager)).getCurrentItem());
        return discover;
    }

    /** The discover tab's shop, its first row, and the web page that row opens. */
    private WebActivityJS openShopPage() {
        server.setData("initialize.discover.integralShop", "1");
        DiscoverFragment discover = discoverTab();
        discover.getView().findViewById(R.id.discover_shop).performClick();
        AppWalk.idle();
        Intent next = shadowOf(discover.getActivity()).getNextStartedActivity();
        assertEquals(ShoppingActivity.class.getName(), next.getComponent().getClassName());

        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class, next).setup().get();
        TabLayout tabs = shop.findViewById(R.id.id_tabLayout);
        // The shop's tabs come from the server, so this polls until all three exist.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        // Rows appear only after a layout pass, so each poll lays out the window again until a row
        // view exists.
        waitFor(() -> {
            layout(shop);
            return shop.findViewById(R.id.id_parent) != null;
        });
        // findViewById returns the first id_parent it meets, which is taken as the first row.
        AppWalk.click(shop, R.id.id_parent);
        Intent web = shadowOf(shop).getNextStartedActivity();
        assertEquals(WebActivityJS.class.getName(), web.getComponent().getClassName());
        // Clears the shop's queue of any other screens it started, so they are not read later.
        AppWalk.drainStarted(shop);
        return Robolectric.buildActivity(WebActivityJS.class, web).setup().get();
    }

    /** The script bridge the page gets under the name the shop gives it. */
    private static JSInterface bridge(WebActivityJS page) {
        WebView webView = page.findViewById(R.id.webview);
        // "sale" is the name under which the shop's page registers its bridge.
        return (JSInterface) shadowOf(webView).getJavascriptInterface("sale");
    }

    /** Runs the request services the app started (the game detail is asked through one). */
    private static void runRequestServices() {
        Intent service;
        // Drains every started service. Only the RequestService intents are created and given one
        // start command, with flags 0 and start id 1.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (RequestService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(RequestService.class, service).create().startCommand(0, 1);
            }
        }
    }

    private static boolean adLog(String start) {
        // ShadowLog keeps each Log call by tag, so the test can read what the ad code logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080 by 1920 pixel window, whatever the content asks for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    private static void waitFor(BooleanSupplier condition) {
        // 20 seconds covers the 1500 ms featured-game delay and the download times.
        AppWalk.waitFor(20_000, condition);
    }
}
