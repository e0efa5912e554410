// Replacement for the game SDK's JSON helper (the SDK can't be had).
package com.dh.framework.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DHJsonUtils {
    /** The object the text holds, or null when it holds none. */
    public static JSONObject fromJson(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException error) {
            return null;
        }
    }
}
