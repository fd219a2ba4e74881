// Stand-in for the app's backend (test/dev only): the invest (co-partner) feed of the stub API server
// (PageApi copartner): the publish page's header and publishing a post into the store's moments table, where
// the co-partner detail (mis/nav/copartner/detail) reads it. Invest posts carry "copartner": true.
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
    }
}
