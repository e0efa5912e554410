// Stand-in for the game SDK's share service (not rebuilt): answers what was sent or shared.
package com.dh.share;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

import org.json.JSONObject;

import java.util.HashMap;

public class DHShare {
    public void gameInvite(Activity activity, HashMap<String, String> params, IDHSDKCallback callback) {
        callback.onDHSDKResult(21, 0, new JSONObject(params).toString());
    }

    public void shareLinks(Activity activity, HashMap<String, String> params, IDHSDKCallback callback) {
        callback.onDHSDKResult(6, 0, new JSONObject(params).toString());
    }

    public void sharePhoto(Activity activity, HashMap<String, Object> params, IDHSDKCallback callback) {
        callback.onDHSDKResult(6, 0, new JSONObject(params).toString());
    }
}
