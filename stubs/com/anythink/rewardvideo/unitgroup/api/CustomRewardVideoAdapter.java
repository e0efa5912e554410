// Stand-in for the TopOn ad SDK (not rebuilt): the base of a custom rewarded-video adapter, with TopOn's side of a show.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.CustomAdapter;

public abstract class CustomRewardVideoAdapter extends CustomAdapter {
    public interface EventListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayEnd();

        void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

        void onRewardedVideoAdClosed();

        void onRewardedVideoAdPlayClicked();

        void onReward();
    }

    protected EventListener mImpressionListener;
    /** How the ad was dismissed; 2 for skipped. */
    protected int mDismissType;

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, EventListener listener) {
        mImpressionListener = listener;
        show(activity);
    }
}
