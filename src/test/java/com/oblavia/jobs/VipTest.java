/*
 * Exercises the VIP features under Robolectric against the server from StubNetwork. signIn
 * registers a new member through the sign-up screen with the code the server recorded. The tests
 * then set that member's VIP state on the server and build a fresh MainActivity, which queries it
 * on resume, before checking the header, the user screen, the VIP page and VipManager. Other tests
 * cover the plans and the promotion price, and payments that all end unpaid. The rest cover the
 * share and export buttons of the videos list, where a member without VIP is sent to the VIP page
 * and gets one free export a day, recorded in PreferencesHepler. Replies arrive on other threads,
 * so waitFor polls while the main looper idles.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.oblavia.jobs.AppWalk.text;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.FileUtils;
import com.oblavia.framework.VipManager;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.PayActivity;
import com.oblavia.hunger.activity.SignUpActivity;
import com.oblavia.hunger.activity.UserActivity;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.fragment.adapter.VideoRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubNetwork;

/** The VIP jobs: status, plans, buying (always unpaid), and the VIP-only share and export. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void host() throws Exception {
        AppWalk.host();
    }

    @Test
    public void vipStatusShowsOnVideosTabUserRowAndVipPage() {
        MainActivity main = AppWalk.firstLaunch();
        // signIn returns the id the server's VIP record is keyed by; the end time is in epoch
        // seconds, 30 days ahead (30 × 86400 s).
        String id = signIn(main, "13900140001");
        long end = System.currentTimeMillis() / 1000 + 30 * 86400L;
        StubNetwork.server().setVip(id, "1", end, false);

        // The main screen asks the server again on every resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = main.findViewById(R.id.textView);
        // Expected header: the end date, from end × 1000 ms, in the app's own pattern followed by
        // a fixed suffix.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(end * 1000));
        waitFor(() -> (day + "到期").contentEquals(header.getText()));
        // VipManager takes the same reply, so it reports VIP once the header has changed.
        assertTrue(VipManager.getInstance().isVip());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(end * 1000));

        // With a member signed in, the avatar on the first tab opens UserActivity instead of the
        // sign-up screen that signIn reached.
        AppWalk.click(main, R.id.main_bottom_1);
        main.findViewById(R.id.Fmain_menu_image1).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        UserActivity row = Robolectric.buildActivity(UserActivity.class, user).setup().get();
        // The user screen shows the end date in yyyy-MM-dd form.
        assertEquals(date, text(row, R.id.tv_vip_date));
        assertEquals(row.getString(R.string.Expired), text(row, R.id.tv_vip_state));

        VipActivity vip = openVipPage(main);
        // The VIP page joins the same date and the Expired string.
        assertEquals(date + vip.getString(R.string.Expired), text(vip, R.id.text3));

        // The same member once the time has run out: the server says not valid.
        StubNetwork.server().setVip(id, "1", System.currentTimeMillis() / 1000 - 86400, false);
        // A new MainActivity queries again on resume and gets the past end time.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView laterHeader = later.findViewById(R.id.textView);
        waitFor(() -> "您的会员已到期".contentEquals(laterHeader.getText()));
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void buyingIsRefusedToAPermanentVipAndAsksAGuestToSignIn() {
        MainActivity main = AppWalk.firstLaunch();
        VipActivity guest = openVipPage(main);
        // Without a member, buying asks for sign-in and starts SignUpActivity.
        AppWalk.click(guest, R.id.vipSure);
        assertEquals(guest.getString(R.string.login_hint_please_login), AppWalk.lastToast());
        assertEquals(SignUpActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String id = signIn(main, "13900140002");
        // A permanent record with no end time (0); the level is passed as given.
        StubNetwork.server().setVip(id, "3", 0, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = main.findViewById(R.id.textView);
        String permanent = main.getString(R.string.permanent_vip);
        waitFor(() -> permanent.contentEquals(header.getText()));
        VipActivity vip = openVipPage(main);
        assertEquals(vip.getString(R.string.permanent), text(vip, R.id.text3));
        // Drains earlier starts so the null check below only sees what the buy click started: a
        // permanent member gets the permanent toast and no purchase screen.
        AppWalk.drainStarted(vip);
        AppWalk.click(vip, R.id.vipSure);
        assertEquals(permanent, AppWalk.lastToast());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void vipPageClosesWithItsToastWhenThePlansRequestFails() {
        MainActivity main = AppWalk.firstLaunch();
        AppWalk.click(main, R.id.main_bottom_2);
        main.findViewById(R.id.vipLinearLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Refused only after the page's intent is taken and before the page is built, so the plans
        // request made during setup fails; finally switches the path back for later tests.
        StubNetwork.server().setRefused("/Cjlp100/VIP/getVIPRechargeInfo", true);
        try {
            VipActivity vip = Robolectric.buildActivity(VipActivity.class, next).setup().get();
            // On that failure the page finishes itself and toasts a network error.
            waitFor(vip::isFinishing);
            assertEquals(vip.getString(R.string.NetWorkAnomaly), AppWalk.lastToast());
        } finally {
            StubNetwork.server().setRefused("/Cjlp100/VIP/getVIPRechargeInfo", false);
        }
    }

    @Test
    public void vipPageShowsBenefitsPlansAndPromotion() {
        MainActivity main = AppWalk.firstLaunch();
        VipActivity vip = openVipPage(main);
        RecyclerView benefits = vip.findViewById(R.id.vipRecyclerView);
        // The benefit list has three entries, and each of the four plans shows its string label.
        assertEquals(3, benefits.getAdapter().getItemCount());
        assertEquals(vip.getString(R.string.vipOneM), text(vip, R.id.vipOneM));
        assertEquals(vip.getString(R.string.vipThreeM), text(vip, R.id.vipThreeM));
        assertEquals(vip.getString(R.string.vipOneY), text(vip, R.id.vipOneY));
        assertEquals(vip.getString(R.string.vipForever), text(vip, R.id.vipForever));
        assertEquals("限时八折", text(vip, R.id.activeText));
        // The promotion line starts at 12.0 for the plan selected on opening.
        assertEquals("12.0" + vip.getString(R.string.Yuan), text(vip, R.id.activeMoney));

        AppWalk.click(vip, R.id.vipOneY);
        // Choosing the year plan shows its price, 98.0, and the promotion price 78.4, which is
        // 98.0 × 0.8.
        assertEquals("98.0" + vip.getString(R.string.Yuan), text(vip, R.id.money));
        assertEquals("78.4" + vip.getString(R.string.Yuan), text(vip, R.id.activeMoney));
    }

    @Test
    public void payingEndsUnpaidWithEveryMethod() {
        MainActivity main = AppWalk.firstLaunch();
        signIn(main, "13900140003");
        VipActivity vip = openVipPage(main);
        AppWalk.click(vip, R.id.vipOneY);
        AppWalk.click(vip, R.id.vipSure);
        // Buying with a member signed in starts PayActivity for the chosen plan.
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        RecyclerView methods = pay.findViewById(R.id.payTypeRecyclerView);
        // The payment methods arrive with a reply, so the wait needs both the adapter and its
        // three rows.
        waitFor(() -> methods.getAdapter() != null && methods.getChildCount() == 3);
        // The pay button carries the promotion price, 78.4, between the PayNow and Yuan strings.
        assertEquals(pay.getString(R.string.PayNow) + " 78.4 " + pay.getString(R.string.Yuan), text(pay, R.id.vipPay));

        // Alipay comes first and is chosen. The served Alipay SDK runs here: with no Alipay app
        // it tries its own gateway (only the stand-in answers) and reports the order failed. Its
        // guard against a repeat within 3 s of the last call counts from boot, which on the
        // host's clock is now, so the clock moves on first as on a phone that has been running.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        pay.findViewById(R.id.vipPay).performClick();
        waitFor(() -> "支付失败".equals(AppWalk.lastToast()));

        // WeChat: the served WeChat SDK finds no WeChat client.
        methods.getChildAt(1).performClick();
        AppWalk.idle();
        // The chosen method is kept in a static field of PayActivity; after a tap on the second
        // row it is 1.
        assertEquals(1, PayActivity.wxOrzfbOrqq);
        pay.findViewById(R.id.vipPay).performClick();
        waitFor(() -> "未安装微信".equals(AppWalk.lastToast()));

        // QQ: this build carries no QQ pay interface.
        methods.getChildAt(2).performClick();
        AppWalk.idle();
        pay.findViewById(R.id.vipPay).performClick();
        waitFor(() -> "暂不支持QQ支付".equals(AppWalk.lastToast()));

        // Asked again, the server still has no VIP for the member.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = later.findViewById(R.id.textView);
        String notVip = later.getString(R.string.have_not_vip_text);
        waitFor(() -> notVip.contentEquals(header.getText()));
        assertFalse(VipManager.getInstance().isVip());
        // No paid result is saved in the "VIPData" preferences either.
        assertFalse(later.getSharedPreferences("VIPData", 0).getBoolean("result", false));
    }

    @Test
    public void aVipMemberSharesAndExportsARecording() throws Exception {
        MainActivity first = AppWalk.firstLaunch();
        String id = signIn(first, "13900140004");
        // One day of VIP left (86400 s).
        StubNetwork.server().setVip(id, "1", System.currentTimeMillis() / 1000 + 86400, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The VIP reply is stored in "VIPData"; "valid" equal to "1" shows it arrived before the
        // share button checks membership.
        waitFor(() -> "1".equals(main.getSharedPreferences("VIPData", 0).getString("valid", "")));
        File clip = newRecording("vipclip");
        View row = showInVideoList(main, "vipclip");

        row.findViewById(R.id.item_video_button1).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        row.findViewById(R.id.item_video_button2).performClick();
        // Two seconds of main-looper time let the export finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        File[] exported = exportedFiles();
        assertEquals(1, exported.length);
        // The exported file holds exactly the recording's bytes.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(exported[0].toPath()));
        // A VIP export leaves the free export of the day unused.
        assertEquals(0, PreferencesHepler.getInstance().getInspectingDate());
    }

    @Test
    public void aMemberWhoIsNotVipIsSentToTheVipPageAndGetsOneFreeExportADay() throws Exception {
        MainActivity main = AppWalk.firstLaunch();
        newRecording("freeclip");
        View row = showInVideoList(main, "freeclip");

        // Drains earlier starts so the next null check only sees what the share tap started:
        // without VIP it starts nothing and shows a dialog, whose sure button opens VipActivity.
        AppWalk.drainStarted(main);
        row.findViewById(R.id.item_video_button1).performClick();
        AppWalk.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        AppWalk.clickInDialog(R.id.sure);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The server's time reaches the list when the videos tab resumes.
        waitFor(() -> exportTime(main) != 0);
        row.findViewById(R.id.item_video_button2).performClick();
        AppWalk.idle();
        // The free export goes on from the dialog's dialog_feel button and writes one file.
        AppWalk.clickInDialog(R.id.dialog_feel);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, exportedFiles().length);
        // The day of the free export is stored as an int of the form yyyyMMdd; today's value marks
        // the free export as used.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(today, PreferencesHepler.getInstance().getInspectingDate());

        // A second export on the same day is refused with the no_free_time toast and writes
        // nothing.
        row.findViewById(R.id.item_video_button2).performClick();
        AppWalk.idle();
        AppWalk.clickInDialog(R.id.dialog_feel);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.no_free_time), AppWalk.lastToast());
        assertEquals(1, exportedFiles().length);
    }

    // ---------------------------------------------------------------------------------------

    /** A small recording in the recording folder, as the recorder leaves it ("." + title + ".mp4"). */
    private static File newRecording(String title) throws Exception {
        // The content is not a real video; only the metadata registered for the path below matters
        // to the app.
        File dir = new File(FileUtils.getBasePath());
        dir.mkdirs();
        File clip = new File(dir, "." + title + ".mp4");
        Files.write(clip.toPath(), ("not really a video: " + title).getBytes("UTF-8"));
        // What the device's media retriever would read from it: 5 s and a first frame.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // The frame is registered at time -1 and at time 0, so a request for either time returns
        // it.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), -1, frame);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, frame);
        return clip;
    }

    /**
     * Opens the videos tab and lets it scan the recording folder as it does when a recording
     * ends; returns the row that shows the title.
     */
    private static View showInVideoList(MainActivity main, String title) {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppWalk.click(main, R.id.main_bottom_2);
        // The string event "reFreshVideoList" makes the videos tab scan the recording folder
        // again.
        EventBus.getDefault().post("reFreshVideoList");
        RecyclerView list = main.findViewById(R.id.video_RecyclerView);
        // A lambda cannot assign a local, so the found row is passed out through the array.
        View[] row = new View[1];
        waitFor(() -> {
            // Rows exist only after a layout pass, so each poll measures and lays out the list at
            // a fixed 720 × 1280 before searching its children.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.textView1);
                if (name != null && title.contentEquals(name.getText())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static File[] exportedFiles() {
        // Exports land in the public Pictures folder, named with a "cjlp" prefix and ".mp4"
        // suffix; listFiles gives null when the folder is missing, which becomes an empty array.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("cjlp") && name.endsWith(".mp4"));
        return files == null ? new File[0] : files;
    }

    /** The server time the videos tab handed its list adapter (0 until the reply is in). */
    private static int exportTime(MainActivity main) {
        try {
            RecyclerView list = main.findViewById(R.id.video_RecyclerView);
            // exportTime is a private field of the adapter, so it is read by reflection; a missing
            // field fails the test as an AssertionError.
            Field field = VideoRecyclerViewAdapter.class.getDeclaredField("exportTime");
            field.setAccessible(true);
            return field.getInt(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the VIP page from the videos tab's header and waits for the plans and the promotion. */
    private static VipActivity openVipPage(MainActivity main) {
        AppWalk.click(main, R.id.main_bottom_2);
        AppWalk.click(main, R.id.vipLinearLayout);
        VipActivity vip = AppWalk.start(main, VipActivity.class).get();
        // activeL becomes visible once the plans reply is in, so the page is ready for clicks and
        // text checks.
        waitFor(() -> vip.findViewById(R.id.activeL).getVisibility() == View.VISIBLE);
        return vip;
    }

    /** Signs a new member in through the avatar and the sign-in screen; returns the member id. */
    private static String signIn(MainActivity main, String phone) {
        main.findViewById(R.id.Fmain_menu_image1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        ((EditText) signUp.findViewById(R.id.phone)).setText(phone);
        // Taken before the code request so that the pause below counts from that click: e.g. 120
        // ms gone gives a 330 ms sleep, while 500 ms gone gives none.
        long codeAsked = System.currentTimeMillis();
        signUp.findViewById(R.id.yzmBtn).performClick();
        // The server keeps the last code sent to each phone, and that code is typed in as the user
        // would.
        waitFor(() -> StubNetwork.server().lastCode(phone) != null);
        ((EditText) signUp.findViewById(R.id.yzm)).setText(StubNetwork.server().lastCode(phone));
        // The checkbox is ticked before SignUp is pressed.
        AppWalk.click(signUp, R.id.sign_checkbox);
        // The screen ignores a click within 400 ms of the last one, by the wall clock.
        pause(450 - (System.currentTimeMillis() - codeAsked));
        signUp.findViewById(R.id.SignUp).performClick();
        // The id is stored with the login reply, the member id (which the VIP query sends) with
        // the profile reply that the login asks for next.
        waitFor(() -> !PreferencesHepler.getInstance().getId().isEmpty()
                && !PreferencesHepler.getInstance().getMember_id().isEmpty());
        // The login id is returned; callers pass it to setVip.
        return PreferencesHepler.getInstance().getId();
    }

    /** Idles the main looper until the condition holds (network runs on real threads), at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 10 s.
        AppWalk.waitFor(10_000, condition);
    }

    private static void pause(long millis) {
        // Thread.sleep throws on a negative time, so a wait that has already been long enough
        // returns here.
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption fails the test, since the callers declare no checked exception.
            throw new AssertionError(e);
        }
    }
}
