// Stand-in for the QuMeng ad SDK (not rebuilt): the one ad a request is answered with. The request's slot
// and ad type make it; its extra bundle may describe the creative (material_type, interaction_type,
// ecpm, width and height, video_duration, countdown_time, app_name, app_package and the app details).
// Views report clicks and exposure, videos play on the main looper and app ads run a pretend
// download.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.lantanex.advlib.core.DownloadAdController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiAdObject implements IMultiAdObject {
    private static final String TAG = "QMAdObject";
    private static final long DOWNLOAD_SIZE = 8L << 20;
    private static final long DOWNLOAD_STEP_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String slotId;
    private final int adType;
    private final Bundle extras;
    private ADStateListener stateListener;
    private MediaStateListener mediaListener;
    private IAppDownloadListener downloadListener;
    private final PretendDownload download = new PretendDownload();

    public MultiAdObject(AdRequestParam param) {
        slotId = param.getAdslotID();
        adType = param.getAdType();
        extras = param.getExtraBundle();
    }

    @Override
    public int getECPM() {
        return extras.getInt("ecpm", 100);
    }

    @Override
    public void winNotice(int secondPrice) {
        Log.i(TAG, "winNotice " + slotId + " secondPrice=" + secondPrice);
    }

    @Override
    public void lossNotice(int winPrice, String lossReason, String winnerBidder) {
        Log.i(TAG, "lossNotice " + slotId + " winPrice=" + winPrice + " reason=" + lossReason + " winner=" + winnerBidder);
    }

    @Override
    public int getMaterialType() {
        return extras.getInt("material_type", 1);
    }

    @Override
    public int getInteractionType() {
        return extras.getInt("interaction_type", 1);
    }

    private boolean isVideo() {
        return getMaterialType() == 4 || getMaterialType() == 9;
    }

    @Override
    public Pair<Integer, Integer> getMediaSize() {
        return extras.containsKey("width") ? Pair.create(extras.getInt("width"), extras.getInt("height")) : null;
    }

    @Override
    public String getTitle() {
        // This stub builds the title from the slot id instead of returning the creative's own
        // title, and the description, QM logo, app logo and image URLs below are likewise fixed or
        // empty rather than coming from a served ad.
        return "QuMeng ad " + slotId;
    }

    @Override
    public String getDesc() {
        return "ad type " + adType;
    }

    @Override
    public String getQMLogo() {
        return "";
    }

    @Override
    public String getAppLogoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    @Override
    public int getVideoDuration() {
        return isVideo() ? extras.getInt("video_duration", 15) : 0;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("adslot_id", slotId);
        info.put("ad_type", adType);
        info.put("ecpm", getECPM());
        return info;
    }

    @Override
    public String getAppName() {
        return extras.getString("app_name", "");
    }

    @Override
    public String getAppPackageName() {
        return extras.getString("app_package", "");
    }

    /** Only app ads have it. */
    @Override
    public AppInformation getAppInformation() {
        return getInteractionType() == 2 ? new AppInformation(extras) : null;
    }

    @Override
    public View getVideoView(Context context) {
        return isVideo() ? new View(context) : null;
    }

    @Override
    public View getTwistView(Context context) {
        return new View(context);
    }

    /** Only app ads have one. */
    @Override
    public DownloadAdController getDownloadAdController() {
        return getInteractionType() == 2 ? download : null;
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnMediaStateListener(MediaStateListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setDownloadListener(IAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Template ad: rendered into the container, with a close control. */
    @Override
    public void bindView(ViewGroup container, ADEventListener listener) {
        View close = new View(container.getContext());
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (stateListener != null) stateListener.onAdEvent(2, new Bundle());
        });
        container.addView(close);
        bindEvent(container, Collections.singletonList(container), listener);
    }

    @Override
    public void bindEvent(ViewGroup root, List<View> clickViews, ADEventListener listener) {
        bindEvent(root, clickViews, Collections.emptyList(), listener);
    }

    @Override
    public void bindEvent(ViewGroup root, List<View> clickViews, List<View> creativeViews, ADEventListener listener) {
        List<View> views = new ArrayList<>(clickViews == null ? Collections.emptyList() : clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        listener.onADExposed();
        play();
    }

    /** A video plays from its exposure to its end. */
    private void play() {
        if (!isVideo()) return;
        main.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoReady();
                mediaListener.onVideoStart();
            }
        });
        main.postDelayed(() -> {
            if (mediaListener != null) mediaListener.onVideoCompleted();
        }, getVideoDuration() * 1000L);
    }

    @Override
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        listener.onADExposed();
        listener.onAdClose(new Bundle());
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        Bundle bundle = new Bundle();
        listener.onAdShow(bundle);
        listener.onReward(bundle);
        listener.onVideoComplete(bundle);
        listener.onAdClose(bundle);
    }

    /** Shows the creative and a skip control until the countdown ends. */
    @Override
    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        Runnable timeOver = listener::onObTimeOver;
        View creative = new View(container.getContext());
        creative.setOnClickListener(v -> listener.onObClicked());
        View skip = new View(container.getContext());
        skip.setContentDescription("skip");
        skip.setOnClickListener(v -> {
            main.removeCallbacks(timeOver);
            listener.onObSkip();
        });
        container.addView(creative);
        container.addView(skip);
        listener.onObShow();
        main.postDelayed(timeOver, extras.getInt("countdown_time", 5) * 1000L);
    }

    /** Downloads in steps on the main looper; changeDownloadStatus starts or pauses it. */
    private class PretendDownload extends DownloadAdController {
        private long done;
        private boolean running;
        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                done = Math.min(DOWNLOAD_SIZE, done + DOWNLOAD_SIZE / 4);
                if (downloadListener == null) return;
                if (done < DOWNLOAD_SIZE) {
                    downloadListener.onDownloadActive(DOWNLOAD_SIZE, done, getAppName());
                    main.postDelayed(this, DOWNLOAD_STEP_MS);
                } else {
                    running = false;
                    downloadListener.onDownloadCompleted(getAppName());
                }
            }
        };

        @Override
        public void changeDownloadStatus() {
            running = !running;
            if (running) {
                if (downloadListener != null) downloadListener.onDownloadActive(DOWNLOAD_SIZE, done, getAppName());
                main.postDelayed(step, DOWNLOAD_STEP_MS);
            } else {
                main.removeCallbacks(step);
                if (downloadListener != null) downloadListener.onDownloadPaused(DOWNLOAD_SIZE, done, getAppName());
            }
        }

        @Override
        public void cancelDownload() {
            running = false;
            done = 0;
            main.removeCallbacks(step);
            if (downloadListener != null) downloadListener.onDownloadFailed();
        }
    }
}
