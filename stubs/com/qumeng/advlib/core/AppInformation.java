// Stand-in for the QuMeng ad SDK (not rebuilt): the compliance details of an app ad, as its request gave them.
package com.qumeng.advlib.core;

import android.os.Bundle;

public class AppInformation {
    private final Bundle details;

    AppInformation(Bundle details) {
        this.details = details;
    }

    public String getDevelopers() {
        return details.getString("developers", "");
    }

    public String getAppVersion() {
        return details.getString("app_version", "");
    }

    public String getPrivacyProtocolUrl() {
        return details.getString("privacy_url", "");
    }

    public String getPermissionProtocolUrl() {
        return details.getString("permission_url", "");
    }

    public String getFunctionDescUrl() {
        return details.getString("function_url", "");
    }
}
