/*
 * Drives MainActivity end to end under Robolectric, with a temporary folder serving as external
 * storage. The setup writes sized files and registers their metadata with the shadow retriever, so
 * counts, totals, formatted text and resolutions have known values. Helpers tap, long-press,
 * choose popup entries and read row text, each idling the main looper so rows and dialogs are laid
 * out before assertions. The last test follows a video from the list through the ad dialog into
 * PlayerActivity and checks that a second player resumes at the saved position.
 */
package com.brineren.maxplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineren.maxplayer.Model.MediaFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    File camera, movie;
    MainActivity activity;
    ListView list;

    @Before
    public void putVideosOnStorage() throws Exception {
        // Camera holds two videos and a text file that must not be counted; Movies holds one file
        // of 1572864 bytes, exactly 1.5 MB, lasting 3725000 ms.
        camera = storage.newFolder("Camera");
        video(new File(camera, "a.mp4"), 1000, "125000");
        video(new File(camera, "b.3gp"), 2000, "5000");
        new File(camera, "notes.txt").createNewFile();
        movie = video(new File(storage.newFolder("Movies"), "film.mkv"), 1572864, "3725000");
        // Only the movie gets width and height, which the properties test reads.
        ShadowMediaMetadataRetriever.addMetadata(movie.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(movie.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // Storage and permission must be set before the activity is built, since onCreate scans at
        // once.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // Runs posted work such as the banner load.
        shadowOf(getMainLooper()).idle();
    }

    private static File video(File file, long size, String durationMs) throws Exception {
        // setLength gives the file its size without writing content, so File.length reports the
        // chosen byte count.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        // Registered by path, the same key MainActivity.metadata reads with.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }

    private String text(int row, int id) {
        // Idling first lets the list lay out its rows after an adapter change.
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void tap(int row) {
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(getMainLooper()).idle();
    }

    private void longPress(int row) {
        // Calls the long-click listener directly with the row's view and position.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        shadowOf(getMainLooper()).idle();
    }

    private void choose(int entry) {
        // The latest popup's content is its option list, and entry picks an option by position.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.performItemClick(null, entry, entry);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsFoldersWithTheirVideoCounts() {
        // notes.txt adds no folder, path order puts Camera before Movies, and a single video gets
        // the singular label.
        assertEquals(2, list.getCount());
        assertEquals("Camera", text(0, R.id.folder_name));
        assertEquals("2 Videos", text(0, R.id.no_of_videos));
        assertEquals("Movies", text(1, R.id.folder_name));
        assertEquals("1 Video", text(1, R.id.no_of_videos));
    }

    @Test
    public void asksForStorageWhenNotGrantedAndLoadsOnceGranted() {
        // Denying before the build makes onCreate request the permission and scan nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ListView) denied.findViewById(R.id.list)).getCount());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        // A granted result runs the scan that onCreate skipped.
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, ((ListView) denied.findViewById(R.id.list)).getCount());
    }

    @Test
    public void tapShowsTheFolderVideosAndBackReturns() {
        tap(1);
        assertEquals("film.mkv", text(0, R.id.txt_title));
        // 1572864 / 1048576 = 1.5, shown after a label; 3725000 ms shows hours because they are
        // nonzero.
        assertEquals(" Size: 1.5 MB", text(0, R.id.txt_size));
        assertEquals("01:02:05", text(0, R.id.txt_duration));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.thumb_image)).getDrawable());
        // A bitmap already set on the MediaFile must be reused when the row is rebound.
        Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ((MediaFile) list.getItemAtPosition(0)).setThumbnailBitmap(cached);
        // Passing the existing row as convertView takes the recycled-view path.
        View row = list.getAdapter().getView(0, list.getChildAt(0), list);
        shadowOf(getMainLooper()).idle();
        Drawable thumb = ((ImageView) row.findViewById(R.id.thumb_image)).getDrawable();
        assertTrue(thumb instanceof BitmapDrawable && ((BitmapDrawable) thumb).getBitmap() == cached);
        activity.onBackPressed();
        assertEquals("Movies", text(1, R.id.folder_name));
    }

    @Test
    public void longPressOnFolderShowsItsProperties() {
        longPress(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Camera", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // The location shown is the folder's parent, the storage root, not the Camera path itself.
        assertEquals(storage.getRoot().getPath(), ((TextView) dialog.findViewById(R.id.file_location)).getText().toString());
        // 125000 + 5000 = 130000 ms, shown as 02:10; 1000 + 2000 = 3000 bytes, about 2.93 KB,
        // shown as 2.9 KB.
        assertEquals("02:10", ((TextView) dialog.findViewById(R.id.file_duration)).getText().toString());
        assertEquals("2.9 KB", ((TextView) dialog.findViewById(R.id.file_size)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.no_of_files)).getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fileProperties() {
        tap(1);
        longPress(0);
        choose(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title drops the extension.
        assertEquals("film", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(movie.getParent(), ((TextView) dialog.findViewById(R.id.file_location)).getText().toString());
        assertEquals("01:02:05", ((TextView) dialog.findViewById(R.id.file_duration)).getText().toString());
        assertEquals("1.5 MB", ((TextView) dialog.findViewById(R.id.file_size)).getText().toString());
        // Width and height come from the metadata registered in the setup.
        assertEquals("1280x720", ((TextView) dialog.findViewById(R.id.file_resolution)).getText().toString());
    }

    @Test
    public void renameRenamesTheFileOnDisk() {
        tap(1);
        longPress(0);
        choose(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // The rename field starts filled with the current name.
        assertEquals("film.mkv", input.getText().toString());
        input.setText("holiday.mkv");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The old file is gone and the row shows the new name, because the MediaFile itself was
        // updated.
        assertFalse(movie.exists());
        assertTrue(new File(movie.getParent(), "holiday.mkv").exists());
        assertEquals("holiday.mkv", text(0, R.id.txt_title));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        tap(0);
        longPress(0);
        choose(2);
        // Entry 2 deletes the file on disk and drops its row.
        assertFalse(new File(camera, "a.mp4").exists());
        assertEquals(1, list.getCount());
        assertEquals("b.3gp", text(0, R.id.txt_title));
        // The file list is shared with the folder entry, so after Back the recount reads "1
        // Video".
        activity.onBackPressed();
        assertEquals("1 Video", text(0, R.id.no_of_videos));
    }

    @Test
    public void toolbarMenuRatesAndShares() {
        // The custom action-bar view is the Menu button.
        activity.getActionBar().getCustomView().performClick();
        choose(0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=com.brineren.maxplayer", rate.getDataString());
        activity.getActionBar().getCustomView().performClick();
        choose(1);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text quotes the app name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"Max Player\""));
    }

    @Test
    public void playsAfterTheAdAndResumesWhereLeft() {
        // The banner has loaded by the end of setup.
        assertEquals("Ad", ((TextView) ((RelativeLayout) activity.findViewById(R.id.banner)).getChildAt(0)).getText());
        tap(1);
        // The second tap, on a video, stores its path and shows a progress dialog before the
        // player opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        // Once the posted work runs, the dialog closes and PlayerActivity is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());

        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        // The player reads its path from AppPreferences, so it matches the tapped file.
        assertEquals(movie.getPath(), shadowOf(player.get().videoView).getVideoPath());
        player.get().videoView.seekTo(42000);
        // Pausing saves the 42000 ms position under the file's path.
        player.pause().stop().destroy();
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // A fresh player seeks to the saved position in onResume.
        assertEquals(42000, again.videoView.getCurrentPosition());
    }
}
