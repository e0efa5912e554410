// Stand-in for the game SDK's platform services (sign-in and billing are not rebuilt): a guest
// account kept on the device, billing that answers unpaid, and the "tools" methods.
package com.dh.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.logsdk.log.Log;
import com.dh.platform.constants.PlatformConstants;
import com.dh.server.DHUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

public class DHPlatform {
    private static final String TAG = "DHPlatform";
    /** The guest account of this device. */
    private static final String GUEST = "dh_guest";
    /** The signed-in account; absent when nobody is signed in. */
    private static final String SESSION = "dh_session";

    public void login(Activity activity, IDHSDKCallback callback) {
        try {
            JSONObject account = DHJsonUtils.fromJson(CacheManager.getString(GUEST));
            if (account == null) {
                String id = UUID.randomUUID().toString();
                account = new JSONObject()
                        .put("accountId", id)
                        .put("accountName", "guest_" + id.substring(0, 8))
                        .put("loginType", PlatformConstants.LOGIN_TYPE_QUICK_VISITOR);
            }
            String token = UUID.randomUUID().toString();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            account.put("token", token)
                    .put("timestamp", timestamp)
                    .put("sign", Integer.toHexString((account.getString("accountId") + token + timestamp).hashCode()));
            signIn(account);
            callback.onDHSDKResult(1, 0, account.toString());
        } catch (JSONException error) {
            callback.onDHSDKResult(1, 1, error.getMessage());
        }
    }

    public void logout(Activity activity, IDHSDKCallback callback) {
        if (CacheManager.getString(SESSION) == null) {
            callback.onDHSDKResult(4, 1, PlatformConstants.LOGOUT_FAILED_MSG);
            return;
        }
        CacheManager.put(SESSION, null);
        callback.onDHSDKResult(4, 0, PlatformConstants.LOGOUT_SUCCESS_MSG);
    }

    /** Binds the signed-in guest account. */
    public void link(Activity activity, IDHSDKCallback callback) {
        JSONObject account = DHJsonUtils.fromJson(CacheManager.getString(SESSION));
        if (account == null) {
            callback.onDHSDKResult(23, 1, PlatformConstants.LOGIN_NULL);
            return;
        }
        try {
            account.put("loginType", PlatformConstants.LOGIN_TYPE_BINDING);
        } catch (JSONException ignored) {
            // the key is not null
        }
        signIn(account);
        callback.onDHSDKResult(23, 0, account.toString());
    }

    public void setGameUserInfo(Activity activity, String action, String json) {
        CacheManager.put("dh_game_user_" + action, json);
        Log.d(TAG, "setGameUserInfo " + action + " " + json);
    }

    /** Billing is not rebuilt: every order is answered unpaid. */
    public void pay(Activity activity, String json, IDHSDKCallback callback) {
        Log.d(TAG, "pay order " + json);
        callback.onDHSDKResult(2, 1, PlatformConstants.PAY_SYSTEM_CLOSED);
    }

    /** Answers every asked product, with no price: there is no store here. */
    public void querySkus(Activity activity, ArrayList<String> skuIds, IDHSDKCallback callback) {
        JSONArray skus = new JSONArray();
        try {
            for (String skuId : skuIds) {
                skus.put(new JSONObject().put("productId", skuId).put("productPrice", ""));
            }
        } catch (JSONException ignored) {
            // the keys are not null
        }
        callback.onDHSDKResult(20, 0, skus.toString());
    }

    /** tools/destroyAccount: deletes the signed-in account and answers its id. */
    public void destroyAccount(Activity activity, IDHSDKCallback callback) {
        JSONObject account = DHJsonUtils.fromJson(CacheManager.getString(SESSION));
        if (account == null) {
            callback.onDHSDKResult(DHSDKHelper.EXEC_RESULT, 1, PlatformConstants.LOGIN_NULL);
            return;
        }
        CacheManager.put(SESSION, null);
        CacheManager.put(GUEST, null);
        callback.onDHSDKResult(DHSDKHelper.EXEC_RESULT, 0, account.optString("accountId"));
    }

    /** tools/showWebviewByKey: opens the SDK server's page for the key. */
    public void showWebviewByKey(Activity activity, String key, JSONObject params, IDHSDKCallback callback) {
        String url = DHUrl.queryUrl(activity, key, params);
        if (TextUtils.isEmpty(url)) {
            callback.onDHSDKResult(DHSDKHelper.EXEC_RESULT, 1, "no page for " + key);
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        callback.onDHSDKResult(DHSDKHelper.EXEC_RESULT, 0, url);
    }

    public static void uploadAppStartEvent(int type, Context context) {
        Log.d(TAG, "app start event " + type + ", oaid=" + CacheManager.getString("dev_oaid"));
    }

    private static void signIn(JSONObject account) {
        CacheManager.put(GUEST, account.toString());
        CacheManager.put(SESSION, account.toString());
    }
}
