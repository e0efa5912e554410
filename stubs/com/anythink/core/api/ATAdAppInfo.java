// Stand-in for the TopOn ad SDK (not rebuilt): the compliance details of a download ad.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getPublisher();

    public abstract String getAppDownloadCount();

    public abstract String getAppVersion();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract long getAppSize();

    public abstract String getAppName();

    public abstract String getAppPackageName();
}
