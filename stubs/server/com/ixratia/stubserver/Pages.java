// Stand-in for the app's backend (test/dev only): the H5 asset and web pages of the stub server.
package com.ixratia.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The asset host serves the H5 article/class pages the app's WebViews load (ApiUrls.ARTICLE_URL,
 * CLASS_URL), the version file WebAppJobService reads (version-11.json, raw JSON, no wrapper)
 * and the zip packages it names. Pages of the web host that are no API render the store's
 * record they name, or a simple page for the path.
 */
final class Pages {
    private Pages() {
    }

    static void asset(StubServer s, HttpExchange ex, Req r, String name) throws IOException {
        String base = s.base();
        if (name.startsWith("version") && name.endsWith(".json")) {
            JsonObject pkg = J.o("name", "article", "version", "1", "file", "article-1.zip", "url", base + "asset/h5/article-1.zip");
            JsonObject cls = J.o("name", "class", "version", "1", "file", "class-1.zip", "url", base + "asset/h5/class-1.zip");
            JsonObject o = J.o("date", "2024-01-01", "article", pkg, "article8", pkg, "column", cls, "monographic", cls, "project", cls);
            StubServer.write(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String page : new String[]{"index.html", "article.html", "class.html"}) {
                    zip.putNextEntry(new ZipEntry(page));
                    zip.write(html("H5", "<div id=\"app\"></div>").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            StubServer.write(ex, 200, "application/zip", bytes.toByteArray());
        } else if (name.endsWith(".html")) {
            String id = r.str("id", r.str("itemId"));
            JsonObject a = id == null ? null : r.store.get("articles", id);
            String page = a != null
                    ? html(J.s(a, "title"), "<h1>" + esc(J.s(a, "title")) + "</h1>" + J.s(a, "body", ""))
                    : html(name, "<div id=\"app\">" + esc(name) + "</div>");
            StubServer.write(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.write(ex, 404, "text/plain", ("no asset " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void web(StubServer s, HttpExchange ex, Req r) throws IOException {
        String[] segs = r.route.split("/");
        String body = "<p>" + esc(r.route) + "</p>";
        if (segs.length >= 2) {
            String table = null;
            switch (segs[0]) {
                case "p": table = "articles"; break;
                case "newsflashes": table = "newsflashes"; break;
                case "video": table = "videos"; break;
                case "user": table = "users"; break;
                case "moments": table = "moments"; break;
                case "live": table = "lives"; break;
                case "topics": table = "topics"; break;
                default: break;
            }
            JsonObject rec = table == null ? null : r.store.get(table, segs[segs.length - 1]);
            if (rec != null) {
                String title = J.s(rec, "title", J.s(rec, "name", J.s(rec, "content", "")));
                body = "<h1>" + esc(title) + "</h1>" + J.s(rec, "body", "<p>" + esc(J.s(rec, "summary", J.s(rec, "content", ""))) + "</p>");
            }
        }
        StubServer.write(ex, 200, "text/html; charset=utf-8", html(r.route, body).getBytes(StandardCharsets.UTF_8));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
