// Stand-in for the MSA OAID SDK (a device service, not rebuilt): takes a PEM-framed cert, then
// supplies the device's id (its ANDROID_ID; empty when the device has none). Its native library
// is not loaded here: see the README.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.regex.Pattern;

public class MdidSdkHelper {
    private static final int INIT_OK = 1008610;
    private static final int INIT_ERROR_CERT = 1008616;
    private static final Pattern PEM = Pattern.compile(
            "\\s*-----BEGIN ([A-Z ]+)-----\\s+[A-Za-z0-9+/=\\s]+-----END \\1-----\\s*");

    private static volatile boolean certAccepted;

    public static boolean InitCert(Context context, String cert) {
        certAccepted = cert != null && PEM.matcher(cert).matches();
        return certAccepted;
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOaid, boolean getVaid,
                              boolean getAaid, IIdentifierListener listener) {
        if (!certAccepted) {
            return INIT_ERROR_CERT;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = androidId == null ? "" : androidId;
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }
}
