package com.lantanex.advlib.core;

/**
 * Device values the app hands to AdParams. Plain data holder like AdInfo: fields are public and
 * both permissions default to allowed.
 */
public class DeviceConfig {

    public String deviceId;
    public boolean canUseDeviceId = true;
    public String imei;
    public String imsi;
    public String macAddress;
    public boolean canUseDeviceInfo = true;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isCanUseDeviceId() {
        return canUseDeviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isCanUseDeviceInfo() {
        return canUseDeviceInfo;
    }
}
