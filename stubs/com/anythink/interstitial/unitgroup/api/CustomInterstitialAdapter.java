// Stand-in for the TopOn ad SDK (not rebuilt): the base of a custom interstitial adapter, with TopOn's side of a show.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.CustomAdapter;

public abstract class CustomInterstitialAdapter extends CustomAdapter {
    public interface EventListener {
        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClose();

        void onInterstitialAdVideoError(String errorCode, String errorMsg);
    }

    protected EventListener mImpressListener;

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, EventListener listener) {
        mImpressListener = listener;
        show(activity);
    }
}
