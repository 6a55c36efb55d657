/*
 * Saves playback state in the app's default shared preferences. Each media file's resume position
 * is stored as an int keyed by the file's path. The most recently played path is stored under the
 * single fixed key "last_played_media".
 */
package com.brineren.maxplayer.Helper;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brineren.maxplayer.Model.MediaFile;

public class AppPreferences {

    /**
     * commit() writes synchronously, so the position is already stored when this method returns.
     */
    public static void setResumePositionByPath(Context context, MediaFile mediaFile) {

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt(mediaFile.getPath(), mediaFile.getResumePosition()).commit();
    }

    /**
     * A path that was never saved reads back as 0, so playback of that file starts from the
     * beginning.
     */
    public static int getResumePositionByPath(Context context, String videoPath) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(videoPath, 0);
    }

    public static void setLastPlayedMedia(Context context, String filepath) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_played_media", filepath).commit();
    }

    /**
     * Returns null until setLastPlayedMedia has been called at least once.
     */
    public static String getLastPlayedMedia(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("last_played_media", null);
    }
}
