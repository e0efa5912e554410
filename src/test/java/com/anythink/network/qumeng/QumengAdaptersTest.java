/*
 * Drives the four adapters through internalLoad and internalShow on Robolectric and asserts the
 * exact order of listener calls and chosen arguments. Calls hands out proxy listeners that record
 * each method name in order, along with the latest arguments for each name. Creatives are
 * described by a Bundle under qm_extra_bundle in localExtra, and the assertions expect its values
 * to come back through the loaded ad. Timed behaviour is tested by advancing the main looper's
 * virtual clock. Bid notices are checked through the QMAdObject log tag, and QMATInitManager
 * through fresh instances built by reflection.
 */
package com.anythink.network.qumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.CustomAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMCustomControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The QuMeng adapters, loaded and shown the way TopOn does. */
@RunWith(RobolectricTestRunner.class)
public class QumengAdaptersTest {
    /**
     * Robolectric's application, used as the load context and to build views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the calls made on the listeners it hands out: names, and the arguments by name. */
    static class Calls {
        /**
         * Every recorded call in order, with repeats kept. The tests compare this whole list, so
         * an extra or missing callback fails them.
         */
        final List<String> names = new ArrayList<>();
        /**
         * Keyed by method name, so a method called twice keeps only its last arguments. For
         * example, of the two onDownloadStart calls only the second one's arguments remain.
         */
        final Map<String, Object[]> args = new HashMap<>();

        <T> T of(Class<T> type) {
            // Any number of proxies from one Calls share a single record.
            // missingAdFailsBothListeners relies on this to see the order of calls across two
            // listeners.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                // Object's methods are answered without being recorded. equals and hashCode use
                // identity and toString gives the interface name, so the proxies can sit in hash
                // collections or be logged.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getName();
                }
                names.add(method.getName());
                // this.args is needed because the lambda parameter args hides the field.
                this.args.put(method.getName(), args);
                return null;
            }));
        }
    }

    /**
     * Takes alternating keys and values, all strings. For example, server("adslot_id", "n1") gives
     * {adslot_id=n1}. server() gives an empty map, and an odd count fails on the last key.
     */
    private static Map<String, Object> server(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /**
     * Integer values go in with putInt and everything else with putString. For example,
     * creative("ecpm", 250) gives an int ecpm of 250. A value of any other type fails the String
     * cast.
     */
    private static Map<String, Object> creative(Object... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Integer) bundle.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
            else bundle.putString((String) keyValues[i], (String) keyValues[i + 1]);
        }
        // The bundle is wrapped under qm_extra_bundle in an immutable single-entry map, which is
        // passed as localExtra.
        return Collections.singletonMap("qm_extra_bundle", bundle);
    }

    /**
     * Moves Robolectric's main-looper clock forward and runs every task that falls due. No real
     * time passes.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A plain load with no bidding listener. It must call back exactly once, with onAdCacheLoaded,
     * and the ad is element 0 of the array in that call's first argument.
     */
    private QMATNativeAd loadNative(Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Calls load = new Calls();
        new QMATAdapter().internalLoad(context, serverExtra, localExtra, load.of(ATCustomLoadListener.class), null);
        assertEquals(Collections.singletonList("onAdCacheLoaded"), load.names);
        return (QMATNativeAd) ((Object[]) load.args.get("onAdCacheLoaded")[0])[0];
    }

    /**
     * unit_type "1" is expected to give a template (express) ad. material_type 4 with a 10-second
     * duration makes it a video. The expected order is an impression on prepare, the click,
     * dislike from the view described as "close", and then the video start and end once 10 seconds
     * have passed.
     */
    @Test
    public void templateNativeAdReportsImpressionClickDislikeAndVideo() {
        QMATNativeAd ad = loadNative(server("adslot_id", "n1", "unit_type", "1"),
                creative("material_type", 4, "width", 720, "height", 1280, "video_duration", 10));
        assertTrue(ad.isNativeExpress());
        Calls events = new Calls();
        ad.setNativeEventListener(events.of(CustomNativeAd.EventListener.class));
        ad.prepare(new FrameLayout(context), new ATNativePrepareInfo());
        FrameLayout template = (FrameLayout) ad.getAdMediaView();
        template.performClick();
        ArrayList<View> close = new ArrayList<>();
        template.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        idleFor(10_000);
        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked", "onAdDislikeButtonClick", "onAdVideoStart", "onAdVideoEnd"),
                events.names);
    }

    /**
     * With no unit_type the ad is self-rendered. Both the general click view and the creative
     * click view are expected to report onAdClicked.
     */
    @Test
    public void selfRenderedDownloadAdBindsViewsAndReportsItsDownload() {
        QMATNativeAd ad = loadNative(server("adslot_id", "n2"),
                creative("interaction_type", 2, "app_name", "Farm", "developers", "Dev Co"));
        assertFalse(ad.isNativeExpress());
        Calls events = new Calls();
        Calls download = new Calls();
        ad.setNativeEventListener(events.of(CustomNativeAd.EventListener.class));
        ad.setDownloadListener(download.of(CustomAdapterDownloadListener.class));
        View title = new View(context);
        View image = new View(context);
        ATNativePrepareExInfo info = new ATNativePrepareExInfo();
        info.setClickViewList(Collections.singletonList(title));
        info.setCreativeClickViewList(Collections.singletonList(image));
        ad.prepare(new FrameLayout(context), info);
        title.performClick();
        image.performClick();
        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked", "onAdClicked"), events.names);

        assertNull(ad.getAdMediaView());
        assertNotNull(ad.getShakeView(100, 100, null));
        assertEquals("立即下载", ad.getCallToActionText());
        // interaction_type 2 from the creative is expected to come back as interaction type 1.
        // nativeMaterialAndInteractionTypesMap checks that 1 maps to 2.
        assertEquals(1, ad.getNativeAdInteractionType());
        QMATAppInfo appInfo = (QMATAppInfo) ad.getAdAppInfo();
        assertEquals("Farm", appInfo.getAppName());
        assertEquals("Dev Co", appInfo.getPublisher());

        // Each call toggles the download. The first call starts it, 500 ms of virtual time give
        // one progress update, the second call pauses it, and the third resumes it with a new
        // onDownloadStart. cancelDownload then ends it with onDownloadFail.
        ad.changeDownloadStatus();
        idleFor(500);
        ad.changeDownloadStatus();
        ad.changeDownloadStatus();
        ad.cancelDownload();
        assertEquals(Arrays.asList("onDownloadStart", "onDownloadUpdate", "onDownloadPause", "onDownloadStart", "onDownloadFail"),
                download.names);
        // 2L << 20 is 2,097,152. The L matters because the argument is boxed as a Long, and an
        // Integer would not be equal to it.
        assertEquals(2L << 20, download.args.get("onDownloadFail")[1]);

        // After destroy the ad is expected to answer with empty defaults: "" for the call to
        // action and 0 for the interaction type.
        ad.destroy();
        assertEquals("", ad.getCallToActionText());
        assertEquals(0, ad.getNativeAdInteractionType());
    }

    @Test
    public void nativeMaterialAndInteractionTypesMap() {
        // Types 4 and 9 are expected to be videos, with source type "1", the video width and a
        // media view. Types 1 to 3 are expected to be images, with "2" and the main image height.
        // Type 5 is expected to give neither, for example a null source type and a height of 0.
        for (int material : new int[]{1, 2, 3, 4, 9, 5}) {
            QMATNativeAd ad = loadNative(server("adslot_id", "n3"), creative("material_type", material, "width", 640, "height", 360));
            boolean video = material == 4 || material == 9;
            assertEquals(material == 5 ? null : video ? "1" : "2", ad.getAdSourceType());
            assertEquals(video ? 640 : 0, ad.getVideoWidth());
            assertEquals(video || material == 5 ? 0 : 360, ad.getMainImageHeight());
            assertEquals(video, ad.getAdMediaView() != null);
        }
        // A video creative with no width or height is expected to report 0 rather than fail.
        QMATNativeAd sizeless = loadNative(server("adslot_id", "n3"), creative("material_type", 4));
        assertEquals(0, sizeless.getVideoHeight());
        // interaction_type 1 is expected to give type 2, with no call-to-action text and no app
        // info.
        QMATNativeAd browser = loadNative(server("adslot_id", "n3"), creative("interaction_type", 1));
        assertEquals(2, browser.getNativeAdInteractionType());
        assertEquals("", browser.getCallToActionText());
        assertNull(browser.getAdAppInfo());
    }

    /**
     * Both a missing adslot_id and an empty one are covered, for each of the four adapters. The
     * plain load reports its error message as the second argument. The bid, made with a null load
     * listener, reports through onC2SBidResult.
     */
    @Test
    public void emptySlotFailsEveryLoad() {
        for (CustomAdapter adapter : new CustomAdapter[]{new QMATAdapter(), new QMATInterstitialAdapter(),
                new QMATRewardedVideoAdapter(), new QMATSplashAdapter()}) {
            Calls load = new Calls();
            adapter.internalLoad(context, server(), server(), load.of(ATCustomLoadListener.class), null);
            assertEquals(Collections.singletonList("onAdLoadError"), load.names);
            assertEquals("slot_id is empty!", load.args.get("onAdLoadError")[1]);
            Calls bid = new Calls();
            adapter.internalLoad(context, server("adslot_id", ""), server(), null, bid.of(ATBiddingListener.class));
            assertFalse(((ATBiddingResult) bid.args.get("onC2SBidResult")[0]).isSuccess);
        }
    }

    /**
     * The load is expected to answer synchronously, making the adapter ready and exposing the slot
     * through getNetworkInfoMap. Showing it is expected to report show and close at once. destory,
     * with that spelling, clears both.
     */
    @Test
    public void interstitialLoadsAndShows() {
        QMATInterstitialAdapter adapter = new QMATInterstitialAdapter();
        Calls load = new Calls();
        adapter.internalLoad(context, server("adslot_id", "i1"), server(), load.of(ATCustomLoadListener.class), null);
        assertEquals(Collections.singletonList("onAdCacheLoaded"), load.names);
        assertTrue(adapter.isAdReady());
        assertEquals("i1", adapter.getNetworkInfoMap().get("adslot_id"));
        Calls events = new Calls();
        adapter.internalShow(Robolectric.buildActivity(Activity.class).setup().get(),
                events.of(CustomInterstitialAdapter.EventListener.class));
        assertEquals(Arrays.asList("onInterstitialAdShow", "onInterstitialAdClose"), events.names);
        adapter.destory();
        assertFalse(adapter.isAdReady());
        assertNull(adapter.getNetworkInfoMap());
    }

    /**
     * The whole rewarded sequence, reward included, is expected to arrive within the show call,
     * without advancing the looper.
     */
    @Test
    public void rewardedVideoLoadsAndRewards() {
        QMATRewardedVideoAdapter adapter = new QMATRewardedVideoAdapter();
        Calls load = new Calls();
        adapter.internalLoad(context, server("adslot_id", "r1"), server(), load.of(ATCustomLoadListener.class), null);
        assertTrue(adapter.isAdReady());
        Calls events = new Calls();
        adapter.internalShow(Robolectric.buildActivity(Activity.class).setup().get(),
                events.of(CustomRewardVideoAdapter.EventListener.class));
        assertEquals(Arrays.asList("onRewardedVideoAdPlayStart", "onReward", "onRewardedVideoAdPlayEnd", "onRewardedVideoAdClosed"),
                events.names);
    }

    /**
     * countdown "3" is expected to give a three-second splash, since at 2.9 s only onSplashAdShow
     * has arrived. The dismiss then comes either from clicking the container's second child or
     * from 100 ms more, which reaches three seconds. The activity passed is null.
     */
    @Test
    public void splashCountsDownOrSkips() {
        for (boolean skip : new boolean[]{false, true}) {
            QMATSplashAdapter adapter = new QMATSplashAdapter();
            adapter.internalLoad(context, server("adslot_id", "s1", "countdown", "3"), server(), new Calls().of(ATCustomLoadListener.class), null);
            Calls events = new Calls();
            FrameLayout container = new FrameLayout(context);
            adapter.internalShow(null, container, events.of(CustomSplashAdapter.EventListener.class));
            idleFor(2_900);
            assertEquals(Collections.singletonList("onSplashAdShow"), events.names);
            if (skip) {
                container.getChildAt(1).performClick();
            } else {
                idleFor(100);
            }
            assertEquals(Arrays.asList("onSplashAdShow", "onSplashAdDismiss"), events.names);
        }
    }

    /**
     * ecpm 250 from the creative is expected to become the bid price. The win is logged with its
     * second price rounded, so 123.6 becomes 124. The loss sent after the win adds no log line, so
     * b1 has exactly one notice.
     */
    @Test
    public void biddingAnswersWithTheAdAndItsNoticeSendsOneWinOrLoss() {
        QMATAdapter adapter = new QMATAdapter();
        Calls bid = new Calls();
        adapter.internalLoad(context, server("adslot_id", "b1"), creative("ecpm", 250), null, bid.of(ATBiddingListener.class));
        Object[] answer = bid.args.get("onC2SBiddingResultWithCache");
        ATBiddingResult result = (ATBiddingResult) answer[0];
        assertTrue(result.isSuccess);
        assertEquals(250, result.price, 0);
        assertTrue(answer[1] instanceof QMATNativeAd);
        result.biddingNotice.notifyBidWin(300, 123.6, null);
        result.biddingNotice.notifyBidLoss("2", 400, null);

        QMATInterstitialAdapter loser = new QMATInterstitialAdapter();
        loser.internalLoad(context, server("adslot_id", "b2"), server(), null, new Calls().of(ATBiddingListener.class));
        // adn_id is given here as an Integer and on the next line as a String, so both forms are
        // covered.
        Map<String, Object> zs = new HashMap<>();
        zs.put("adn_id", 3);
        // Each QMATBiddingNotice is new but wraps the same adObject, and all three losses are
        // expected to be logged. The price 99.5 is rounded to 100, and reasons "2", "5" and "103"
        // are expected as 104, 1001 and 101.
        new QMATBiddingNotice(loser.adObject).notifyBidLoss("2", 99.5, zs);
        new QMATBiddingNotice(loser.adObject).notifyBidLoss("5", 10, server("adn_id", "1"));
        new QMATBiddingNotice(loser.adObject).notifyBidLoss("103", 10, null);

        List<String> notices = new ArrayList<>();
        // Only messages logged under the QMAdObject tag are compared, in the order they were
        // logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QMAdObject")) notices.add(item.msg);
        assertEquals(Arrays.asList("winNotice b1 secondPrice=124",
                "lossNotice b2 winPrice=100 reason=104 winner=zs",
                "lossNotice b2 winPrice=10 reason=1001 winner=qumeng",
                "lossNotice b2 winPrice=10 reason=101 winner=other"), notices);
    }

    /**
     * A success flag with a null ad is still expected to fail both listeners, the load error
     * before the bid result. One Calls records both listeners, so their relative order is checked.
     */
    @Test
    public void missingAdFailsBothListeners() {
        Calls calls = new Calls();
        QMATInitManager.getInstance().handleAdLoadedCallback(true, null,
                calls.of(ATBiddingListener.class), calls.of(ATCustomLoadListener.class));
        assertEquals(Arrays.asList("onAdLoadError", "onC2SBidResult"), calls.names);
    }

    /**
     * The constructor is not public, so reflection is used to build a new manager. Because it is
     * not the shared instance, its init-once state starts fresh for each use.
     */
    private static QMATInitManager freshInitManager() throws Exception {
        Constructor<QMATInitManager> constructor = QMATInitManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static List<String> managerLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AiClkAdManager.TAG)) lines.add(item.msg);
        return lines;
    }

    /**
     * Two initSDK calls both succeed, but only one init line is logged. Personalized status 2 is
     * expected to turn personal recommendation off, and the oaid comes from the custom control.
     */
    @Test
    public void initManagerInitsOnceAndHonoursPrivacySettings() throws Exception {
        ATSDK.setPersonalizedAdStatus(2);
        QMATInitManager manager = freshInitManager();
        manager.setAgreePrivacyStrategy(false);
        manager.setQMCustomControl(new QMCustomControl() {
            @Override
            public String getOaid() {
                return "oaid-7";
            }
        });
        Calls init = new Calls();
        manager.initSDK(context, null, init.of(com.anythink.core.api.MediationInitCallback.class));
        manager.initSDK(context, null, init.of(com.anythink.core.api.MediationInitCallback.class));
        assertEquals(Arrays.asList("onSuccess", "onSuccess"), init.names);
        assertEquals(Arrays.asList("personal recommend false", "init, privacy agreed: false, oaid: oaid-7"), managerLog());

        ShadowLog.clear();
        // A second fresh manager with status 1, no privacy setting, no custom control and a null
        // callback. It is expected to log recommendation on, privacy null and an empty oaid,
        // without failing on the missing callback.
        ATSDK.setPersonalizedAdStatus(1);
        freshInitManager().initSDK(context, null, null);
        assertEquals(Arrays.asList("personal recommend true", "init, privacy agreed: null, oaid: "), managerLog());
    }
}
