/*
 * Both download methods have empty bodies, so calling them has no effect.
 */
package com.lantanex.advlib.core;

public class DownloadAdController {

    /**
     * 取消下载
     */
    public void cancelDownload() {

    }

    /**
     * 切换下载状态
     */
    public void changeDownloadStatus() {

    }
}
