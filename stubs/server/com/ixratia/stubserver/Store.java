// Stand-in for the app's backend (test/dev only): the in-memory store of the stub API server.
package com.ixratia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * Records come from the seed JSON files (stubs/seed/*.json, one array of records per table plus
 * config.json) and live in memory for the life of the JVM: every change made through the API
 * (comments, praise, collect, follow, votes, sign-in, profile edits, feedback, ...) shows in the
 * next read. Seed times are relative ("ago" minutes before the server started, "startIn" minutes
 * after) so the data always looks recent.
 */
final class Store {
    static final String[] TABLES = {"users", "articles", "newsflashes", "themes", "topics", "discussions",
            "columns", "audios", "videos", "lives", "comments", "moments", "rings", "ads", "messages", "folders", "feedbacks", "orders"};

    final JsonObject config;
    final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    final long startedAt = System.currentTimeMillis();
    private final AtomicLong ids = new AtomicLong(900000);
    private final SecureRandom random = new SecureRandom();
    /** This server's own RSA key pair, made in memory; its public half is handed to the app (ixratia.rsaPublicKey). */
    final KeyPair key = rsaKeyPair();

    // ---- state changed through the API ----
    final Map<String, String> sessions = new HashMap<>();          // token -> user id
    final Map<String, String[]> codes = new HashMap<>();           // callback -> {account, code}
    final Map<String, String> lastCodeByAccount = new HashMap<>();
    volatile String lastCode;
    final Set<String> praised = new HashSet<>();                   // actor|type|id
    final Map<String, LinkedHashMap<String, Long>> collected = new HashMap<>();  // uid -> type|id -> time
    final Map<String, LinkedHashMap<String, Long>> followed = new HashMap<>();   // uid -> type|id -> time
    final Map<String, Integer> followPush = new HashMap<>();        // uid|type|id -> hasPush
    final Map<String, LinkedHashMap<String, Long>> browsed = new HashMap<>();    // uid -> type|id -> time
    final Map<String, List<Long>> signIns = new HashMap<>();        // uid -> days (epoch day)
    final Map<String, List<JsonObject>> points = new HashMap<>();   // uid -> point records
    final Map<String, Map<String, Integer>> taskDone = new HashMap<>(); // uid -> task nick -> times today
    final Map<String, String> votes = new HashMap<>();               // actor|voteId -> answers
    final Set<String> popupShown = new HashSet<>();                 // actor|popupType
    final List<JsonObject> offeredPopups = new ArrayList<>();       // popups a test's own call put up (StubServer.offerActivityPopup)
    final Map<String, Set<String>> flashSubs = new HashMap<>();     // actor -> interest ids
    final Map<String, Set<String>> flashPush = new HashMap<>();     // actor -> interest ids
    final Map<String, JsonObject> pushSettings = new HashMap<>();   // actor -> settings
    final Map<String, List<String>> customNav = new HashMap<>();    // actor -> shown subnav ids in order
    final Map<String, String> stations = new HashMap<>();           // actor -> station id
    final Set<String> rankSubscribers = new HashSet<>();            // uid
    final Set<String> readMessages = new HashSet<>();               // uid|messageId
    final Set<String> reserved = new HashSet<>();                   // uid|liveId
    final Set<String> agreedProtocol = new HashSet<>();
    final Map<String, List<JsonObject>> chat = new HashMap<>();     // liveId -> messages
    final Map<String, String> collectFolder = new HashMap<>();     // uid|type|id -> folder id
    final Map<String, String> wornAchievement = new HashMap<>();   // uid -> achievement id
    final Set<String> achievementShown = new HashSet<>();          // uid|achievement id

    private Store(JsonObject config) {
        this.config = config;
    }

    // ---------------------------------------------------------------- loading

    static Store load() {
        Path dir = seedDir();
        JsonObject config = read(dir, "config.json").getAsJsonObject();
        Store s = new Store(config);
        for (String t : TABLES) {
            LinkedHashMap<String, JsonObject> rows = new LinkedHashMap<>();
            JsonElement e = readOrNull(dir, t + ".json");
            if (e != null && e.isJsonArray()) {
                for (JsonObject r : J.objects(e.getAsJsonArray())) {
                    s.prepare(t, r);
                    rows.put(J.s(r, "id"), r);
                }
            }
            s.tables.put(t, rows);
        }
        return s;
    }

    private void prepare(String table, JsonObject r) {
        if (J.has(r, "ago")) r.addProperty("publishTime", startedAt - J.l(r, "ago") * 60_000L);
        else if (!J.has(r, "publishTime")) r.addProperty("publishTime", startedAt);
        if (J.has(r, "startIn")) {
            long start = startedAt + J.l(r, "startIn") * 60_000L;
            r.addProperty("startTime", start);
            // a live is announced an hour before it starts (or now, if that is still ahead)
            if (!J.has(r, "ago")) r.addProperty("publishTime", Math.min(start - 60 * 60_000L, startedAt));
        }
        long id = J.l(r, "id");
        if (id >= ids.get()) ids.set(id + 1);
    }

    /** stubs/seed: system property ixratia.stub.seed, else found from the working directory up. */
    static Path seedDir() {
        String prop = System.getProperty("ixratia.stub.seed");
        if (prop != null) return Paths.get(prop);
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            for (String cand : new String[]{"stubs/seed", "main/stubs/seed"}) {
                Path c = p.resolve(cand);
                if (Files.isRegularFile(c.resolve("config.json"))) return c;
            }
            p = p.getParent();
        }
        return null; // class path fallback, see read()
    }

    private static JsonElement read(Path dir, String name) {
        JsonElement e = readOrNull(dir, name);
        if (e == null) throw new IllegalStateException("stub seed file not found: " + name
                + " (set -Dixratia.stub.seed=<dir of stubs/seed>)");
        return e;
    }

    private static JsonElement readOrNull(Path dir, String name) {
        try {
            if (dir != null) {
                Path f = dir.resolve(name);
                if (!Files.isRegularFile(f)) return null;
                return JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
            }
            InputStream in = Store.class.getResourceAsStream("/stubs/seed/" + name);
            if (in == null) return null;
            try (InputStream i = in) {
                return JsonParser.parseString(new String(i.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }

    // ---------------------------------------------------------------- records

    List<JsonObject> all(String table) {
        return new ArrayList<>(tables.get(table).values());
    }

    /** Newest first by publishTime. */
    List<JsonObject> newest(String table) {
        List<JsonObject> l = all(table);
        l.sort(Comparator.comparingLong((JsonObject r) -> J.l(r, "publishTime")).reversed());
        return l;
    }

    JsonObject get(String table, String id) {
        if (id == null) return null;
        return tables.get(table).get(id.trim());
    }

    JsonObject need(String table, String id) {
        JsonObject r = get(table, id);
        if (r == null) throw ApiError.notFound(table, id);
        return r;
    }

    JsonObject insert(String table, JsonObject r) {
        if (!J.has(r, "id")) r.addProperty("id", ids.getAndIncrement());
        if (!J.has(r, "publishTime")) r.addProperty("publishTime", System.currentTimeMillis());
        tables.get(table).put(J.s(r, "id"), r);
        return r;
    }

    long nextId() {
        return ids.getAndIncrement();
    }

    void bump(JsonObject r, String counter, int delta) {
        r.addProperty(counter, Math.max(0, J.l(r, counter) + delta));
    }

    /** Table of an item type as the app numbers them (KrContentType). */
    static String tableOf(int itemType) {
        switch (itemType) {
            case 10: return "articles";
            case 20: return "newsflashes";
            case 30:
            case 40: return "discussions";
            case 50: return "audios";
            case 60: return "videos";
            case 100: return "lives";
            case 120: return "moments";
            case 500: return "comments";
            case 2000: return "themes";
            case 3000:
            case 4000: return "columns";
            case 5000:
            case 13000: return "topics";
            // the paid columns' (开课) own kinds of their posts, audios and videos
            case 100000: return "articles";
            case 500000: return "audios";
            case 600000: return "videos";
            default: return null;
        }
    }

    static int typeOfTable(String table) {
        switch (table) {
            case "articles": return 10;
            case "newsflashes": return 20;
            case "discussions": return 30;
            case "audios": return 50;
            case "videos": return 60;
            case "lives": return 100;
            case "moments": return 120;
            case "comments": return 500;
            case "themes": return 2000;
            case "columns": return 3000;
            case "topics": return 13000;
            default: return 0;
        }
    }

    /** Follow types of the app's follow endpoint: 1 author/user, 2 theme, 3 column/album. */
    static String followTable(int type) {
        switch (type) {
            case 1: return "users";
            case 2: return "themes";
            case 3: return "columns";
            case 13000: return "topics";
            default: return tableOf(type);
        }
    }

    // ---------------------------------------------------------------- users & sessions

    String userForToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    String newSession(String uid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("kt");
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), uid);
        return sb.toString();
    }

    private static KeyPair rsaKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value the app RSA-encrypted with this server's public key (utils.RsaUtils), read; any other as sent. */
    String read(String v) {
        if (v == null) return null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key.getPrivate());
            return new String(c.doFinal(Base64.getDecoder().decode(v)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return v;
        }
    }

    /** Issues a 6-digit code for an account; the callback names it in the later check. */
    String[] issueCode(String account) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String callback = "vc" + nextId();
        codes.put(callback, new String[]{account == null ? "" : account, code});
        lastCode = code;
        if (account != null) lastCodeByAccount.put(account, code);
        System.out.println("[stub-server] verify code " + code + " (callback " + callback + ", account " + account + ")");
        return new String[]{callback, code};
    }

    /** True when code is the one issued under callback (each code works once). */
    boolean checkCode(String callback, String code) {
        if (code == null) return false;
        String[] c = callback == null ? null : codes.get(callback);
        if (c == null) {
            // no callback sent: accept the latest code issued
            for (Map.Entry<String, String[]> e : codes.entrySet()) {
                if (e.getValue()[1].equals(code)) {
                    codes.remove(e.getKey());
                    return true;
                }
            }
            return false;
        }
        if (!c[1].equals(code)) return false;
        codes.remove(callback);
        return true;
    }

    JsonObject userByMobile(String mobile) {
        if (mobile == null) return null;
        for (JsonObject u : all("users")) if (mobile.equals(J.s(u, "mobile"))) return u;
        return null;
    }

    // ---------------------------------------------------------------- relations

    boolean isPraised(String actor, int type, String id) {
        return praised.contains(actor + "|" + type + "|" + id);
    }

    boolean isCollected(String uid, int type, String id) {
        return uid != null && collected.containsKey(uid) && collected.get(uid).containsKey(type + "|" + id);
    }

    boolean isFollowed(String uid, int type, String id) {
        return uid != null && followed.containsKey(uid) && followed.get(uid).containsKey(type + "|" + id);
    }

    int followers(int type, String id) {
        int n = 0;
        for (LinkedHashMap<String, Long> m : followed.values()) if (m.containsKey(type + "|" + id)) n++;
        return n;
    }

    LinkedHashMap<String, Long> map(Map<String, LinkedHashMap<String, Long>> m, String uid) {
        return m.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** Comments on an item, newest first (top-level only when topLevel). */
    List<JsonObject> commentsOf(int itemType, String itemId, boolean topLevel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest("comments")) {
            if (J.i(c, "itemType") == itemType && itemId.equals(J.s(c, "itemId")) && J.l(c, "deleted") == 0
                    && (!topLevel || !J.has(c, "parent"))) out.add(c);
        }
        return out;
    }

    List<JsonObject> repliesOf(String commentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("comments")) {
            if (commentId.equals(J.s(c, "parent")) && J.l(c, "deleted") == 0) out.add(c);
        }
        return out;
    }

    int commentCount(int itemType, String itemId) {
        return commentsOf(itemType, itemId, false).size();
    }

    static long epochDay(long millis) {
        return Math.floorDiv(millis + 8 * 3600_000L, 86_400_000L); // days in UTC+8, the app's market
    }

    /** Midnight of the day of millis in the device's zone, where the app formats a day (the server shares its JVM). */
    static long dayStart(long millis) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        return java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }
}
