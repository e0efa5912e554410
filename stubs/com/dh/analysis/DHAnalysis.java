// Replacement for the game SDK's analysis (the SDK can't be had): events go to the platform that
// "trackPlatform" names; "log" is the one here.
package com.dh.analysis;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class DHAnalysis {
    private static final String TAG = "DHAnalysis";

    public void trackEvent(Activity activity, String eventId, HashMap<String, Object> params) {
        Object platform = params.get("trackPlatform");
        if (!"log".equals(platform)) {
            Log.w(TAG, "unknown trackPlatform " + platform + " for " + eventId);
            return;
        }
        // "logLevel" is one of v, d, i, w, e; anything else logs at d.
        int level = "vdiwe".indexOf(String.valueOf(params.get("logLevel")));
        Log.println(level < 0 ? Log.DEBUG : Log.VERBOSE + level, TAG, eventId + ": " + params.get("logContent"));
    }
}
