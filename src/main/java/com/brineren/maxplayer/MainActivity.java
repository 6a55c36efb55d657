/*
 * Scans external storage for video files, groups them by the directory that directly holds them,
 * and shows in one ListView either a row per directory or, after a tap, the videos of one
 * directory. The openFiles field decides the mode: null means folders, otherwise it is the very
 * list taken from filesPerFolder, so renames and deletes made in file mode show when showFolders
 * rebuilds the folder rows. Loading waits for the storage read permission, granted at start or
 * through onRequestPermissionsResult. A tap on a video stores its path in AppPreferences before
 * the ad step, because PlayerActivity reads the path from there.
 */
package com.brineren.maxplayer;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brineren.maxplayer.Helper.AppPreferences;
import com.brineren.maxplayer.Helper.FileDataHelper;
import com.brineren.maxplayer.Helper.MediaFilePropertiesDialog;
import com.brineren.maxplayer.Helper.MediaFolderPropertiesDialog;
import com.brineren.maxplayer.Helper.Utility;
import com.brineren.maxplayer.Model.MediaFile;
import com.brineren.maxplayer.Model.MediaFolder;
import com.brineren.maxplayer.Model.PropertiesModel;
import com.brineren.maxplayer.adapter.DDFolderAdapter;
import com.brineren.maxplayer.adapter.DDVideoListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

/**
 * One list: the folders that hold videos, or after a tap the videos of one folder; Back returns.
 */
public class MainActivity extends Activity {

    /**
     * Matched as lower-case name suffixes, so "CLIP.MP4" counts and "notes.txt" does not.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".3gp", ".avi", ".webm", ".mov", ".flv", ".wmv", ".m4v", ".ts"};

    ListView listView;
    /**
     * Index-parallel to filesPerFolder: showFolders builds entry i from list i, so one row
     * position picks the same folder in both.
     */
    ArrayList<MediaFolder> folders = new ArrayList<>();
    /**
     * One list per directory that held a video when scanned, in the TreeMap's directory-path
     * order; the opened list is the same object as openFiles.
     */
    ArrayList<ArrayList<MediaFile>> filesPerFolder = new ArrayList<>();
    // The files shown, or null while the folders are shown.
    ArrayList<MediaFile> openFiles;
    /**
     * Set only once a folder is opened; rename and delete refresh the rows through it.
     */
    DDVideoListAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.list);
        Button menuButton = new Button(this);
        menuButton.setText("Menu");
        menuButton.setOnClickListener(this::showToolbarMenu);
        getActionBar().setCustomView(menuButton, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END));
        // Showing the custom view alongside the title needs both display flags set together.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        Utility.bannerAd(this, (RelativeLayout) findViewById(R.id.banner));

        // In folder mode the position indexes filesPerFolder, whose order matches the adapter rows
        // built in showFolders, and the chosen list itself becomes openFiles.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (openFiles == null) {
                openFiles = filesPerFolder.get(position);
                videoAdapter = new DDVideoListAdapter(this, R.layout.video_list_item, openFiles);
                listView.setAdapter(videoAdapter);
            } else {
                // The path must be saved before the ad step, since PlayerActivity takes what it
                // plays from AppPreferences and not from the intent.
                AppPreferences.setLastPlayedMedia(this, openFiles.get(position).getPath());
                new Utility().AdMobInterstitial(this, PlayerActivity.class);
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (openFiles == null) {
                new MediaFolderPropertiesDialog(this, folders.get(position));
            } else {
                showFileOptions(openFiles.get(position), view);
            }
            return true;
        });

        // Without the read permission nothing is scanned here; request code 1 is not checked
        // later, and the first grant result alone decides.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result when the request is cancelled, leaves the list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a file list returns to the folder list instead of leaving, recounting folders
        // after any delete or rename.
        if (openFiles != null) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    void loadFolders() {
        TreeMap<String, ArrayList<MediaFile>> byFolder = new TreeMap<>();
        // Walks the whole storage tree on the calling thread; the TreeMap sorts folders by full
        // path, for example .../Camera before .../Movies.
        collectVideos(Environment.getExternalStorageDirectory(), byFolder);
        // Directories without videos never get a key, so each list here starts with at least one
        // file.
        filesPerFolder = new ArrayList<>(byFolder.values());
        showFolders();
    }

    private void collectVideos(File dir, TreeMap<String, ArrayList<MediaFile>> byFolder) {
        // listFiles gives null for unreadable directories or I/O errors; those are skipped so the
        // rest of the scan goes on.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                collectVideos(file, byFolder);
            } else if (isVideo(file.getName())) {
                MediaFile mediaFile = new MediaFile(file.getName(), file.getPath(), file.length(),
                        metadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Keyed by the directory that directly contains the file, so nested folders become
                // separate entries and do not roll up into their parent.
                byFolder.computeIfAbsent(dir.getPath(), key -> new ArrayList<>()).add(mediaFile);
            }
        }
    }

    private static boolean isVideo(String name) {
        // Locale.ROOT keeps case folding independent of the device language.
        String lowerCase = name.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lowerCase.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A numeric metadata value of the file, 0 when the file has none or cannot be read.
     */
    static int metadata(String path, int key) {
        // An unreadable path makes setDataSource throw, and a non-numeric value makes parseInt
        // throw NumberFormatException; both are RuntimeExceptions and yield 0. Release runs in
        // every case, and its IOException is swallowed so the returned value stands.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Shows the folders, recounting them from their files so that deletes are followed.
     */
    void showFolders() {
        openFiles = null;
        // Folders emptied by deletes disappear here, which also keeps files.get(0) below from
        // failing.
        filesPerFolder.removeIf(ArrayList::isEmpty);
        folders = new ArrayList<>();
        for (ArrayList<MediaFile> files : filesPerFolder) {
            // Name and path come from the first file's parent, since every file in a list was
            // collected from one directory and renames keep that directory.
            File dir = new File(files.get(0).getPath()).getParentFile();
            // Totals in ms and bytes; files of 125000 and 5000 ms with 1000 and 2000 bytes give
            // 130000 ms and 3000 bytes.
            int duration = 0;
            long size = 0;
            for (MediaFile file : files) {
                duration += file.getDuration();
                size += file.getSize();
            }
            folders.add(new MediaFolder(dir.getName(), dir.getPath(), files.size(), duration, size));
        }
        listView.setAdapter(new DDFolderAdapter(this, R.layout.folder_list_item, folders, "Video", filesPerFolder));
    }

    private void showFileOptions(MediaFile file, View row) {
        // Option positions: 0 shows properties, 1 renames, any other deletes.
        ListPopupWindow options = new FileDataHelper().createFileSelectionOptions(this, row);
        options.setOnItemClickListener((parent, view, position, id) -> {
            options.dismiss();
            File onDisk = new File(file.getPath());
            if (position == 0) {
                // Resolution is read on demand, not kept in MediaFile; with no width or height
                // metadata each side reads 0, giving "0x0".
                String resolution = metadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        + "x" + metadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                new MediaFilePropertiesDialog(this, new PropertiesModel(file.getFileName(), onDisk.getParent(),
                        FileDataHelper.getFileDurationFormated(file.getDuration()), FileDataHelper.getFileSize(file.getSize()), resolution));
            } else if (position == 1) {
                EditText input = new EditText(this);
                AlertDialog rename = new FileDataHelper().createRenameDialog(this, file.getFileName(), input);
                rename.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", (dialog, which) -> {
                    // The new name stays in the same directory, so the file remains in its
                    // folder's list.
                    File renamed = new File(onDisk.getParentFile(), input.getText().toString());
                    // When the rename fails, the MediaFile and its row keep the old name.
                    if (onDisk.renameTo(renamed)) {
                        file.setFileName(renamed.getName());
                        file.setPath(renamed.getPath());
                        videoAdapter.notifyDataSetChanged();
                    }
                });
                rename.show();
            } else if (onDisk.delete()) {
                // openFiles is the list held in filesPerFolder, so the removal also shows in the
                // folder counts after Back; MediaFile defines no equals, so remove matches this
                // exact object.
                openFiles.remove(file);
                videoAdapter.notifyDataSetChanged();
            }
        });
        options.show();
    }

    private void showToolbarMenu(View button) {
        ListPopupWindow menu = new FileDataHelper().createToolbarMenu(this, button);
        menu.setOnItemClickListener((parent, view, position, id) -> {
            menu.dismiss();
            if (position == 0) {
                // Opens the store listing for this package through a VIEW intent; any other menu
                // position shares the app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } else {
                Utility.shareApp(this, getString(R.string.app_name));
            }
        });
        menu.show();
    }
}
