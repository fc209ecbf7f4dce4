package com.beldetor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the dealer system's backend (not available here): a small HTTP server on this
 * machine, its data in memory, seeded from seed.json beside it. It answers the app's service calls
 * at /api/&lt;Service&gt;/&lt;method&gt; (form parameter data = the request's JSON) with
 * {"code":0,"message":"...","data":...}, the update checks at /apps/latest/&lt;package&gt; and
 * /apiv2/app/check, and the APK file at /apk/&lt;name&gt;. Port 8090 unless an argument gives another.
 */
public class BackendServer {
    /** The live data: what the seed gave and what calls stored since. */
    public static JSONObject data;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public static synchronized void start(int port) throws IOException {
        reset();
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Back to the seed. */
    public static synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(read("seed.json"), StandardCharsets.UTF_8));
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) return null;
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        int status = 200;
        synchronized (BackendServer.class) {
            JSONObject app = data.getJSONObject("app");
            if (path.startsWith("/api/")) {
                JSONObject reply = new JSONObject();
                try {
                    String request = form(exchange);
                    reply.put("data", Api.call(path.substring(path.lastIndexOf('/') + 1), JSON.parse(request)));
                    reply.put("code", 0);
                    reply.put("message", "成功");
                } catch (Api.Refused e) {
                    reply.put("code", e.code);
                    reply.put("message", e.getMessage());
                }
                body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/apps/latest/")) {
                JSONObject version = new JSONObject();
                version.put("version", app.getString("versionCode"));
                version.put("versionShort", app.getString("versionName"));
                version.put("changelog", app.getString("changelog"));
                version.put("install_url", host + "/apk/" + app.getString("apk"));
                version.put("update_url", host + "/apps/" + path.substring("/apps/latest/".length()));
                body = version.toJSONString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/apiv2/app/check")) {
                JSONObject version = new JSONObject();
                version.put("buildVersionNo", app.getString("versionCode"));
                version.put("buildVersion", app.getString("versionName"));
                version.put("buildUpdateDescription", app.getString("changelog"));
                version.put("downloadURL", host + "/apk/" + app.getString("apk"));
                version.put("buildShortcutUrl", host + "/apps/" + form(exchange));
                JSONObject reply = new JSONObject();
                reply.put("code", 0);
                reply.put("data", version);
                body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = path.equals("/apk/" + app.getString("apk")) ? read(app.getString("apk")) : null;
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The value of the form parameter that carries the request (data, or appKey for the update check). */
    private static String form(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = pair.substring(0, Math.max(eq, 0));
            if (name.equals("data") || name.equals("appKey")) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }
}
