/*
 * Drives the videos tab of MainActivity under Robolectric with real files. recording() writes
 * small MP4 files into the recording folders and registers their length and a frame with the media
 * retriever shadow; a pull to refresh or a posted VideoData then makes the tab list them. Rows are
 * found by title among the RecyclerView's laid-out children, and stored() looks each file up in
 * the app's database by absolute path. Rename and delete go through the row buttons and their
 * dialogs, and both files and database are checked afterwards. Every created file is listed in
 * `made` so that removeFiles can delete it and its thumbnail.
 */
package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavia.R;
import com.oblavia.framework.FileUtils;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.VideoEditorActivity;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.fragment.Fragment_video;
import com.oblavia.hunger.helper.SQLiteHelper;
import com.oblavia.hunger.view.VideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The videos tab: the list of recordings (database, then a scan of the recording folders on pull
 * to refresh), a new recording, opening, renaming and deleting recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {

    /** Names made unique per run: the recording folder is a fixed path that other runs share. */
    private final String tag = "t" + Long.toString(System.nanoTime(), 36);
    /**
     * Every recording and rename target of the test; removeFiles deletes each one and its
     * thumbnail, even when the test failed midway.
     */
    private final List<File> made = new ArrayList<>();
    private MainActivity main;
    private Fragment_video tab;

    @Before
    public void host() throws Exception {
        AppWalk.host();
    }

    @After
    public void removeFiles() {
        // The tab closes the app's database when it goes; the next test opens its own.
        SQLiteHelper.onDestory();
        for (File file : made) {
            file.delete();
            // A thumbnail is named after the whole file name plus ".jpg", e.g. ".xa.mp4" gives
            // ".xa.mp4.jpg".
            new File(FileUtils.getInstance().getPicFilePath(), file.getName() + ".jpg").delete();
        }
    }

    @Test
    public void pullToRefreshListsTheRecordingsOfTheFolder() throws Exception {
        openVideosTab();
        // Nothing is listed yet, so the empty notice shows.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.noVideoL).getVisibility());

        // The file ".<tag>a.mp4" shows as title "<tag>a", without the leading dot and the
        // extension; 65000 ms is 65 s, shown as 01:05.
        File clip = recording("." + tag + "a.mp4", 65000);
        // A second file in the old recording folder, so the scan is checked to cover both folders.
        File older = recording(FileUtils.getOldBasePath(), "." + tag + "b.mp4", 2000);
        pullToRefresh();

        View row = row(tag + "a");
        assertEquals("Duration: 01:05", text(row, R.id.textView3));
        assertFalse(text(row, R.id.textView2).isEmpty());
        assertTrue(new File(FileUtils.getInstance().getPicFilePath(), clip.getName() + ".jpg").exists());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.noVideoL).getVisibility());
        // The scan also stores each file it finds in the database.
        assertNotNull(stored(clip));
        assertNotNull(row(tag + "b"));
        assertNotNull(stored(older));
    }

    @Test
    public void aNewRecordingAddsItsRowWithAToast() throws Exception {
        openVideosTab();
        File clip = recording("." + tag + "n.mp4", 3000);

        // Posting VideoData announces a finished recording as the recorder would; the handler runs
        // off the main thread, and its toast marks the end.
        EventBus.getDefault().post(new VideoData(clip.getAbsolutePath()));
        waitFor(() -> main.getString(R.string.VideoHasBeenSynthesized).equals(AppWalk.lastToast()));

        // 3000 ms is shown as 00:03.
        assertEquals("Duration: 00:03", text(row(tag + "n"), R.id.textView3));
        assertNotNull(stored(clip));
    }

    @Test
    public void tappingARowPlaysItInTheEditor() throws Exception {
        openVideosTab();
        File clip = recording("." + tag + "o.mp4", 2000);
        pullToRefresh();

        // Outside selection mode, a tap on the row body opens VideoEditorActivity with the file's
        // path.
        row(tag + "o").findViewById(R.id.video_all).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), intent.getComponent().getClassName());
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        VideoPlayer player = editor.findViewById(R.id.video_editor_player);
        ShadowVideoView video = shadowOf(player);
        assertEquals(clip.getAbsolutePath(), video.getVideoPath());
        // No real media is decoded here, so the prepared callback is called by hand; the player
        // then starts.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        editor.findViewById(R.id.ab_videoeditor_cancel).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void renameMovesTheFileAndTheRow() throws Exception {
        openVideosTab();
        File clip = recording("." + tag + "r.mp4", 2000);
        pullToRefresh();

        // a name typed with its dot, then one without: the file stays in its folder both times
        rename(tag + "r", "." + tag + "sunday");
        // The typed leading dot is kept once, not doubled, and ".mp4" is added back.
        File sunday = new File(FileUtils.getBasePath(), "." + tag + "sunday.mp4");
        made.add(sunday);
        assertTrue(sunday.exists());
        assertFalse(clip.exists());
        // The row now shows the typed text with its dot, so it is found by that title; the second
        // name, typed without a dot, still gets one on disk.
        rename("." + tag + "sunday", tag + "monday");

        File renamed = new File(FileUtils.getBasePath(), "." + tag + "monday.mp4");
        made.add(renamed);
        assertTrue(renamed.exists());
        assertFalse(sunday.exists());
        assertNotNull(row(tag + "monday"));
        // The database entry moves with the file: there is no entry for the old path, and one for
        // the new path whose title has no dot.
        assertNull(stored(clip));
        VideoData row = stored(renamed);
        assertNotNull(row);
        assertEquals(tag + "monday", row.getTitle());
        // A rescan of the folder still shows the renamed row.
        pullToRefresh();
        assertNotNull(findRow(tag + "monday"));
    }

    private void rename(String title, String typed) {
        // Opens the rename dialog, types the name and confirms; frame lets the list redraw before
        // the checks.
        row(title).findViewById(R.id.rename).performClick();
        AppWalk.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.video_rename_edit)).setText(typed);
        AppWalk.clickInDialog(R.id.dialog_rename_text2);
        frame();
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        openVideosTab();
        File clip = recording("." + tag + "e.mp4", 2000);
        pullToRefresh();

        rename(tag + "e", "");

        // An empty name only brings the FileName toast: the file and its row stay.
        assertEquals(main.getString(R.string.FileName), AppWalk.lastToast());
        assertTrue(clip.exists());
        assertNotNull(row(tag + "e"));
    }

    @Test
    public void deleteRemovesFileThumbnailAndRow() throws Exception {
        openVideosTab();
        File clip = recording("." + tag + "d.mp4", 2000);
        File other = recording("." + tag + "k.mp4", 2000);
        pullToRefresh();
        // The refresh made the thumbnail, so its removal below is the delete's doing.
        File thumb = new File(FileUtils.getInstance().getPicFilePath(), clip.getName() + ".jpg");
        assertTrue(thumb.exists());

        row(tag + "d").findViewById(R.id.delete).performClick();
        AppWalk.idle();
        // dialog_vo_text2 confirms the delete in the dialog that the delete button opened.
        AppWalk.clickInDialog(R.id.dialog_vo_text2);
        frame();

        assertFalse(clip.exists());
        assertFalse(thumb.exists());
        assertNull(stored(clip));
        assertNull(findRow(tag + "d"));
        // The other recording is untouched.
        assertNotNull(row(tag + "k"));
        assertTrue(other.exists());
    }

    @Test
    public void batchDeleteRemovesTheSelectedRecordings() throws Exception {
        openVideosTab();
        File one = recording("." + tag + "1.mp4", 2000);
        File two = recording("." + tag + "2.mp4", 2000);
        pullToRefresh();

        View root = tab.getView();
        // After select_1, the row taps mark rows instead of opening them, and select_2 asks to
        // delete the marked ones.
        root.findViewById(R.id.select_1).performClick();
        frame();
        row(tag + "1").findViewById(R.id.video_all).performClick();
        row(tag + "2").findViewById(R.id.video_all).performClick();
        root.findViewById(R.id.select_2).performClick();
        AppWalk.idle();
        AppWalk.clickInDialog(R.id.dialog_vo_text2);
        frame();

        assertFalse(one.exists());
        assertFalse(two.exists());
        assertNull(stored(one));
        assertNull(stored(two));
        assertNull(findRow(tag + "1"));
        assertNull(findRow(tag + "2"));
    }

    private void openVideosTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and media read permissions are granted before launch so the tab can read the
        // recording folders on both older and newer Android levels.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        main = AppWalk.firstLaunch();
        main.findViewById(R.id.main_bottom_2).performClick();
        frame();
        // The tab is looked up among the attached fragments; the assertion fails if none is a
        // Fragment_video.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment_video) {
                tab = (Fragment_video) fragment;
            }
        }
        assertNotNull(tab);
    }

    /**
     * A recording in the app's recording folder: a small MP4 (file type and movie header with its
     * length), which the device's media retriever reports with that length and one frame.
     */
    private File recording(String name, int millis) throws IOException {
        return recording(FileUtils.getBasePath(), name, millis);
    }

    private File recording(String folder, String name, int millis) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        made.add(file);
        // 140 bytes: a 24-byte ftyp box and a 116-byte moov box, which is its own 8-byte header
        // plus the 108-byte mvhd box.
        ByteBuffer mp4 = ByteBuffer.allocate(140);
        mp4.putInt(24).put(ascii("ftyp")).put(ascii("isom")).putInt(512).put(ascii("isom")).put(ascii("mp41"));
        mp4.putInt(116).put(ascii("moov"));
        // In mvhd the timescale is 1000 units per second, so the duration field holds the length
        // in milliseconds.
        mp4.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4.array());
        }
        // The shadow retriever answers from what is registered for the path, not from the file's
        // bytes, so the length is registered here as well.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // A 64x36 frame registered at time 1 for the same path, so a frame request for this file
        // has a bitmap to return.
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1L, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        return file;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The user's pull on the list, as the released gesture ends: the spinner shows and the
     * layout's refresh listener is called. The list's handler stops the spinner when the scan ends.
     */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeLayout);
        // The listener has no public getter, so the private mListener field is read by reflection
        // and called as the gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The tab stops the spinner when its scan ends, which is what this wait detects.
        waitFor(() -> !swipe.isRefreshing());
    }

    private VideoData stored(File file) {
        // Scans every stored row for the file's absolute path; returns null if none matches.
        for (VideoData data : SQLiteHelper.getInstance(main).selectData()) {
            if (file.getAbsolutePath().equals(data.getPath())) {
                return data;
            }
        }
        return null;
    }

    private View row(String title) {
        View row = findRow(title);
        // row fails with the title in the message; findRow returns null for the checks that a row
        // is gone.
        assertNotNull("row " + title, row);
        return row;
    }

    private View findRow(String title) {
        RecyclerView list = tab.getView().findViewById(R.id.video_RecyclerView);
        // Only children the RecyclerView has laid out are searched, so a row outside the shown
        // area is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.textView1);
            // A child counts only if its video_item is visible, so a hidden row with the same
            // title is skipped.
            if (name != null && child.findViewById(R.id.video_item).getVisibility() == View.VISIBLE
                    && title.contentEquals(name.getText())) {
                return child;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs what the main thread has due, with the time for a layout pass and short posts. */
    private static void frame() {
        // Gives the main looper 200 ms of time, enough for a layout pass and short delayed posts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** The scan and the new-recording handler run on background threads. */
    private static void waitFor(BooleanSupplier done) {
        AppWalk.waitFor(10_000, done);
        // A frame after the wait lets the screen catch up, and the condition is checked again so
        // the test fails if the wait ran out or the state changed.
        frame();
        assertTrue(done.getAsBoolean());
    }
}
