/*
 * Holds app-wide static state and helpers. These cover ad unit identifiers, interstitial objects
 * built from them, AdMob and Facebook banner loaders, a connectivity check, text and image share
 * intents, and a random phrase picker for share text. The interstitials live in static fields, so
 * each helper call replaces the previous object. The listeners read those fields when they fire,
 * not when they are created. AdMobInterstitial and widhoutActivityAdmob are instance methods, so
 * they need a Utility object, while the other helpers are static.
 */
package com.brineren.maxplayer.Helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

public class Utility {
    public static final int PICK_IMAGE_REQUEST = 110;
    public static final int REQ_CODE_STICKER = 555;

    //    Ads Variables Start
    public static final String str_full_screen_ad_id = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static final String str_banner = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String strFBBanner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String strFBFull = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static int backCount;
    /**
     * These fields are shared across all callers. interstitial is used by the two instance ad
     * methods, mInterstitialAd by fullScreenAd, and newInterstitialAd by the create, load and show
     * trio.
     */
    public static InterstitialAd interstitial, mInterstitialAd, newInterstitialAd;
    public static int Splash_Effect = 101;
    public static int AdsCheckFirsttime;

    //    Ads Variables End
    public static int AdsCheckFirsttimeVideoPlayer;
    public static boolean checkFirsttime = true;
    public static boolean checkFirsttimeVideoPlayer = true;
    public static Bitmap gallery_bitmap;
    public static Uri gallery_uri;
    public static Bitmap image_editing_bitmap;
    public static Bitmap sticker;
    public static String str_file_path;



    //    Ads Functions Start
    public static void fullScreenAd(Context context) {
        // Creates a fresh interstitial in mInterstitialAd and starts loading it. The ad is shown
        // as soon as loading finishes, with no user action in between.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(str_full_screen_ad_id);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The isLoaded check makes sure show() runs only on an ad that is actually ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        requestNewInterstitial();
    }

    /**
     * Loads into whatever mInterstitialAd currently holds, so fullScreenAd must have assigned it
     * first or this dereferences null.
     */
    private static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Creates and stores an interstitial without loading it. The intended order is createNewIntAd,
     * then loadIntAdd, then showIntAdd once loading has finished.
     */
    public static InterstitialAd createNewIntAd(Context context) {
        newInterstitialAd = new InterstitialAd(context);
        newInterstitialAd.setAdUnitId(str_full_screen_ad_id);
        return newInterstitialAd;
    }

    /**
     * Does nothing when no ad was created or it has not finished loading, so it can be called at
     * any point.
     */
    public static void showIntAdd() {
        if (newInterstitialAd != null && newInterstitialAd.isLoaded()) {
            newInterstitialAd.show();
        }
    }

    /**
     * Requires createNewIntAd to have run first, since newInterstitialAd is used without a null
     * check. The request also registers a test device id.
     */
    public static void loadIntAdd() {
        newInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    /**
     * Adds a 50 dp high Facebook banner to the container and then loads it. The listener only logs
     * load, click and error events under the tag "Tag".
     */
    public static void fb_banner(Context context, RelativeLayout bannerContainer) {
        AdView adView = new AdView(context, strFBBanner, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("Tag", "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("Tag", "onAdClicked");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Tag", "onError");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. When
     * there is no active network, getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Loads a standard-size AdMob banner and adds it to the layout. The view is placed before the
     * ad arrives and fills in when loading completes.
     */
    public static void bannerAd(final Context context, final RelativeLayout relativeLayout) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(str_banner);
        adView.loadAd(new AdRequest.Builder().build());
        relativeLayout.addView(adView);
    }

    /**
     * Shows an interstitial and then opens destination. A non-cancelable spinner covers the load.
     * destination starts after the ad is closed or fails to load. When NetworkStatusCheck reports
     * offline, destination starts at once with no ad.
     */
    public void AdMobInterstitial(final Context context, final Class destination) {

        if (NetworkStatusCheck.getInstance().isOnline(context)) {

            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(str_full_screen_ad_id);

            final ProgressDialog pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Please wait");
            pd.setIndeterminate(true);
            // The spinner cannot be dismissed with Back, so the user stays on this screen until an
            // ad callback fires.
            pd.setCancelable(false);
            pd.show();
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    pd.dismiss();
                    interstitial.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    pd.dismiss();
                    // The close path, the failure path and the offline branch all start
                    // destination, so navigation happens whether or not an ad is seen.
                    context.startActivity(new Intent(context, destination));
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    pd.dismiss();
                    context.startActivity(new Intent(context, destination));
                }
            });

        } else {
            context.startActivity(new Intent(context, destination));
        }
    }

    /**
     * Runs the same load, spinner and show sequence as AdMobInterstitial, but with no navigation
     * afterwards. Closing or failing only removes the spinner, and offline it does nothing.
     */
    public void widhoutActivityAdmob(Context context) {

        if (NetworkStatusCheck.getInstance().isOnline(context)) {

            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(str_full_screen_ad_id);

            final ProgressDialog pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Please wait");
            // Combined with setCancelable(false), neither a tap outside nor Back dismisses the
            // spinner before an ad callback fires.
            pd.setCanceledOnTouchOutside(false);
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.show();
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    pd.dismiss();
                    interstitial.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    pd.dismiss();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    pd.dismiss();
                }
            });
        }
    }

    /**
     * Opens a chooser to share the promotional sentence built from title as plain text. The result
     * comes back to the activity's onActivityResult with request code 108. Any exception is
     * printed and the share is skipped.
     */
    @SuppressLint("WrongConstant")
    public static void shareApp(Activity context, String title) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getShareText(context, title));
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivityForResult(Intent.createChooser(intent,
                    "Share image by..."), 108);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares the image at imgPath as a FileProvider content URI, with the promotional text as body
     * and msg as subject. When an installed app's package starts with packageName, the intent is
     * pinned to it. Any failure, including a path outside the provider's configured folders, is
     * printed and the share is skipped.
     */
    @SuppressLint("WrongConstant")
    public static void shareImageDialog(Activity context, String imgPath, String msg, String packageName) {
        try {
            File image = new File(imgPath);
            // The authority is the app's package name plus a fixed suffix, and it must match a
            // FileProvider declared in the manifest or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", image);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText(context, msg));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, msg.toString());
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the content URI; without it, that app could
            // not open the image.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            filterByPackageName(context, shareIntent, packageName);
            context.startActivityForResult(Intent.createChooser(shareIntent,
                    "Share image by..."), 108);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pins the intent to the first resolving app whose lowercased package name starts with
     * packageName, so packageName must be lowercase to match. A prefix such as "com.example" also
     * matches "com.example.lite". If nothing matches, the intent is left unchanged and the chooser
     * lists every capable app.
     */
    public static void filterByPackageName(Context context, Intent intent, String packageName) {
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : resInfos) {
            Log.e("packageName:", resInfo.activityInfo.packageName.toLowerCase());
            if (resInfo.activityInfo.packageName.toLowerCase().startsWith(packageName)) {
                intent.setPackage(resInfo.activityInfo.packageName);
                break;
            }
        }
    }

    /**
     * Returns an int between min and max inclusive. r lies in [min, max + 1) and is rounded, then
     * anything that rounds to max or higher is clamped to max. For example, with min 0 and max 3,
     * r = 3.7 rounds to 4 and returns 3, while r = 0.3 returns 0.
     */
    public static int random(int min, int max) {
        double r = min + (Math.random() * (max - min + 1));
        int n = Math.round((float) r);
        if (n >= max) {
            return max;
        } else {
            return n;
        }
    }

    /**
     * The app name is wrapped in double quotes and the sentence ends with a colon and a newline,
     * for example: Cool application of "Player" download from the following link:
     */
    public static String getShareText(Context context, String appName) {
        return getRandomStartText() + " application of \"" + appName + "\" download from the following link: \n";
    }

    /**
     * Picks one of the four openers through random(0, 3). If anything throws, it falls back to "A
     * beautiful".
     */
    public static String getRandomStartText() {
        try {
            String[] valueArray = new String[]{"A beautiful", "Cool", "An Awesome", "The best"};
            return valueArray[random(0, valueArray.length - 1)];
        } catch (Exception e) {
            e.printStackTrace();
            return "A beautiful";
        }
    }
}
