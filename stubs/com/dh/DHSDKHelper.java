// Replacement for the game SDK's facade (the SDK can't be had): init through the ad channel that
// the settings name, the SDK's services, exit, exec of plugin methods and the cached values.
package com.dh;

import android.app.Activity;

import com.dh.ad.entities.IDHADAuto;
import com.dh.analysis.DHAnalysis;
import com.dh.callback.IDHSDKCallback;
import com.dh.faq.DHFaq;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.constants.PlatformConstants;
import com.dh.share.DHShare;

import org.json.JSONObject;

public class DHSDKHelper {
    /** The ret of results that answer exec. */
    public static final int EXEC_RESULT = -1;
    private static final String TAG = "DHSDKHelper";
    private static final DHSDKHelper INSTANCE = new DHSDKHelper();

    private final DHPlatform platform = new DHPlatform();
    private final DHAnalysis analysis = new DHAnalysis();
    private final DHShare share = new DHShare();
    private final DHFaq faq = new DHFaq();

    public static DHSDKHelper getInstance() {
        return INSTANCE;
    }

    /** A value the SDK cached, null when absent. */
    public static String query(String key) {
        return CacheManager.getString(key);
    }

    public void init(Activity activity, IDHSDKCallback callback) {
        IDHADAuto ad = getAd();
        if (ad == null) {
            callback.onDHSDKResult(0, 1, PlatformConstants.INIT_FAIL);
            return;
        }
        boolean initialised = ad.isInit;
        ad.init(activity, callback);
        // The channel answers only its first init; later ones are answered here.
        if (initialised) {
            callback.onDHSDKResult(0, 0, PlatformConstants.INIT_OK);
        }
    }

    /** The ad channel the "dh_ad_channel" setting names, null when it can't be had. */
    public IDHADAuto getAd() {
        try {
            return (IDHADAuto) Class.forName(query("dh_ad_channel")).getMethod("getInstance").invoke(null);
        } catch (Exception error) {
            Log.e(TAG, "no ad channel: " + error);
            return null;
        }
    }

    public DHPlatform getPlatform() {
        return platform;
    }

    public DHAnalysis getAnalysis() {
        return analysis;
    }

    public DHShare getShare() {
        return share;
    }

    public DHFaq getFaq() {
        return faq;
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        callback.onDHSDKResult(3, 0, "exit");
    }

    /** Calls methodName of the plugin that pluginType and pluginName name. */
    public void exec(Activity activity, String json, IDHSDKCallback callback) {
        JSONObject request = DHJsonUtils.fromJson(json);
        String plugin = request == null ? "" : request.optString("pluginType") + "/" + request.optString("pluginName");
        String method = request == null ? "" : request.optString("methodName");
        if ("platform/tools".equals(plugin)) {
            switch (method) {
                case "destroyAccount":
                    platform.destroyAccount(activity, callback);
                    return;
                case "showWebviewByKey":
                    platform.showWebviewByKey(activity, request.optString("methodEvent"),
                            DHJsonUtils.fromJson(request.optString("methodParam")), callback);
                    return;
                default:
                    break;
            }
        }
        callback.onDHSDKResult(EXEC_RESULT, 1, "no such method: " + plugin + "/" + method);
    }
}
