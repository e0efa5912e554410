// Stand-in for the TopOn ad SDK (not rebuilt): the answer to a network's start-up.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
