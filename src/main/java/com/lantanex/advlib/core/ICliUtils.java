/*
 * Groups two callback interfaces: one receives fetched ad content as an ICliBundle, the other
 * reports banner events, display and delivery results.
 */
package com.lantanex.advlib.core;

import android.os.Bundle;

public class ICliUtils {

    public interface AdContentListener {
        void onAdContent(ICliBundle bundle);
    }

    public interface BannerStateListener {
        void onADEventTriggered(int eventType, Bundle extraInfo);

        void onADShown();

        void onADDeliveredResult(boolean success, String message);
    }

}
