/*
 * Starts the app under Robolectric as a device would, then replays script events from the file
 * named by -Devents and prints what happens. The local SDK server is started once before the run
 * and stopped after it. The run fixes the device's ANDROID_ID and waits for the oaid platform to
 * finish initialising. It then creates AppActivity, which builds the bridge, dispatches each event
 * line, and prints every activity the event started. Destroying the activity at the end disposes
 * the bridge.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.cocos.lib.JsbBridgeWrapper;
import com.dh.platform.channel.oaid.DHPlatform2oaid;
import com.dh.server.SdkServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start here, not a test: Robolectric hosts the Application and AppActivity that the
 * manifest names, the SDK server stand-in runs unless -Dserver=off, and each line of -Devents=FILE
 * ("event payload") is sent from the script side. The log, and what reaches script, is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Null when -Dserver=off, so stopServer only stops a server that was started.
     */
    private static HttpServer server;

    @BeforeClass
    public static void host() throws Exception {
        // Sends android.util.Log output to stdout, so the log is part of the printout.
        ShadowLog.stream = System.out;
        if (!"off".equals(System.getProperty("server"))) {
            server = SdkServer.start();
        }
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        if (server != null) server.stop(0);
    }

    @Test
    public void run() throws Exception {
        // Gives the device a fixed ANDROID_ID, so reads of Settings.Secure.ANDROID_ID return a
        // known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9f86d081884c7d65");
        // Waits up to 200 × 25 ms, about five seconds, running main-thread tasks each time, until
        // initFinish is set. If it is never set, the run goes on anyway.
        for (int i = 0; i < 200 && !DHPlatform2oaid.initFinish; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // setup runs create, start and resume, and AppActivity.onCreate builds the bridge.
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        // -Devents must name a readable file. Each line is one event.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("events")))) {
            // The line is split at the first run of whitespace only, so a JSON payload keeps its
            // inner spaces. For example, "pay {\"a\": 1}" gives the event "pay" and the payload
            // {"a": 1}.
            String[] event = line.trim().split("\\s+", 2);
            // Blank lines, which trim to a single empty token, and lines starting with # are
            // skipped.
            if (event[0].isEmpty() || event[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            // An event with no payload is sent with "".
            JsbBridgeWrapper.getInstance().dispatchScriptEvent(event[0], event.length > 1 ? event[1] : "");
            // Runs the work the event posted to the main thread, so its callbacks are printed
            // before the next line.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every activity the event started, such as a browser page, printing its action
            // and data.
            for (Intent page; (page = shadowOf(activity.get()).getNextStartedActivity()) != null; ) {
                System.out.println("started " + page.getAction() + " " + page.getDataString());
            }
        }
        // Destroying the activity runs onDestroy, which disposes the bridge.
        activity.destroy();
    }
}
