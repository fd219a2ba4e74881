// Stand-in for the app's backend (test/dev only): the invest (co-partner) feed of the stub API server
// (PageApi copartner): the publish page's header and publishing a post into the store's moments table, where
// the co-partner detail (mis/nav/copartner/detail) reads it. Invest posts carry "copartner": true. The invest
// list (mis/nav/copartner/flow) and one user's invest list (mis/nav/copartner/user/flow) page through those posts,
// newest first.
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
