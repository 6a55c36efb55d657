/*
 * Robolectric tests for the helpers: size and duration formatting, the random range, the network
 * check with the offline ad path, the ad calls with their dialog and banner, and image sharing
 * through a content URI. Each ad test builds a bare Activity and idles the main looper to run
 * posted work.
 */
package com.brineren.maxplayer.Helper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineren.maxplayer.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void fileSizeRules() {
        // Zero prints as a bare "0"; 1023 bytes stays in bytes with a thousands separator, and
        // exactly 1024 switches to KB.
        assertEquals("0", FileDataHelper.getFileSize(0));
        assertEquals("1,023 B", FileDataHelper.getFileSize(1023));
        assertEquals("1 KB", FileDataHelper.getFileSize(1024));
    }

    @Test
    public void durationShowsHoursOnlyWhenNonzero() {
        // 3599999 ms is 59 min 59.999 s: the fraction is dropped, not rounded up, and no hour
        // field appears; 3725000 ms is 1 h 2 min 5 s, each field padded to two digits.
        assertEquals("59:59", FileDataHelper.getFileDurationFormated(3599999));
        assertEquals("01:02:05", FileDataHelper.getFileDurationFormated(3725000));
    }

    @Test
    public void randomStaysWithinItsBounds() {
        // Many draws, since a single one could pass by chance; any value outside 0..3 fails.
        for (int i = 0; i < 200; i++) {
            int n = Utility.random(0, 3);
            assertTrue(n >= 0 && n <= 3);
        }
    }

    @Test
    public void offlineOpensTheDestinationAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No active network means offline, so the interstitial step shows no dialog and starts the
        // target activity directly.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkStatusCheck.getInstance().isOnline(activity));
        new Utility().AdMobInterstitial(activity, PlayerActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAdCallsRun() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        Utility.fb_banner(activity, container);
        Utility.fullScreenAd(activity);
        Utility.createNewIntAd(activity);
        Utility.loadIntAdd();
        new Utility().widhoutActivityAdmob(activity);
        // The dialog from widhoutActivityAdmob is open right after the call and closed once the
        // main looper runs its posted work, which also completes the banner load that sets its
        // "Ad" text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText());
        assertTrue(Utility.newInterstitialAd.isLoaded());
        Utility.showIntAdd();
        // Showing the interstitial consumes it, so it reports not loaded afterwards.
        assertFalse(Utility.newInterstitialAd.isLoaded());
    }

    @Test
    public void shareImageGivesAContentUriToTheMatchingApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(Environment.getExternalStorageDirectory(), "shot.png");
        image.createNewFile();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "Share";
        // Registers one app that accepts image sends, so the share targets its package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);

        Utility.shareImageDialog(activity, image.getPath(), "Max Player", "com.example");

        // The started intent wraps the real share intent in EXTRA_INTENT; the image goes as a
        // content URI under the app's provider authority, not as a file path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.brineren.maxplayer.my.package.name.provider", uri.getAuthority());
        assertEquals("com.example.chat", share.getPackage());
    }
}
