// Stand-in for the app's backend (test/dev only): the research-reference side of the stub API server
// (ReferenceApi, and the domain push switches and assistant page of SubscribeApi), from the seed file
// reference.json: the VIP service page's assistant and BP texts, the domains and which of them a new
// reader has switched on; the research-report columns and their reports (newest first, paged); the
// references (project pushes) of each domain, newest first, paged by the last id seen; the new-references
// notice (the total, and the most contacted company among the references new since the reader's last total).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ReferenceRoutes {
    private final JsonObject seed;
    /** actor -> ids of the domains whose push is on */
    private final Map<String, Set<Integer>> domainPush = new HashMap<>();

    private ReferenceRoutes(JsonObject seed) {
        this.seed = seed;
    }

    static void register(StubServer s) {
        ReferenceRoutes ref = new ReferenceRoutes(seed("reference.json").getAsJsonObject());
        s.on("lapi/reference/info", r -> J.o("assistant", J.obj(ref.seed, "assistant"), "bp", J.obj(ref.seed, "bp")));
        s.on("lapi/reference/domain", ref::domains);
        s.on("lapi/reference/notice", ref::notice);
        s.on("lapi/reference/domain/{id}/subscribe", r -> ref.setPush(r, true));
        s.on("lapi/reference/domain/{id}/unsubscribe", r -> ref.setPush(r, false));
        s.on("lapi/reference/domain/{id}/reference", ref::domainReferences);
        s.on("lapi/reference/research-report", ref::researchReports);
        s.on("lapi/reference/research-report/{id}/article", ref::columnReports);
        s.on("lapi/reference/report/{id}", ref::report);
        s.on("lapi/reference/article/{id}", ref::referenceDetail);
        s.on("lapi/reference/article/{id}/contact", ref::referenceContact);
    }

    private Set<Integer> pushOf(Req r) {
        return domainPush.computeIfAbsent(r.actor(), a -> {
            Set<Integer> on = new LinkedHashSet<>();
            for (JsonElement e : J.arrOf(seed, "subscribed")) on.add(e.getAsInt());
            return on;
        });
    }

    private JsonObject domain(int id) {
        for (JsonObject d : J.objects(J.arrOf(seed, "domains"))) {
            if (J.i(d, "id") == id) return d;
        }
        throw ApiError.notFound("domains", String.valueOf(id));
    }

    private Object domains(Req r) {
        Set<Integer> on = pushOf(r);
        JsonArray items = new JsonArray();
        for (JsonObject d : J.objects(J.arrOf(seed, "domains"))) {
            JsonObject o = J.copy(d);
            o.addProperty("subscribe", on.contains(J.i(d, "id")));
            items.add(o);
        }
        Page<JsonObject> p = Page.of(r, J.objects(items), 20);
        return p.php(r.num("per_page", 20));
    }

    /** One domain's references, newest first: per_page of them after last_id ("" or absent: from the newest). */
    private Object domainReferences(Req r) {
        int domainId = domain(r.num("id", -1)).get("id").getAsInt();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : J.objects(J.arrOf(seed, "references"))) {
            if (J.i(o, "domain_id") == domainId) all.add(o);
        }
        all.sort(Comparator.comparing((JsonObject o) -> J.s(o, "published_at")).reversed());
        int from = 0;
        String lastId = r.str("last_id");
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) if (J.s(all.get(i), "id").equals(lastId)) from = i + 1;
        }
        int size = r.num("per_page", 20);
        if (size <= 0) size = 20;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : all.subList(from, Math.min(all.size(), from + size))) {
            JsonObject c = J.copy(o);
            c.remove("domain_id");
            items.add(c);
        }
        return J.o("items", items, "total_items", all.size(), "limit", size);
    }

    /**
     * The new-references notice: how many references there are in all, and among those published since the
     * reader's last known total (all of them when that is 0 or out of range) the company that the most
     * institutions contacted ("contacts": reference id -> count) with that count.
     */
    private Object notice(Req r) {
        List<JsonObject> all = J.objects(J.arrOf(seed, "references"));
        all.sort(Comparator.comparing((JsonObject o) -> J.s(o, "published_at")).reversed());
        int known = r.num("published_post_tovc_total", 0);
        int fresh = known > 0 && known <= all.size() ? all.size() - known : all.size();
        JsonObject contacts = J.obj(seed, "contacts");
        JsonObject hot = null;
        int most = 0;
        for (JsonObject o : all.subList(0, fresh)) {
            int n = J.i(contacts, J.s(o, "id"));
            if (n > most) {
                most = n;
                hot = o;
            }
        }
        JsonObject company = hot == null ? null : J.obj(J.obj(hot, "post"), "company_info");
        return J.o("published_post_tovc_total", all.size(), "contact_num", most, "hotest_company_name", J.s(company, "name", ""));
    }

    /** The reports of one research-report column, newest first. */
    private List<JsonObject> reportsOf(String column) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : J.objects(J.arrOf(seed, "reports"))) {
            if (column.equals(J.s(o, "column"))) list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> J.s(o, "published_at")).reversed());
        return list;
    }

    /** Columns, each with its newest report as research_report (absent while it has none). */
    private Object researchReports(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : J.objects(J.arrOf(seed, "research_reports"))) {
            JsonObject o = J.copy(c);
            List<JsonObject> reports = reportsOf(J.s(c, "id"));
            if (!reports.isEmpty()) {
                JsonObject latest = reports.get(0);
                o.add("research_report", J.o("id", J.s(latest, "id"), "title", J.s(latest, "title"),
                        "published_at", J.s(latest, "published_at")));
            }
            items.add(o);
        }
        Page<JsonObject> p = Page.of(r, items, 20);
        return p.php(r.num("per_page", 20));
    }

    private Object columnReports(Req r) {
        String id = r.str("id", "");
        boolean known = false;
        for (JsonObject c : J.objects(J.arrOf(seed, "research_reports"))) known |= id.equals(J.s(c, "id"));
        if (!known) throw ApiError.notFound("research_reports", id);
        Page<JsonObject> p = Page.of(r, reportsOf(id), 20);
        return p.php(r.num("per_page", 20));
    }

    /** One report with its body and its author's card. */
    private Object report(Req r) {
        String id = r.str("id", "");
        for (JsonObject o : J.objects(J.arrOf(seed, "reports"))) {
            if (id.equals(J.s(o, "id"))) {
                JsonObject d = J.copy(o);
                d.remove("column");
                d.addProperty("id", Long.parseLong(id));
                return d;
            }
        }
        throw ApiError.notFound("reports", id);
    }

    private JsonObject reference(String id) {
        for (JsonObject o : J.objects(J.arrOf(seed, "references"))) {
            if (id.equals(J.s(o, "id"))) return o;
        }
        throw ApiError.notFound("references", id);
    }

    /** The stored detail of a reference (body, author, contacts, institutions' contact records); empty when it has none. */
    private JsonObject detailOf(String id) {
        JsonObject all = J.obj(seed, "reference_details");
        JsonObject d = all == null ? null : J.obj(all, id);
        return d == null ? new JsonObject() : d;
    }

    /**
     * One reference: its post (title, cover, body, author, the institutions' contact records newest first and how many
     * institutions they are), the company (with its BP state from the investor project of the same id), its contacts
     * and whether the reader has collected the post.
     */
    private Object referenceDetail(Req r) {
        String id = r.str("id", "");
        JsonObject ref = reference(id);
        JsonObject src = J.obj(ref, "post");
        JsonObject d = detailOf(id);
        JsonObject company = J.obj(src, "company_info");
        String postId = J.s(src, "id");

        JsonObject post = J.o("id", J.l(src, "id"), "title", J.s(src, "title"), "cover", J.s(src, "cover"),
                "published_at", J.s(ref, "published_at"),
                "content", J.s(d, "content", "<h2>" + J.s(src, "title") + "</h2><p>" + J.s(company, "brief", "") + "</p>"));
        if (J.obj(d, "user") != null) post.add("user", J.obj(d, "user"));
        List<JsonObject> records = J.has(d, "contact_records") ? J.objects(J.arrOf(d, "contact_records")) : new ArrayList<>();
        records.sort(Comparator.comparing((JsonObject o) -> J.s(o, "updated_at")).reversed());
        Set<String> institutions = new LinkedHashSet<>();
        for (JsonObject c : records) institutions.add(J.s(c, "institution_id"));
        post.add("company_contact_records", J.arr(records));
        post.add("related_company_counters", J.o("institution_contact_total", institutions.size()));

        JsonObject project = null;
        for (JsonObject p : J.objects(J.arrOf(ReferenceRoutes.seed("invest_reference.json").getAsJsonObject(), "projects"))) {
            if (id.equals(J.s(p, "id"))) project = p;
        }
        JsonObject info = J.o("id", id, "name", J.s(company, "name"), "logo", J.s(company, "logo"),
                "brief", J.s(company, "brief"), "isBpEmpty", project == null || !J.b(project, "has_bp"),
                "fund_status", J.s(d, "fund_status", J.s(J.obj(src, "company_fund_info"), "fund_status", "")),
                "open_ct_url", J.s(d, "open_ct_url", ""), "download_ct_url", J.s(d, "download_ct_url", ""));

        JsonArray members = new JsonArray();
        if (J.has(d, "members")) {
            for (JsonObject m : J.objects(J.arrOf(d, "members"))) {
                JsonObject c = J.copy(m);
                c.addProperty("companyName", J.s(company, "name"));
                members.add(c);
            }
        }
        return J.o("id", id, "post", post, "company_info", info, "company_members", members,
                "is_favorite", r.uid() != null && r.store.isCollected(r.uid(), 10, postId));
    }

    /** The phone (type=phone) or WeChat id (type=weixin) of the first contact of a reference that has one. */
    private Object referenceContact(Req r) {
        String id = reference(r.str("id", "")).get("id").getAsString();
        String type = r.need("type");
        if (!"phone".equals(type) && !"weixin".equals(type)) throw new ApiError(400, "联系方式类型不支持");
        JsonObject d = detailOf(id);
        if (J.has(d, "members")) {
            for (JsonObject m : J.objects(J.arrOf(d, "members"))) {
                String v = J.s(m, type, "");
                if (!v.isEmpty()) return J.o("name", J.s(m, "name"), type, v);
            }
        }
        return J.o(type, "");
    }

    private Object setPush(Req r, boolean on) {
        if (!"PUT".equals(r.method) && !"POST".equals(r.method)) throw new ApiError(405, "请求方式不支持");
        int id = domain(r.num("id", -1)).get("id").getAsInt();
        if (on) pushOf(r).add(id);
        else pushOf(r).remove(id);
        return J.o("id", id, "subscribe", on);
    }

    static JsonElement seed(String name) {
        Path dir = Store.seedDir();
        try {
            if (dir != null && Files.isRegularFile(dir.resolve(name))) {
                return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
            }
            try (InputStream in = ReferenceRoutes.class.getResourceAsStream("/stubs/seed/" + name)) {
                if (in == null) throw new IllegalStateException("stub seed file not found: " + name);
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }
}
