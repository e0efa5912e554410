// Replacement for the game SDK's event-report builder (the SDK can't be had).
package com.dh.log.base.util;

import org.json.JSONException;
import org.json.JSONObject;

public class DHLogJson {
    private final JSONObject json = new JSONObject();

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson log(String text) {
        return data("log", text);
    }

    public DHLogJson data(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a null key throws
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }
}
