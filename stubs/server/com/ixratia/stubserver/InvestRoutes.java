// Stand-in for the app's backend (test/dev only): the invest (co-partner) feed of the stub API server
// (PageApi copartner): the publish page's header and publishing a post into the store's moments table, where
// the co-partner detail (mis/nav/copartner/detail) reads it. Invest posts carry "copartner": true. The invest
// list (mis/nav/copartner/flow) and one user's invest list (mis/nav/copartner/user/flow) page through those posts,
// newest first. Also the investor VIP project library (SubscribeApi lapi/investor/projects...) from the seed file
// invest_reference.json: the list filtered by domain and round, paged by last id, with the reader's state
// (no_login / no_pay / payed: a paid trade for the VIP goods, which only a test's own StubServer.confirmPayment
// makes paid after the VIP page's buy button, investor-vip/trade, opened an unpaid one), the filter entries,
// collecting a project and mailing its BP. The same projects page the project list page (lapi/project), all or of
// one tag, whose tags (lapi/project/tags) are the library's domains.
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

final class InvestRoutes {
    private InvestRoutes() {
    }

    static void register(StubServer s) {
        s.on("mis/nav/copartner/publish/init", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            Views v = new Views(r);
            return J.o("userFace", v.face(u), "userName", v.name(u), "userSummary", J.s(u, "intro"),
                    "userAuthSign", J.b(u, "isAuthor") ? 1 : 0, "userAuthSummary", J.s(u, "label"),
                    "dynamicTitle", "发布投资快讯", "contentSuggest", "分享项目动态、融资消息或行业观察，500 字以内");
        });
        s.on("mis/nav/copartner/publish", r -> {
            String uid = r.needUid();
            String content = r.need("content").trim();
            if (content.isEmpty() || content.length() > 500) throw new ApiError(1, "动态内容需为 1 到 500 字");
            JsonObject m = J.o("author", Long.parseLong(uid), "content", content, "copartner", true, "praise", 0);
            long id = r.store.nextId();
            m.addProperty("id", id);
            JsonArray images = new JsonArray();
            if (r.uploadName != null && r.uploadSize > 0) images.add("m" + id);
            m.add("images", images);
            r.store.insert("moments", m);
            return J.o("feedId", String.valueOf(id));
        });
        s.on("mis/nav/copartner/flow", r -> flow(r, null));
        s.on("mis/nav/copartner/user/flow", r -> flow(r, r.need("userId")));

        JsonObject lib = ReferenceRoutes.seed("invest_reference.json").getAsJsonObject();
        s.on("lapi/investor/projects", r -> projects(r, lib));
        s.on("lapi/investor/projects/filters", r -> {
            JsonArray items = new JsonArray();
            for (String group : new String[]{"domains", "rounds"}) {
                items.add(J.o("name", "全部"));
                for (JsonObject f : J.objects(J.arrOf(lib, group))) items.add(J.o("key", J.s(f, "id"), "name", J.s(f, "name")));
            }
            return J.o("items", items, "total_items", items.size());
        });
        s.on("lapi/investor/projects/{id}/favorite", r -> {
            String uid = r.needUid();
            JsonObject p = project(lib, r.need("id"));
            String key = "investor_project|" + J.s(p, "id");
            LinkedHashMap<String, Long> mine = r.store.collected.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            boolean on = !"DELETE".equals(r.method);
            if (on) mine.put(key, System.currentTimeMillis());
            else mine.remove(key);
            return J.o("status", on, "id", J.s(p, "id"));
        });
        s.on("lapi/investor/projects/{id}/bp-email", r -> {
            String uid = r.needUid();
            JsonObject p = project(lib, r.need("id"));
            if (!"payed".equals(userState(r, lib))) throw new ApiError(403, "开通投资人 VIP 后可获取 BP");
            if (!J.b(p, "has_bp")) throw new ApiError(1, "该项目暂无 BP");
            JsonObject u = r.store.need("users", uid);
            String mail = J.s(u, "mail");
            if (mail == null || mail.isEmpty()) throw new ApiError(1, "请先设置 BP 接收邮箱");
            r.store.insert("messages", J.o("user", uid, "kind", "bp_mail", "to", mail, "content", "BP：" + J.s(p, "name")));
            return J.o("status", true, "id", J.s(p, "id"));
        });
        // the project list page's tags (one per domain of the project library) and its projects, all or of one tag
        s.on("lapi/project/tags", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject d : J.objects(J.arrOf(lib, "domains"))) items.add(J.o("name", J.s(d, "name"), "cover", Views.img("tag" + J.s(d, "id"))));
            return J.o("items", items, "total_items", items.size());
        });
        s.on("lapi/project", r -> newsProjects(r, lib));
        // the VIP page's buy button: an unpaid trade for the VIP goods (the payment channel never confirms it here)
        s.on("investor-vip/trade", r -> {
            String uid = r.needUid();
            JsonObject t = r.store.insert("orders", J.o("kind", "trade", "user", uid, "goods", J.s(lib, "vipGoods"),
                    "status", "unpaid", "content", "订单 " + J.s(lib, "vipName")));
            return J.o("id", J.s(t, "id"));
        });
    }

    /** no_login, payed (a paid trade for the VIP goods) or no_pay. */
    private static String userState(Req r, JsonObject lib) {
        String uid = r.uid();
        if (uid == null) return "no_login";
        for (JsonObject t : r.store.all("orders")) {
            if ("trade".equals(J.s(t, "kind")) && uid.equals(J.s(t, "user")) && J.s(lib, "vipGoods").equals(J.s(t, "goods"))
                    && "paid".equals(J.s(t, "status"))) return "payed";
        }
        return "no_pay";
    }

    private static JsonObject project(JsonObject lib, String id) {
        for (JsonObject p : J.objects(J.arrOf(lib, "projects"))) if (J.s(p, "id").equals(id)) return p;
        throw ApiError.notFound("projects", id);
    }

    private static Set<String> ids(Req r, String name) {
        String v = r.str(name);
        return v == null || v.trim().isEmpty() ? null : new HashSet<>(Arrays.asList(v.split(",")));
    }

    private static String nameOf(JsonObject lib, String group, String id) {
        for (JsonObject f : J.objects(J.arrOf(lib, group))) if (J.s(f, "id").equals(id)) return J.s(f, "name");
        return "";
    }

    /**
     * {user_state, day_left, items, total_items}: the projects (newest first) in any of domain_ids and any of phase_ids,
     * the per_page after last_id.
     */
    private static JsonObject projects(Req r, JsonObject lib) {
        Set<String> domains = ids(r, "domain_ids");
        Set<String> rounds = ids(r, "phase_ids");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : J.objects(J.arrOf(lib, "projects"))) {
            boolean inDomain = domains == null;
            for (JsonElement d : J.arrOf(p, "domains")) inDomain |= domains != null && domains.contains(d.getAsString());
            if (inDomain && (rounds == null || rounds.contains(J.s(p, "round")))) hits.add(p);
        }
        hits.sort((a, b) -> Long.compare(J.l(a, "ago"), J.l(b, "ago")));
        String lastId = r.str("last_id");
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            from = hits.size();
            for (int i = 0; i < hits.size(); i++) if (J.s(hits.get(i), "id").equals(lastId)) from = i + 1;
        }
        int size = Math.max(1, r.num("per_page", 10));
        JsonArray items = new JsonArray();
        for (JsonObject p : hits.subList(from, Math.min(hits.size(), from + size))) {
            JsonArray ds = new JsonArray();
            for (JsonElement d : J.arrOf(p, "domains")) ds.add(J.o("id", d.getAsInt(), "name", nameOf(lib, "domains", d.getAsString())));
            JsonObject o = J.o("id", J.l(p, "id"), "name", J.s(p, "name"), "logo", Views.img(J.s(p, "logo")), "intro", J.s(p, "intro"),
                    "published_at", UserRoutes.dateTime(r.store.startedAt - J.l(p, "ago") * 60_000L), "has_bp", J.b(p, "has_bp"),
                    "domains", ds, "fund_array", J.o("is_start", J.b(p, "is_start"), "fund_status", J.s(p, "fund_status"),
                            "fund_rounds", nameOf(lib, "rounds", J.s(p, "round"))));
            JsonObject analyst = J.obj(p, "analyst");
            if (analyst != null) {
                o.add("analyst_user", J.o("name", J.s(analyst, "name"), "avatar_url", Views.img(J.s(analyst, "avatar"))));
                o.addProperty("bright_spot", J.s(p, "bright_spot"));
            }
            items.add(o);
        }
        return J.o("user_state", userState(r, lib), "day_left", 0, "items", items, "total_items", hits.size());
    }

    /**
     * {items, total_items}: the projects (newest first) whose domains name the tag (all when tag is empty), the
     * per_page after last_id.
     */
    private static JsonObject newsProjects(Req r, JsonObject lib) {
        String tag = r.str("tag");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : J.objects(J.arrOf(lib, "projects"))) {
            boolean inTag = tag == null || tag.isEmpty();
            for (JsonElement d : J.arrOf(p, "domains")) inTag |= nameOf(lib, "domains", d.getAsString()).equals(tag);
            if (inTag) hits.add(p);
        }
        hits.sort((a, b) -> Long.compare(J.l(a, "ago"), J.l(b, "ago")));
        String lastId = r.str("last_id");
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            from = hits.size();
            for (int i = 0; i < hits.size(); i++) if (J.s(hits.get(i), "id").equals(lastId)) from = i + 1;
        }
        int size = Math.max(1, r.num("per_page", 20));
        JsonArray items = new JsonArray();
        for (JsonObject p : hits.subList(from, Math.min(hits.size(), from + size))) {
            items.add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "intro", J.s(p, "intro")));
        }
        return J.o("items", items, "total_items", hits.size());
    }

    /** {feedList, pageCallback, hasNextPage}: the invest posts (of one author when userId is given), each as the detail shows it. */
    private static JsonObject flow(Req r, String userId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject m : r.store.newest("moments")) {
            if (J.b(m, "copartner") && (userId == null || userId.equals(J.s(m, "author")))) posts.add(m);
        }
        Page<JsonObject> p = Page.of(r, posts, 20);
        Views v = new Views(r);
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject m : p.items) {
            JsonObject u = r.store.get("users", J.s(m, "author"));
            String id = J.s(m, "id");
            JsonArray imgs = new JsonArray();
            for (String im : J.strings(m, "images")) imgs.add(J.o("url", Views.img(im), "width", 96, "height", 64));
            feeds.add(J.o("route", Views.route("moments", id), "userId", J.s(m, "author"), "feedId", id, "userFace", v.face(u),
                    "userName", v.name(u), "userSummary", J.s(u, "intro"), "feedContent", J.s(m, "content"),
                    "hasPraise", r.store.isPraised(r.actor(), 120, id) ? 1 : 0, "statPraise", J.l(m, "praise"),
                    "statComment", r.store.commentCount(120, id), "userRoute", Views.route("users", J.s(m, "author")),
                    "images", imgs, "publishTime", J.l(m, "publishTime"), "hasShowDel", J.s(m, "author").equals(r.uid()) ? 1 : 0));
        }
        return J.o("feedList", feeds, "pageCallback", p.cursor, "hasNextPage", p.hasNext ? 1 : 0);
    }
}
