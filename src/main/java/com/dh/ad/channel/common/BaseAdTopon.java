/*
 * Adapts the AnyThink rewarded-video SDK to the IDHADAuto ad interface. init reads the app id, app
 * key, placement id and log flag from the framework config Bundle, then starts ATSDK once. onLoad
 * builds or reuses one ATRewardVideoAd and loads it, and onPlay shows it. The shared listener
 * reports load results through setReady. It also turns reward and close callbacks into one
 * notifyReward or one notifyFailed for each showing, using rewardGranted. init must run before
 * onLoad, and onLoad must run before onPlay.
 */
package com.dh.ad.channel.common;

import android.app.Activity;
import android.os.Bundle;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dh.ad.entities.IDHADAuto;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.logsdk.log.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdTopon extends IDHADAuto {

    public static final String TOPON_LOG = "topon_log";

    public static final String TOPON_APPID = "topon_appid";
    public static final String TOPON_APPKEY = "topon_appkey";

    public static final String TOPON_REWARDVIDEO_PLACEMENTID = "topon_rewardvideo_placementid";

    /**
     * This field is computed while the base class is being built, before any subclass constructor
     * body runs, so a sdkName override must not rely on subclass instance fields.
     */
    protected String LOG_TAG = sdkName();

    public abstract String sdkName();

    public abstract String sdkVersion();

    protected volatile ATRewardVideoAd rewardVideoAd;

    /**
     * The first onReward of a showing sets this flag and the close callback clears it, so each
     * showing yields exactly one reward notification or one failure.
     */
    protected final AtomicBoolean rewardGranted = new AtomicBoolean();

    protected String placementId;

    protected BaseAdTopon() {
        // For a name ending in China, mMax becomes 0 and init skips delayLoad; DHAdToponChina
        // returns DHAdToponChina, so it takes this path.
        if (sdkName().endsWith("China")) {
            mMax = 0;
        }
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        mActivity = activity;
        mCallback = callback;

        // The activity and callback are stored before this check, so a repeat call updates them
        // but returns without restarting the SDK and without invoking the callback.
        if (isInit) {
            return;
        }

        Bundle conf = DHFramework.getInstance().getConf(mActivity).DATA;

        String appid = conf.getString(TOPON_APPID);
        String appkey = conf.getString(TOPON_APPKEY);

        placementId = conf.getString(TOPON_REWARDVIDEO_PLACEMENTID);

        Log.d(LOG_TAG + " name=" + sdkName() + ", version=" + sdkVersion());
        // When the key is present it is logged as ***, so logs show only whether it exists.
        Log.d(LOG_TAG + " appid=" + appid + ", appkey=" + (appkey != null ? "***" : "null") + ", placementId=" + placementId);

        ATSDK.setNetworkLogDebug(conf.getBoolean(TOPON_LOG));

        ATSDK.init(activity, appid, appkey);
        isInit = true;
        if (0 < mMax) {
            delayLoad();
        }

        mCallback.onDHSDKResult(0, 0, "init ok");
    }

    @Override
    public void onLoad() {
        // The ad is created once and reused by later loads, so the listener is attached only once.
        if (null == rewardVideoAd) {
            rewardVideoAd = new ATRewardVideoAd(mActivity, placementId);
            rewardVideoAd.setAdListener(rewardVideoListener);
        }

        rewardVideoAd.load();
    }

    @Override
    public void onPlay() {
        // This uses the ad created in onLoad; before onLoad has run, rewardVideoAd is still null.
        rewardVideoAd.show(mActivity);
    }

    @Override
    public boolean isReady() {
        return isReady && null != rewardVideoAd && rewardVideoAd.isAdReady();
    }

    protected ATRewardVideoListener rewardVideoListener = new ATRewardVideoListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            Log.d(LOG_TAG, "加载成功");
            setReady(true);
        }

        @Override
        public void onRewardedVideoAdFailed(final AdError error) {
            Log.e(LOG_TAG, "加载失败: " + error.getFullErrorInfo());
            setReady(false);
        }

        @Override
        public void onRewardedVideoAdPlayStart(final ATAdInfo info) {
            Log.d(LOG_TAG, "播放开始");
        }

        @Override
        public void onRewardedVideoAdPlayEnd(final ATAdInfo info) {
            Log.d(LOG_TAG, "播放结束");
        }

        @Override
        public void onRewardedVideoAdPlayFailed(final AdError error, final ATAdInfo info) {
            Log.e(LOG_TAG, "播放异常: " + error.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            // getAndSet clears the flag for the next showing; a close with no reward calls
            // notifyFailed with closed.
            if (rewardGranted.getAndSet(false)) {
                Log.d(LOG_TAG, "关闭广告");
            } else {
                Log.e(LOG_TAG, "中途退出");
                notifyFailed("closed");
            }
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            // A second onReward in the same showing reads true and is only logged, so notifyReward
            // fires once.
            if (rewardGranted.getAndSet(true)) {
                Log.e(LOG_TAG, "已放奖励");
            } else {
                Log.d(LOG_TAG, "发放奖励");
                notifyReward();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(final ATAdInfo info) {
            Log.d(LOG_TAG, "点击广告");
        }
    };

}
