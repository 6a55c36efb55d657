/*
 * Plays the video whose path MainActivity last stored in AppPreferences, resuming from a position
 * saved per path. onResume seeks and starts on every return to the foreground, and onPause writes
 * the current position back, so leaving and reopening continues where playback stopped.
 */
package com.brineren.maxplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.brineren.maxplayer.Helper.AppPreferences;
import com.brineren.maxplayer.Model.MediaFile;

import java.io.File;

/**
 * Plays the last chosen video from where it was left, and stores the position when left.
 */
public class PlayerActivity extends Activity {

    VideoView videoView;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = AppPreferences.getLastPlayedMedia(this);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.seekTo(AppPreferences.getResumePositionByPath(this, path));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        File file = new File(path);
        // This MediaFile only carries path and position to AppPreferences; its position starts at
        // 0 until set on the next line.
        MediaFile mediaFile = new MediaFile(file.getName(), path, file.length(), videoView.getDuration());
        mediaFile.setResumePosition(videoView.getCurrentPosition());
        AppPreferences.setResumePositionByPath(this, mediaFile);
    }
}
