/*
 * Adapts a loaded network ad object to the mediation framework's native ad type. The constructor
 * copies the media size, source type, logo, duration, image URLs and extra info into base-class
 * fields, and the getters read text and URLs from the ad object on demand. `prepare` binds views
 * and installs listeners that turn the SDK's state, click, exposure, video and download callbacks
 * into the base class's notify and download-listener calls. The `drawFeed` flag picks between
 * template rendering, where the SDK draws into an internal container returned as the media view,
 * and self-rendering, where the SDK binds to the caller's own view group. `destroy` clears the ad
 * object, after which getters fall back and `prepare` only logs.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.List;

public class QMATNativeAd extends CustomNativeAd {

    public static final String TAG = QMATNativeAd.class.getSimpleName();

    /**
     * Source of all ad data and the target of every binding call; `destroy` sets it to null, so
     * each later method checks it first.
     */
    private IMultiAdObject adObject;

    /**
     * Application context is used for the SDK's video and twist views, so they hold no reference
     * to the creating Activity.
     */
    private Context appContext;

    // 是否是用于模板渲染
    private boolean drawFeed;

    /**
     * In template mode the SDK binds its rendered ad into this container, and `getAdMediaView`
     * hands the same instance to the caller.
     */
    private FrameLayout feedContainer;

    /**
     * `context` and `adModel` must be non-null, because `getMediaSize` and the context calls run
     * unguarded. Example: material type 2 with size (720, 1280) stores source type "2" and a
     * 720x1280 main image; type 9 with the same size stores "1" and a 720x1280 video; any other
     * type leaves source type and sizes unset.
     */
    public QMATNativeAd(Context context, IMultiAdObject adModel, boolean drawFeed) {
        this.appContext = context.getApplicationContext();
        this.adObject = adModel;
        this.drawFeed = drawFeed;
        feedContainer = new FrameLayout(context.getApplicationContext());
        // Boxed and left null when the SDK gives no size, so the size setters below are skipped
        // rather than given a zero.
        Integer width = null;
        Integer height = null;
        Pair<Integer, Integer> mediaSize = adObject.getMediaSize();
        if (mediaSize != null) {
            width = mediaSize.first;
            height = mediaSize.second;
        }
        // material types 1-3 are images, 4 and 9 are videos
        switch(adObject.getMaterialType()) {
            case 1:
            case 2:
            case 3:
                mAdSourceType = "2";
                if (width != null) {
                    setMainImageWidth(width);
                }
                if (height != null) {
                    setMainImageHeight(height);
                }
                break;
            case 4:
            case 9:
                mAdSourceType = "1";
                if (width != null) {
                    setVideoWidth(width);
                }
                if (height != null) {
                    setVideoHeight(height);
                }
                break;
        }
        // Logo, duration, image list and extra info are copied for every material type, including
        // those outside the switch.
        setAdChoiceIconUrl(adObject.getQMLogo());
        setVideoDuration(adObject.getVideoDuration());
        setImageUrlList(adObject.getImageUrls());
        setNetworkInfoMap(adObject.getExtraInfo());
    }

    @Override
    public String getTitle() {
        if (adObject != null) {
            return adObject.getTitle();
        }
        return "";
    }

    @Override
    public String getDescriptionText() {
        if (adObject != null) {
            return adObject.getDesc();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        // Returns the first image URL, or an empty string when the ad is gone or the list is null
        // or empty.
        if (adObject != null && adObject.getImageUrls() != null && adObject.getImageUrls().size() > 0) {
            return adObject.getImageUrls().get(0);
        }
        return "";
    }

    @Override
    public String getIconImageUrl() {
        if (adObject != null) {
            return adObject.getAppLogoUrl();
        }
        return "";
    }

    @Override
    public String getCallToActionText() {
        if (adObject != null) {
            // interaction type 2 is a download ad
            if (adObject.getInteractionType() == 2) {
                return "立即下载";
            }
        }
        // Non-download ads, and ads already destroyed, use the base class's text.
        return super.getCallToActionText();
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // Uses the click views carried by the prepare info as the clickable list.
        prepare(view, nativePrepareInfo.getClickViewList(), nativePrepareInfo);
    }

    /**
     * Ends silently after logging when the ad was destroyed. Template ads ignore `view` and
     * `clickViewList`; self-rendered ads are bound only when `view` is a `ViewGroup`, but the
     * media and download listeners are installed in either case.
     */
    public void prepare(final View view, final List<View> clickViewList, final ATNativePrepareInfo nativePrepareInfo) {
        if (adObject == null) {
            Log.e(TAG, "prepare: adModel is null");
            return;
        }
        try {
            // Only event type 2 is acted on; every other event type is ignored.
            adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
                @Override
                public void onAdEvent(int type, Bundle bundle) {
                    // event type 2 means the ad was closed
                    switch (type) {
                        case 2:
                            notifyAdDislikeClick();
                            break;
                    }
                }
            });
            IMultiAdObject.ADEventListener adEventListener = new IMultiAdObject.ADEventListener() {
                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onADExposed() {
                    notifyAdImpression();
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "onAdFailed: " + s);
                }
            };
            if (drawFeed) {
                // The SDK renders into `feedContainer`, which reaches the screen once the caller
                // adds the view from `getAdMediaView`.
                adObject.bindView(feedContainer, adEventListener);
            } else if(view instanceof ViewGroup) {
                List<View> creativeViewList = null;
                // Only the extended prepare info carries creative click views; when present, the
                // four-argument `bindEvent` receives them as a separate list.
                if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                    creativeViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
                }
                if (creativeViewList != null) {
                    adObject.bindEvent((ViewGroup) view, clickViewList, creativeViewList, adEventListener);
                } else {
                    adObject.bindEvent((ViewGroup) view, clickViewList, adEventListener);
                }
            }
            // Only video start and completion are forwarded; ready, pause, resume and stop are
            // received and dropped.
            adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoStop() {

                }
            });
            // The listener keeps its own per-run state: `totalBytes` and `appName` are captured on
            // the first active callback of a run, `currBytes` on every one. Example: active(100,
            // 10) sends start, active(100, 50) sends update, paused clears the flag and sends
            // pause, and the next active sends start again.
            adObject.setDownloadListener(new IAppDownloadListener() {
                long totalBytes;
                long currBytes;
                String appName;
                //文件是否在下载中
                boolean downloading;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String appName) {
                    this.currBytes = currBytes;
                    if (!downloading){
                        downloading = true;
                        this.totalBytes = totalBytes;
                        this.appName = appName;
                        // A listener of any other type gets no download callbacks, since
                        // `instanceof` is false for it and for null.
                        if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                            ((CustomAdapterDownloadListener)mDownloadListener).onDownloadStart(totalBytes, currBytes, "", appName);
                        }
                    } else {
                        if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                            ((CustomAdapterDownloadListener)mDownloadListener).onDownloadUpdate(totalBytes, currBytes, "", appName);
                        }
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String appName) {
                    // Pause is reported only while a run is active, so repeated pause callbacks
                    // produce one notification.
                    if (downloading) {
                        downloading = false;
                        if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                            ((CustomAdapterDownloadListener)mDownloadListener).onDownloadPause(totalBytes, currBytes, "", appName);
                        }
                    }
                }

                @Override
                public void onDownloadFailed() {
                    // Reports the total captured at the last start and the bytes from the latest
                    // active callback, which stay 0 and null if no active callback arrived.
                    downloading = false;
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener)mDownloadListener).onDownloadFail(totalBytes, currBytes, "", appName);
                    }
                }

                @Override
                public void onDownloadCompleted(String appName) {
                    // The callback's `appName` parameter shadows the field, so the finish call
                    // passes the SDK's name with the total captured at start.
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener)mDownloadListener).onDownloadFinish(totalBytes, "", appName);
                    }
                }

                @Override
                public void onInstalled(String appName) {
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener)mDownloadListener).onInstalled("", appName);
                    }
                }
            });
        } catch (Throwable e) {
            // Any `Throwable` during binding is logged and swallowed, so `prepare` never throws;
            // listeners set before the failure stay installed.
            Log.e(TAG, "prepare: error", e);
        }
    }

    /**
     * Installs the same media and download listeners as `prepare`, but without binding views or
     * setting the state listener.
     */
    private void registerListeners() {
        adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoStart() {
                notifyAdVideoStart();
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {
                notifyAdVideoEnd();
            }

            @Override
            public void onVideoStop() {

            }
        });
        adObject.setDownloadListener(new IAppDownloadListener() {
            long totalBytes;
            long currBytes;
            String appName;
            //文件是否在下载中
            boolean downloading;

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String appName) {
                this.currBytes = currBytes;
                if (!downloading){
                    downloading = true;
                    this.totalBytes = totalBytes;
                    this.appName = appName;
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener)mDownloadListener).onDownloadStart(totalBytes, currBytes, "", appName);
                    }
                } else {
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener)mDownloadListener).onDownloadUpdate(totalBytes, currBytes, "", appName);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String appName) {
                if (downloading) {
                    downloading = false;
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener)mDownloadListener).onDownloadPause(totalBytes, currBytes, "", appName);
                    }
                }
            }

            @Override
            public void onDownloadFailed() {
                downloading = false;
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener)mDownloadListener).onDownloadFail(totalBytes, currBytes, "", appName);
                }
            }

            @Override
            public void onDownloadCompleted(String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener)mDownloadListener).onDownloadFinish(totalBytes, "", appName);
                }
            }

            @Override
            public void onInstalled(String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener)mDownloadListener).onInstalled("", appName);
                }
            }
        });
    }

    /**
     * Template ads return the container, video materials (types 4 and 9) return the SDK's video
     * view, and image ads, destroyed ads or any exception yield null.
     */
    @Override
    public View getAdMediaView(Object... objects) {
        try {
            if (adObject != null) {
                if (drawFeed) {
                    return feedContainer;
                } else if(adObject.getMaterialType() == 4 || adObject.getMaterialType() == 9) {
                    return adObject.getVideoView(appContext);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        // Template-rendered ads report themselves as express, so the framework shows the SDK's own
        // rendering instead of assembling assets.
        return drawFeed;
    }

    /**
     * Example: network type 1 returns 2 and type 2 returns 1; any other type, or a destroyed ad,
     * returns 0.
     */
    @Override
    public int getNativeAdInteractionType() {
        if (adObject != null) {
            // maps the network's interaction type (1 browser, 2 download) to the mediation's values
            switch(adObject.getInteractionType()) {
                case 1:
                    return 2;
                case 2:
                    return 1;
            }
        }
        return 0;
    }

    @Override
    public String getAdFrom() {
        // Fixed source label, independent of the ad object's state.
        return "趣盟";
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        if (adObject != null) {
            AppInformation appInformation = adObject.getAppInformation();
            if (appInformation != null) {
                // App info exists only when the SDK supplies app information; otherwise this
                // returns null.
                return new QMATAppInfo(adObject, appInformation);
            }
        }
        return null;
    }

    @Override
    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        if (adObject != null) {
            // The requested size and listener are not passed on; the SDK builds the twist view
            // from the application context alone.
            return adObject.getTwistView(appContext);
        }
        return super.getShakeView(width, height, listener);
    }

    @Override
    public void destroy() {
        // Only references are dropped; the SDK object itself is not told to release anything.
        adObject = null;
        feedContainer = null;
    }

    /**
     * Toggles the ad's download through the SDK's download controller; any failure is printed and
     * swallowed.
     */
    public void changeDownloadStatus() {
        try {
            if (adObject != null) {
                adObject.getDownloadAdController().changeDownloadStatus();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the ad's download through the same controller; it does nothing after `destroy`, and
     * failures are printed.
     */
    public void cancelDownload() {
        try {
            if (adObject != null) {
                adObject.getDownloadAdController().cancelDownload();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
