// Replacement for the game SDK's ad channel base (the SDK can't be had): readiness, loading on
// demand and the couldPlayAd (ret 25) / playAd (ret 5) answers.
package com.dh.ad.entities;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dh.callback.IDHSDKCallback;

public abstract class IDHADAuto {
    private static final long LOAD_DELAY_MS = 3000;

    public Activity mActivity;
    public IDHSDKCallback mCallback;
    public boolean isInit;
    public boolean isReady;
    /** How often a failed load is retried by itself; 0 loads only on demand. */
    public int mMax = 3;
    private int failedLoads;

    public abstract void init(Activity activity, IDHSDKCallback callback);

    public abstract void onLoad();

    public abstract void onPlay();

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
        if (ready) {
            failedLoads = 0;
        } else if (failedLoads++ < mMax) {
            delayLoad();
        }
    }

    public void delayLoad() {
        new Handler(Looper.getMainLooper()).postDelayed(this::onLoad, LOAD_DELAY_MS);
    }

    public void couldPlayAd(Activity activity, String position, int count, IDHSDKCallback callback) {
        mActivity = activity;
        mCallback = callback;
        boolean ready = isReady();
        callback.onDHSDKResult(25, ready ? 0 : 1, ready ? "ready" : "not ready");
        if (!ready) {
            onLoad();
        }
    }

    public void playAd(Activity activity, String position, int count, IDHSDKCallback callback) {
        mActivity = activity;
        mCallback = callback;
        if (isReady()) {
            onPlay();
        } else {
            notifyFailed("not ready");
            onLoad();
        }
    }

    public void notifyReward() {
        mCallback.onDHSDKResult(5, 0, "reward");
    }

    public void notifyFailed(String msg) {
        mCallback.onDHSDKResult(5, 1, msg);
    }
}
