// Stand-in for the TopOn ad SDK (not rebuilt): the base of a custom splash adapter, with TopOn's side of a show.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.CustomAdapter;

public abstract class CustomSplashAdapter extends CustomAdapter {
    public interface EventListener {
        void onSplashAdShow();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }

    protected EventListener mImpressionListener;
    /** How the ad was dismissed; 2 for skipped. */
    protected int mDismissType;

    public abstract void show(Activity activity, ViewGroup container);

    public final void internalShow(Activity activity, ViewGroup container, EventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }
}
