// Stand-in for the QuMeng ad SDK (not rebuilt): download events of an app ad.
package com.qumeng.advlib.core;

public interface IAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String appName);

    void onDownloadFailed();

    void onDownloadCompleted(String appName);

    void onInstalled(String appName);
}
