// Replacement for the game SDK's cache (the SDK can't be had): a key-value store kept in
// SharedPreferences, so values outlive a restart.
package com.dh.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {

    /** A part of the SDK that runs at start-up. */
    public interface Observer {
        void init(Context context);

        int initType();
    }

    private static SharedPreferences preferences;

    /** Called by the SDK's start-up with the application. */
    public static void attach(Context context) {
        preferences = context.getSharedPreferences("dh_cache", Context.MODE_PRIVATE);
    }

    /** The value stored under key, or null when there is none. */
    public static String getString(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    /** A null value removes the key. */
    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
