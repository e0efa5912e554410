/*
 * Connects named script events to calls on the SDK helper and turns the SDK's numeric result
 * callbacks back into named script events. The constructor registers one handler per event through
 * the base class, and most handlers parse a JSON payload and pass this bridge as the SDK callback.
 * onDHSDKResult then maps each callback type to a script event through dispatchResult. Init and
 * login share state: a login that arrives while init is pending is queued and replayed from the
 * init callback, and the init result is cached so a later init event gets it at once. Account
 * fields from the last successful login or link fill in pay requests.
 */
package com.cocos.game;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHJsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DHSDKBridge extends SDKBridgeBase implements IDHSDKCallback {
    /**
     * Set just before the SDK init call, so further init events while the result is pending do not
     * start a second initialization.
     */
    private boolean initializationStarted;
    /**
     * The initCallback event is held back until script has sent init, so a result that arrives
     * earlier is stored and sent later.
     */
    private boolean initializationRequested;
    /**
     * Null while init is pending, then true or false once callback type 0 arrives; login reads it
     * to choose between queueing, failing and proceeding.
     */
    private volatile Boolean initializationResult;
    /**
     * Only a flag, so several login events during a pending init collapse into one SDK login when
     * the result arrives.
     */
    private volatile boolean loginRequested;
    private String initializationData = "";
    /**
     * Filled by createLoginData after a successful login or link and left empty before that; pay
     * prefers these over the request's own values.
     */
    private String accountId = "";
    private String accountName = "";

    DHSDKBridge(Activity activity) {
        super(activity);
        // The base class ignores a repeated event name, so each event keeps the first handler
        // registered here.
        registerScriptEvents();
    }

    private void registerScriptEvents() {
        addScriptEventListener("init", this::init);
        addScriptEventListener("login", this::login);
        addScriptEventListener("logout", payload -> DHSDKHelper.getInstance().getPlatform().logout(context, this));
        addScriptEventListener("setGameUserInfo", this::setGameUserInfo);
        addScriptEventListener("pay", this::pay);
        addScriptEventListener("trackEvent", this::trackEvent);
        addScriptEventListener("querySkus", this::querySkus);
        addScriptEventListener("couldPlayAd", this::couldPlayAd);
        addScriptEventListener("playAd", this::playAd);
        addScriptEventListener("exit", payload -> DHSDKHelper.getInstance().exit(context, this));
        addScriptEventListener("link", payload -> DHSDKHelper.getInstance().getPlatform().link(context, this));
        addScriptEventListener("destroyAccount", this::destroyAccount);
        addScriptEventListener("gameInvites", this::gameInvites);
        addScriptEventListener("shareLink", this::shareLink);
        addScriptEventListener("shareImg", this::shareImg);
        addScriptEventListener("openPersonalInfo", this::openPersonalInfo);
        addScriptEventListener("customer", this::customer);
    }

    /**
     * There are three cases: with a cached result the callback is re-sent at once; if init has not
     * started it is started; if it is in progress nothing happens, because the type 0 callback
     * sends the result now that initializationRequested is set.
     */
    private void init(String payload) {
        initializationRequested = true;
        if (initializationResult != null) {
            dispatchInitializationResult();
        } else if (!initializationStarted) {
            initializationStarted = true;
            DHSDKHelper.getInstance().init(context, this);
        }
    }

    /**
     * When init succeeded, the queued flag is cleared before calling the SDK, which lets the init
     * callback replay a queued login through this same method.
     */
    private void login(String payload) {
        if (initializationResult == null) {
            loginRequested = true;
            Log.d("SDKBridge", "SDK initialization pending, queue login request");
        } else if (!initializationResult) {
            dispatchResult("loginCallback", "SDK initialization failed", false);
        } else {
            loginRequested = false;
            DHSDKHelper.getInstance().getPlatform().login(context, this);
        }
    }

    /**
     * The action key is taken out of the object and passed on its own, and the remaining keys go
     * on as a JSON string. A missing action or bad JSON is only logged, and script gets no
     * callback.
     */
    private void setGameUserInfo(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            String action = json.getString("action");
            json.remove("action");
            DHSDKHelper.getInstance().getPlatform().setGameUserInfo(context, action, json.toString());
        } catch (JSONException error) {
            Log.e("SDKBridge", "Invalid setGameUserInfo payload", error);
        }
    }

    /**
     * The cached login account wins over the request. After a login that returned accountId "a1",
     * a request carrying "b2" still pays as "a1". Every JSONException, including the one thrown
     * here for a missing id, is reported as a failed payCallback with its message.
     */
    private void pay(String payload) {
        try {
            JSONObject request = new JSONObject(payload);
            JSONObject params = new JSONObject();
            String resolvedAccountId = accountId.isEmpty() ? request.optString("accountId") : accountId;
            String resolvedAccountName = accountName.isEmpty() ? request.optString("accountName") : accountName;
            if (resolvedAccountId.isEmpty()) {
                throw new JSONException("accountId is required");
            }
            params.put("accountId", resolvedAccountId);
            params.put("accountName", resolvedAccountName);
            // The getInt and getString calls make areaId, itemId, itemName, itemPrice and currency
            // required, while roleId defaults to "0" and itemNum to 1.
            params.put("areaId", request.getInt("areaId"));
            params.put("roleId", request.optString("roleId", "0"));
            params.put("itemId", request.getString("itemId"));
            params.put("itemName", request.getString("itemName"));
            params.put("itemNum", request.optInt("itemNum", 1));
            params.put("itemPrice", request.getInt("itemPrice"));
            params.put("currency", request.getString("currency"));
            copyOptionalPayField(request, params, "itemDesc");
            copyOptionalPayField(request, params, "rate");
            copyOptionalPayField(request, params, "memo");
            copyOptionalPayField(request, params, "remark");
            DHSDKHelper.getInstance().getPlatform().pay(context, params.toString(), this);
        } catch (JSONException error) {
            dispatchResult("payCallback", error.getMessage(), false);
        }
    }

    /**
     * A key is copied only if it is present and not JSON null, and its value keeps its original
     * type.
     */
    private void copyOptionalPayField(JSONObject source, JSONObject target, String key)
            throws JSONException {
        if (source.has(key) && !source.isNull(key)) {
            target.put(key, source.get(key));
        }
    }

    /**
     * eventId is required. The log fields are fixed, and logContent falls back to "game log".
     * Failures are only logged.
     */
    private void trackEvent(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            String eventId = json.getString("eventId");
            String logContent = json.optString("logContent", "game log");
            HashMap<String, Object> map = new HashMap<>();
            map.put("trackPlatform", "log");
            map.put("logLevel", "d");
            map.put("logContent", logContent);
            DHSDKHelper.getInstance().getAnalysis().trackEvent(context, eventId, map);
        } catch (JSONException error) {
            Log.e("SDKBridge", "Invalid trackEvent payload", error);
        }
    }

    /**
     * Accepts a JSON array or a comma-separated list. For example, ["a","b"] and "a,,b" both give
     * [a, b], since empty pieces are dropped. An empty payload still sends an empty list to the
     * SDK.
     */
    private void querySkus(String payload) {
        ArrayList<String> skuIds = new ArrayList<>();
        try {
            JSONArray skuArray = new JSONArray(payload);
            for (int i = 0; i < skuArray.length(); i++) {
                skuIds.add(skuArray.getString(i));
            }
        } catch (JSONException ignored) {
            if (!payload.isEmpty()) {
                for (String skuId : payload.split(",")) {
                    if (!skuId.isEmpty()) {
                        skuIds.add(skuId);
                    }
                }
            }
        }
        DHSDKHelper.getInstance().getPlatform().querySkus(context, skuIds, this);
    }

    /**
     * The payload is ignored, and the fixed arguments "0" and 1 are passed as they stand.
     */
    private void couldPlayAd(String payload) {
        DHSDKHelper.getInstance().getAd().couldPlayAd(context, "0", 1, this);
    }

    private void playAd(String payload) {
        DHSDKHelper.getInstance().getAd().playAd(context, "0", 1, this);
    }

    /**
     * Uses an inline callback instead of onDHSDKResult. A resultCode of 0 counts as success, and
     * the raw data goes straight to cancelAccountCallback.
     */
    private void destroyAccount(String payload) {
        try {
            JSONObject params = new JSONObject();
            params.put("pluginName", "tools");
            params.put("pluginType", "platform");
            params.put("methodName", "destroyAccount");
            DHSDKHelper.getInstance().exec(context, params.toString(),
                    (requestId, resultCode, data) -> dispatchResult(
                            "cancelAccountCallback", data, resultCode == 0));
        } catch (JSONException error) {
            dispatchResult("cancelAccountCallback", error.getMessage(), false);
        }
    }

    /**
     * Every field is optional, and a missing one is sent as an empty string. areaId is forwarded
     * as a string even when script sends a number.
     */
    private void gameInvites(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            HashMap<String, String> map = new HashMap<>();
            map.put("title", json.optString("title"));
            map.put("msg", json.optString("msg"));
            map.put("memo", json.optString("memo"));
            map.put("areaId", json.optString("areaId"));
            DHSDKHelper.getInstance().getShare().gameInvite(context, map, this);
        } catch (JSONException error) {
            dispatchResult("gameInvitesCallback", error.getMessage(), false);
        }
    }

    /**
     * Script key names are renamed to the SDK's: linkUrl becomes contentURL, title becomes
     * contentTitle and msg becomes contentDescription.
     */
    private void shareLink(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            HashMap<String, String> map = new HashMap<>();
            map.put("contentURL", json.optString("linkUrl"));
            map.put("contentTitle", json.optString("title"));
            map.put("imageURL", json.optString("imageURL"));
            map.put("contentDescription", json.optString("msg"));
            DHSDKHelper.getInstance().getShare().shareLinks(context, map, this);
        } catch (JSONException error) {
            dispatchResult("shareCallback", error.getMessage(), false);
        }
    }

    private void shareImg(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            String imagePath = json.optString("imgPath");
            Uri imageUri = imagePath.contains("://")
                    ? Uri.parse(imagePath) : Uri.fromFile(new File(imagePath));
            HashMap<String, Object> map = new HashMap<>();
            map.put("imageURI", imageUri.toString());
            map.put("contentDescription", json.optString("textInfo"));
            DHSDKHelper.getInstance().getShare().sharePhoto(context, map, this);
        } catch (JSONException error) {
            dispatchResult("shareCallback", error.getMessage(), false);
        }
    }

    /**
     * safeJson does not throw on bad input, so a malformed payload gives areaId 0 and an empty
     * roleId. methodParam is nested JSON sent as a string, and if building it fails, "{}" is still
     * passed to exec.
     */
    private void openPersonalInfo(String payload) {
        String params;
        try {
            JSONObject json = safeJson(payload);
            params = new JSONObject()
                    .put("pluginName", "tools")
                    .put("pluginType", "platform")
                    .put("methodName", "showWebviewByKey")
                    .put("methodEvent", "personalInformation")
                    .put("methodParam", new JSONObject()
                            .put("areaId", json.optInt("areaId", 0))
                            .put("roleId", json.optString("roleId", ""))
                            .toString())
                    .toString();
        } catch (Throwable error) {
            error.printStackTrace();
            params = "{}";
        }
        DHSDKHelper.getInstance().exec(context, params, this);
    }

    /**
     * Sends no script callback. An unparseable payload yields empty nick, level and role_id
     * values.
     */
    private void customer(String payload) {
        Log.d("SDKBridge", "call dh sdk customer: " + payload);
        JSONObject json = safeJson(payload);
        HashMap<String, Object> map = new HashMap<>();
        map.put("nick", json.optString("nick"));
        map.put("level", json.optString("level"));
        map.put("role_id", json.optString("role_id"));
        DHSDKHelper.getInstance().getFaq().showFaqs(context, map);
    }

    /**
     * SDK 结果回调
     *
     * @param ret  回调类型
     * @param code 结果 code，0 表示成功
     * @param msg  返回详情消息
     */
    @Override
    public void onDHSDKResult(int ret, int code, String msg) {
        // After dispose every callback is dropped, including the init result, so init state stays
        // pending.
        if (isDisposed()) {
            return;
        }
        boolean success = code == 0;
        // Callback types not listed here are only logged, so script gets no event for them.
        switch (ret) {
            case 0:
                // The result and data are cached before dispatch so that a later init event can
                // replay them through dispatchInitializationResult.
                initializationResult = success;
                initializationData = createInitializationData();
                dispatchInitializationResult();
                // Replays the login queued during init. On success login("") clears the flag and
                // calls the SDK; on failure the queued request is answered with a failed
                // loginCallback.
                if (loginRequested) {
                    if (success) {
                        login("");
                    } else {
                        loginRequested = false;
                        dispatchResult("loginCallback", "SDK initialization failed", false);
                    }
                }
                break;
            case 1:
                // createLoginData also updates the cached account used by pay.
                dispatchResult("loginCallback", createLoginData(success, msg), success);
                break;
            case 2:
                dispatchResult("payCallback", msg, success);
                break;
            case 3:
                dispatchResult("exitGameCallback", msg, success);
                // The activity and its task affinity are finished only when the SDK reports a
                // successful exit.
                if (success) {
                    context.finishAffinity();
                }
                break;
            case 4:
                dispatchResult("loginOutCallback", msg, success);
                break;
            case 5:
                dispatchResult("showAdCallback", msg, success);
                break;
            case 6:
                dispatchResult("shareCallback", msg, success);
                break;
            case 20:
                dispatchResult("querySkusCallback", createSkuData(success, msg), success);
                break;
            case 21:
                dispatchResult("gameInvitesCallback", msg, success);
                break;
            case 23:
                // A link result goes through the same normalization as login and overwrites the
                // cached account.
                dispatchResult("linkAccountCallback", createLoginData(success, msg), success);
                break;
            case 25:
                dispatchResult("couldPlayAdCallback", msg, success);
                break;
            default:
                Log.d("SDKBridge", "Unhandled callback: " + ret);
                break;
        }
    }

    /**
     * Both init and the type 0 callback call this, so whichever happens second sends initCallback;
     * each init event after the result re-sends it.
     */
    private void dispatchInitializationResult() {
        if (initializationRequested && initializationResult != null) {
            dispatchResult("initCallback", initializationData, initializationResult);
        }
    }

    /**
     * Only channel is passed through safe. For the other keys, org.json's put with a null value
     * leaves the key out, so a null query result omits that field.
     */
    private String createInitializationData() {
        try {
            JSONObject json = new JSONObject();
            json.put("channel", safe(DHSDKHelper.query("dh_channelId")));
            json.put("mainChannel", DHSDKHelper.query("dh_mainchannel"));
            json.put("secondChannel", DHSDKHelper.query("dh_secochannel"));
            json.put("appId", DHSDKHelper.query("dh_appId"));
            json.put("deviceOS", DHSDKHelper.query("dev_os"));
            json.put("deviceId", DHSDKHelper.query("dev_uuid"));
            return json.toString();
        } catch (JSONException ignored) {
            return "";
        }
    }

    /**
     * A failure passes the raw message through. On success, keys are normalized across two
     * spellings and timestamp repeats loginTimestamp. A success without any account id clears the
     * cached id, while a parse failure leaves the cache untouched and returns the raw data.
     */
    private String createLoginData(boolean success, String rawData) {
        if (!success) return rawData == null ? "" : rawData;
        try {
            JSONObject source = new JSONObject(rawData);
            String resolvedAccountId = firstNonEmpty(source, "accountId", "accountid");
            String resolvedAccountName = firstNonEmpty(source, "accountName", "account");
            String loginType = firstNonEmpty(source, "loginType", "logintype");
            String loginTimestamp = firstNonEmpty(source, "loginTimestamp", "timestamp");
            String expiredTimestamp = firstNonEmpty(
                    source, "expireTimestamp", "expiretimestamp");
            accountId = resolvedAccountId;
            accountName = resolvedAccountName;

            JSONObject result = new JSONObject();
            result.put("accountId", resolvedAccountId);
            result.put("accountName", resolvedAccountName);
            result.put("loginType", loginType);
            result.put("token", source.optString("token"));
            result.put("sign", source.optString("sign"));
            result.put("region", source.optString("region"));
            result.put("loginTimestamp", loginTimestamp);
            result.put("expireTimestamp", expiredTimestamp);
            result.put("timestamp", loginTimestamp);
            result.put("userInfo", firstNonEmpty(source, "userInfo", "userinfo"));
            return result.toString();
        } catch (JSONException error) {
            Log.e("SDKBridge", "Invalid login result", error);
            return rawData == null ? "" : rawData;
        }
    }

    /**
     * Returns the value of the first key whose optString is non-empty, or "" otherwise. For
     * example, {"accountid":"7"} with the keys accountId and accountid gives "7".
     */
    private String firstNonEmpty(JSONObject source, String... keys) {
        for (String key : keys) {
            String value = source.optString(key);
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /**
     * Turns an array of SKU objects into a productId-to-price map. For example,
     * [{"productId":"p1","productPrice":"0.99"}] becomes {"p1":"0.99"}, and a repeated productId
     * keeps the later price. A parse failure returns the raw data.
     */
    private String createSkuData(boolean success, String rawData) {
        if (!success) return rawData == null ? "" : rawData;
        try {
            JSONArray source = new JSONArray(rawData);
            JSONObject result = new JSONObject();
            for (int i = 0; i < source.length(); ++i) {
                JSONObject sku = source.getJSONObject(i);
                result.put(sku.optString("productId"), sku.optString("productPrice"));
            }
            return result.toString();
        } catch (JSONException ignored) {
            return rawData == null ? "" : rawData;
        }
    }

    private String safe(String v) {
        return v == null ? "" : v;
    }

    /**
     * 安全解析 JSON 字符串
     *
     * @param jsonStr 待解析 JSON 字符串
     * @return 永不为 null
     */
    protected static JSONObject safeJson(String jsonStr) {
        // A null or empty string gives an empty object without calling the parser, and an
        // unparseable string is logged and also gives an empty object.
        if (TextUtils.isEmpty(jsonStr)) return new JSONObject();
        JSONObject obj = DHJsonUtils.fromJson(jsonStr);
        if (obj == null) {
            Log.w("SDKBridge", "非法 JSON 参数，已降级为空对象: " + jsonStr);
            return new JSONObject();
        }
        return obj;
    }
}
