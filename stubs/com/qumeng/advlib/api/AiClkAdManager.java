// Stand-in for the QuMeng ad SDK (not rebuilt): its entry. Requests can be made once it was started; each is
// answered with one ad made from the request.
package com.qumeng.advlib.api;

import android.text.TextUtils;
import android.util.Log;

import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.MultiAdObject;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {
    public static final String TAG = "AiClkAdManager";
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private volatile QMConfig config;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "3.4.6";
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        Log.i(TAG, "personal recommend " + personalRecommend);
    }

    public void init(QMConfig config) {
        this.config = config;
        Log.i(TAG, "init, privacy agreed: " + config.agreePrivacyStrategy
                + ", oaid: " + (config.customControl == null ? null : config.customControl.getOaid()));
    }

    /** Null until the SDK was started. */
    public IMultiAdRequest createAdRequest() {
        if (config == null) {
            return null;
        }
        return param -> {
            if (TextUtils.isEmpty(param.getAdslotID())) {
                param.getAdLoadListener().onAdFailed("adslot id is empty");
            } else {
                param.getAdLoadListener().onADLoaded(new MultiAdObject(param));
            }
        };
    }
}
