/*
 * Runs each of the four adapters against the slot given as -Dslot, first as a plain load and then
 * as a bid, and prints every listener call so the output can be read by hand. Every listener is a
 * printer proxy that also leaves the call's arguments in lastArgs. The run helpers depend on that
 * field: load clears it, and the code after each load reads it to find the loaded native ad or the
 * bidding result. The main looper is advanced 30 seconds at the end of each round so that delayed
 * callbacks such as the splash countdown are printed before the next round starts.
 */
package com.anythink.network.qumeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * TopOn's part for the four QuMeng adapters, not a test: each is loaded with -Dslot (and
 * -Dunit_type, -Dcountdown), plainly and for bidding, then shown; every callback to TopOn is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRun {
    /**
     * Robolectric's application, used as the context for every load and every view.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One map is shared by all eight loads. run fills it once, so every adapter in both rounds
     * sees the same slot and options.
     */
    private final Map<String, Object> serverExtra = new HashMap<>();
    /**
     * The arguments of the most recent call on any printer proxy. It is null until something calls
     * back, and load resets it to null.
     */
    private Object[] lastArgs;

    /**
     * Builds a dynamic proxy for a listener interface. Each interface call is printed with its
     * label, stored in lastArgs, and answered with null.
     */
    private <T> T printer(Class<T> type, String label) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals is answered by identity, so the code that receives the listener can compare
            // it. Object's methods are kept out of both the printout and lastArgs.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            // deepToString prints the contents of nested arrays, such as the array of ads handed
            // to onAdCacheLoaded, rather than just their identity.
            System.out.println("[" + label + "] " + method.getName() + (args == null ? "()" : Arrays.deepToString(args)));
            lastArgs = args;
            return null;
        }));
    }

    /**
     * Clearing lastArgs first stops a load that never calls back from leaving the previous
     * adapter's arguments behind. localExtra is always empty, and the bidding listener is passed
     * only in bidding mode.
     */
    private void load(CustomAdapter adapter, String label, boolean bidding) {
        lastArgs = null;
        adapter.internalLoad(context, serverExtra, new HashMap<>(), printer(ATCustomLoadListener.class, label),
                bidding ? printer(ATBiddingListener.class, label) : null);
    }

    /** A win for native and rewarded video, a loss to another network for the others. */
    private void notice(String label, boolean win) {
        // Acts only when the last callback's first argument is a successful ATBiddingResult. After
        // a plain load that argument is the ad array, and after a failed bid isSuccess is false,
        // so in both cases nothing is sent.
        if (lastArgs == null || !(lastArgs[0] instanceof ATBiddingResult) || !((ATBiddingResult) lastArgs[0]).isSuccess) return;
        // The win passes 110.4 as the second price. The loss passes reason "2", price 150 and an
        // adn_id of 3.
        System.out.println("[" + label + "] notified of a " + (win ? "win" : "loss"));
        if (win) {
            ((ATBiddingResult) lastArgs[0]).biddingNotice.notifyBidWin(120, 110.4, null);
        } else {
            ((ATBiddingResult) lastArgs[0]).biddingNotice.notifyBidLoss("2", 150, Collections.singletonMap("adn_id", 3));
        }
    }

    @Test
    public void run() {
        // Sends android.util.Log output from the adapters to stdout, so it appears next to the
        // printed callbacks.
        ShadowLog.stream = System.out;
        ATSDK.setNetworkLogDebug(true);
        // With no -Dslot the slot is the empty string, and QumengAdaptersTest expects each adapter
        // to fail on an empty slot.
        serverExtra.put("adslot_id", System.getProperty("slot", ""));
        // unit_type and countdown are put in only when they are given, so the adapters see the key
        // as absent rather than empty.
        for (String key : new String[]{"unit_type", "countdown"}) {
            if (System.getProperty(key) != null) serverExtra.put(key, System.getProperty(key));
        }
        // One resumed activity hosts every show call in both rounds.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain round runs first, then the bidding round.
        for (boolean bidding : new boolean[]{false, true}) {
            String mode = bidding ? " bidding" : " plain";

            load(new QMATAdapter(), "native" + mode, bidding);
            // In bidding mode the ad is the second argument of the bid callback, which a failed
            // bid does not have. In plain mode it is the first element of the array passed to
            // onAdCacheLoaded. In every other case it is null.
            Object loaded = lastArgs == null ? null : bidding ? (lastArgs.length > 1 ? lastArgs[1] : null)
                    : lastArgs[0] instanceof Object[] && ((Object[]) lastArgs[0]).length > 0 ? ((Object[]) lastArgs[0])[0] : null;
            // The notice is sent before the ad is prepared, which matches the order in which a
            // winning bid is shown.
            notice("native" + mode, true);
            // Nothing is shown when the load failed or produced something other than a
            // QMATNativeAd.
            if (loaded instanceof QMATNativeAd) {
                QMATNativeAd ad = (QMATNativeAd) loaded;
                ad.setNativeEventListener(printer(CustomNativeAd.EventListener.class, "native" + mode));
                ad.setDownloadListener(printer(CustomAdapterDownloadListener.class, "native" + mode));
                View title = new View(context);
                ATNativePrepareInfo info = new ATNativePrepareInfo();
                // The bare title view is registered as the only click view. For a self-rendered
                // ad, clicking it should report onAdClicked.
                info.setClickViewList(Collections.singletonList(title));
                // A template ad takes its click from its media view instead, so the next line
                // picks whichever view the ad's mode makes clickable.
                ad.prepare(new FrameLayout(context), info);
                (ad.isNativeExpress() ? ad.getAdMediaView() : title).performClick();
            }

            // The interstitial is shown whatever its load returned, so the printout also shows how
            // it behaves after a failed load.
            QMATInterstitialAdapter interstitial = new QMATInterstitialAdapter();
            load(interstitial, "interstitial" + mode, bidding);
            notice("interstitial" + mode, false);
            interstitial.internalShow(activity, printer(CustomInterstitialAdapter.EventListener.class, "interstitial" + mode));

            // Rewarded video gets a win notice before it is shown.
            QMATRewardedVideoAdapter rewarded = new QMATRewardedVideoAdapter();
            load(rewarded, "rewarded" + mode, bidding);
            notice("rewarded" + mode, true);
            rewarded.internalShow(activity, printer(CustomRewardVideoAdapter.EventListener.class, "rewarded" + mode));

            // The splash is shown in a new, empty container.
            QMATSplashAdapter splash = new QMATSplashAdapter();
            load(splash, "splash" + mode, bidding);
            notice("splash" + mode, false);
            splash.internalShow(activity, new FrameLayout(context), printer(CustomSplashAdapter.EventListener.class, "splash" + mode));
            // Advances the virtual clock and runs every task due within 30 seconds, such as the
            // countdown and video end. No real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
    }
}
