/*
 * Base for the script bridges. It keeps one listener per event name, runs each handler on the UI
 * thread and sends results back as {"result":bool,"data":string} events. dispose unregisters every
 * listener and stops all later handling and sending.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKBridgeBase {
    protected interface ScriptEventHandler {
        void handle(String payload);
    }

    protected final Activity context;
    protected final JsbBridgeWrapper bridge;
    private final Map<String, JsbBridgeWrapper.OnScriptEventListener> scriptListeners =
            new HashMap<>();
    /**
     * Checked at registration, when an event arrives, again before the handler runs on the UI
     * thread, and before each result is sent.
     */
    private volatile boolean disposed = false;

    SDKBridgeBase(Activity activity) {
        this.context = activity;
        bridge = JsbBridgeWrapper.getInstance();
    }

    protected final void addScriptEventListener(String eventName, ScriptEventHandler handler) {
        // A repeated event name is ignored, so the first handler stays.
        if (disposed || scriptListeners.containsKey(eventName)) return;
        JsbBridgeWrapper.OnScriptEventListener listener = payload -> {
            if (disposed) return;
            // Handlers run on the UI thread.
            context.runOnUiThread(() -> {
                if (disposed) return;
                try {
                    // A null payload becomes "". A RuntimeException is logged here instead of
                    // escaping onto the UI thread, where it would crash the app.
                    handler.handle(payload == null ? "" : payload);
                } catch (RuntimeException error) {
                    Log.e("SDKBridge", "Failed to handle " + eventName, error);
                }
            });
        };
        scriptListeners.put(eventName, listener);
        bridge.addScriptEventListener(eventName, listener);
    }

    protected final boolean isDisposed() {
        return disposed;
    }

    /**
     * Only the first call does anything. Listeners are removed with the same instances that were
     * added.
     */
    public final void dispose() {
        if (disposed) return;
        disposed = true;
        for (Map.Entry<String, JsbBridgeWrapper.OnScriptEventListener> entry :
                scriptListeners.entrySet()) {
            bridge.removeScriptEventListener(entry.getKey(), entry.getValue());
        }
        scriptListeners.clear();
    }

    /**
     * Builds the payload on the calling thread and sends it on the UI thread. For example,
     * ("payCallback", "x", false) is sent as {"result":false,"data":"x"}, and null data becomes
     * "".
     */
    protected final void dispatchResult(String eventName, String data, boolean success) {
        if (disposed) return;
        try {
            JSONObject payload = new JSONObject();
            payload.put("result", success);
            payload.put("data", data == null ? "" : data);
            // Results are sent to script from the UI thread.
            context.runOnUiThread(() -> {
                if (disposed) return;
                bridge.dispatchEventToScript(eventName, payload.toString());
            });
        } catch (JSONException error) {
            Log.e("SDKBridge", "Failed to dispatch " + eventName, error);
        }
    }
}
