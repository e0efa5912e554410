// Replacement for the game SDK's start-up registry (the SDK can't be had): the parts registered
// here run at every start of the SDK.
package com.dh.framework.manager;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InitManager {
    private static final List<CacheManager.Observer> OBSERVERS = new CopyOnWriteArrayList<>();

    public static void registerObserver(CacheManager.Observer observer) {
        if (!OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    /** Runs each registered observer once. */
    public static void init(Context context) {
        for (CacheManager.Observer observer : OBSERVERS) {
            observer.init(context);
        }
    }
}
