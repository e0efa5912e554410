/*
 * Checks how AdParams.Builder fills an AdParams: the position id, the slot id from resolveSlotId,
 * the context, the preload flag and the extras taken from a DeviceConfig. The device id fallbacks
 * rest on the ANDROID_ID "device-42" written before each test.
 */
package com.lantanex.advlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdParamsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
    }

    @Test
    public void buildFallsBackToTheDefaultPosAndTheDeviceId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from an activity, the params hold the application context. With no pos id,
        // fallback id or config, the slot id is the ANDROID_ID and the extras stay null.
        AdParams params = new AdParams.Builder().withPreload(true).build(activity);
        assertEquals("pos-default", params.getPosId());
        assertEquals("device-42", params.resolveSlotId());
        assertSame(app, params.getContext());
        assertTrue(params.isPreload());
        assertNull(params.getExtras());

        AdParams given = new AdParams.Builder().withPosId("pos-7").withFallbackId("given").build(app);
        assertEquals("pos-7", given.getPosId());
        assertEquals("given", given.resolveSlotId());
    }

    @Test
    public void configReplacesTheFallbackId() {
        DeviceConfig config = new DeviceConfig();
        config.deviceId = "cfg-1";
        // With a config, the fallback id is ignored. A non-empty config id wins; an empty one
        // gives the ANDROID_ID while canUseDeviceId holds, and "" once it is false.
        assertEquals("cfg-1", new AdParams.Builder().withFallbackId("given").withConfig(config).build(app).resolveSlotId());

        config.deviceId = "";
        assertEquals("device-42", new AdParams.Builder().withConfig(config).build(app).resolveSlotId());

        config.canUseDeviceId = false;
        assertEquals("", new AdParams.Builder().withFallbackId("given").withConfig(config).build(app).resolveSlotId());
        config.deviceId = "cfg-2";
        assertEquals("cfg-2", new AdParams.Builder().withConfig(config).build(app).resolveSlotId());
    }

    @Test
    public void configExtrasAndTheControlFlag() {
        DeviceConfig config = new DeviceConfig();
        Map extras = new AdParams.Builder().withConfig(config).build(app).getExtras();
        // A default config puts imei, imsi and mac_address keys in the extras even when their
        // values are null, but no is_control key.
        assertTrue(extras.containsKey("imei") && extras.containsKey("imsi") && extras.containsKey("mac_address"));
        assertNull(extras.get("imei"));
        assertFalse(extras.containsKey("is_control"));

        config.imsi = "460001234567890";
        // is_control turns true when an imsi is set, and also when canUseDeviceInfo is false with
        // no imsi.
        assertEquals(true, new AdParams.Builder().withConfig(config).build(app).getExtras().get("is_control"));

        config.imsi = null;
        config.canUseDeviceInfo = false;
        assertEquals(true, new AdParams.Builder().withConfig(config).build(app).getExtras().get("is_control"));
    }
}
