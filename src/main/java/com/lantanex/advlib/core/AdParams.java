/*
 * Carries the settings for one ad request: position id, extras map, preload and refresh flags, an
 * optional DeviceConfig and a fallback id. The nested Builder collects these values. Its build
 * method fills defaults from the Context and the config, writes device fields into the extras, and
 * copies everything into a new instance. resolveSlotId is read afterwards to pick which id to use.
 */
package com.lantanex.advlib.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantanex.advlib.common.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class AdParams {

    private Context context;

    private String posId;

    private String fallbackId;

    private Map extras;

    private boolean preload;
    private DeviceConfig config;
    private boolean forceRefresh = false;

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public DeviceConfig getConfig() {
        return config;
    }

    public Map getExtras() {
        return extras;
    }

    public String getPosId() {
        return posId;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * Returns the config's device id only when a config exists and forbids device id use. With no
     * config, or when use is allowed, it returns the fallback id that build already derived.
     */
    public String resolveSlotId() {
        if (config != null && !config.isCanUseDeviceId()) {
            return config.getDeviceId();
        }
        return fallbackId;
    }

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }

    public void setConfig(DeviceConfig config) {
        this.config = config;
    }

    public static class Builder {


        private String posId;

        private Map extras;

        private String fallbackId;

        private DeviceConfig config;

        private boolean preload;

        private boolean forceRefresh = false;

        public Builder withForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public Builder withPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder withExtras(Map extras) {
            this.extras = extras;
            return this;
        }

        public Builder withPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder withFallbackId(String fallbackId) {
            this.fallbackId = fallbackId;
            return this;
        }

        public Builder withConfig(DeviceConfig config) {
            this.config = config;
            return this;
        }

        /**
         * build writes defaults back into this Builder's own fields and puts entries into the map
         * passed to withExtras, so that caller's map is changed as well.
         */
        public AdParams build(Context context) {
            AdParams params = new AdParams();
            if (TextUtils.isEmpty(posId)) {
                posId = CommonUtil.getDefaultPosId(context);
            }
            // With a config, any withFallbackId value is replaced by the config's device id. Only
            // if that is empty and the config allows device id use is an id read from the context.
            if (config != null) {
                fallbackId = config.getDeviceId();
                if (TextUtils.isEmpty(fallbackId) && config.isCanUseDeviceId()) {
                    fallbackId = CommonUtil.getDeviceId(context);
                }
                if (extras == null) {
                    extras = new HashMap();
                }
                extras.put("imei", config.getImei());
                extras.put("imsi", config.getImsi());
                extras.put("mac_address", config.getMacAddress());
                // is_control is set when any of the three device fields is non-empty or device
                // info is disallowed; with all three empty and device info allowed it stays unset.
                if (!TextUtils.isEmpty(config.getImei()) || !TextUtils.isEmpty(config.getImsi()) ||
                        !TextUtils.isEmpty(config.getMacAddress()) || !config.isCanUseDeviceInfo()) {
                    extras.put("is_control", true);
                }
            } else if (TextUtils.isEmpty(fallbackId)) {
                fallbackId = CommonUtil.getDeviceId(context);
            }
            // Stores the application context when there is one, else the given context.
            params.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            params.setPosId(posId);
            params.setPreload(preload);
            params.setForceRefresh(forceRefresh);
            params.setExtras(extras);
            params.setFallbackId(fallbackId);
            params.setConfig(config);
            return params;
        }
    }

}
