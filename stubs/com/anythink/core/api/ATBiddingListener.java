// Stand-in for the TopOn ad SDK (not rebuilt): where a custom adapter answers a bid request.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);

    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
