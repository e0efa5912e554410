// Replacement for the game SDK's server addresses (the SDK can't be had): the base URL is the
// "dh_server_url" setting.
package com.dh.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.framework.DHFramework;

import org.json.JSONObject;

import java.util.Iterator;

public class DHUrl {
    /** base/key?params, or "" when no server is set. */
    public static String queryUrl(Context context, String key, JSONObject params) {
        String base = DHFramework.getInstance().getConf(context).DATA.getString("dh_server_url");
        if (TextUtils.isEmpty(base)) return "";
        Uri.Builder builder = Uri.parse(base).buildUpon().appendPath(key);
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String name = keys.next();
                builder.appendQueryParameter(name, params.optString(name));
            }
        }
        return builder.build().toString();
    }
}
