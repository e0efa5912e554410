/*
 * Loads and shows Qumeng interstitial ads for AnyThink, either as a plain load or as a client-side
 * bid. loadCustomNetworkAd checks the slot id, copies the local extra bundle and waits for the
 * shared QMATInitManager to initialize before requesting. The loaded ad object is kept in
 * adObject, which drives isAdReady, getNetworkInfoMap and show, and destory clears it. No BaseAd
 * is passed to handleAdLoadedCallback. In bidding mode the result therefore carries a null ad, and
 * in plain mode an empty cache load is reported.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

/**
 * 插屏
 */
public class QMATInterstitialAdapter extends CustomInterstitialAdapter {

    String slotId = "";
    /**
     * Set on load and cleared only by destory. show does not clear it, so the same object still
     * counts as ready after display.
     */
    IMultiAdObject adObject;
    boolean biddingEnabled;
    private Bundle extraBundle;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener iLoadListener) {
        // Must be set before loading, because onADLoaded reads it to pick the reporting path.
        biddingEnabled = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void show(final Activity activity) {
        // Does nothing when the activity or the ad is missing, and no listener is told.
        if (activity != null && adObject != null) {
            adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onAdClose(Bundle bundle) {

                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdClick() {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onADExposed() {

                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onAdFailed(String msg) {

                    // Any show failure is reported as a video error with a fixed message; the
                    // SDK's msg is not passed on.
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdVideoError("", "Callback VideoError");
                    }
                }
            });
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        slotId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id");
        if (TextUtils.isEmpty(slotId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        extraBundle = QMATInitManager.getExtraBundle(localExtra);

        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                requestAd();
            }

            @Override
            public void onFail(String errorMsg) {
                notifyATLoadFail("", errorMsg);

            }
        });
    }

    private void requestAd() {
        // 创建广告请求参数AdRequestParam

        AdRequestParam param = new AdRequestParam
                .Builder()
                .adslotID(slotId)
                .adType(2)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        // Stored before reporting, so isAdReady is already true when the listeners
                        // run. A null adModel leaves isAdReady false.
                        adObject = adModel;
                        QMATInitManager.getInstance().handleAdLoadedCallback(biddingEnabled, adModel, mBiddingListener, mLoadListener);

                    }

                    @Override
                    public void onAdFailed(String message) {
                        notifyATLoadFail("", message);
                    }
                })
                .build();

        // 请求广告调用
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // If no request object is created, the load ends without any callback.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(param);
        }
    }


    @Override
    public boolean isAdReady() {
        // Readiness only means an ad object is held; nothing checks whether it has expired.
        return adObject != null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        if (adObject != null) {
            // Returns the SDK's own extra-info map, or null before a load or after destory.
            return adObject.getExtraInfo();
        }
        return null;
    }

    @Override
    public void destory() {
        adObject = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().getNetworkName();
    }
}
