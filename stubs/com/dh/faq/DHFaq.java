// Stand-in for the game SDK's customer service (not rebuilt): opens the SDK server's FAQ page.
package com.dh.faq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.logsdk.log.Log;
import com.dh.server.DHUrl;

import org.json.JSONObject;

import java.util.HashMap;

public class DHFaq {
    public void showFaqs(Activity activity, HashMap<String, Object> params) {
        String url = DHUrl.queryUrl(activity, "faq", new JSONObject(params));
        if (TextUtils.isEmpty(url)) {
            Log.e("DHFaq", "no FAQ page");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
