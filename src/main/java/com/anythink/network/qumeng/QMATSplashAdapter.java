/*
 * Loads a splash ad through the network SDK and shows it in a caller-supplied container. The load
 * path reads the slot ID, adds a countdown length to the request extras, initializes the SDK and
 * then requests the ad. When the ad loads, it is stored and passed to the init manager together
 * with the bidding flag and listeners. `show` attaches the splash to the container and turns the
 * SDK's click, show, skip and timeout callbacks into mediation splash events.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATSplashAdapter extends CustomSplashAdapter {

    /**
     * Filled by the load callback and cleared by `destory`; `show`, `isAdReady` and
     * `getNetworkInfoMap` depend on it.
     */
    IMultiAdObject adObject;
    String placementId = "";
    private Bundle extras;
    boolean biddingRequested;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag is set before loading so the loaded callback sees bidding mode; the result is
        // reported asynchronously.
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id");
        // A missing or empty `adslot_id` fails before the SDK is initialized.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        extras = QMATInitManager.getExtraBundle(localExtra);
        // Example: a server `countdown` of 3 becomes `countdown_time` 3 in the extras; without the
        // key it is 5. The bundle from `getExtraBundle` must be non-null for `putInt`.
        int countdown = ATInitMediation.getIntFromMap(serverExtra, "countdown", 5);
        extras.putInt("countdown_time", countdown);

        // The ad request is sent only after init succeeds; an init failure becomes a load failure
        // with its message.
        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    private void loadAd() {
        // ad type 6 is a splash ad
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(6)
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
        // When the SDK manager yields no request object, no request is sent.
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        if (adRequest != null) {
            adRequest.invokeADV(adRequestParam);
        }
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Requires both a container and a loaded ad; otherwise nothing is shown and no event
        // fires.
        if (viewGroup != null) {
            if (adObject != null) {
                adObject.showSplashView(viewGroup, new IMultiAdObject.SplashEventListener() {
                    @Override
                    public void onObClicked() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onObShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    // Setting the dismiss type before notifying lets the listener read it as a
                    // skip; a timeout dismisses without changing it.
                    @Override
                    public void onObSkip() {
                        // dismissed by skipping
                        mDismissType = 2;
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onObTimeOver() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destory() {
        // After this, `isAdReady` is false and `getNetworkInfoMap` falls back to the base class.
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
            return adObject.getExtraInfo();
        }
        // Without a loaded ad, the base class supplies the info map.
        return super.getNetworkInfoMap();
    }
}
