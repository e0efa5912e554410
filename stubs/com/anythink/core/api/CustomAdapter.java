// Stand-in for the TopOn ad SDK (not rebuilt): the base of every custom adapter, with TopOn's side of a load.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomAdapter {
    protected ATCustomLoadListener mLoadListener;
    protected ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        return false;
    }

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public boolean isAdReady() {
        return false;
    }

    public Map<String, Object> getNetworkInfoMap() {
        return new HashMap<>();
    }

    /** TopOn's side: a bid request when a bidding listener is given, else a plain load. */
    public final void internalLoad(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                   ATCustomLoadListener loadListener, ATBiddingListener biddingListener) {
        mLoadListener = loadListener;
        mBiddingListener = biddingListener;
        if (biddingListener == null) {
            loadCustomNetworkAd(context, serverExtra, localExtra);
        } else if (!startBiddingRequest(context, serverExtra, localExtra, biddingListener)) {
            biddingListener.onC2SBidResult(ATBiddingResult.fail("bidding not supported"));
        }
    }

    /** A failed load answers the bid when bidding, else the load. */
    protected void notifyATLoadFail(String errorCode, String errorMsg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBidResult(ATBiddingResult.fail(errorMsg));
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }
}
