// Replacement for the game SDK's HTTP client (the SDK can't be had): a real GET off the main
// thread, answered on the main thread.
package com.dh.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dh.framework.callback.DHHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DHHttpUtils {

    /**
     * @param timeoutSeconds connect and read timeout
     * @param retries        further tries after a failed one
     */
    public static void get(Context context, String url, ConcurrentHashMap<String, String> params,
                           DHHttpCallBack<String> callBack, int timeoutSeconds, int retries) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        String fullUrl = builder.build().toString();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Throwable error = null;
            int code = -1;
            String message = null;
            for (int attempt = 0; attempt <= retries; attempt++) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    connection.setConnectTimeout(timeoutSeconds * 1000);
                    connection.setReadTimeout(timeoutSeconds * 1000);
                    code = connection.getResponseCode();
                    if (code / 100 == 2) {
                        String body = read(connection.getInputStream());
                        main.post(() -> callBack.onSuccess(body));
                        return;
                    }
                    error = null;
                    message = connection.getResponseMessage();
                } catch (IOException failure) {
                    error = failure;
                    code = -1;
                    message = failure.toString();
                }
            }
            Throwable finalError = error;
            int finalCode = code;
            String finalMessage = message;
            main.post(() -> callBack.onFailure(finalError, finalCode, finalMessage));
        }, "DHHttpUtils").start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
