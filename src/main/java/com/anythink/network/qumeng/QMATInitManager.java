/*
 * Holds the process-wide Qumeng SDK setup shared by the native and interstitial adapters, along
 * with the shared logic for reporting a loaded ad. initSDK runs the SDK init once, applying the
 * AnyThink personalization setting, an OAID provider and an optional privacy-consent flag, then
 * calls onSuccess. Later calls go straight to onSuccess. setAgreePrivacyStrategy and
 * setQMCustomControl only take effect if they are called before the first initSDK.
 * handleAdLoadedCallback routes a loaded ad either to the bidding listener with its eCPM or to the
 * load listener.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.Map;

public class QMATInitManager extends ATInitMediation {

    private static QMATInitManager instance;
    private boolean initialized;
    private QMCustomControl customControl;
    /**
     * Boxed so that null means not set, in which case the builder's default is left untouched.
     */
    private Boolean agreePrivacyStrategy;

    /**
     * Stays 0 when ATSDK throws; only the value 2 turns personalized recommendation off.
     */
    private int personalizedAdStatus;

    private QMATInitManager() {
    }

    @Override
    public void initSDK(Context context, Map<String, Object> map, MediationInitCallback mediationInitCallback) {
        // The first check lets calls after initialization skip the lock. It is repeated inside the
        // lock so that only one thread runs the SDK init.
        if (initialized) {
            if (mediationInitCallback != null) {
                mediationInitCallback.onSuccess();
            }
            return;
        }
        synchronized (this) {
            if (initialized) {
                if (mediationInitCallback != null) {
                    mediationInitCallback.onSuccess();
                }
                return;
            }
            try {
                personalizedAdStatus = ATSDK.getPersionalizedAdStatus();
            } catch (Throwable e) {
            }

            boolean isPersonalizedAd = (personalizedAdStatus != 2);
            AiClkAdManager.getInstance().setPersonalRecommend(isPersonalizedAd);

            // 构建初始化配置信息
            QMConfig.Builder builder = new QMConfig.Builder();
            if (customControl != null) {
                builder.customControl(customControl);
            } else {
                // Without a caller-supplied control, the SDK gets the OAID from AnyThink's device
                // utilities.
                builder.customControl(new QMCustomControl() {
                    @Override
                    public String getOaid() {
                        return ATDeviceUtils.getOaid();
                    }
                });
            }
            if (agreePrivacyStrategy != null) {
                builder.agreePrivacyStrategy(agreePrivacyStrategy);
            }
            // 联盟SDK初始化
            AiClkAdManager.getInstance().init(builder.build(context));
            // Set only after init returns. If init throws, the exception leaves initSDK with the
            // flag still false, so the next call tries again.
            initialized = true;
        }
        if (mediationInitCallback != null) {
            mediationInitCallback.onSuccess();
        }
    }


    public void setAgreePrivacyStrategy(boolean agreePrivacyStrategy) {

        this.agreePrivacyStrategy = agreePrivacyStrategy;
    }

    public void setQMCustomControl(QMCustomControl customControl) {
        this.customControl = customControl;
    }


    /**
     * Created lazily; the synchronized method makes concurrent first calls get the same instance.
     */
    public synchronized static QMATInitManager getInstance() {
        if (instance == null) {
            instance = new QMATInitManager();
        }
        return instance;
    }

    /**
     * Returns a shallow copy of the Bundle stored under "qm_extra_bundle". An empty Bundle is
     * returned instead when the key is missing, holds another type, or the map access throws, as
     * with a null map. Callers therefore always get a non-null Bundle of their own.
     */
    protected static Bundle getExtraBundle(Map<String, Object> map) {
        Bundle extraBundle = null;
        try {
            Object obj = map.get("qm_extra_bundle");
            Bundle qmExtra = null;
            if (obj instanceof Bundle) {
                qmExtra = (Bundle) obj;
            }
            if (qmExtra != null) {
                extraBundle = new Bundle(qmExtra);
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }

        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        return extraBundle;
    }

    @Override
    public String getNetworkName() {
        return "QuMeng";
    }

    @Override
    public String getNetworkVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.3.25";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.qumeng.advlib.api.AiClkAdManager";
    }

    /**
     * 广告加载后回调接口
     */
    public void handleAdLoadedCallback(boolean biddingEnabled, IMultiAdObject adObject, ATBiddingListener biddingListener, ATCustomLoadListener mLoadListener, BaseAd... baseAds) {
        // A null ad is reported as a failure to both listeners, whichever mode is active.
        if (adObject == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Qumeng adModel is empty");
            }

            if (biddingListener != null) {
                biddingListener.onC2SBidResult(ATBiddingResult.fail("Qumeng adModel is empty"));
            }
        } else {
            if (biddingEnabled) {
                BaseAd baseAd = null;
                // Only the first ad is attached to the bid; when none are passed, the bid carries
                // null.
                if (baseAds != null && baseAds.length > 0) {
                    baseAd = baseAds[0];
                }
                if (biddingListener != null) {
                    // The eCPM is reported in RMB cents, the same currency QMATBiddingNotice
                    // declares for its notices.
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(
                            adObject.getECPM(),
                            System.currentTimeMillis() + "",
                            new QMATBiddingNotice(adObject),
                            ATAdConst.CURRENCY.RMB_CENT), baseAd);
                }
            } else {
                if (mLoadListener != null) {
                    // In plain mode all given ads are cached, and an empty array is passed when
                    // none were given.
                    mLoadListener.onAdCacheLoaded(baseAds);
                }
            }

        }
    }

}
