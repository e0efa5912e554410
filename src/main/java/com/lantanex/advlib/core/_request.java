/*
 * Contract for requesting ads by place id, either singly with size, page and an optional Bundle or
 * for several ids at once, plus content listener registration and shown and clicked reporting.
 */
package com.lantanex.advlib.core;

import android.os.Bundle;

import java.util.List;

public interface _request {

    void InvokeADV(String placeId, int height, int width, int page);

    void InvokeADV(String placeId, int height, int width, int page, Bundle bundle);

    void InvokeADV(String... placeId);

    void InvokeADV(List<String> placeIds);

    void bindAdContentListener(ICliUtils.AdContentListener adContentListener);

    void unbindAdContentListener(ICliUtils.AdContentListener adContentListener);

    void removeAdContentListener();

    void onShowedReport();

    void onClickedReport();

}
