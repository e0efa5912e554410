// Stand-in for the Cocos engine's script bridge (the engine is not rebuilt): keeps the native
// listeners per event name, lets the script side send an event to them, and shows in the log
// what native code sends back to script.
package com.cocos.lib;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsbBridgeWrapper {
    public static final String TAG = "JsbBridgeWrapper";

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();

    private final Map<String, List<OnScriptEventListener>> listeners = new ConcurrentHashMap<>();

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        listeners.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeScriptEventListener(String eventName, OnScriptEventListener listener) {
        List<OnScriptEventListener> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Native to script: the script side is not here, so the event is written to the log. */
    public void dispatchEventToScript(String eventName, String arg) {
        Log.i(TAG, eventName + " " + arg);
    }

    /** Script to native: what the script side calls to raise an event. */
    public void dispatchScriptEvent(String eventName, String arg) {
        List<OnScriptEventListener> list = listeners.get(eventName);
        if (list == null || list.isEmpty()) {
            Log.w(TAG, "no listener for " + eventName);
            return;
        }
        for (OnScriptEventListener listener : list) {
            listener.onScriptEvent(arg);
        }
    }
}
