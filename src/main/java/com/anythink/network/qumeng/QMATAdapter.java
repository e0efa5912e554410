/*
 * Loads native ads from the Qumeng SDK for AnyThink, either as a plain load or as a client-side
 * bid. Both paths go through loadCustomNetworkAd. It reads the slot id and the draw-feed flag from
 * the server settings and copies the local extra bundle. It then asks the shared QMATInitManager
 * to initialize the SDK before requesting. A loaded ad is wrapped in a QMATNativeAd and given to
 * handleAdLoadedCallback, which reports it to the bidding listener or the load listener depending
 * on biddingEnabled.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

/**
 * 原生
 */
public class QMATAdapter extends CustomNativeAdapter {

    String slotId = "";
    /**
     * Set only by startBiddingRequest; it decides whether a loaded ad is reported as a bid result
     * or as a cache load.
     */
    boolean biddingEnabled;
    private Bundle extraBundle;

    /**
     * True only when the server setting unit_type equals "1"; when the key is absent it keeps its
     * previous value. It is passed to each QMATNativeAd built on load.
     */
    boolean drawFeed = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener iLoadListener) {
        // Must be set before loading, because the load callback reads it to choose the reporting
        // path.
        biddingEnabled = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        slotId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id");
        if (TextUtils.isEmpty(slotId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        if (serverExtra.containsKey("unit_type")) {
            drawFeed = "1".equals((String) serverExtra.get("unit_type"));
        }

        extraBundle = QMATInitManager.getExtraBundle(localExtra);

        // The application context, not the caller's, is what reaches the request and each
        // QMATNativeAd.
        final Context appContext = context.getApplicationContext();

        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                requestAd(appContext);
            }

            @Override
            public void onFail(String errorMsg) {
                notifyATLoadFail("", errorMsg);

            }
        });

    }

    private void requestAd(final Context context) {
        // 创建广告请求参数AdRequestParam
        AdRequestParam param = new AdRequestParam
                .Builder()
                .adslotID(slotId)
                .adType(3)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {

                        // handleAdLoadedCallback reports an error itself when adModel is null.
                        // Otherwise it uses the QMATNativeAd built here as the ad passed with the
                        // bid or cached.
                        QMATInitManager.getInstance().handleAdLoadedCallback(biddingEnabled, adModel, mBiddingListener, mLoadListener, new QMATNativeAd(context, adModel, drawFeed));

                    }

                    @Override
                    public void onAdFailed(String s) {
                        notifyATLoadFail("", s);
                    }
                })
                .build();

        // 请求广告调用
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // When createAdRequest returns null, no request is sent and no listener is called.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(param);
        }
    }

    @Override
    public void destory() {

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
