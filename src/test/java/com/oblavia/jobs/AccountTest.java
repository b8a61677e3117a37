/*
 * Robolectric tests that drive the account screens against a local stub server. Each test gets a
 * fresh AppWalk host and a server handle, launches MainActivity, and reaches every further screen
 * with open, which clicks a view and takes the activity the click started. Network replies arrive
 * on real threads, so anything that depends on them is polled with waitFor rather than asserted at
 * once. The static statuses list is filled by the StatusSeen subscriber and must be cleared before
 * that subscriber is registered.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.oblavia.jobs.AppWalk.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.hunger.activity.AvatarActivity;
import com.oblavia.hunger.activity.ChangeTextActivity;
import com.oblavia.hunger.activity.LogoutCountActivity;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.MySecurityCenter;
import com.oblavia.hunger.activity.SignUpActivity;
import com.oblavia.hunger.activity.UserActivity;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.LogoutStatusEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.utils.WebActivityJS;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubNetwork;
import stubserver.StubServer;

/**
 * The account jobs from the record tab's avatar: phone and third-party sign-in, the agreement
 * pages, the profile and its edits, avatar, phone binding, log out, account deletion, restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Tests seed members and VIP records in it, read back the codes it issued, and query it
     * directly for what the app sent.
     */
    private StubServer server;
    /**
     * Static so that the StatusSeen instance registered on EventBus can add to it.
     */
    private static final List<LogoutStatusEntity> statuses = new ArrayList<>();

    @Before
    public void host() throws Exception {
        // Runs before each test method, so no test depends on the app or server state another one
        // left behind.
        AppWalk.host();
        server = StubNetwork.server();
    }

    @Test
    public void phoneSignInStoresTheMemberAndShowsItOnTheAvatar() {
        String phone = "13900000001";
        String id = server.memberFor(phone);
        // The VIP end time is in seconds: now / 1000 plus 30 days of 86400 s, so the membership is
        // still valid at sign-in.
        server.setVip(id, "1", System.currentTimeMillis() / 1000 + 30 * 86400, false);
        MainActivity main = AppWalk.firstLaunch();
        SignUpActivity signUp = open(main, R.id.Fmain_menu_image1, SignUpActivity.class);
        signIn(signUp, phone);

        assertFalse(server.reachedInClear("/Sysj211/Message/verifyCode"));
        assertFalse(server.reachedInClear("/Cjlp100/CjlpMember/login"));
        assertEquals(id, PreferencesHepler.getInstance().getId());
        assertEquals(phone, prefs("userData").getString("phone", null));
        // The member id and the VIP data come from requests made after the login returns, so they
        // are polled.
        waitFor(() -> id.equals(PreferencesHepler.getInstance().getMember_id()));
        waitFor(() -> "1".equals(prefs("VIPData").getString("valid", null)));
        assertEquals("1", prefs("memberData").getString("valid", null));
        ImageView avatar = main.findViewById(R.id.main_menu_image1);
        // The tab avatar changes from the app's drawable to a loaded bitmap once the member's
        // picture arrives.
        waitFor(() -> !isPlaceholder(avatar));
        // Once signed in, the same avatar opens the profile instead of the sign-up screen.
        assertNotNull(open(main, R.id.Fmain_menu_image1, UserActivity.class));
    }

    @Test
    public void signInChecksRefuseMissingInputUntickedAgreementAndWrongCode() throws InterruptedException {
        MainActivity main = AppWalk.firstLaunch();
        SignUpActivity signUp = open(main, R.id.Fmain_menu_image1, SignUpActivity.class);
        // The refusals come in a fixed order: phone, then code, then agreement box, then the
        // server's verdict on the code.
        click(signUp, R.id.SignUp);
        assertTrue(toastShown(signUp.getString(R.string.PleaseInputPhoneNum)));
        String phone = "13900000002";
        type(signUp, R.id.phone, phone);
        click(signUp, R.id.SignUp);
        assertTrue(toastShown(signUp.getString(R.string.PleaseInputYzm)));

        requestCode(signUp, phone);
        // The wrong code is the issued code plus one, wrapped and padded to four digits: "9999"
        // gives "0000" and "0042" gives "0043".
        String wrong = String.format("%04d", (Integer.parseInt(server.lastCode(phone)) + 1) % 10000);
        type(signUp, R.id.yzm, wrong);
        click(signUp, R.id.SignUp);
        assertTrue(toastShown(signUp.getString(R.string.PleaseAgree)));
        click(signUp, R.id.sign_checkbox);
        click(signUp, R.id.SignUp);
        // Only the server's reply produces this toast, so it is polled rather than checked once.
        waitFor(() -> toastShown(signUp.getString(R.string.VerificationCodeError)));
        assertFalse(signUp.isFinishing());
        // An empty id means that nothing was stored for a member.
        assertEquals("", PreferencesHepler.getInstance().getId());
        assertFalse(prefs("userData").contains("id"));

        // A number that fills in a code by itself still needs that code to be verified.
        ShadowToast.reset();
        type(signUp, R.id.phone, "13800000001");
        Thread.sleep(400); // the button's debounce, on the wall clock
        click(signUp, R.id.SignUp);
        waitFor(() -> toastShown(signUp.getString(R.string.VerificationCodeError)));
        assertFalse(signUp.isFinishing());
        assertEquals("", PreferencesHepler.getInstance().getId());
    }

    @Test
    public void thirdPartySignInReportsTheMissingClientApp() throws InterruptedException {
        MainActivity main = AppWalk.firstLaunch();
        // Each button gets its own sign-up screen, so each starts with the agreement box unticked.
        for (int button : new int[] {R.id.qqSignUp, R.id.WeChatSignUp, R.id.SiNaSignUp}) {
            SignUpActivity signUp = open(main, R.id.Fmain_menu_image1, SignUpActivity.class);
            // refused until the agreement is ticked, with the phone sign-in's message
            click(signUp, button);
            assertTrue(toastShown(signUp.getString(R.string.PleaseAgree)));
            Thread.sleep(450); // the buttons ignore a second tap within 400 ms of wall-clock time
            click(signUp, R.id.sign_checkbox);
            // Clears the agreement toast so the next check proves a new toast.
            ShadowToast.reset();
            click(signUp, button);
            // No client app is present in this environment, and the screen reports that as a
            // failed authorization while staying open.
            assertTrue(toastShown(signUp.getString(R.string.FailedToGetAuthorization)));
            assertFalse(signUp.isFinishing());
        }
        assertEquals("", PreferencesHepler.getInstance().getId());
        assertFalse(prefs("userData").contains("id"));
    }

    @Test
    public void agreementAndPrivacyOpenInTheWebScreen() {
        MainActivity main = AppWalk.firstLaunch();
        SignUpActivity signUp = open(main, R.id.Fmain_menu_image1, SignUpActivity.class);
        WebActivityJS service = open(signUp, R.id.sign_up_service, WebActivityJS.class);
        // Robolectric's WebView shadow records the last loaded URL instead of fetching the page.
        String loaded = shadowOf((android.webkit.WebView) service.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL must be the agreement address followed by more parameters after '&'; the
        // assertion message shows what was actually loaded.
        assertTrue(loaded, loaded.startsWith(RequestUrl.getInstance().fuWuXieYi() + "&"));
        WebActivityJS privacy = open(signUp, R.id.sign_up_personal, WebActivityJS.class);
        loaded = shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(RequestUrl.getInstance().yinShiZhengChe() + "&"));
    }

    @Test
    public void profileShowsTheStoredMemberWithItsVipBlock() {
        String phone = "13900000003";
        String id = server.memberFor(phone);
        long end = System.currentTimeMillis() / 1000 + 30 * 86400;
        server.setVip(id, "1", end, false);
        MainActivity main = AppWalk.firstLaunch();
        signIn(open(main, R.id.Fmain_menu_image1, SignUpActivity.class), phone);
        waitFor(() -> "1".equals(prefs("VIPData").getString("valid", null)));

        UserActivity user = open(main, R.id.Fmain_menu_image1, UserActivity.class);
        assertEquals(id, text(user, R.id.userIdText));
        // Both texts follow from the phone 13900000003: the nickname ends in its last four digits,
        // and the shown number keeps only its first three and last four digits.
        assertEquals("用户0003", text(user, R.id.userNickNameText));
        assertEquals("139****0003", text(user, R.id.userPhoneText));
        // The expected date is end seconds times 1000, formatted in the default time zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(end * 1000)),
                text(user, R.id.tv_vip_date));
        // A membership with a future end shows the goto_pay_more tip, unlike the permanent one
        // checked in the restart test.
        assertEquals(user.getString(R.string.goto_pay_more), text(user, R.id.userVipTips));
    }

    @Test
    public void profileEditsReachTheServerTheScreenAndTheStore() throws IOException {
        UserActivity user = signedInProfile("13900000004");
        edit(user, R.id.NickName, "新昵称");
        edit(user, R.id.QQ, "123456");
        edit(user, R.id.Email, "me@mail.example");
        edit(user, R.id.Location, "杭州");
        // Sex is chosen in a dialog rather than on a text screen, and female is stored as "0".
        click(user, R.id.Sex);
        AppWalk.clickInDialog(R.id.female);
        waitFor(() -> "女".equals(text(user, R.id.userSexText)));

        assertEquals("新昵称", text(user, R.id.userNickNameText));
        assertEquals("123456", text(user, R.id.userQQText));
        assertEquals("me@mail.example", text(user, R.id.userEmailText));
        assertEquals("杭州", text(user, R.id.userLocationText));
        SharedPreferences stored = prefs("userData");
        assertEquals("新昵称", stored.getString("nickName", null));
        assertEquals("123456", stored.getString("qq", null));
        assertEquals("me@mail.example", stored.getString("email", null));
        assertEquals("杭州", stored.getString("location", null));
        assertEquals("0", stored.getString("sex", null));
        // The profile is read from the stub directly, so these checks prove that the edits were
        // sent and not only stored locally.
        String profile = serverProfile(PreferencesHepler.getInstance().getId());
        // The server's field names differ from the screen's: the location row is sent as address.
        for (String field : new String[] {"\"nickname\":\"新昵称\"", "\"qq\":\"123456\"",
                "\"email\":\"me@mail.example\"", "\"address\":\"杭州\"", "\"sex\":\"0\""}) {
            assertTrue(profile, profile.contains(field));
        }
    }

    @Test
    public void aRefusedOrFailedEditChangesNothing() throws IOException {
        UserActivity user = signedInProfile("13900000005");
        ChangeTextActivity refused = open(user, R.id.NickName, ChangeTextActivity.class);
        // A lone space must be refused as an empty nickname. The refusal shows only in the yzmBtn
        // log tag, and the screen stays open.
        type(refused, R.id.userText, " ");
        click(refused, R.id.userSave);
        waitFor(() -> logged("yzmBtn", "昵称不能为空"));
        assertFalse(refused.isFinishing());
        assertEquals("用户0005", text(user, R.id.userNickNameText));

        // Kept so the test can show that the failed edit leaves the displayed QQ unchanged.
        String qq = text(user, R.id.userQQText);
        ChangeTextActivity failed = open(user, R.id.QQ, ChangeTextActivity.class);
        type(failed, R.id.userText, "654321");
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing the socket at once leaves no listener
        // there. A request sent through the proxy setting therefore fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            click(failed, R.id.userSave);
            waitFor(() -> toastShown(failed.getString(R.string.FailToEdit)));
        } finally {
            // Restored in finally so that later requests in the same JVM reach the stub again.
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(failed.isFinishing());
        assertEquals(qq, text(user, R.id.userQQText));
        // The stored QQ stays the empty string left by sign-in, not the value that was typed.
        assertEquals("", prefs("userData").getString("qq", null));
    }

    @Test
    public void avatarPickedFromTheGalleryShowsEverywhere() throws IOException {
        MainActivity main = AppWalk.firstLaunch();
        signIn(open(main, R.id.Fmain_menu_image1, SignUpActivity.class), "13900000006");
        UserActivity user = open(main, R.id.Fmain_menu_image1, UserActivity.class);
        ImageView tabAvatar = main.findViewById(R.id.main_menu_image1);
        ImageView profileAvatar = user.findViewById(R.id.userAvatarImage);
        waitFor(() -> !isPlaceholder(tabAvatar) && !isPlaceholder(profileAvatar));
        // The centre pixel is compared to tell one loaded avatar bitmap from another.
        int before = centre(tabAvatar);

        AvatarActivity gallery = open(user, R.id.Avatar, AvatarActivity.class);
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(8, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so that view holders exist to click. Position
        // 3 is the fourth avatar, which matches avatar_04 below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        click(gallery, R.id.tv_change_avatar);
        waitFor(() -> toastShown("修改成功"));

        String url = "http://avatar.example/sys/avatar_04.png";
        waitFor(() -> url.equals(PreferencesHepler.getInstance().getAvator()));
        assertEquals(url, User.getInstance().getBitmap());
        // Both images must differ from the old avatar and match each other, which shows that the
        // tab and the profile picked up the same picture.
        waitFor(() -> centre(tabAvatar) != before && centre(profileAvatar) == centre(tabAvatar));
        assertTrue(serverProfile(PreferencesHepler.getInstance().getId()).contains(url));
    }

    @Test
    public void phoneBindingShowsTheNewNumberMasked() throws IOException {
        UserActivity user = signedInProfile("13900000007");
        String phone = "13800000017";
        click(user, R.id.Phone);
        // Binding happens in a dialog opened over the profile, which the test takes as the latest
        // dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone)).setText(phone);
        dialog.findViewById(R.id.yzmBtn).performClick();
        // The test waits for the stub to issue a code for the new number and then types exactly
        // that code.
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.yzm)).setText(server.lastCode(phone));
        dialog.findViewById(R.id.goToyz).performClick();
        waitFor(() -> !dialog.isShowing());

        assertEquals("138****0017", text(user, R.id.userPhoneText));
        assertEquals(phone, User.getInstance().getPhone());
        // The number is saved after the dialog closes, so it is polled.
        waitFor(() -> phone.equals(prefs("userData").getString("phone", null)));
        assertTrue(serverProfile(PreferencesHepler.getInstance().getId()).contains("\"mobile\":\"" + phone + "\""));
    }

    @Test
    public void logOutClearsEveryStoreAndTheAvatar() {
        MainActivity main = AppWalk.firstLaunch();
        signIn(open(main, R.id.Fmain_menu_image1, SignUpActivity.class), "13900000008");
        // Waiting for the member id ensures the log out has stored data to clear.
        waitFor(() -> !PreferencesHepler.getInstance().getMember_id().isEmpty());
        UserActivity user = open(main, R.id.Fmain_menu_image1, UserActivity.class);
        click(user, R.id.userClose);

        // Closing logs out at once: the profile finishes and all three stores, the member id and
        // the avatar are empty without any waiting.
        assertTrue(user.isFinishing());
        assertEquals("", PreferencesHepler.getInstance().getId());
        assertEquals("", PreferencesHepler.getInstance().getMember_id());
        assertEquals("", PreferencesHepler.getInstance().getAvator());
        assertTrue(prefs("userData").getAll().isEmpty());
        assertTrue(prefs("memberData").getAll().isEmpty());
        assertTrue(prefs("VIPData").getAll().isEmpty());
        assertFalse(VipDataEntity.getInstance().isResult());
        assertTrue(isPlaceholder(main.findViewById(R.id.main_menu_image1)));
        assertNotNull(open(main, R.id.Fmain_menu_image1, SignUpActivity.class));
    }

    @Test
    public void accountDeletionIsAskedWithTheBoxTickedWithdrawnAndTakesEffectAtNextStart() {
        UserActivity user = signedInProfile("13900000009");
        // Kept for passDeletionDeadline, after the screens have gone.
        String id = PreferencesHepler.getInstance().getMember_id();
        // Cleared before registering, so the size check below counts only this screen's events.
        statuses.clear();
        StatusSeen seen = new StatusSeen();
        EventBus.getDefault().register(seen);
        MySecurityCenter centre = open(user, R.id.member_security_center, MySecurityCenter.class);
        click(centre, R.id.mysecurity_logout);
        // The controller is kept so the first screen can later be taken through pause, stop and
        // destroy.
        ActivityController<LogoutCountActivity> screen = AppWalk.start(centre, LogoutCountActivity.class);
        LogoutCountActivity deletion = screen.get();
        LinearLayout notice = deletion.findViewById(R.id.logout_linearLayout);
        // The notice rows come from the server's reply, with the title as the first of four rows.
        waitFor(() -> notice.getChildCount() == 4);
        assertEquals("注销账号须知", ((TextView) notice.getChildAt(0)).getText().toString());
        View box = deletion.findViewById(R.id.logout_linearLayout2);
        // Exactly one status event is expected when the screen opens.
        waitFor(() -> statuses.size() == 1);
        assertEquals("01", statuses.get(0).getStatus());
        assertEquals(View.VISIBLE, box.getVisibility());

        // With the box unticked, confirming sends no logout request, which shows as no
        // Cancellation/logout entry in the RequestHelper log.
        click(deletion, R.id.logout_confirm);
        assertFalse(logged("RequestHelper", "Cancellation/logout"));
        assertEquals(View.VISIBLE, box.getVisibility());
        click(deletion, R.id.logout_checkbox);
        click(deletion, R.id.logout_confirm);
        // After the request, the button shows the cancel text and the box hides.
        waitFor(() -> deletion.getString(R.string.logout_cancel).equals(text(deletion, R.id.logout_confirm)));
        assertEquals(View.GONE, box.getVisibility());
        // The deadline line is the that_member text followed by a year that begins with 20.
        assertTrue(text(deletion, R.id.logout_deline).startsWith(deletion.getString(R.string.that_member) + "20"));

        withdrawAndAskAgain(deletion);

        // the screen opened again while the deletion is pending withdraws it and can ask again;
        // the first one is closed and destroyed first, so it no longer answers the new one's results
        deletion.finish();
        screen.pause().stop().destroy();
        LogoutCountActivity again = open(centre, R.id.mysecurity_logout, LogoutCountActivity.class);
        waitFor(() -> again.getString(R.string.logout_cancel).equals(text(again, R.id.logout_confirm)));
        withdrawAndAskAgain(again);
        EventBus.getDefault().unregister(seen);
        // The stub moves the deadline into the past, and the next launch finds the account deleted
        // and clears the stored sign-in.
        server.passDeletionDeadline(id);
        AppWalk.laterLaunch().get();
        waitFor(() -> PreferencesHepler.getInstance().getId().isEmpty());
        assertTrue(prefs("userData").getAll().isEmpty());
        assertEquals("", PreferencesHepler.getInstance().getMember_id());
    }

    @Test
    public void aSignedInMemberStaysSignedInAcrossARestart() {
        String phone = "13900000010";
        String id = server.memberFor(phone);
        // Seeded with end 0 and the last argument true, unlike the timed memberships above; the
        // profile later shows the permanent tip.
        server.setVip(id, "2", 0, true);
        MainActivity main = AppWalk.firstLaunch();
        signIn(open(main, R.id.Fmain_menu_image1, SignUpActivity.class), phone);
        waitFor(() -> "1".equals(prefs("memberData").getString("valid", null)));

        // Both singletons are stopped before the later launch, so the values asserted after it
        // must come from what that launch restores.
        User.getInstance().onStop();
        VipDataEntity.getInstance().onStop();
        MainActivity again = AppWalk.laterLaunch().get();
        assertEquals(id, User.getInstance().getId());
        assertEquals(phone, User.getInstance().getPhone());
        assertTrue(VipDataEntity.getInstance().isResult());
        assertEquals("1", VipDataEntity.getInstance().getData().getIs_v());
        UserActivity user = open(again, R.id.Fmain_menu_image1, UserActivity.class);
        assertEquals(id, text(user, R.id.userIdText));
        assertEquals(user.getString(R.string.permanent), text(user, R.id.userVipTips));
    }

    // ---------------------------------------------------------------------------------------

    private UserActivity signedInProfile(String phone) {
        MainActivity main = AppWalk.firstLaunch();
        signIn(open(main, R.id.Fmain_menu_image1, SignUpActivity.class), phone);
        // Waits until the member id is stored, so the profile opens for a fully signed-in member.
        waitFor(() -> !PreferencesHepler.getInstance().getMember_id().isEmpty());
        return open(main, R.id.Fmain_menu_image1, UserActivity.class);
    }

    /** Number, code (once the 60 s countdown runs), agreement, login. */
    private void signIn(SignUpActivity signUp, String phone) {
        type(signUp, R.id.phone, phone);
        requestCode(signUp, phone);
        type(signUp, R.id.yzm, server.lastCode(phone));
        click(signUp, R.id.sign_checkbox);
        click(signUp, R.id.SignUp);
        // Success shows as the sign-up screen finishing.
        waitFor(signUp::isFinishing);
    }

    /** "get code"; waits for the code and the countdown's first tick (a second later). */
    private void requestCode(SignUpActivity signUp, String phone) {
        // The earlier code is kept to prove that the click issued a new one.
        String before = server.lastCode(phone);
        click(signUp, R.id.yzmBtn);
        // "(59s)" is the countdown's first tick, a second after the click. The button only counts
        // down once the code request has been answered.
        waitFor(() -> "(59s)".equals(text(signUp, R.id.yzmBtn)));
        assertNotEquals(before, server.lastCode(phone));
        assertNotNull(server.lastCode(phone));
    }

    /** One profile field through ChangeTextActivity; waits for it to close. */
    private static void edit(UserActivity user, int row, String value) {
        ChangeTextActivity change = open(user, row, ChangeTextActivity.class);
        type(change, R.id.userText, value);
        click(change, R.id.userSave);
        waitFor(change::isFinishing);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idles through AppWalk after setting the text, so work the text change triggers is done
        // before the next step.
        AppWalk.idle();
    }

    /** Clicks a view, then lets the screens' click debounce (posted) run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 100 ms of looper time runs the posts the click leaves behind. The wall-clock debounce is
        // handled by sleeps in the tests.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        // The click must come first, since AppWalk.start takes the activity that the click started
        // from the given screen.
        return AppWalk.start(from, cls).get();
    }

    /** Withdraws the pending deletion, sees the ask button back, then asks again with the box ticked. */
    private static void withdrawAndAskAgain(LogoutCountActivity deletion) {
        View box = deletion.findViewById(R.id.logout_linearLayout2);
        click(deletion, R.id.logout_confirm);
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        assertEquals(deletion.getString(R.string.logout_confirm), text(deletion, R.id.logout_confirm));

        click(deletion, R.id.logout_checkbox);
        click(deletion, R.id.logout_confirm);
        waitFor(() -> box.getVisibility() == View.GONE);
    }

    private static SharedPreferences prefs(String name) {
        // Same store names and mode the app uses, so the test reads the app's own data.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns null for a drawable that is not a bitmap, which callers treat as no loaded
        // avatar.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The default avatars are drawables of the app; a member's avatar is a loaded image. */
    private static boolean isPlaceholder(ImageView view) {
        Bitmap bitmap = bitmap(view);
        // Robolectric bitmaps record their source, and one decoded from an app resource has
        // "resource:" in its description.
        return bitmap == null || shadowOf(bitmap).getDescription().contains("resource:");
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = bitmap(view);
        // Returns 0 when there is no bitmap, so a missing image never matches a real avatar's
        // pixel.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** What the server keeps for the member (asked directly, not through the app). */
    private String serverProfile(String id) throws IOException {
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/Lpds229/UserProfile/personalInformation?member_id=" + id);
        // NO_PROXY bypasses the proxy setting the app's requests use, so this read reaches the
        // stub on localhost directly.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Whether a toast with that text was shown. The app's own toasts carry it in their view, and
     * they reuse one Toast, so only the latest of them is seen: check right after the action.
     */
    private static boolean toastShown(String text) {
        // App toasts carry their text in the toast_content view. Plain toasts fall back to
        // ShadowToast's own text check.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            TextView content = view == null ? null : view.findViewById(R.id.toast_content);
            if (content != null && text.equals(content.getText().toString())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    private static boolean logged(String tag, String text) {
        // Matches on a substring of each message logged under the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The deletion states the server answers, as the app's screens receive them. */
    public static final class StatusSeen {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessage(LogoutStatusEntity status) {
            // Delivered on the main thread, so the shared list is only touched while the looper
            // runs.
            statuses.add(status);
        }
    }

    /** Runs the main looper until the condition holds (network replies come on real threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Fails after 15 s rather than hanging when a reply never comes.
        AppWalk.waitFor(15_000, condition);
    }
}
