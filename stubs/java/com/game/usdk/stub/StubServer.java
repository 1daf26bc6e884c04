package com.game.usdk.stub;

import com.alibaba.fastjson.JSONObject;
import com.game.usdk.interfaces.IData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN, not the real service: the SDK's servers (init, activation report, game data report,
 * login verify, create order) on this machine, HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443.
 * The SDK's URLs stay as they are: -Djdk.net.hosts.file=stubs/hosts points their host names here,
 * -Dstub.keystore names the server's key (made by keytool during the build) and the JVM trusts it
 * through -Djavax.net.ssl.trustStore. -Dstub.settings names the init answer's settings
 * (stubs/server.properties). Every answer is {"code":1,"msg":..,"data":..} computed from the
 * request, or another code with a message on bad input.
 */
public class StubServer {

    public static final String ROUTE_INIT = "init";
    public static final String ROUTE_ACTIVATION = "activation";
    public static final String ROUTE_REPORT = "report";
    public static final String ROUTE_LOGIN = "login";
    public static final String ROUTE_ORDER = "order";
    private static StubServer running;

    private final Properties settings = new Properties();
    private final Map<String, String> uidByPuid = new ConcurrentHashMap<>();
    private final Set<String> activationCodes = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final AtomicLong nextUid = new AtomicLong(100001);
    private final AtomicLong nextOrder = new AtomicLong(1);

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stub-server] listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
    }

    /**
     * Starts the server once per class loader and returns it.
     */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            StubServer server = new StubServer();
            String settingsFile = System.getProperty("stub.settings");
            if (settingsFile != null) {
                try (InputStream in = new FileInputStream(settingsFile)) {
                    server.settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", server::handle);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
            running = server;
        }
        return running;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * The init answer's settings (notice.title, notice.msg, update.msg, update.url).
     */
    public Properties settings() {
        return settings;
    }

    /**
     * The fields of each request received on a route, oldest first, with its "answer" and "scheme".
     */
    public List<Map<String, String>> requests(String route) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : requests) {
            if (route.equals(request.get("route"))) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) {
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(readBody(exchange.getRequestBody()), params);
            String route = route(exchange.getRequestURI().getPath(), params);
            JSONObject answer = answer(route, params);
            params.put("route", String.valueOf(route));
            params.put("scheme", exchange instanceof HttpsExchange ? "https" : "http");
            params.put("answer", answer.toJSONString());
            requests.add(params);
            System.out.println("[stub-server] " + route + " -> " + answer.getIntValue("code") + " " + answer.getString("msg"));
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(route == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String route(String path, Map<String, String> params) {
        String c = params.get("c");
        if ("/controller/pt.php".equals(path)) {
            return ROUTE_ACTIVATION;
        } else if (!"/index.php".equals(path) || c == null) {
            return null;
        } else if (c.equals("app-pakageinfo")) {
            return ROUTE_INIT;
        } else if (c.equals("android_sdk")) {
            return ROUTE_REPORT;
        } else if (c.equals("sdk-login") && "act_login".equals(params.get("a"))) {
            return ROUTE_LOGIN;
        } else if (c.equals("order_android_sdk") && "create_order".equals(params.get("a"))) {
            return ROUTE_ORDER;
        }
        return null;
    }

    private JSONObject answer(String route, Map<String, String> p) throws Exception {
        if (route == null) {
            return result(404, "no such api", null);
        }
        JSONObject data = new JSONObject();
        switch (route) {
            case ROUTE_INIT:
                if (isEmpty(p.get("gameId"))) {
                    return result(400, "gameId required", null);
                }
                if (!isEmpty(settings.getProperty("notice.msg"))) {
                    data.put("noticeConfig", config("title", settings.getProperty("notice.title", ""), "msg", settings.getProperty("notice.msg")));
                }
                if (!isEmpty(settings.getProperty("update.url"))) {
                    data.put("updateConfig", config("updateMsg", settings.getProperty("update.msg", ""), "updateUrl", settings.getProperty("update.url")));
                }
                return result(1, "ok", data);
            case ROUTE_ACTIVATION:
                if (isEmpty(p.get("GAME_ID")) || isEmpty(p.get("ACTIVATION_CODE"))) {
                    return result(400, "GAME_ID and ACTIVATION_CODE required", null);
                }
                data.put("is_new", activationCodes.add(p.get("ACTIVATION_CODE")) ? 1 : 0);
                return result(1, "ok", data);
            case ROUTE_REPORT:
                String sign = md5(p.get("guid") + p.get("gid") + p.get("sid") + p.get("pid") + p.get("time") + IData.DATE_REPORT_KEY);
                if (!sign.equals(p.get("sign"))) {
                    return result(403, "sign error", null);
                }
                return result(1, "ok", data);
            case ROUTE_LOGIN:
                if (isEmpty(p.get("puid")) || isEmpty(p.get("ptoken"))) {
                    return result(400, "puid and ptoken required", null);
                }
                String uid = uidByPuid.computeIfAbsent(p.get("puid"), k -> String.valueOf(nextUid.getAndIncrement()));
                JSONObject userinfo = config("uid", uid, "puid", p.get("puid"));
                userinfo.put("login_account", "player" + uid);
                data.put("userinfo", userinfo);
                data.put("app_pst", UUID.randomUUID().toString().replace("-", ""));
                data.put("pdata", p.getOrDefault("pdata", ""));
                return result(1, "ok", data);
            default: // ROUTE_ORDER
                float money;
                try {
                    money = Float.parseFloat(p.get("money"));
                } catch (Exception e) {
                    money = 0;
                }
                if (isEmpty(p.get("uid")) || isEmpty(p.get("order_no")) || money <= 0) {
                    return result(400, "uid, order_no and money > 0 required", null);
                }
                data.put("order_id", "SO" + System.currentTimeMillis() + "_" + nextOrder.getAndIncrement());
                data.put("pdata", p.getOrDefault("pdata", ""));
                return result(1, "ok", data);
        }
    }

    private static JSONObject config(String k1, String v1, String k2, String v2) {
        JSONObject config = new JSONObject();
        config.put(k1, v1);
        config.put(k2, v2);
        return config;
    }

    private static JSONObject result(int code, String msg, JSONObject data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> params) throws Exception {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
