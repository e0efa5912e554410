// Stand-in for the TopOn ad SDK (not rebuilt): the base of a custom native ad: what the adapter sets on it,
// the events it raises to TopOn, and the defaults it may fall back on.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;
import java.util.Map;

public abstract class CustomNativeAd extends BaseAd {
    public interface EventListener {
        void onAdClicked();

        void onAdImpressed();

        void onAdDislikeButtonClick();

        void onAdVideoStart();

        void onAdVideoEnd();
    }

    /** "1" video, "2" image. */
    protected String mAdSourceType;
    /** TopOn hands a CustomAdapterDownloadListener here for app ads. */
    protected Object mDownloadListener;
    private EventListener eventListener;
    private int mainImageWidth;
    private int mainImageHeight;
    private int videoWidth;
    private int videoHeight;
    private String adChoiceIconUrl;
    private double videoDuration;
    private List<String> imageUrlList;
    private Map<String, Object> networkInfoMap;

    public abstract String getTitle();

    public abstract String getDescriptionText();

    public abstract String getMainImageUrl();

    public abstract String getIconImageUrl();

    /** Without a text of the ad's own there is none. */
    public String getCallToActionText() {
        return "";
    }

    public abstract void prepare(View view, ATNativePrepareInfo nativePrepareInfo);

    public abstract View getAdMediaView(Object... objects);

    public abstract boolean isNativeExpress();

    public abstract int getNativeAdInteractionType();

    public abstract String getAdFrom();

    public abstract ATAdAppInfo getAdAppInfo();

    /** Without a shake view of the ad's own there is none. */
    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        return null;
    }

    public abstract void destroy();

    /** TopOn's side: where the ad's events go. */
    public void setNativeEventListener(EventListener listener) {
        eventListener = listener;
    }

    /** TopOn's side: where the ad's download events go. */
    public void setDownloadListener(Object listener) {
        mDownloadListener = listener;
    }

    public String getAdSourceType() {
        return mAdSourceType;
    }

    public int getMainImageHeight() {
        return mainImageHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setMainImageWidth(int width) {
        mainImageWidth = width;
    }

    public void setMainImageHeight(int height) {
        mainImageHeight = height;
    }

    public void setVideoWidth(int width) {
        videoWidth = width;
    }

    public void setVideoHeight(int height) {
        videoHeight = height;
    }

    public void setAdChoiceIconUrl(String url) {
        adChoiceIconUrl = url;
    }

    public void setVideoDuration(double duration) {
        videoDuration = duration;
    }

    public void setImageUrlList(List<String> urls) {
        imageUrlList = urls;
    }

    public void setNetworkInfoMap(Map<String, Object> map) {
        networkInfoMap = map;
    }

    protected void notifyAdClicked() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    protected void notifyAdImpression() {
        if (eventListener != null) eventListener.onAdImpressed();
    }

    protected void notifyAdDislikeClick() {
        if (eventListener != null) eventListener.onAdDislikeButtonClick();
    }

    protected void notifyAdVideoStart() {
        if (eventListener != null) eventListener.onAdVideoStart();
    }

    protected void notifyAdVideoEnd() {
        if (eventListener != null) eventListener.onAdVideoEnd();
    }
}
