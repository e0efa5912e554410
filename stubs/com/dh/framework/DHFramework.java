// Replacement for the game SDK's framework entry (the SDK can't be had): the SDK settings are the
// application's <meta-data>.
package com.dh.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dh.logsdk.log.Log;

public class DHFramework {
    private static final DHFramework INSTANCE = new DHFramework();

    public static DHFramework getInstance() {
        return INSTANCE;
    }

    public Conf getConf(Context context) {
        Bundle data = null;
        try {
            data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException error) {
            Log.e("DHFramework", error.toString());
        }
        return new Conf(data == null ? new Bundle() : data);
    }

    public static class Conf {
        public final Bundle DATA;

        Conf(Bundle data) {
            DATA = data;
        }
    }
}
