// Replacement for the game SDK's HTTP callback (the SDK can't be had).
package com.dh.framework.callback;

import android.content.Context;

public abstract class DHHttpCallBack<T> {
    public DHHttpCallBack(Context context, boolean showLoading, boolean cancelable) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable error, int code, String message);
}
