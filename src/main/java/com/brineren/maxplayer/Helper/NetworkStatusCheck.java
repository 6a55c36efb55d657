package com.brineren.maxplayer.Helper;

import android.content.Context;

/**
 * Network check used by the ad helpers; the logic itself is Utility.isOnline.
 */
public class NetworkStatusCheck {

    private static final NetworkStatusCheck instance = new NetworkStatusCheck();

    public static NetworkStatusCheck getInstance() {
        return instance;
    }

    public boolean isOnline(Context context) {
        return Utility.isOnline(context);
    }
}
