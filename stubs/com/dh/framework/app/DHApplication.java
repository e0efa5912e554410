// Replacement for the game SDK's Application (the SDK can't be had): its onCreate is the SDK's
// start-up.
package com.dh.framework.app;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.manager.InitManager;
import com.dh.logsdk.log.Log;

import java.util.UUID;

public class DHApplication extends Application {
    /** Settings that the SDK and the game read back by name through the cache. */
    private static final String[] CACHED_SETTINGS =
            {"dh_appId", "dh_channelId", "dh_mainchannel", "dh_secochannel", "dh_ad_channel"};

    @Override
    public void onCreate() {
        super.onCreate();
        CacheManager.attach(this);
        Bundle conf = DHFramework.getInstance().getConf(this).DATA;
        for (String key : CACHED_SETTINGS) {
            CacheManager.put(key, conf.getString(key));
        }
        CacheManager.put("dev_os", "android");
        if (TextUtils.isEmpty(CacheManager.getString("dev_uuid"))) {
            CacheManager.put("dev_uuid", UUID.randomUUID().toString());
        }
        // Platform channels register their start-up parts when their class loads.
        for (String channel : conf.getString("dh_platform_channels", "").split(",")) {
            if (channel.trim().isEmpty()) continue;
            try {
                Class.forName(channel.trim());
            } catch (Throwable error) {
                Log.e("DHApplication", "channel " + channel + " not loaded: " + error);
            }
        }
        InitManager.init(this);
    }
}
