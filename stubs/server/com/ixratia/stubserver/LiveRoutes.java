// Stand-in for the app's backend (test/dev only): live rooms, live/video/audio tabs and the
// "selected" page of the stub API server (LiveApi).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(StubServer s) {
        StreamRoutes.register(s);
        s.on("mis/nav/live/recom", r -> {
            Views v = new Views(r);
            JsonArray banners = new JsonArray();
            for (JsonObject l : lives(r)) if (Views.liveStatus(l) <= 2) banners.add(v.feed("lives", l));
            return J.o("bannerList", banners);
        });
        s.on("mis/nav/live/moduleList", r -> {
            Views v = new Views(r);
            JsonArray liveList = new JsonArray(), notice = new JsonArray(), cats = new JsonArray(), columns = new JsonArray();
            for (JsonObject l : lives(r)) {
                JsonObject w = v.widget("lives", l);
                int st = Views.liveStatus(l);
                if (st == 1) notice.add(noticeItem(v, l));
                else liveList.add(J.o("widgetTitle", J.s(l, "title"), "route", J.s(w, "route"), "widgetImage", J.s(w, "widgetImage"),
                        "widgetId", J.s(l, "id"), "widgetStatus", st, "watchStat", J.s(w, "watchStat")));
            }
            for (JsonObject th : r.store.all("themes")) {
                cats.add(J.o("categoryId", J.s(th, "id"), "categoryTitle", J.s(th, "title"), "route", "detail_live_category?itemId=" + J.s(th, "id"),
                        "categoryImage", Views.img("t" + J.s(th, "id"))));
            }
            for (JsonObject c : r.store.all("columns")) columns.add(columnItem(r, v, c));
            JsonArray modules = J.arr(
                    module("正在直播", "liveProgress", "detail_live_all?title=直播", J.o("moduleStyle", 1, "liveList", liveList)),
                    module("直播预告", "liveNotice", "live_notice_list", J.o("moduleStyle", 2, "liveNoticeList", notice)),
                    module("直播分类", "liveCategory2", null, J.o("moduleStyle", 3, "liveCategoryList", cats)),
                    module("直播栏目", "liveColumn", "live_column_list", J.o("moduleStyle", 4, "itemList", columns)));
            return J.o("moduleList", modules);
        });
        s.on("mis/nav/live/v3/flow", r -> liveGrid(r, lives(r)));
        s.on("mis/nav/live/flow", r -> liveGrid(r, lives(r)));
        s.on("mis/page/livetheme/flow", r -> liveGrid(r, livesIn(r, "theme", r.need("itemId"))));
        s.on("mis/page/liveclassify/flow", r -> liveGrid(r, livesIn(r, "theme", r.need("itemId"))));
        s.on("mis/page/livecolumn/flow", r -> liveGrid(r, livesIn(r, "column", r.need("itemId"))));
        s.on("mis/page/livetheme", r -> head(r, r.store.need("themes", r.need("itemId")), "theme"));
        s.on("mis/page/liveclassify", r -> head(r, r.store.need("themes", r.need("itemId")), "theme"));
        s.on("mis/page/livecolumn", r -> head(r, r.store.need("columns", r.need("itemId")), "column"));
        s.on("mis/page/livecolumn/columnList", r -> {
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.store.all("columns")) list.add(columnItem(r, v, c));
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/nav/live/livecolumn", r -> {
            Views v = new Views(r);
            JsonArray list = new JsonArray();
            for (JsonObject c : r.store.all("columns")) list.add(columnItem(r, v, c));
            return J.o("itemList", list, "hasNextPage", 0);
        });
        s.on("mis/page/livenotice/flow", r -> {
            Views v = new Views(r);
            Map<Long, JsonArray> byDay = new TreeMap<>();
            for (JsonObject l : lives(r)) {
                if (Views.liveStatus(l) != 1) continue;
                long day = Store.dayStart(J.l(l, "startTime"));
                byDay.computeIfAbsent(day, k -> new JsonArray()).add(v.feed("lives", l));
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<Long, JsonArray> e : byDay.entrySet()) groups.add(J.o("noticeTime", e.getKey(), "itemList", e.getValue()));
            return Page.of(r, groups, 20).json("noticeList");
        });
        s.on("mis/page/live/reserve", r -> {
            String uid = r.needUid();
            JsonObject l = r.store.need("lives", r.need("itemId"));
            if (Views.liveStatus(l) != 1) throw new ApiError(1, "直播已开始，无需预约");
            String key = uid + "|" + J.s(l, "id");
            if (!r.store.reserved.remove(key)) r.store.reserved.add(key);
            return J.o("hasReserve", r.store.reserved.contains(key) ? 1 : 0);
        });
        s.on("mis/page/liveV3", r -> liveDetail(r, r.store.need("lives", r.need("itemId"))));
        s.on("mis/page/liveV3/dynamic", r -> liveDetail(r, r.store.need("lives", r.need("itemId"))));
        s.on("mis/page/liveV3/init", r -> {
            JsonObject l = r.store.need("lives", r.need("itemId"));
            // rooms run on the native live platform (sellerType 2) carry its room id and a viewer token
            int seller = J.has(l, "sellerType") ? J.i(l, "sellerType") : 0;
            return J.o("hasNative", 1, "sellerType", seller, "byteDanceId", seller == 2 ? J.s(l, "byteDanceId") : null,
                    "byteDanceToken", seller == 2 ? "tk-" + J.s(l, "id") + "-" + (r.uid() == null ? "guest" : r.uid()) : null);
        });
        s.on("mis/page/liveV3/recom", r -> {
            String id = r.need("itemId");
            r.store.need("lives", id);
            Views v = new Views(r);
            JsonArray list = new JsonArray();
            for (JsonObject l : lives(r)) {
                if (id.equals(J.s(l, "id"))) continue;
                JsonObject w = v.widget("lives", l);
                list.add(J.o("startTime", J.l(l, "startTime"), "widgetImage", J.s(w, "widgetImage"), "widgetTitle", J.s(l, "title"),
                        "itemId", J.s(l, "id"), "route", J.s(w, "route"), "watchStat", J.s(w, "watchStat"), "widgetStatus", Views.liveStatus(l)));
            }
            return J.o("recomLiveList", list);
        });
        s.on("mis/page/live/menu/flow", r -> {
            JsonObject l = r.store.need("lives", r.need("itemId"));
            Views v = new Views(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : v.byAuthor("articles", J.s(l, "author"))) items.add(v.feed("articles", a, 121));
            for (JsonObject x : v.byAuthor("videos", J.s(l, "author"))) items.add(v.feed("videos", x, 122));
            return Page.of(r, items, 20).json("itemList");
        });
        s.on("mis/page/liveTop", r -> {
            r.store.need("lives", r.need("itemId"));
            return J.o("themeColor", "#1E2A44");
        });
        s.on("mis/page/live/chatroom/init", r -> {
            JsonObject l = r.store.need("lives", r.need("itemId"));
            List<JsonObject> msgs = r.store.chat.computeIfAbsent(J.s(l, "id"), k -> new ArrayList<>());
            JsonObject top = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
            return J.o("chatroomId", J.l(l, "id"), "chatroomType", 1, "token", r.uid() == null ? null : "chat-" + r.uid(),
                    "notice", "欢迎来到直播间，请文明发言", "introducerList", J.arr(J.s(r.store.get("users", J.s(l, "author")), "name")),
                    "topMessage", top == null ? null : J.o("messageId", J.l(top, "msgId"), "fromUserId", J.l(J.obj(top, "user"), "fromUserid"),
                            "fromUserNick", J.s(J.obj(top, "user"), "fromUserNick"), "content", J.s(J.obj(top, "message"), "content"),
                            "messageTime", J.l(top, "msgTime")));
        });
        s.on("mis/page/live/chatroom/messageSend", r -> {
            String uid = r.needUid();
            JsonObject l = r.store.need("lives", r.need("chatroomId"));
            String content = r.need("content");
            long id = r.store.nextId();
            long now = System.currentTimeMillis();
            JsonObject u = r.store.get("users", uid);
            r.store.chat.computeIfAbsent(J.s(l, "id"), k -> new ArrayList<>()).add(J.o("msgId", id, "msgType", 1, "msgAction", 1, "msgTime", now,
                    "user", J.o("fromUserid", uid, "fromUserNick", J.s(u, "name")), "message", J.o("content", content)));
            return J.o("messageId", id, "messageTime", now);
        });
        s.on("mis/page/live/chatroom/messageList", r -> {
            JsonObject l = r.store.need("lives", r.need("chatroomId"));
            List<JsonObject> msgs = new ArrayList<>(r.store.chat.computeIfAbsent(J.s(l, "id"), k -> new ArrayList<>()));
            java.util.Collections.reverse(msgs);
            return Page.of(r, msgs, 20).json("messageList");
        });
        s.on("mis/page/liveTopicgroup", r -> {
            JsonObject th = r.store.all("themes").get(0);
            return J.o("categoryTitle", "直播干货", "categoryId", J.s(th, "id"), "categoryImage", Views.img("live_dry"));
        });
        s.on("mis/page/liveTopicgroup/flow", r -> {
            Views v = new Views(r);
            Map<Long, JsonArray> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject x : r.store.newest("videos")) {
                long day = Store.dayStart(J.l(x, "publishTime"));
                byDay.computeIfAbsent(day, k -> new JsonArray()).add(v.feed("videos", x));
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<Long, JsonArray> e : byDay.entrySet()) groups.add(J.o("topicGroupTime", e.getKey(), "itemList", e.getValue()));
            return Page.of(r, groups, 20).json("topicGroupList");
        });

        // ---- AuVi tab: video / audio / selected
        s.on("mis/nav/live/video/flow", r -> {
            Views v = new Views(r);
            List<JsonObject> items = v.feeds("videos", r.store.newest("videos"));
            // in-feed ads: an ad with a feedPosition stands at that place (1-based) of the video feed, as an item of type 0
            for (JsonObject a : r.store.all("ads")) {
                if (!a.has("feedPosition")) continue;
                JsonObject m = NavRoutes.adInfo(a);
                J.put(m, "isAd", true);
                items.add(Math.min(J.i(a, "feedPosition") - 1, items.size()),
                        J.o("itemId", J.l(a, "id"), "itemType", 0, "route", J.s(a, "route"), "templateMaterial", m));
            }
            return Page.of(r, items, 20).json("itemList");
        });
        s.on("mis/nav/live/video/weekHotList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject x : NavRoutes.byRead(r, "videos")) {
                JsonObject u = r.store.get("users", J.s(x, "author"));
                list.add(J.o("widgetId", J.l(x, "id"), "widgetTitle", J.s(x, "title"), "widgetImage", Views.img(J.s(x, "img", "v" + J.s(x, "id"))),
                        "route", Views.route("videos", J.s(x, "id")), "authorName", J.s(u, "name"), "statRead", J.l(x, "read"), "duration", J.l(x, "duration")));
            }
            return J.o("itemList", list, "hasNextPage", 0);
        });
        s.on("mis/nav/live/audio/flow", LiveRoutes::audioColumns);
        s.on("mis/nav/live/audio/flowV2", LiveRoutes::audioColumns);
        s.on("mis/nav/live/audio/recom", r -> {
            Views v = new Views(r);
            JsonArray banners = new JsonArray(), hot = new JsonArray();
            for (JsonObject c : r.store.all("columns")) banners.add(v.feed("columns", c, 118));
            for (JsonObject c : J.objects(J.arrOf(r.store.config, "audioCollections"))) banners.add(ContentRoutes.collectionCard(c));
            for (JsonObject a : r.store.newest("audios")) hot.add(v.feed("audios", a));
            return J.o("bannerList", banners, "newestAudio", newest(r, v, "最新音频", null),
                    "newestArticleAudio", newest(r, v, "文章音频", "article"), "newestNewsflashAudio", newest(r, v, "快讯音频", "newsflash"),
                    "hotRecomList", hot);
        });
        s.on("mis/nav/home/selected/recom", r -> {
            Views v = new Views(r);
            JsonArray themes = new JsonArray();
            for (JsonObject th : r.store.all("themes")) {
                long count = 0, latest = 0;
                for (JsonObject x : r.store.all("videos")) if (J.s(th, "id").equals(J.s(x, "theme"))) {
                    count++;
                    latest = Math.max(latest, J.l(x, "publishTime"));
                }
                themes.add(J.o("themeTitle", J.s(th, "title"), "widgetImage", Views.img("t" + J.s(th, "id")), "widgetId", J.l(th, "id"),
                        "widgetCount", count, "labelFormat", count + "个视频", "latestUpdateTime", latest, "route", Views.route("themes", J.s(th, "id"))));
            }
            JsonObject hot = NavRoutes.byRead(r, "videos").get(0);
            JsonArray modules = J.arr(
                    J.o("moduleName", "精选主题", "nickName", "theme", "moduleDetail", J.o("selecedtThemeList", themes)),
                    J.o("moduleName", "本周热门", "nickName", "weekHot", "allRoute", "list_weekhot",
                            "moduleDetail", J.o("weekHot", J.o("widgetId", J.l(hot, "id"), "widgetTitle", J.s(hot, "title"), "route", Views.route("videos", J.s(hot, "id"))))));
            JsonArray widgets = new JsonArray();
            for (JsonObject a : r.store.newest("audios")) if (widgets.size() < 6) widgets.add(v.widget("audios", a));
            // the recommended audios: one module whose widgets the audio row lists
            return J.o("moduleList", modules, "recomAudio", widgets.size() == 0 ? null : J.o("itemType", "50", "templateType", 146, "route", "all_audio",
                    "templateMaterial", J.o("categoryTitle", "为你推荐音频", "templateType", "146", "widgetList", widgets)));
        });
        s.on("mis/nav/home/selected/flow", r -> {
            Views v = new Views(r);
            List<Object[]> rows = new ArrayList<>();
            for (JsonObject x : r.store.all("videos")) rows.add(new Object[]{"videos", x});
            for (JsonObject x : r.store.all("lives")) rows.add(new Object[]{"lives", x});
            rows.sort(Comparator.comparingLong((Object[] x) -> J.l((JsonObject) x[1], "publishTime")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (Object[] row : rows) {
                JsonObject x = (JsonObject) row[1];
                int tt = row[0].equals("lives") ? 111 : "vertical".equals(J.s(x, "vtype")) ? 145 : 144;
                items.add(v.feed((String) row[0], x, tt));
            }
            return Page.of(r, items, 20).json("itemList");
        });
    }

    private static List<JsonObject> lives(Req r) {
        List<JsonObject> l = r.store.all("lives");
        // living first, then upcoming by start, then ended newest first
        l.sort(Comparator.comparingInt((JsonObject x) -> {
            int st = Views.liveStatus(x);
            return st == 2 ? 0 : st == 1 ? 1 : 2;
        }).thenComparingLong(x -> Views.liveStatus(x) == 4 ? -J.l(x, "startTime") : J.l(x, "startTime")));
        return l;
    }

    private static List<JsonObject> livesIn(Req r, String field, String id) {
        String table = field.equals("theme") ? "themes" : "columns";
        r.store.need(table, id);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lives(r)) {
            String val = J.s(l, field);
            if (field.equals("theme") && val == null) {
                JsonObject a = r.store.get("users", J.s(l, "author"));
                // a live without a theme is listed under the theme its author writes most in
                for (JsonObject art : new Views(r).byAuthor("articles", J.s(a, "id"))) {
                    val = J.s(art, "theme");
                    break;
                }
            }
            if (id.equals(val)) out.add(l);
        }
        return out;
    }

    /** The live lists' two-column grid: each room a half-width cell (templateType 1). */
    private static Object liveGrid(Req r, List<JsonObject> lives) {
        Views v = new Views(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject l : lives) items.add(v.feed("lives", l, 1));
        return Page.of(r, items, 20).json("itemList");
    }

    private static JsonObject module(String name, String nick, String allRoute, JsonObject detail) {
        return J.o("moduleName", name, "moduleNick", nick, "allRoute", allRoute, "moduleDetail", detail, "hasMore", allRoute != null);
    }

    private static JsonObject noticeItem(Views v, JsonObject l) {
        JsonObject w = v.widget("lives", l);
        long countDown = Math.max(0, (J.l(l, "startTime") - System.currentTimeMillis()) / 1000);
        return J.o("widgetImage", J.s(w, "widgetImage"), "widgetTitle", J.s(l, "title"), "liveTime", J.l(l, "startTime"),
                "route", J.s(w, "route"), "widgetId", J.s(l, "id"), "widgetContent", J.s(l, "number"), "hasReserve", J.i(w, "hasReserve"),
                "countDown", countDown, "orginCountDown", countDown);
    }

    private static JsonObject columnItem(Req r, Views v, JsonObject c) {
        String id = J.s(c, "id");
        JsonObject recent = null;
        for (JsonObject l : lives(r)) if (id.equals(J.s(l, "column")) && recent == null) recent = l;
        JsonObject m = v.widget("columns", c);
        J.put(m, "route", "detail_live_column?itemId=" + id);
        J.put(m, "templateType", 1);
        return J.o("itemId", id, "route", "detail_live_column?itemId=" + id, "itemType", 3000, "moduleName", J.s(c, "title"), "columnType", 1,
                "templateMaterial", m, "recentLive", recent == null ? null : J.o("recentWidgetTitle", J.s(recent, "title"),
                        "route", Views.route("lives", J.s(recent, "id")), "recentWidgetStatus", Views.liveStatus(recent)));
    }

    private static JsonObject head(Req r, JsonObject x, String field) {
        String title = J.s(x, "title");
        String id = J.s(x, "id");
        return J.o("categoryTitle", title, "categoryDesc", J.s(x, "desc", J.s(x, "summary")), "categoryImage", Views.img("h" + id),
                "categoryLogo", Views.img("logo" + id), "liveNumberInfo", livesIn(r, field, id).size() + "场直播");
    }

    private static JsonObject liveDetail(Req r, JsonObject l) {
        Views v = new Views(r);
        JsonObject w = v.widget("lives", l);
        int st = Views.liveStatus(l);
        String id = J.s(l, "id");
        J.put(w, "itemId", id);
        J.put(w, "authorId", J.s(l, "author"));
        J.put(w, "hasOffline", 0);
        J.put(w, "hasBan", 0);
        J.put(w, "hasWarmFlv", st == 1 ? 1 : 0);
        J.put(w, "hasReserver", J.i(w, "hasReserve"));
        J.put(w, "reserveRoute", "live_reserve?itemId=" + id);
        J.put(w, "adImage", Views.img("live_ad" + id));
        J.put(w, "adRoute", Views.route("articles", "1001"));
        w.add("menuList", J.arr(J.o("title", "简介", "summary", J.s(l, "title"), "id", 1, "type", 1, "hasSelect", 1),
                J.o("title", "聊天", "summary", "直播互动", "id", 2, "type", 2, "hasSelect", 0),
                J.o("title", "相关内容", "summary", "作者的文章与视频", "id", J.l(l, "id"), "type", 4, "hasSelect", 0)));
        J.put(w, "url", Views.videoUrl("live" + id));
        return w;
    }

    private static Object audioColumns(Req r) {
        Views v = new Views(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : r.store.all("columns")) {
            // the audio columns (音频专栏), whose rows open as columns: an album opens from its own card (detail_album)
            if ("album".equals(J.s(c, "kind"))) continue;
            List<JsonObject> audios = ContentRoutes.audiosOf(r, J.s(c, "id"));
            JsonObject m = v.widget("columns", c);
            J.put(m, "categoryCount", audios.size());
            J.put(m, "lastAudioTitile", audios.isEmpty() ? null : J.s(audios.get(0), "title"));
            items.add(J.o("itemId", J.l(c, "id"), "itemType", 3000, "templateType", 118, "route", Views.route("columns", c), "templateMaterial", m));
        }
        return Page.of(r, items, 20).json("itemList");
    }

    private static JsonObject newest(Req r, Views v, String title, String field) {
        JsonArray widgets = new JsonArray();
        for (JsonObject a : r.store.newest("audios")) {
            if (field != null && !J.has(a, field)) continue;
            if (widgets.size() < 3) widgets.add(v.widget("audios", a));
        }
        return J.o("itemType", "50", "route", "all_audio", "templateMaterial", J.o("categoryTitle", title, "templateType", "163", "widgetList", widgets));
    }
}
