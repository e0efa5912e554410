// Stand-in for the TopOn ad SDK (not rebuilt): the device ids it reads.
package com.anythink.core.api;

public class ATDeviceUtils {
    /** This stand-in has no device-id service of its own, so it knows no OAID. */
    public static String getOaid() {
        return "";
    }
}
