/*
 * Tests the script events end to end. Each test creates AppActivity, and so its bridge, sends
 * events the way script does, and reads back what reached script. Replies are found in the log
 * under JsbBridgeWrapper.TAG as lines of the form "event json". received, last and data turn those
 * lines into JSON for the assertions. Other effects are checked through logged tags, cached values
 * and the intents the activity started.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;
import com.dh.ad.channel.toponcn.DHAdToponChina;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.channel.oaid.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The script jobs, sent through the engine stand-in to the bridge that AppActivity creates. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<AppActivity> app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void destroy() {
        // Some tests destroy the activity themselves, so it is destroyed here only if it is still
        // alive.
        if (!app.get().isDestroyed()) app.destroy();
    }

    /**
     * Idling the main looper after dispatch delivers posted callbacks before the caller asserts on
     * them.
     */
    static void send(String event, String payload) {
        JsbBridgeWrapper.getInstance().dispatchScriptEvent(event, payload);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached script as the given event, oldest first. */
    static List<JSONObject> received(String event) {
        // The prefix includes the trailing space, so an event name does not match longer names
        // that start with it. For example, "shareCallback {...}" gives the JSON after the space. A
        // reply that is not JSON fails the test.
        return ShadowLog.getLogsForTag(JsbBridgeWrapper.TAG).stream()
                .filter(item -> item.msg.startsWith(event + " "))
                .map(item -> {
                    try {
                        return new JSONObject(item.msg.substring(event.length() + 1));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }).collect(Collectors.toList());
    }

    /**
     * Fails with the event's name when no reply has arrived, rather than with an index error.
     */
    static JSONObject last(String event) {
        List<JSONObject> all = received(event);
        assertFalse(event + " not received", all.isEmpty());
        return all.get(all.size() - 1);
    }

    /**
     * optString gives "" when there is no data field. Many replies carry JSON as a string here,
     * and callers parse it again.
     */
    static String data(String event) {
        return last(event).optString("data");
    }

    /**
     * Matches a substring of any message logged under the tag, at any time during the test.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Logs in after init and requires success. The account is the JSON inside the reply's data
     * string.
     */
    private JSONObject login() throws Exception {
        send("init", "");
        send("login", "");
        assertTrue(last("loginCallback").getBoolean("result"));
        return new JSONObject(data("loginCallback"));
    }

    /**
     * The Application class and the cached app id come from the manifest. After destroy, neither
     * an init nor a reward notice reaches script, which shows the bridge stopped forwarding once
     * it was disposed.
     */
    @Test
    public void startsFromManifestAndDestroyDisposesBridge() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        assertEquals("dh-app-demo", CacheManager.getString("dh_appId"));
        send("couldPlayAd", "");
        assertEquals(1, received("couldPlayAdCallback").size());

        app.destroy();
        send("init", "");
        DHAdToponChina.getInstance().notifyReward();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received("initCallback").isEmpty());
        assertTrue(received("showAdCallback").isEmpty());
    }

    /**
     * A login sent before init gets no reply until init finishes, and then both are answered. A
     * second init is expected to repeat the first reply exactly, not run again.
     */
    @Test
    public void loginSentWhileInitPendingWaitsAndRepeatInitReplays() throws Exception {
        send("login", "");
        assertTrue(received("loginCallback").isEmpty());
        send("init", "");
        JSONObject init = last("initCallback");
        assertTrue(init.getBoolean("result"));
        JSONObject channel = new JSONObject(init.getString("data"));
        assertEquals("dh-channel-oaid", channel.getString("channel"));
        assertEquals("android", channel.getString("deviceOS"));
        JSONObject account = new JSONObject(data("loginCallback"));
        assertFalse(account.getString("accountId").isEmpty());
        assertEquals("LoginType_Quick_Visitor", account.getString("loginType"));
        // For a quick login, loginTimestamp and timestamp are expected to carry the same value.
        assertEquals(account.getString("loginTimestamp"), account.getString("timestamp"));

        send("init", "");
        assertEquals(2, received("initCallback").size());
        assertEquals(init.toString(), last("initCallback").toString());
    }

    @Test
    public void failedInitFailsQueuedAndLaterLogin() throws Exception {
        // Pointing the ad channel at a class that does not exist makes init fail. Both the login
        // queued before init and a login sent afterwards are expected to fail.
        CacheManager.put("dh_ad_channel", "com.dh.missing.Channel");
        send("login", "");
        send("init", "");
        assertFalse(last("initCallback").getBoolean("result"));
        assertEquals("SDK initialization failed", data("loginCallback"));
        send("login", "");
        assertEquals(2, received("loginCallback").size());
        assertFalse(last("loginCallback").getBoolean("result"));
    }

    @Test
    public void loginResultAcceptsLowercaseKeys() throws Exception {
        // A second bridge on the same activity, fed results directly. Lowercase keys are expected
        // to map to the camel-case account fields, and the numeric accountid 42 to come back as
        // the string "42".
        DHSDKBridge bridge = new DHSDKBridge(app.get());
        bridge.onDHSDKResult(1, 0, "{\"accountid\":42,\"account\":\"neo\",\"logintype\":\"t\",\"timestamp\":\"9\"}");
        JSONObject account = new JSONObject(data("loginCallback"));
        assertEquals("42", account.getString("accountId"));
        assertEquals("neo", account.getString("accountName"));
        assertEquals("9", account.getString("loginTimestamp"));
        // A null result string is expected to give empty data. The bridge is disposed so that it
        // does not outlive the test.
        bridge.onDHSDKResult(1, 3, null);
        assertEquals("", data("loginCallback"));
        bridge.dispose();
    }

    @Test
    public void logoutAndLink() throws Exception {
        // Linking is expected to keep the signed-in accountId and change the login type to
        // binding.
        JSONObject account = login();
        send("link", "");
        JSONObject linked = new JSONObject(data("linkAccountCallback"));
        assertEquals("LoginType_Binding", linked.getString("loginType"));
        assertEquals(account.getString("accountId"), linked.getString("accountId"));
        send("logout", "");
        assertTrue(last("loginOutCallback").getBoolean("result"));
    }

    @Test
    public void payNeedsItsFieldsAndTakesTheCachedAccount() throws Exception {
        // The order has no closing brace, so each send below can append fields before closing it.
        String order = "{\"areaId\":1,\"itemId\":\"gem\",\"itemName\":\"Gem\",\"itemPrice\":6,\"currency\":\"CNY\"";
        send("pay", order + "}");
        assertEquals("accountId is required", data("payCallback"));
        send("pay", "{\"accountId\":\"p1\",\"areaId\":1}");
        assertTrue(data("payCallback").contains("itemId"));
        // A complete order is expected to fail with the server's message. The logged request is
        // expected to carry accountId p1 and to drop the null memo.
        send("pay", order + ",\"accountId\":\"p1\",\"memo\":null}");
        assertFalse(last("payCallback").getBoolean("result"));
        assertEquals("充值系统已关闭", data("payCallback"));
        assertTrue(logged("DHPlatform", "\"accountId\":\"p1\""));
        assertFalse(logged("DHPlatform", "memo"));

        // Once an account is signed in and linked, the logged pay request is expected to use that
        // account in place of the p1 from the payload.
        JSONObject account = login();
        send("link", "");
        send("pay", order + ",\"accountId\":\"p1\"}");
        assertTrue(logged("DHPlatform", "\"accountId\":\"" + account.getString("accountId") + "\""));
    }

    @Test
    public void setGameUserInfoAndTrackEvent() {
        // The action is expected to be logged apart from the remaining fields, which are logged as
        // JSON.
        send("setGameUserInfo", "{\"action\":\"enterServer\",\"roleId\":\"r1\"}");
        assertTrue(logged("DHPlatform", "setGameUserInfo enterServer {\"roleId\":\"r1\"}"));
        send("trackEvent", "{\"eventId\":\"level_up\",\"logContent\":\"level 3\"}");
        assertTrue(logged("DHAnalysis", "level_up: level 3"));
    }

    @Test
    public void querySkusTakesArrayOrCommaList() {
        // A JSON array and a comma list give the same answer. The empty entry in "a,,b" is
        // dropped, and each id maps to "".
        send("querySkus", "[\"a\",\"b\"]");
        assertEquals("{\"a\":\"\",\"b\":\"\"}", data("querySkusCallback"));
        send("querySkus", "a,,b");
        assertEquals("{\"a\":\"\",\"b\":\"\"}", data("querySkusCallback"));
    }

    @Test
    public void rewardedAdLoadsOnDemandAndPlaysOnce() throws Exception {
        send("init", "");
        // couldPlayAd is sent twice, and the second reply is expected to report an ad ready.
        send("couldPlayAd", "");
        send("couldPlayAd", "");
        assertTrue(last("couldPlayAdCallback").getBoolean("result"));
        send("playAd", "");
        assertTrue(last("showAdCallback").getBoolean("result"));
        // The ad plays once. A second playAd is expected to fail, and there are exactly two
        // replies in all.
        send("playAd", "");
        assertFalse(last("showAdCallback").getBoolean("result"));
        assertEquals(2, received("showAdCallback").size());
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        send("exit", "");
        assertTrue(last("exitGameCallback").getBoolean("result"));
        assertTrue(app.get().isFinishing());
    }

    /**
     * Deleting the account is expected to reply with its id. A second attempt, with no account
     * left signed in, is expected to fail.
     */
    @Test
    public void destroyAccountDeletesTheSignedInAccount() throws Exception {
        JSONObject account = login();
        send("destroyAccount", "");
        assertTrue(last("cancelAccountCallback").getBoolean("result"));
        assertEquals(account.getString("accountId"), data("cancelAccountCallback"));
        send("destroyAccount", "");
        assertFalse(last("cancelAccountCallback").getBoolean("result"));
    }

    @Test
    public void invitesAndShares() throws Exception {
        // Share replies are expected to echo their input under new keys: linkUrl becomes
        // contentURL, and an image path becomes a file: URI. A payload that is not JSON is
        // expected to fail.
        send("gameInvites", "{\"title\":\"Join\",\"msg\":\"m\"}");
        assertEquals("Join", new JSONObject(data("gameInvitesCallback")).getString("title"));
        send("shareLink", "{\"linkUrl\":\"https://example.org/x\",\"title\":\"t\"}");
        assertEquals("https://example.org/x", new JSONObject(data("shareCallback")).getString("contentURL"));
        send("shareImg", "{\"imgPath\":\"/sdcard/shot.png\",\"textInfo\":\"look\"}");
        assertEquals("file:///sdcard/shot.png", new JSONObject(data("shareCallback")).getString("imageURI"));
        send("shareImg", "not json");
        assertFalse(last("shareCallback").getBoolean("result"));
    }

    @Test
    public void personalInfoAndCustomerPagesOpen() {
        // Each page is checked through the next intent the activity started, including its view
        // action, path and query parameters.
        send("openPersonalInfo", "{\"areaId\":3,\"roleId\":\"r9\"}");
        Intent page = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:18321/sdk/personalInformation?areaId=3&roleId=r9", page.getDataString());
        send("customer", "{\"nick\":\"neo\",\"level\":\"7\",\"role_id\":\"r9\"}");
        page = shadowOf(app.get()).getNextStartedActivity();
        assertEquals("/sdk/faq", page.getData().getPath());
        assertEquals("neo", page.getData().getQueryParameter("nick"));
        // An empty customer payload is still expected to open the FAQ page. The final null check
        // shows that each send started exactly one page.
        send("customer", "");
        assertEquals("/sdk/faq", shadowOf(app.get()).getNextStartedActivity().getData().getPath());
        assertNull(shadowOf(app.get()).getNextStartedActivity());
    }
}
