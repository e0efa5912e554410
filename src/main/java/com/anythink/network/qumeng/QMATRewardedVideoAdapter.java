/*
 * Loads a rewarded video through the network SDK and forwards its playback events to the mediation
 * listener. Both the bidding and plain load paths read the slot ID, build request extras,
 * initialize the SDK and only then request the ad. The loaded ad object is stored and handed to
 * the init manager together with the bidding flag and both listeners. `show` plays the stored ad,
 * `isAdReady` reports whether one is held, and `destory` releases it.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATRewardedVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Set when the SDK delivers an ad and cleared by `destory`; `isAdReady` and
     * `getNetworkInfoMap` read it.
     */
    IMultiAdObject adObject;
    String placementId = "";
    private Bundle extras;
    /**
     * Once set it stays true for this adapter, so the loaded callback passes it along for every
     * later load.
     */
    boolean biddingRequested;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Set before loading so the asynchronous loaded callback sees bidding mode.
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        // Returns true at once; the outcome arrives later through the load callback.
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id");
        // A missing or empty `adslot_id` fails the load before the SDK is initialized.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        // Extras come from the local settings and travel with the ad request built in `loadAd`.
        extras = QMATInitManager.getExtraBundle(localExtra);

        // The ad request is sent only after init succeeds; an init failure is reported as a load
        // failure carrying its message.
        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onFail(String errorMessage) {
                notifyATLoadFail("", errorMessage);
            }
        });
    }

    /**
     * Runs after SDK init; the result arrives asynchronously through the load listener, and only a
     * successful load stores an ad.
     */
    private void loadAd() {
        // ad type 4 is a rewarded video
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(4)
                .extraBundle(extras)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        adObject = adModel;
                        QMATInitManager.getInstance().handleAdLoadedCallback(biddingRequested, adModel, mBiddingListener, mLoadListener);
                    }

                    @Override
                    public void onAdFailed(String error) {
                        notifyATLoadFail("", error);
                    }
                }).build();
        // When the SDK manager yields no request object, the method returns without sending a
        // request.
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        if (adRequest != null) {
            adRequest.invokeADV(requestParam);
        }
    }

    @Override
    public void show(Activity activity) {
        // Nothing is shown when the activity is null or no ad is loaded.
        if (activity != null) {
            if (adObject != null) {
                // Each SDK event is forwarded only when an impression listener is attached; the
                // bundles are not read.
                adObject.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                    @Override
                    public void onAdShow(Bundle bundle) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdClick(Bundle bundle) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onAdClose(Bundle bundle) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete(Bundle bundle) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoError(Bundle bundle) {
                        if (mImpressionListener != null) {
                            // An empty error code and a fixed message stand in for the SDK's error
                            // data.
                            mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback onVideoError");
                        }
                    }

                    @Override
                    public void onReward(Bundle bundle) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo(Bundle bundle) {
                        // dismissed by skipping
                        mDismissType = 2;
                    }

                });
            }
        }
    }

    @Override
    public void destory() {
        // After this, `isAdReady` is false and `getNetworkInfoMap` returns null.
        adObject = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        return adObject != null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        if (adObject != null) {
            // Returns the SDK's extra info for a loaded ad, and null before loading or after
            // `destory`.
            return adObject.getExtraInfo();
        }
        return null;
    }
}
