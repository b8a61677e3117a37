/*
 * Drives MainActivity under Robolectric through the recording job: button taps, the floating
 * window, shakes, and settings that outlive a relaunch. host() clears static state left by earlier
 * tests and fakes the accelerometer and free storage. launch() then builds the activity and runs
 * the services it asked for. Each start goes through tap or click, then answerConsent, then
 * awaitCapture, which polls until ScreenCaptureHost reports a virtual display drawing frames. Each
 * stop ends in awaitListed, which polls the video adapter. Started services are run by hand, so
 * runStartedServices must follow any step that may start one.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.FileUtils;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.data.Permission;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.dialog.PermissionMainShowDialog;
import com.oblavia.hunger.floatWindow.manager.FloatWindowManager;
import com.oblavia.hunger.fragment.adapter.VideoRecyclerViewAdapter;
import com.oblavia.hunger.service.FloatWindowService;
import com.oblavia.hunger.service.MediaCodecService;
import com.oblavia.hunger.service.RecordingManager;
import com.oblavia.hunger.service.RecordingService;
import com.oblavia.hunger.service.RequestMediaProjectService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The record job: start, pause, resume and stop a screen recording into a listed video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {
        ScreenCaptureHost.ShadowProjectionManager.class,
        ScreenCaptureHost.ShadowProjection.class,
        ScreenCaptureHost.ShadowCaptureDisplay.class,
        ScreenCaptureHost.ShadowSurfaceEncoder.class})
public class RecordScreenTest {

    private Application app;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    // One controller per service class for this test instance; a later start intent for the same
    // class is delivered to the existing service through withIntent and startCommand instead of
    // creating a second instance.
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void host() throws Exception {
        AppWalk.host();
        // what an earlier test in this JVM left in the app's static state
        for (String window : new String[]{"smallWindow", "bigWindow", "bigWindowOther"}) {
            // The floating windows live in static fields, so clearing them keeps floatWindow
            // lookups and the assertNull on bigWindow tied to windows this test opened.
            ReflectionHelpers.setStaticField(FloatWindowManager.class, window, null);
        }
        app = RuntimeEnvironment.getApplication();
        // the consent a previous test in this JVM stored
        MainActivity.data = null;
        // The shake detector needs a default accelerometer; accelerometer() later looks up this
        // same sensor through getDefaultSensor.
        shadowOf(app.getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        File files = app.getExternalFilesDir(null);
        files.mkdirs();
        // 4 GB free on the phone's storage
        ShadowStatFs.registerStats(files, 2_000_000, 1_000_000, 1_000_000);
    }

    @After
    public void closeApp() {
        // Stays null when a test never launched the app, so nothing is torn down then.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    @Test
    public void buttonRecordsUntilStopAndTheVideoIsListed() {
        grantRecordPermissions();
        launch();
        choose("横屏");

        String path = startByButton();
        assertTrue(path.startsWith(FileUtils.getBasePath()));
        assertTrue(RecordingManager.getInstance().isRecording());
        // ScreenCaptureHost keeps the size of the last virtual display the app requested, so the
        // chosen orientation shows up as width against height.
        assertTrue(ScreenCaptureHost.width > ScreenCaptureHost.height);

        VideoData listed = stopByButton(path);
        assertTrue(stopped(RequestMediaProjectService.class));
        assertTrue(new File(path).length() >= ScreenCaptureHost.FRAME_BYTES);
        // The duration comes from the 3000 ms metadata that awaitCapture registers for this path,
        // shown as 00:03.
        assertEquals("时长: 00:03", listed.getDuration());
        assertNotNull(listed.getPic_path());
        assertEquals(main.getString(R.string.VideoHasBeenSynthesized), AppWalk.lastToast());
    }

    @Test
    public void leftHalfPausesAndResumes() {
        grantRecordPermissions();
        launch();
        choose("竖屏");
        View button = main.findViewById(R.id.main_image_start);
        String path = startByButton();
        assertTrue(ScreenCaptureHost.height > ScreenCaptureHost.width);

        // dx -0.5 lands left of centre; the asserts below show action 2 for paused and 1 for
        // recording.
        tap(button, -0.5f);
        assertEquals(2, MainActivity.recordEntity.getAction());
        assertTrue(RecordingManager.getInstance().isPausing());

        tap(button, -0.5f);
        assertEquals(1, MainActivity.recordEntity.getAction());
        assertTrue(RecordingManager.getInstance().isRecording());
        // A file that grows after the resume shows that frames reach it again.
        long written = new File(path).length();
        await(() -> new File(path).length() > written);

        stopByButton(path);
    }

    @Test
    public void missingPermissionOpensThePermissionSheet() {
        // No permissions are granted here, so a centre tap must show the permission sheet and
        // leave the action at 0.
        launch();
        tap(main.findViewById(R.id.main_image_start), 0);

        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionMainShowDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, MainActivity.recordEntity.getAction());
        assertFalse(RecordingManager.getInstance().isRecording());
    }

    @Test
    public void floatingWindowDragsAndRunsTheRecording() {
        grantRecordPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        AppWalk.click(main, R.id.image_skyOnOrOff);
        runStartedServices();
        View small = floatWindow("smallWindow");
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) small.getLayoutParams();
        int x = params.x;
        int y = params.y;
        // The move from (100,100) to (160,200) must shift the window params by (60,100), as the
        // asserts check.
        touch(small, MotionEvent.ACTION_DOWN, 100, 100);
        touch(small, MotionEvent.ACTION_MOVE, 160, 200);
        touch(small, MotionEvent.ACTION_UP, 160, 200);
        assertEquals(x + 60, params.x);
        assertEquals(y + 100, params.y);
        // a drag that ends back near where it began is still a drag, not a tap
        touch(small, MotionEvent.ACTION_DOWN, 100, 100);
        touch(small, MotionEvent.ACTION_MOVE, 160, 200);
        touch(small, MotionEvent.ACTION_MOVE, 105, 105);
        touch(small, MotionEvent.ACTION_UP, 105, 105);
        // No panel opened, so the drag was not taken as a tap.
        assertNull(ReflectionHelpers.getStaticField(FloatWindowManager.class, "bigWindow"));

        // the panel of an idle recorder: landscape, sound on, start
        View panel = openPanel("bigWindow");
        boolean vertical = MainActivity.recordEntity.is_vertical();
        panel.findViewById(R.id.isVertical).performClick();
        AppWalk.idle();
        assertEquals(!vertical, MainActivity.recordEntity.is_vertical());
        // the record tab names the same choice
        String orientation = ((TextView) panel.findViewById(R.id.isVertical)).getText().toString();
        // After the toggle the tab highlights the label for the new choice, which is the right
        // label when the recorder was vertical before.
        TextView chosen = main.findViewById(vertical ? R.id.screen_r_text : R.id.screen_l_text);
        assertEquals(orientation, chosen.getText().toString());
        // The highlighted label colour, as opaque ARGB.
        assertEquals(0xff3dd728, chosen.getCurrentTextColor());
        panel.findViewById(R.id.isAudio).performClick();
        AppWalk.idle();
        assertTrue(MainActivity.recordEntity.is_audio());
        panel.findViewById(R.id.recordStart).performClick();
        AppWalk.idle();
        answerConsent();
        String path = awaitCapture();
        assertEquals(orientation.equals("横屏"), ScreenCaptureHost.width > ScreenCaptureHost.height);

        // While recording, the tap opens the panel stored under bigWindowOther; its pause button
        // both pauses and resumes.
        openPanel("bigWindowOther").findViewById(R.id.pause).performClick();
        AppWalk.idle();
        assertEquals(2, MainActivity.recordEntity.getAction());
        assertTrue(RecordingManager.getInstance().isPausing());
        openPanel("bigWindowOther").findViewById(R.id.pause).performClick();
        AppWalk.idle();
        assertEquals(1, MainActivity.recordEntity.getAction());
        assertTrue(RecordingManager.getInstance().isRecording());

        openPanel("bigWindowOther").findViewById(R.id.stop).performClick();
        AppWalk.idle();
        assertEquals(0, MainActivity.recordEntity.getAction());
        awaitListed(path);
    }

    @Test
    public void shakeStartsAndStopsOncePerSecondAndAHalf() {
        grantRecordPermissions();
        // The isShake preference in recordConfig must be set before launch so the app listens for
        // shakes.
        app.getSharedPreferences("recordConfig", 0).edit().putBoolean("isShake", true).commit();
        launch();

        // no consent stored yet: the shake asks for it, then records
        shake();
        answerConsent();
        String path = awaitCapture();
        assertEquals(1, MainActivity.recordEntity.getAction());

        // The second shake stops the recording and the third, sent straight after, must leave it
        // stopped.
        shake();
        assertEquals(0, MainActivity.recordEntity.getAction());
        awaitListed(path);
        shake();
        assertEquals(0, MainActivity.recordEntity.getAction());

        // on Android 14 and later a new start asks for fresh consent, as the button does
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        shake();
        assertEquals(0, MainActivity.recordEntity.getAction());
        answerConsent();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, MainActivity.recordEntity.getAction());
        stopByButton(awaitCapture());
    }

    @Test
    public void soundAndOrientationAreKeptForTheNextLaunch() {
        grantRecordPermissions();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone hears something
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return sizeInBytes;
            }
        });
        launch();
        boolean sound = MainActivity.recordEntity.is_audio();
        boolean vertical = MainActivity.recordEntity.is_vertical();
        AppWalk.click(main, R.id.audio_on_or_off);
        main.findViewById(vertical ? R.id.screen_r_text : R.id.screen_l_text).performClick();
        AppWalk.idle();
        assertEquals(!sound, MainActivity.recordEntity.is_audio());
        assertEquals(!vertical, MainActivity.recordEntity.is_vertical());

        // Destroys the activity and launches it again so the asserts read the saved settings, not
        // the live ones.
        mainController.pause().stop().destroy();
        mainController = null;
        launch();
        assertEquals(!sound, MainActivity.recordEntity.is_audio());
        assertEquals(!vertical, MainActivity.recordEntity.is_vertical());
        TextView soundText = main.findViewById(R.id.audio_on_or_off_text);
        // Sound was toggled, so the label shows the text for the opposite of the starting state.
        assertEquals(main.getString(sound ? R.string.audio_off_text : R.string.audio_on_text),
                soundText.getText().toString());
    }

    // --- helpers ---

    /** A tap on the record tab's orientation label that reads so. */
    private void choose(String label) {
        TextView left = main.findViewById(R.id.screen_l_text);
        (label.contentEquals(left.getText()) ? left : main.findViewById(R.id.screen_r_text)).performClick();
        AppWalk.idle();
    }

    /** Whether the app asked the system to stop that service. */
    private boolean stopped(Class<? extends Service> service) {
        Intent intent;
        // Drains the stopped-service queue up to the first match; entries before it are consumed,
        // and the result is false once the queue is empty.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Centre tap, consent, the 3-2-1 countdown, then frames reach the file. */
    private String startByButton() {
        tap(main.findViewById(R.id.main_image_start), 0);
        answerConsent();
        // 3100 ms covers the three-second countdown with a small margin.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, MainActivity.recordEntity.getAction());
        return awaitCapture();
    }

    /** Right-half tap; the video list then shows the file. */
    private VideoData stopByButton(String path) {
        tap(main.findViewById(R.id.main_image_start), 0.5f);
        assertEquals(0, MainActivity.recordEntity.getAction());
        return awaitListed(path);
    }

    /** The phone held still, then jolted 100 ms later. */
    private void shake() {
        // When the last reading is more than 100 ms old, the current value is resent first, so the
        // detector sees a still phone 100 ms before the jolt.
        if (SystemClock.uptimeMillis() - lastReading > 100) {
            accelerometer(jolt);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // x alternates between 0 and 150, so each shake changes it by 150: the first sends 0 then
        // 150, the next 150 then 0.
        jolt = jolt == 0 ? 150 : 0;
        accelerometer(jolt);
    }

    // The last x value sent.
    private float jolt;
    // Uptime of the last sensor event.
    private long lastReading;

    private void accelerometer(float x) {
        lastReading = SystemClock.uptimeMillis();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0, 0})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
        AppWalk.idle();
    }

    /** The floating window FloatWindowManager shows under that name. */
    private static View floatWindow(String name) {
        View view = ReflectionHelpers.getStaticField(FloatWindowManager.class, name);
        // Fails with the field name as message when that window is not shown.
        assertNotNull(name, view);
        return view;
    }

    /** A tap on the small floating button opens its panel. */
    private View openPanel(String name) {
        View small = floatWindow("smallWindow");
        // A down and up at one point with no move counts as a tap.
        touch(small, MotionEvent.ACTION_DOWN, 50, 50);
        touch(small, MotionEvent.ACTION_UP, 50, 50);
        return floatWindow(name);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        AppWalk.idle();
    }

    /** Storage and the record permission granted; the microphone request skipped. */
    private void grantRecordPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesHepler.getInstance().setIsFirstRecordPermission(true);
        Permission.getInstance(false, false, false).setIgnoreAudioPermissiomRequets(true);
    }

    /** A later launch: splash, then the main screen; its services run as the system runs them. */
    private void launch() {
        mainController = AppWalk.laterLaunch();
        main = mainController.get();
        AppWalk.awaitStartVersionCheck();
        // The launch may start services, which only run when started here.
        runStartedServices();
    }

    /** A touch at dx half-heights right of the button's centre, then the click. */
    private void tap(View view, float dx) {
        // x is shifted by dx half-heights from the centre: for a 300 by 100 button, dx -0.5 gives
        // 125 and dx 0.5 gives 175.
        float x = view.getWidth() / 2f + dx * view.getHeight() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppWalk.idle();
    }

    /** The user accepts the system's screen-capture consent. */
    private void answerConsent() {
        // Takes the consent screen the app opened for a result and answers RESULT_OK with a
        // non-null intent, which is what ShadowProjectionManager needs before it hands out a
        // projection.
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, new Intent());
        AppWalk.idle();
        // The consent result starts services, which only run when started here.
        runStartedServices();
    }

    /** Starts, as the system would, the services the app asked for; one instance per service. */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents without a component match no class here and are dropped.
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            for (Class<? extends Service> type : List.of(RecordingService.class,
                    FloatWindowService.class, RequestMediaProjectService.class)) {
                if (!name.equals(type.getName())) {
                    continue;
                }
                ServiceController<? extends Service> controller = services.get(type);
                if (controller == null) {
                    controller = Robolectric.buildService(type, intent).create();
                    services.put(type, controller);
                } else {
                    controller.withIntent(intent);
                }
                // Flags 0 and start id 1.
                controller.startCommand(0, 1);
            }
        }
    }

    /**
     * Waits for the recording thread to ask for its projection, hands it over through
     * RecordingService as the system does, and waits for frames to reach the file.
     */
    private String awaitCapture() {
        // Needs more than two frames beyond this snapshot while a display is up, so the encoder is
        // really being fed.
        int frames = ScreenCaptureHost.framesDrawn;
        await(() -> {
            AppWalk.idle();
            runStartedServices();
            return ScreenCaptureHost.capturing() && ScreenCaptureHost.framesDrawn > frames + 2;
        });
        String path = MediaCodecService.getInstance().getPath();
        // what the phone's media retriever reads from this file
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** Waits until the video list shows the file. */
    private VideoData awaitListed(String path) {
        RecyclerView list = main.findViewById(R.id.video_RecyclerView);
        VideoData[] found = new VideoData[1];
        await(() -> {
            AppWalk.idle();
            runStartedServices();
            List<VideoData> data = ((VideoRecyclerViewAdapter) list.getAdapter()).getData();
            for (VideoData v : data) {
                if (path.equals(v.getPath())) {
                    found[0] = v;
                }
            }
            // The display must also be released, so the capture has fully stopped.
            return found[0] != null && !ScreenCaptureHost.capturing();
        });
        return found[0];
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
