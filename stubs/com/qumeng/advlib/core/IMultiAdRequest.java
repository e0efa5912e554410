// Stand-in for the QuMeng ad SDK (not rebuilt): an ad request.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
