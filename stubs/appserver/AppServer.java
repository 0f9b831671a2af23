package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stands in for the app's own server (config, time, login, SMS code, register, bind phone, user and
 * assets, orders, coupons, events, feedback, recommended apps, app version) and for Baidu's
 * translation and speech HTTP APIs. It is not the real server: a plain HTTP server on 127.0.0.1 with
 * in-memory state, serving only the endpoints that the app calls. Own-server answers are BaseResp
 * ({ret, msg, data}); the user is known by the "session" cookie that a login sets.
 * Payment never happens here: money orders stay unpaid until a test calls {@link #markOrderPaid}.
 */
public final class AppServer {
    private static AppServer instance;

    /** Starts the server once (any free port) and returns it. */
    public static synchronized AppServer start() throws IOException {
        if (instance == null) instance = new AppServer();
        return instance;
    }

    public static synchronized AppServer get() {
        return instance;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final SecureRandom random = new SecureRandom();
    volatile Store store = new Store(this);
    volatile Baidu baidu = new Baidu(this);
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, e.g. http://127.0.0.1:40123 (the value of the app's "app.server" setting). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for tests only (no endpoint does these) ----

    /** Forgets every user, session, code, order, coupon, feedback and config change. */
    public void reset() {
        store = new Store(this);
        baidu = new Baidu(this);
    }

    /**
     * Publishes a newer app version: config app_version_info then names it, with a download URL on
     * this server that serves a package file (a zip, not an installable APK).
     */
    public void publishVersion(int code, boolean forceUpdate, String info) {
        String url = url() + "/translate/app/apk/" + code + ".apk";
        store.configs.put("app_version_info", gson.toJson(Map.of("code", code, "downloadUrl", url, "versionInfo", info, "forceUpdate", forceUpdate)));
    }

    /** Marks an order paid, as a payment provider's notice would; a VIP order then extends the user's VIP. */
    public boolean markOrderPaid(long orderId) {
        return store.markPaid(orderId);
    }

    /** Closes an unpaid order, as a payment provider's notice of a closed (failed) payment would. */
    public boolean closeOrder(long orderId) {
        return store.closeOrder(orderId);
    }

    /** The last SMS code issued to this phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Issues a WeChat sign-in code for this WeChat user (openId), as WeChat would hand it to the app. */
    public String issueWxCode(String openId) {
        return store.issueWxCode(openId);
    }

    /** Creates a coupon code that a logged-in user can bind (type 0: VIP days, 1: coins). */
    public String issueCoupon(int type, int value, int expireSeconds) {
        return store.issueCoupon(type, value, expireSeconds);
    }

    /** Creates an asset code for asset/use (AssetType value, count). */
    public String issueAssetCode(int assetType, int count) {
        return store.issueAssetCode(assetType, count);
    }

    /** Sets a config value (its JSON text) served by config/getExact under ckey. */
    public void setConfig(String ckey, String json) {
        store.configs.put(ckey, json);
    }

    /** The feedback entries received so far ("content | contact"). */
    public List<String> feedbacks() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** Every request served so far, as "METHOD path status" (the -Dappserver.log=true property prints them too). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Registers a Baidu app id and its secret key for the translation endpoint's signature check. */
    public void registerBaiduApp(String appId, String secret) {
        baidu.apps.put(appId, secret);
    }

    // ---- HTTP ----

    /** One request: method, path, query and form parameters, JSON body, cookies and headers. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        JsonObject json;
        String session;
        String packageName;
        String version;
        String range;
    }

    static final class Reply {
        int code = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = read(ex);
            reply = route(req);
            synchronized (requests) {
                requests.add(req.method + " " + req.path + " " + reply.code);
            }
            if (Boolean.getBoolean("appserver.log")) System.out.println("appserver: " + req.method + " " + ex.getRequestURI() + " -> " + reply.code);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply();
            reply.code = 500;
            reply.contentType = "text/plain";
            reply.body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", http.format(new Date()));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") && !text.isEmpty()) {
            req.json = JsonParser.parseString(text).getAsJsonObject();
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, req.params);
        }
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("session")) req.session = kv[1];
            }
        }
        req.packageName = ex.getRequestHeaders().getFirst("packageName");
        req.version = ex.getRequestHeaders().getFirst("version");
        req.range = ex.getRequestHeaders().getFirst("Range");
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private Reply route(Request req) {
        String p = req.path;
        if (p.equals("/")) return text(200, "ok");
        if (p.equals("/api/trans/vip/translate")) return baidu.translate(req);
        if (p.equals("/gettts")) return baidu.tts(req);
        int i = p.indexOf("/translate/");
        if (i < 0) return text(404, "not found");
        return store.handle(p.substring(i + "/translate/".length()), req);
    }

    // ---- replies and helpers used by Store and Baidu ----

    Reply ok(Object data) {
        return resp(0, "success", data);
    }

    Reply fail(String msg) {
        return resp(1, msg, null);
    }

    Reply resp(int ret, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("msg", msg);
        m.put("data", data);
        return json(m);
    }

    Reply json(Object o) {
        Reply r = new Reply();
        r.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static Reply text(int code, String s) {
        Reply r = new Reply();
        r.code = code;
        r.contentType = "text/plain;charset=UTF-8";
        r.body = s.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON value as the app's signer wrote it into the signed text (a missing value reads "null"). */
    static String signText(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "null";
        return e.isJsonPrimitive() ? e.getAsJsonPrimitive().getAsString() : e.toString();
    }

    /**
     * The app's SignUtils check: entries sorted by name, "k=v" joined by "&", then "&key=" and the
     * package name; MD5, upper case.
     */
    static boolean checkSign(JsonObject o, String signField, List<String> names, String packageName) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String n : names) sorted.put(n, signText(o, n));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(packageName);
        return md5(sb.toString()).toUpperCase(Locale.ROOT).equals(signText(o, signField));
    }
}
