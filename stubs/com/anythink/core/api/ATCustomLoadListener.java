// Stand-in for the TopOn ad SDK (not rebuilt): where a custom adapter answers a plain load.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
