// Stand-in for the game SDK's server (not rebuilt), on 127.0.0.1: GET <base>/oaidCert answers a
// PEM-framed cert made for the asking package, and 400 without packageName.
package com.dh.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class SdkServer {
    /** The port of the "dh_server_url" setting in the manifest. */
    public static final int PORT = 18321;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/sdk/oaidCert", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String packageName = query.get("packageName");
            int status = 200;
            String body;
            if (packageName == null || packageName.isEmpty()) {
                status = 400;
                body = "packageName is required";
            } else {
                String subject = "package=" + packageName + ";appId=" + query.get("appId");
                body = "-----BEGIN CERTIFICATE-----\n"
                        + Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8))
                        + "\n-----END CERTIFICATE-----\n";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
