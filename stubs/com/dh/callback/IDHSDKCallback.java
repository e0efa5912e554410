// Replacement for the game SDK's result callback (the SDK can't be had).
package com.dh.callback;

public interface IDHSDKCallback {
    /**
     * @param ret  which call the result answers (0 init, 1 login, 2 pay, ...)
     * @param code 0 for success
     * @param msg  the result's data or message
     */
    void onDHSDKResult(int ret, int code, String msg);
}
