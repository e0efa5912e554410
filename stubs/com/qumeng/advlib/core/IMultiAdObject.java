// Stand-in for the QuMeng ad SDK (not rebuilt): a loaded ad.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.lantanex.advlib.core.DownloadAdController;

import java.util.List;
import java.util.Map;

public interface IMultiAdObject {
    interface ADStateListener {
        /** type 2: the ad was closed. */
        void onAdEvent(int type, Bundle bundle);
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();
    }

    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    int getECPM();

    void winNotice(int secondPrice);

    void lossNotice(int winPrice, String lossReason, String winnerBidder);

    /** 1-3 image, 4 and 9 video. */
    int getMaterialType();

    /** 1 opens a page, 2 downloads an app. */
    int getInteractionType();

    Pair<Integer, Integer> getMediaSize();

    String getTitle();

    String getDesc();

    String getQMLogo();

    String getAppLogoUrl();

    List<String> getImageUrls();

    int getVideoDuration();

    Map<String, Object> getExtraInfo();

    String getAppName();

    String getAppPackageName();

    AppInformation getAppInformation();

    View getVideoView(Context context);

    View getTwistView(Context context);

    DownloadAdController getDownloadAdController();

    void setADStateListener(ADStateListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void setDownloadListener(IAppDownloadListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup root, List<View> clickViews, ADEventListener listener);

    void bindEvent(ViewGroup root, List<View> clickViews, List<View> creativeViews, ADEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);
}
