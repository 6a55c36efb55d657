/*
 * Command-line entry that runs MainActivity under Robolectric against a chosen folder as external
 * storage, prints the text of each laid-out list row and saves the drawn screen as a PNG. main
 * hands its arguments over through system properties because JUnitCore creates and runs the test
 * class itself, then exits with 0 on success and 1 on any failure.
 */
package com.brineren.maxplayer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * Host's part of the start: Robolectric stands in for the device, the named folder for its external
 * storage. Prints the rows on the screen and writes a PNG of it. Args: folder [png].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    public static void main(String[] args) {
        // args[0] is required; without it an exception is thrown before any test runs.
        System.setProperty("app.storage", args[0]);
        System.setProperty("app.png", args.length > 1 ? args[1] : "screen.png");
        System.exit(JUnitCore.runClasses(RunApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Relative paths are made absolute first; storage and permission must be in place before
        // the activity is built, since onCreate scans right away.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("app.storage")).toAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        ListView list = activity.findViewById(R.id.list);
        // Only rows the ListView has laid out as children are printed, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(rowText(list.getChildAt(i)).trim());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode lets the decor view draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("app.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + System.getProperty("app.png"));
    }

    /**
     * Collects TextView texts depth first, each followed by a space that the caller trims from the
     * end.
     */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(rowText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
