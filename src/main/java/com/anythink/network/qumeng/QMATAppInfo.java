/*
 * Turns the app details attached to a Qumeng download ad into AnyThink's ATAdAppInfo. Every value
 * is copied once in the constructor. The name and package come from the ad object itself, and the
 * rest come from the AppInformation. The getters only return those copies.
 */
package com.anythink.network.qumeng;

import com.anythink.core.api.ATAdAppInfo;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;

public class QMATAppInfo extends ATAdAppInfo {

    //开发者信息
    public String publisher;
    //版本信息
    public String appVersion;
    //隐私协议
    public String appPrivacyLink;
    //权限信息
    public String appPermissionLink;
    //应用名
    public String appName;
    //功能介绍
    public String functionLink;

    public String appPackageName;

    /**
     * Both arguments must be non-null, since each one is dereferenced here.
     */
    public QMATAppInfo(IMultiAdObject adObject, AppInformation appInformation) {
        this.publisher = appInformation.getDevelopers();
        this.appVersion = appInformation.getAppVersion();
        this.appPrivacyLink = appInformation.getPrivacyProtocolUrl();
        this.appPermissionLink = appInformation.getPermissionProtocolUrl();
        this.appName = adObject.getAppName();
        this.functionLink = appInformation.getFunctionDescUrl();
        this.appPackageName = adObject.getAppPackageName();
    }

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getAppDownloadCount() {
        // No download count or app size is provided: this returns null, and getAppSize returns 0.
        return null;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getAppPrivacyUrl() {
        return appPrivacyLink;
    }

    @Override
    public String getAppPermissonUrl() {
        return appPermissionLink;
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }
}
