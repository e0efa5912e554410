/*
 * Runs the app's OAID lookup under Robolectric against a local SdkServer that is started once for
 * the class, and checks what reaches CacheManager under "dev_oaid" and what is logged. Each test
 * first waits out the lookup of the app's own start. It then reruns Application.onCreate after
 * changing the cache, the ANDROID_ID or the manifest meta-data, and waits for
 * DHPlatform2oaid.initFinish. The tests expect the cached OAID to equal the ANDROID_ID written
 * before each test.
 */
package com.dh.platform.channel.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.dh.framework.manager.CacheManager;
import com.dh.server.SdkServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The OAID lookup that the app's start runs, with the SDK server stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {
    private static final String DEVICE_ID = "5a1b2c3d4e5f6071";
    private static HttpServer server;
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void serverUp() throws Exception {
        server = SdkServer.start();
    }

    @AfterClass
    public static void serverDown() {
        server.stop(0);
    }

    @Before
    public void device() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /**
     * Polls up to 200 times, so it gives up after roughly 5 seconds. Each pass idles the main
     * looper so posted work runs, and sleeps 25 ms so background work can move on. The check is
     * made once more at the end, so a condition met on the final pass still counts.
     */
    private static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    /** Waits out the lookup of the app's own start. */
    private void settle() throws InterruptedException {
        assertTrue(await(() -> DEVICE_ID.equals(CacheManager.getString("dev_oaid"))));
        // Clearing the logs keeps the start lookup's lines from satisfying the later logged()
        // checks.
        ShadowLog.clear();
    }

    private void restart() throws InterruptedException {
        // Reset first, or the await below would pass at once on the flag left true by the previous
        // run.
        DHPlatform2oaid.initFinish = false;
        app.onCreate();
        assertTrue("initFinish", await(() -> DHPlatform2oaid.initFinish));
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private Bundle settings() {
        // The meta-data bundle read at start; tests set use_oaid and dh_server_url here before
        // restart().
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    @Test
    public void startUpCachesTheOaidFromTheServerCert() throws Exception {
        assertTrue(await(() -> DEVICE_ID.equals(CacheManager.getString("dev_oaid"))));
        assertTrue(logged(DHPlatform2oaid.TAG, "get cert: -----BEGIN CERTIFICATE-----"));
        assertTrue(logged("DHPlatform", "app start event 2, oaid=" + DEVICE_ID));
        assertTrue(DHPlatform2oaid.initFinish);
    }

    @Test
    public void cachedIdSkipsTheSdkAndPlaceholderIsLookedUpAgain() throws Exception {
        settle();
        restart();
        assertTrue(logged(DHPlatform2oaid.TAG, "cache is " + DEVICE_ID));
        assertTrue(logged("DHPlatform", "app start event 2"));
        // With a real id cached, no certificate URL is logged, so the server is not asked.
        assertFalse(logged(DHPlatform2oaid.TAG, "cert url"));

        CacheManager.put("dev_oaid", "00000000-0000");
        restart();
        assertTrue(logged(DHPlatform2oaid.TAG, "get cert: "));
        assertEquals(DEVICE_ID, CacheManager.getString("dev_oaid"));
    }

    @Test
    public void useOaidFalseSkipsTheLookup() throws Exception {
        settle();
        CacheManager.put("dev_oaid", "");
        settings().putBoolean("use_oaid", false);
        restart();
        assertTrue(logged(DHPlatform2oaid.TAG, "skips"));
        assertEquals("", CacheManager.getString("dev_oaid"));
    }

    @Test
    public void failedCertDownloadFallsBackToTheAsset() throws Exception {
        settle();
        CacheManager.put("dev_oaid", "");
        // SdkServer answers this path with 404, as the logged message below expects; the OAID is
        // still found.
        settings().putString("dh_server_url", "http://127.0.0.1:" + SdkServer.PORT + "/missing");
        restart();
        assertTrue(logged(DHPlatform2oaid.TAG, "get cert failed: 404"));
        assertEquals(DEVICE_ID, CacheManager.getString("dev_oaid"));
    }

    @Test
    public void emptyOrPlaceholderIdFromTheSdkIsNotCached() throws Exception {
        settle();
        // An empty ANDROID_ID and a zero placeholder: neither may be cached, so dev_oaid stays
        // empty each time.
        for (String id : new String[]{"", "0000-0000"}) {
            CacheManager.put("dev_oaid", "");
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
            restart();
            assertEquals("", CacheManager.getString("dev_oaid"));
        }
        assertTrue(logged("DHLogger", "getOaid is empty"));
    }
}
