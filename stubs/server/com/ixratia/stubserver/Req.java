// Stand-in for the app's backend (test/dev only): one parsed request of the stub API server.
package com.ixratia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app sends its parameters in three ways, all merged into {@link #params} here:
 * <ul>
 * <li>gateway calls (Java host): the signing interceptor turns every call into a POST whose JSON
 * body is {"partner_id":..,"param":{..query and form fields..},"krtoken":..,"device_id":..,..}
 * and whose query is only "?sign=..";</li>
 * <li>web/shop calls (PHP host): plain query and form fields, token in the "krtoken" cookie;</li>
 * <li>multipart uploads: parts named "param.x" plus the file part.</li>
 * </ul>
 * Plain query parameters and a plain JSON object body are accepted too (handy with curl).
 */
final class Req {
    final String method;
    /** Route path without host prefix and without leading slash, e.g. "mis/nav/home/subnav". */
    String route;
    /** "gateway", "web", "shop" or "" (no prefix). */
    String host = "";
    final Map<String, String> params = new LinkedHashMap<>();
    /** Top-level fields of a signed JSON body (partner_id, krtoken, device_id, ...). */
    final Map<String, String> meta = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    final Map<String, String> query = new LinkedHashMap<>();
    String uploadName;
    int uploadSize;
    final Store store;
    final HttpExchange ex;

    Req(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        this.method = ex.getRequestMethod();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        params.putAll(query);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (body.length > 0) {
            if (ct.startsWith("multipart/")) {
                parseMultipart(body, ct);
            } else if (ct.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    parseJson(text);
                } else if (text.contains("=")) {
                    parseForm(text, params);
                }
            }
        }
    }

    private void parseJson(String text) {
        JsonObject o;
        try {
            o = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject param = J.obj(o, "param");
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equals("param")) continue;
            String v = en.getValue().isJsonNull() ? null : en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString();
            if (v == null) continue;
            if (param != null) meta.put(en.getKey(), v);
            else params.put(en.getKey(), v);
        }
        if (param != null) {
            for (Map.Entry<String, JsonElement> en : param.entrySet()) {
                JsonElement e = en.getValue();
                if (e.isJsonNull()) continue;
                params.put(en.getKey(), e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
    }

    private void parseMultipart(byte[] body, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int hdrEnd = part.indexOf("\r\n\r\n");
            if (hdrEnd < 0) continue;
            String headers = part.substring(0, hdrEnd);
            String value = part.substring(hdrEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            String name = m.group(1);
            java.util.regex.Matcher fm = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fm.find()) {
                uploadName = fm.group(1);
                uploadSize = value.length();
                continue;
            }
            String v = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (name.startsWith("param.")) params.put(name.substring(6), v);
            else meta.put(name, v);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            if (!k.equals("sign")) into.put(k, v);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- parameter access ----

    String str(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    /** A parameter the endpoint cannot work without: its absence is a wrapper error (code 1). */
    String need(String name) {
        String v = str(name);
        if (v == null) throw new ApiError(1, "缺少参数 " + name);
        return v;
    }

    int num(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long lnum(String name, long def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The session token: signed body field, parameter, cookie or header "krtoken". */
    String token() {
        String t = meta.get("krtoken");
        if (t == null || t.isEmpty()) t = params.get("krtoken");
        if (t == null || t.isEmpty()) t = cookies.get("krtoken");
        if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst("krtoken");
        return t == null || t.isEmpty() || t.equals("null") ? null : t;
    }

    /** Logged-in user id or null. */
    String uid() {
        return store.userForToken(token());
    }

    /** Logged-in user id; not logged in is the wrapper's login error (code 401). */
    String needUid() {
        String u = uid();
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    /** Who this request is for store state that also exists without login (device or user). */
    String actor() {
        String u = uid();
        if (u != null) return "u" + u;
        String d = deviceId();
        return d == null ? "anon" : "d" + d;
    }

    String deviceId() {
        String d = meta.get("device_id");
        if (d == null || d.isEmpty()) d = ex.getRequestHeaders().getFirst("device");
        return d == null || d.isEmpty() ? null : d;
    }

    /** The signing interceptor adds device fields only once the user agreed to the privacy terms. */
    boolean privacyAgreed() {
        return meta.containsKey("device_id") || "1".equals(params.get("agreed"));
    }
}
