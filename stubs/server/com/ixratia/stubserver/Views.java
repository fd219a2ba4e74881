// Stand-in for the app's backend (test/dev only): how store records are shown in API answers.
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Projections of store records into the field names of the app's entity classes
 * (com.ixratia.app.entity.*). The app's entities share one vocabulary (widgetTitle, widgetImage,
 * publishTime, route, itemId, authorName, stat*, has*), so one flat "widget" per record fits most
 * of them; Gson ignores fields an entity does not declare. Nested objects are only put where every
 * entity that reads the key declares an object there. URLs start with "@BASE@", replaced by the
 * server's own base URL when the answer is written.
 */
final class Views {
    static final String BASE = "@BASE@";

    private final Store st;
    /** Logged-in user of the current request, for has* flags. */
    private final String uid;
    private final String actor;
    private final Req req;

    Views(Req r) {
        this.req = r;
        this.st = r.store;
        this.uid = r.uid();
        this.actor = r.actor();
    }

    // ---------------------------------------------------------------- urls & routes

    static String img(String name) {
        return name == null ? null : name.startsWith("http") || name.startsWith(BASE) ? name : BASE + "media/img/" + name + ".png";
    }

    static String audioUrl(String id) {
        return BASE + "media/audio/a" + id + ".wav";
    }

    static String videoUrl(String id) {
        return BASE + "media/video/v" + id + ".mp4";
    }

    /**
     * Scheme and empty host of the routes that carry a URL or get one appended (UriRouter.buildVideoDetail adds
     * "&url=http://..."): the router's Uri.parse ends a scheme at the first ':', so a bare route would end it inside
     * that URL; with this prefix it reads the path after its '/' and the whole query. Other routes stay bare, as the
     * app's own readers compare them (startsWith("detail_article"), UriRouter.isColumn/isAlbum).
     */
    static final String LINK = "route:///";

    static String route(String table, String id) {
        switch (table) {
            case "articles": return "detail_article?itemId=" + id;
            case "newsflashes": return "detail_newsflash?itemId=" + id;
            case "videos": return LINK + "detail_video?itemId=" + id;
            case "audios": return "detail_audio?itemId=" + id;
            case "lives": return LINK + "detail_live?itemId=" + id + "&url=" + BASE + "web/live/" + id;
            case "themes": return "detail_theme?itemId=" + id;
            case "users": return "detail_author?userId=" + id;
            case "columns": return "detail_column?itemId=" + id;
            case "discussions": return "detail_discussion?itemId=" + id;
            case "moments": return "detail_moments?itemId=" + id;
            case "rings": return "detail_ring?itemId=" + id;
            case "comments": return "detail_comment?commentId=" + id;
            default: return "detail_" + table + "?itemId=" + id;
        }
    }

    /** Route of a record: an album (a column of kind "album") opens as an album. */
    static String route(String table, JsonObject r) {
        return "columns".equals(table) && "album".equals(J.s(r, "kind")) ? "detail_album?itemId=" + J.s(r, "id") : route(table, J.s(r, "id"));
    }

    static String fmt(long n) {
        if (n >= 10000) return String.format("%.1f万", n / 10000.0);
        if (n >= 1000) return String.format("%.1fk", n / 1000.0);
        return String.valueOf(n);
    }

    int flag(boolean b) {
        return b ? 1 : 0;
    }

    // ---------------------------------------------------------------- people

    JsonObject user(String id) {
        return st.get("users", id);
    }

    String name(JsonObject u) {
        return u == null ? null : J.s(u, "name");
    }

    String face(JsonObject u) {
        return u == null ? null : img(J.s(u, "face", "face" + J.s(u, "id")));
    }

    /** Author fields (authorId, authorName, authorFace, authorRoute, userType, hasFollow) into o. */
    JsonObject authorInto(JsonObject o, String userId) {
        JsonObject u = user(userId);
        if (u == null) return o;
        J.put(o, "authorId", J.l(u, "id"));
        J.put(o, "authorName", name(u));
        J.put(o, "author", name(u));
        J.put(o, "authorFace", face(u));
        J.put(o, "authorFaceUrl", face(u));
        J.put(o, "authorRoute", route("users", userId));
        J.put(o, "authorIntro", J.s(u, "intro"));
        J.put(o, "userType", J.i(u, "type"));
        J.put(o, "userLabel", J.s(u, "label"));
        J.put(o, "authorHasFollow", flag(st.isFollowed(uid, 1, userId)));
        return o;
    }

    /** A user as the author cards/lists show them. */
    JsonObject author(JsonObject u) {
        String id = J.s(u, "id");
        JsonObject o = authorInto(new JsonObject(), id);
        int follow = st.isFollowed(uid, 1, id) ? 1 : 0;
        J.put(o, "hasFollow", follow);
        J.put(o, "followStatus", follow);
        J.put(o, "userId", J.l(u, "id"));
        J.put(o, "userNick", name(u));
        J.put(o, "userFace", face(u));
        J.put(o, "userRoute", route("users", id));
        J.put(o, "route", route("users", id));
        J.put(o, "authorTitle", J.s(u, "label"));
        J.put(o, "summary", J.s(u, "intro"));
        List<JsonObject> arts = byAuthor("articles", id);
        J.put(o, "publishNumber", arts.size() + "篇文章");
        J.put(o, "articleNumber", arts.size());
        J.put(o, "videoNumber", byAuthor("videos", id).size());
        J.put(o, "latestTitle", arts.isEmpty() ? null : J.s(arts.get(0), "title"));
        return o;
    }

    List<JsonObject> byAuthor(String table, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.newest(table)) if (userId.equals(J.s(r, "author"))) out.add(r);
        return out;
    }

    // ---------------------------------------------------------------- widgets

    /** The flat material of any content record, in the app's common field names. */
    JsonObject widget(String table, JsonObject r) {
        String id = J.s(r, "id");
        int type = Store.typeOfTable(table);
        JsonObject o = new JsonObject();
        J.put(o, "itemId", J.l(r, "id"));
        J.put(o, "widgetId", J.l(r, "id"));
        J.put(o, "id", J.l(r, "id"));
        J.put(o, "widgetTitle", J.s(r, "title"));
        J.put(o, "itemTitle", J.s(r, "title"));
        J.put(o, "title", J.s(r, "title"));
        J.put(o, "widgetContent", J.s(r, "summary", J.s(r, "content")));
        J.put(o, "widgetImage", img(J.s(r, "img", table.substring(0, 1) + id)));
        J.put(o, "itemImage", img(J.s(r, "img", table.substring(0, 1) + id)));
        J.put(o, "publishTime", J.l(r, "publishTime"));
        J.put(o, "route", route(table, r));
        J.put(o, "widgetRoute", route(table, r));
        J.put(o, "itemRoute", route(table, r));
        J.put(o, "itemType", type);
        if (J.has(r, "author")) authorInto(o, J.s(r, "author"));
        long read = J.l(r, "read");
        J.put(o, "statRead", read);
        J.put(o, "statFormat", fmt(read));
        J.put(o, "statShowFormat", fmt(read) + "阅读");
        J.put(o, "statPraise", J.l(r, "praise"));
        J.put(o, "praiseStat", J.l(r, "praise"));
        J.put(o, "statCollect", J.l(r, "collect"));
        int comments = st.commentCount(type, id);
        J.put(o, "statComment", comments);
        J.put(o, "commentStat", comments);
        J.put(o, "hasPraise", flag(st.isPraised(actor, type, id)));
        J.put(o, "hasCollect", flag(st.isCollected(uid, type, id)));
        if (J.has(r, "label")) J.put(o, "label", J.s(r, "label"));
        if (J.has(r, "theme")) {
            JsonObject th = st.get("themes", J.s(r, "theme"));
            if (th != null) {
                J.put(o, "themeId", J.l(th, "id"));
                J.put(o, "themeTitle", J.s(th, "title"));
                J.put(o, "themeImage", img(J.s(th, "img", "t" + J.s(th, "id"))));
                J.put(o, "themeRoute", route("themes", J.s(th, "id")));
                J.put(o, "themeHasFollow", flag(st.isFollowed(uid, 2, J.s(th, "id"))));
            }
        }
        switch (table) {
            case "videos":
                String v = videoUrl(id);
                for (String k : new String[]{"url", "url384", "url512", "url1152"}) J.put(o, k, v);
                for (String k : new String[]{"filesize", "filesize384", "filesize512", "filesize1152"}) J.put(o, k, "2048");
                J.put(o, "duration", J.l(r, "duration"));
                J.put(o, "vtype", J.s(r, "vtype", "horizontal"));
                J.put(o, "vType", J.s(r, "vtype", "horizontal"));
                J.put(o, "format", "mp4");
                J.put(o, "introduction", J.s(r, "summary"));
                J.put(o, "videoWidth", "vertical".equals(J.s(r, "vtype")) ? 360 : 640);
                J.put(o, "videoHeight", "vertical".equals(J.s(r, "vtype")) ? 640 : 360);
                J.put(o, "firstFrame", img(J.s(r, "img", "v" + id)));
                J.put(o, "hasFollow", flag(J.has(r, "author") && st.isFollowed(uid, 1, J.s(r, "author"))));
                break;
            case "audios":
                String a = audioUrl(id);
                for (String k : new String[]{"url", "url32", "url64", "url128", "audioUrl"}) J.put(o, k, a);
                for (String k : new String[]{"filesize", "filesize32", "filesize64", "filesize128"}) J.put(o, k, 4044);
                J.put(o, "size", "4KB");
                J.put(o, "duration", J.l(r, "duration"));
                JsonObject col = st.get("columns", J.s(r, "column"));
                if (col != null) {
                    J.put(o, "categoryId", J.l(col, "id"));
                    J.put(o, "categoryTitle", J.s(col, "title"));
                    J.put(o, "categoryName", J.s(col, "title"));
                    J.put(o, "columnName", J.s(col, "title"));
                    J.put(o, "sourceName", J.s(col, "source", J.s(col, "title")));
                    // an audio's column is its "theme" in lists: the recommended-audio card opens it and names it
                    J.put(o, "themeId", J.l(col, "id"));
                    J.put(o, "themeTitle", J.s(col, "title"));
                    J.put(o, "themeImage", img(J.s(col, "img", "c" + J.s(col, "id"))));
                }
                if (J.has(r, "article")) J.put(o, "articleId", J.l(r, "article"));
                break;
            case "articles":
                if (J.has(r, "audio")) {
                    J.put(o, "audioUrl", audioUrl(J.s(r, "audio")));
                    J.put(o, "duration", J.l(st.get("audios", J.s(r, "audio")), "duration"));
                }
                J.put(o, "summary", J.s(r, "summary"));
                break;
            case "newsflashes":
                J.put(o, "widgetContent", J.s(r, "content"));
                J.put(o, "hasBold", J.i(r, "important"));
                J.put(o, "hasRed", J.i(r, "important"));
                if (!J.has(r, "img")) {
                    o.remove("widgetImage");
                    o.remove("itemImage");
                }
                break;
            case "lives":
                J.put(o, "widgetStatus", liveStatus(r));
                J.put(o, "liveTime", J.l(r, "startTime"));
                J.put(o, "startTime", J.l(r, "startTime"));
                J.put(o, "watchStat", J.s(r, "watch", "0") + "人观看");
                J.put(o, "liveNumberInfo", J.s(r, "number"));
                J.put(o, "hasReserve", flag(uid != null && st.reserved.contains(uid + "|" + id)));
                break;
            case "themes":
                J.put(o, "categoryId", J.l(r, "id"));
                J.put(o, "categoryTitle", J.s(r, "title"));
                J.put(o, "categoryImage", img(J.s(r, "img", "t" + id)));
                J.put(o, "categoryDesc", J.s(r, "desc"));
                J.put(o, "categoryRoute", route("themes", id));
                int f = st.followers(2, id) + J.i(r, "follow");
                J.put(o, "statFollow", f);
                J.put(o, "statFollowFormat", fmt(f) + "关注");
                J.put(o, "hasFollow", flag(st.isFollowed(uid, 2, id)));
                J.put(o, "categoryHasFollow", flag(st.isFollowed(uid, 2, id)));
                List<JsonObject> latest = inTheme(id);
                J.put(o, "latestTitle", latest.isEmpty() ? null : J.s(latest.get(0), "title"));
                break;
            case "columns":
                J.put(o, "categoryId", J.l(r, "id"));
                J.put(o, "categoryTitle", J.s(r, "title"));
                J.put(o, "categoryName", J.s(r, "title"));
                J.put(o, "categoryImage", img(J.s(r, "img", "c" + id)));
                J.put(o, "categorySummary", J.s(r, "summary"));
                J.put(o, "hasFollow", flag(st.isFollowed(uid, 3, id)));
                break;
            case "moments":
                J.put(o, "content", J.s(r, "content"));
                J.put(o, "widgetContent", J.s(r, "content"));
                J.put(o, "widgetTitle", J.s(r, "content"));
                J.put(o, "hasFollow", flag(J.has(r, "author") && st.isFollowed(uid, 1, J.s(r, "author"))));
                JsonArray imgs = new JsonArray();
                for (String im : J.strings(r, "images")) imgs.add(J.o("url", img(im), "width", 96, "height", 64, "type", 0));
                o.add("widgetImageList", imgs);
                J.put(o, "momentsType", 1);
                J.put(o, "commentRoute", route(table, id) + "&tab=comment");
                JsonObject ring = st.get("rings", J.s(r, "ring"));
                if (ring != null) o.add("momentsRing", ring(ring));
                // a moment with a poll carries it (its options and counts live on the vote in the discussions table)
                JsonObject poll = J.has(r, "vote") ? st.get("discussions", J.s(r, "vote")) : null;
                if (poll != null) o.add("vote", ContentRoutes.vote(req, poll));
                break;
            default:
                break;
        }
        return o;
    }

    /** CircleList.MomentsRingListBean / CircleInfo. */
    static JsonObject ring(JsonObject g) {
        String id = J.s(g, "id");
        return J.o("itemId", id, "itemName", J.s(g, "name"), "detail", J.s(g, "detail"), "headUrl", img("ring" + id),
                "route", route("rings", id), "activeNum", J.s(g, "active", "0") + "人活跃", "status", 1);
    }

    static int liveStatus(JsonObject r) {
        if (J.has(r, "status")) return J.i(r, "status");
        long start = J.l(r, "startTime");
        long now = System.currentTimeMillis();
        if (now < start) return 1;
        return now < start + J.l(r, "minutes", 90) * 60_000L ? 2 : 4;
    }

    List<JsonObject> inTheme(String themeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.newest("articles")) if (themeId.equals(J.s(a, "theme"))) out.add(a);
        return out;
    }

    // ---------------------------------------------------------------- feed items

    /** Template type of a record in the home feeds (HomeRecommendAdapter / HomeCommonAdapter). */
    static int templateOf(String table, JsonObject r) {
        switch (table) {
            case "articles": return 106;
            case "newsflashes": return 108;
            case "videos": return "vertical".equals(J.s(r, "vtype")) ? 157 : 156;
            case "lives": return 111;
            case "themes": return 112;
            case "discussions": return 113;
            case "audios": return 118;
            case "moments": return 141;
            default: return 106;
        }
    }

    /** A FeedFlowInfo / ItemList: {itemId, itemType, templateType, route, templateMaterial}. */
    JsonObject feed(String table, JsonObject r) {
        return feed(table, r, templateOf(table, r));
    }

    JsonObject feed(String table, JsonObject r, int templateType) {
        JsonObject m = widget(table, r);
        J.put(m, "templateType", templateType);
        return J.o("itemId", J.l(r, "id"), "itemType", Store.typeOfTable(table), "templateType", templateType,
                "route", route(table, r), "templateMaterial", m);
    }

    List<JsonObject> feeds(String table, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) out.add(feed(table, r));
        return out;
    }

    /** Store record of a feed key "table:id". */
    JsonObject feedOfKey(String key) {
        int c = key.indexOf(':');
        String table = key.substring(0, c);
        JsonObject r = st.get(table, key.substring(c + 1));
        return r == null ? null : feed(table, r);
    }

    // ---------------------------------------------------------------- comments

    JsonObject comment(JsonObject c) {
        String id = J.s(c, "id");
        JsonObject o = new JsonObject();
        J.put(o, "commentId", J.l(c, "id"));
        J.put(o, "itemId", J.s(c, "itemId"));
        J.put(o, "itemType", J.i(c, "itemType"));
        J.put(o, "content", J.s(c, "content"));
        J.put(o, "publishTime", J.l(c, "publishTime"));
        JsonObject u = user(J.s(c, "user"));
        J.put(o, "userId", J.s(c, "user"));
        J.put(o, "userNick", name(u));
        J.put(o, "userFace", face(u));
        J.put(o, "userRoute", route("users", J.s(c, "user")));
        J.put(o, "hasAuthor", J.b(u, "isAuthor") ? 1 : 0);
        J.put(o, "statPraise", J.l(c, "praise"));
        J.put(o, "hasPraise", flag(st.isPraised(actor, 500, id)));
        J.put(o, "hasDel", flag(uid != null && uid.equals(J.s(c, "user"))));
        J.put(o, "hasTop", J.i(c, "top"));
        if (J.has(c, "replyTo")) {
            JsonObject to = st.get("comments", J.s(c, "replyTo"));
            if (to != null) {
                J.put(o, "replyUserId", J.s(to, "user"));
                J.put(o, "replyUserNick", name(user(J.s(to, "user"))));
                J.put(o, "replyUserRoute", route("users", J.s(to, "user")));
            }
        }
        if (J.has(c, "parent")) {
            J.put(o, "subCommentId", J.l(c, "id"));
        } else {
            List<JsonObject> replies = st.repliesOf(id);
            J.put(o, "statSubComment", replies.size());
            J.put(o, "hasSubComment", flag(!replies.isEmpty()));
            JsonArray subs = new JsonArray();
            for (int i = 0; i < replies.size() && i < 3; i++) subs.add(comment(replies.get(i)));
            o.add("subCommentList", subs);
        }
        String table = Store.tableOf(J.i(c, "itemType"));
        if (table != null) J.put(o, "originRoute", route(table, J.s(c, "itemId")));
        return o;
    }
}
