// Stand-in for the TopOn ad SDK (not rebuilt): its start-up and settings.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    private static volatile boolean initialised;
    private static volatile boolean networkLogDebug;
    /** 0 unset, 1 personalised ads, 2 no personalised ads. */
    private static volatile int personalizedAdStatus;

    /** Ads load only once the SDK was started with both ids. */
    public static void init(Context context, String appId, String appKey) {
        initialised = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i("ATSDK", "init appId=" + appId + (initialised ? "" : ": ids missing"));
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    /** The app's choice; only tests set it here. */
    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersionalizedAdStatus() {
        return personalizedAdStatus;
    }
}
