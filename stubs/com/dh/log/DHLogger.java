// Replacement for the game SDK's event reporter (the SDK can't be had): the report goes to the log.
package com.dh.log;

public class DHLogger {
    public static void e(String event, String code, String json) {
        android.util.Log.e("DHLogger", event + " " + code + " " + json);
    }
}
