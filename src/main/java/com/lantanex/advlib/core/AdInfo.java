/*
 * Mutable holder for five string values describing an ad: app, position, signature, type and
 * token. The fields are public and also have plain getters and setters, so both paths read and
 * write the same state.
 */
package com.lantanex.advlib.core;

public class AdInfo {

    public String appId;
    public String posId;
    public String sign;
    public String adType;
    public String token;

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getSign() {
        return sign;
    }

    public String getAdType() {
        return adType;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
