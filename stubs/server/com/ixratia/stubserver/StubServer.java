// Stand-in for the app's backend (which cannot be had): a small working API server on 127.0.0.1,
// answering the app's Retrofit endpoints from a store loaded from stubs/seed/*.json.
package com.ixratia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Paths: "gateway/api/..." is the app's Java gateway (ApiUrls.javaBaseUrl + "api/"), "web/..." the
 * PHP/web host (ApiUrls.phpBaseUrl, webBaseUrl), "shop/api/..." the shop host, "asset/..." the H5
 * asset host (article.html, ...), "media/..." the generated images, audio and video the store's
 * records point at. Every API answer is the app's wrapper {code, msg, timestamp_rt, data}.
 */
public final class StubServer {

    /** One route handler: returns the wrapper's data (a Gson tree, a Map/List, or null). */
    interface Handler {
        Object handle(Req r);
    }

    private static StubServer instance;

    private final Store store;
    private final HttpServer http;
    private final int port;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<String[]> patterns = new ArrayList<>();
    private final Map<String, Handler> patternHandlers = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private StubServer(int port) throws IOException {
        this.store = Store.load();
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        this.port = http.getAddress().getPort();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        NavRoutes.register(this);
        ContentRoutes.register(this);
        UserRoutes.register(this);
        SearchRoutes.register(this);
        ShopRoutes.register(this);
        MiscRoutes.register(this);
        ReferenceRoutes.register(this);
        InvestRoutes.register(this);
        http.start();
    }

    /** System property naming the port of the server running in this JVM. */
    private static final String RUNNING = "ixratia.stub.runningPort";

    /**
     * Starts the server once per JVM on 127.0.0.1 (port from system property ixratia.stub.port,
     * else a free one), points the app at it through system property ixratia.baseUrl (read by
     * com.ixratia.app.config.ApiUrls, so call this before that class loads) and at its public key
     * through ixratia.rsaPublicKey (read by com.ixratia.app.utils.RsaUtils), and returns the port.
     * The running port is kept in a system property, so a copy of this class loaded by another
     * class loader (e.g. a Robolectric sandbox) reuses the same server.
     */
    public static int ensureStarted() {
        synchronized (System.getProperties()) {
            String running = System.getProperty(RUNNING);
            int port;
            if (running != null) {
                port = Integer.parseInt(running);
            } else {
                String p = System.getProperty("ixratia.stub.port");
                try {
                    instance = new StubServer(p == null || p.isEmpty() ? 0 : Integer.parseInt(p.trim()));
                } catch (IOException e) {
                    throw new IllegalStateException("stub server could not start", e);
                }
                port = instance.port;
                System.setProperty(RUNNING, String.valueOf(port));
                // and at its own RSA key: utils.RsaUtils encrypts with it in place of the backend's
                System.setProperty("ixratia.rsaPublicKey", java.util.Base64.getEncoder().encodeToString(instance.store.key.getPublic().getEncoded()));
            }
            System.setProperty("ixratia.baseUrl", "http://127.0.0.1:" + port + "/");
            return port;
        }
    }

    public static String baseUrl() {
        return System.getProperty("ixratia.baseUrl");
    }

    /**
     * The last verification code the server issued (login by code, bind, ...), read from the
     * running server (GET /stub/last-code); the server also prints each code it issues.
     */
    public static String lastVerifyCode() {
        String running = System.getProperty(RUNNING);
        if (running == null) return null;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + running + "/stub/last-code").openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                String code = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                return code.isEmpty() ? null : code;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A test's own call standing for the payment channel: confirms the user's newest unpaid trade as paid (a paid coin
     * pack adds its coins to the user's balance). Returns the trade id, or null when none was waiting.
     */
    public static String confirmPayment(String userId) {
        String running = System.getProperty(RUNNING);
        if (running == null) return null;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + running + "/stub/confirm-payment?user=" + userId).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                String id = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                return id.isEmpty() ? null : id;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A test's own call standing for WeChat: its sign-in service issues a one-time auth code for this WeChat account
     * (openid, nickname), the code the WeChat app hands back to the app; the backend's byWechatCode exchanges it.
     */
    public static String wechatCode(String openid, String nickName) {
        String running = System.getProperty(RUNNING);
        if (running == null) return null;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + running + "/stub/wechat-code?openid="
                    + java.net.URLEncoder.encode(openid, "UTF-8") + "&nick=" + java.net.URLEncoder.encode(nickName, "UTF-8")).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A test's own call standing for the operations team: puts up an activity-centre popup ("operating_activity")
     * for campaign {@code id}, opening that article; the server serves it to each device until the device records it shown.
     */
    public static void offerActivityPopup(String id) {
        String running = System.getProperty(RUNNING);
        if (running == null) return;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + running + "/stub/offer-popup?id=" + id).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A test's own call standing for the operations team: turns the Home recommend page's "second floor" (its
     * image, in the app config) on or off; the seed has it off.
     */
    public static void secondFloor(boolean on) {
        String running = System.getProperty(RUNNING);
        if (running == null) return;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + running + "/stub/second-floor?" + (on ? "on" : "off")).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Standalone: {@code java com.ixratia.stubserver.StubServer [port]} (default 8765). */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("ixratia.stub.port", args.length > 0 ? args[0] : System.getProperty("ixratia.stub.port", "8765"));
        int port = ensureStarted();
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port + "/ (seed " + Store.seedDir() + ")");
        System.out.println("[stub-server] start the app with -Dixratia.baseUrl=http://127.0.0.1:" + port + "/ -Dixratia.rsaPublicKey=" + System.getProperty("ixratia.rsaPublicKey"));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- registration

    void on(String path, Handler h) {
        if (path.contains("{")) {
            patterns.add(path.split("/"));
            patternHandlers.put(path, h);
        } else {
            exact.put(path, h);
        }
    }

    private Handler find(Req r) {
        Handler h = exact.get(r.route);
        if (h != null) return h;
        String[] segs = r.route.split("/");
        for (String[] p : patterns) {
            if (p.length != segs.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < p.length && ok; i++) {
                if (p[i].startsWith("{")) vars.put(p[i].substring(1, p[i].length() - 1), segs[i]);
                else ok = p[i].equals(segs[i]);
            }
            if (ok) {
                r.params.putAll(vars);
                return patternHandlers.get(String.join("/", p));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            if (path.equals("stub/last-code")) {
                String code = store.lastCode;
                write(ex, 200, "text/plain; charset=utf-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("stub/second-floor")) {
                boolean on = "on".equals(ex.getRequestURI().getQuery());
                synchronized (store) {
                    J.obj(store.config, "appConfig").add("secondFloorConfig", on
                            ? J.o("status", true, "biz_second_floor_imgUrl", Views.img("second_floor")) : J.o("status", false));
                }
                write(ex, 200, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            if (path.equals("stub/offer-popup")) {
                String q = ex.getRequestURI().getQuery();
                String id = q == null ? "" : q.replaceFirst("^.*\\bid=([0-9]+).*$", "$1");
                synchronized (store) {
                    NavRoutes.offerActivity(store, id);
                }
                write(ex, 200, "text/plain; charset=utf-8", id.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("stub/confirm-payment")) {
                String q = ex.getRequestURI().getQuery();
                String user = q == null ? "" : q.replaceFirst("^.*\\buser=([0-9]+).*$", "$1");
                JsonObject t;
                synchronized (store) {
                    t = ShopRoutes.confirmPayment(store, user);
                }
                write(ex, 200, "text/plain; charset=utf-8", (t == null ? "" : J.s(t, "id")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("stub/wechat-code")) {
                Map<String, String> q = new LinkedHashMap<>();
                for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                    String[] p = kv.split("=", 2);
                    if (p.length == 2) q.put(p[0], java.net.URLDecoder.decode(p[1], "UTF-8"));
                }
                String code;
                synchronized (store) {
                    code = UserRoutes.wechatCode(store, q.get("openid"), q.get("nick"));
                }
                write(ex, 200, "text/plain; charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("media/")) {
                serveMedia(ex, path.substring(6));
                return;
            }
            Req r = new Req(ex, store);
            String route = path;
            for (String prefix : new String[]{"gateway/api/", "shop/api/", "web/", "gateway/", "shop/", "stream/"}) {
                if (route.startsWith(prefix)) {
                    r.host = prefix.substring(0, prefix.indexOf('/'));
                    route = route.substring(prefix.length());
                    break;
                }
            }
            if (route.endsWith("/")) route = route.substring(0, route.length() - 1);
            r.route = route;
            if (path.startsWith("asset/")) {
                Pages.asset(this, ex, r, path.substring(6));
                return;
            }
            Handler h = find(r);
            if (h == null) {
                if ("web".equals(r.host) && !route.startsWith("lapi/")) {
                    Pages.web(this, ex, r);
                    return;
                }
                writeJson(ex, 404, wrapper(404, "接口不存在: " + route, null));
                return;
            }
            Object data;
            try {
                synchronized (store) {
                    data = h.handle(r);
                }
            } catch (ApiError e) {
                if ("stream".equals(r.host)) {
                    writeJson(ex, e.httpStatus, J.o("ResponseMetadata", J.o("Error", J.o("Code", e.code, "Message", e.getMessage()))));
                    return;
                }
                writeJson(ex, e.httpStatus, wrapper(e.code, e.getMessage(), null));
                return;
            } catch (NumberFormatException e) {
                writeJson(ex, 200, wrapper(1, "参数格式错误: " + e.getMessage(), null));
                return;
            }
            if ("stream".equals(r.host)) {
                // the live platform's cloud (StreamRoutes) answers in its own shape
                writeJson(ex, 200, J.o("ResponseMetadata", J.o("Action", route), "Result", data));
                return;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                for (Map.Entry<String, String> en : raw.headers.entrySet()) ex.getResponseHeaders().add(en.getKey(), en.getValue());
                writeJson(ex, 200, wrapper(0, "操作成功", raw.data));
                return;
            }
            writeJson(ex, 200, wrapper(0, "操作成功", data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            writeJson(ex, 500, wrapper(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    /** A handler answer that also sets response headers (e.g. the login cookie). */
    static final class Raw {
        final Object data;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(Object data) {
            this.data = data;
        }

        Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    private JsonObject wrapper(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("timestamp_rt", String.valueOf(System.currentTimeMillis() / 1000));
        JsonElement d = J.el(data);
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o;
    }

    String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    Store store() {
        return store;
    }

    private void writeJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        String text = gson.toJson(body).replace(Views.BASE, base());
        write(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void write(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- generated media

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("img/") && name.endsWith(".png")) {
            write(ex, 200, "image/png", png(name));
        } else if (name.startsWith("audio/") && mediaRecord(ex, "audios", name) != null) {
            write(ex, 200, "audio/wav", wav());
        } else if (name.startsWith("video/") && mediaRecord(ex, "videos", name) != null) {
            write(ex, 200, "video/mp4", mp4());
        } else {
            write(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The store's record that a media file name ("audio/a701.wav", "video/v801.mp4") points at, or null; its length
     * in seconds goes out in the X-Content-Duration header, which players read before any frame.
     */
    private JsonObject mediaRecord(HttpExchange ex, String table, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^[a-z]+/([a-z]*?)(\\d+)\\.[a-z0-9]+$").matcher(name);
        if (!m.matches()) return null;
        // a live room's stream ("video/vlive902.mp4") belongs to the live, and has no length
        if (m.group(1).endsWith("live")) table = "lives";
        String id = m.group(2);
        JsonObject row;
        synchronized (store) {
            row = store.get(table, id);
        }
        if (row != null && !"lives".equals(table) && J.has(row, "duration")) ex.getResponseHeaders().set("X-Content-Duration", J.s(row, "duration"));
        return row;
    }

    /** A 96x64 PNG in one colour derived from the name. */
    static byte[] png(String name) {
        int w = 96, h = 64;
        int hash = name.hashCode();
        byte rr = (byte) (80 + (hash & 0x7f)), gg = (byte) (80 + ((hash >> 8) & 0x7f)), bb = (byte) (80 + ((hash >> 16) & 0x7f));
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = rr;
                raw[p++] = gg;
                raw[p++] = bb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }

    /** Half a second of silence, 8 kHz 8-bit mono WAV. */
    static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        le(out, 36 + n, 4);
        writeAscii(out, "WAVEfmt ");
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        writeAscii(out, "data");
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write(0x80);
        return out.toByteArray();
    }

    /** An MP4 file header box (placeholder bytes; nothing here decodes video). */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 24}, 0, 4);
        writeAscii(out, "ftypisom");
        out.write(new byte[]{0, 0, 2, 0}, 0, 4);
        writeAscii(out, "isommp41");
        out.write(new byte[]{0, 0, 0, 8}, 0, 4);
        writeAscii(out, "free");
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >>> (8 * i)) & 0xff);
    }
}
