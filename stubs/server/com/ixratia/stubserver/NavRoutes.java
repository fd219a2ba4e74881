// Stand-in for the app's backend (test/dev only): start path, navigation, home feeds, newsflash
// lists and ads of the stub API server (NavApi, AdApi, AppApi, BaseFactionApi, UserApi sys/config).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class NavRoutes {
    private NavRoutes() {
    }

    static void register(StubServer s) {
        // ---- start path
        s.on("mis/sys/popup", NavRoutes::popup);
        s.on("mis/sys/popup/record", r -> {
            for (String t : r.need("popupTypes").split(",")) if (!t.trim().isEmpty()) r.store.popupShown.add(r.actor() + "|" + t.trim());
            return null;
        });
        s.on("mis/sys/app/update", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : J.objects(J.arrOf(r.store.config, "popups"))) if (J.b(p, "update")) list.add(popupOut(p));
            return J.o("popupList", list);
        });
        s.on("mis/sys/config", r -> {
            JsonObject c = J.copy(J.obj(r.store.config, "appConfig"));
            String uid = r.uid();
            // the investor (co-partner) entrance shows for users the store marks as investors
            c.add("userConfig", J.o("userId", uid, "hasCopartner", uid != null && J.b(r.store.need("users", uid), "copartner") ? 1 : 0));
            return c;
        });
        s.on("mis/nav", r -> J.o("navList", navList(r, J.arrOf(r.store.config, "bottomNav"))));
        s.on("mis/nav/home/nav", r -> J.o("navList", navList(r, J.arrOf(r.store.config, "homeNav"))));
        s.on("mis/sys/skin/v2", r -> J.obj(r.store.config, "skin"));
        s.on("mis/sys/online/upload", r -> null);
        s.on("mis/user/protocol/do", r -> {
            r.store.agreedProtocol.add(r.actor());
            return null;
        });

        // ---- home channels
        s.on("mis/nav/home/subnav", NavRoutes::subnavList);
        s.on("mis/nav/home/subnav/custom", r -> {
            List<String> shown = new ArrayList<>();
            for (String id : r.need("subnavIds").split(",")) if (channel(r, id.trim()) != null) shown.add(id.trim());
            r.store.customNav.put(r.actor(), shown);
            return null;
        });
        s.on("mis/nav/home/subnav/stationList", r -> {
            String sel = r.store.stations.get(r.actor());
            JsonArray list = new JsonArray();
            for (JsonObject st : J.objects(J.arrOf(r.store.config, "stations"))) {
                JsonObject o = J.copy(st);
                o.addProperty("isSelected", J.s(st, "stationId").equals(sel));
                o.addProperty("homeCallback", "station:" + J.s(st, "stationId"));
                list.add(o);
            }
            return J.o("stationList", list);
        });
        s.on("mis/nav/home/subnav/change", r -> {
            String id = r.need("stationId");
            boolean known = false;
            for (JsonObject st : J.objects(J.arrOf(r.store.config, "stations"))) known |= id.equals(J.s(st, "stationId"));
            if (!known) throw ApiError.notFound("station", id);
            r.store.stations.put(r.actor(), id);
            return null;
        });
        s.on("mis/nav/home/subnav/recom", NavRoutes::recom);
        s.on("mis/nav/home/subnav/flow/v2/{sId}", r -> flow(r, r.need("sId")));
        s.on("mis/nav/home/subnav/flow", r -> flow(r, r.need("subnavId")));
        s.on("mis/nav/home/subnav/collectRank", r -> {
            Views v = new Views(r);
            List<JsonObject> arts = r.store.all("articles");
            arts.sort(Comparator.comparingLong((JsonObject a) -> J.l(a, "collect")).reversed());
            return Page.of(r, v.feeds("articles", arts), 20).json("itemList");
        });
        s.on("mis/nav/home/hotBest/flow", r -> {
            Views v = new Views(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : byRead(r, "articles")) out.add(v.feed("articles", a, 170));
            return Page.of(r, out, 20).json("itemList");
        });
        s.on("mis/nav/home/subnav/flow/secondFloor", r -> {
            Views v = new Views(r);
            return J.o("krReportInfo", floor(v, r, "研究报告", 1, 1),
                    "financingInfo", floor(v, r, "融资动态", 2, 2));
        });
        s.on("mis/nav/home/subnav/flow/secondFloor/page", r -> {
            // the floor named by subnavId: the items its second-floor card leads with (floor()), and the rest of them
            List<JsonObject> arts = r.store.newest("articles"), items = new ArrayList<>();
            for (int i = r.num("subnavId", 1) - 1; i >= 0 && i < arts.size(); i += 2) items.add(arts.get(i));
            return Page.of(r, new Views(r).feeds("articles", items), 20).json("itemList");
        });
        s.on("mis/nav/home/subnav/flow/secondFloor/page/author", r -> {
            Views v = new Views(r);
            return Page.of(r, v.feeds("articles", v.byAuthor("articles", r.need("authorId"))), 20).json("itemList");
        });
        s.on("mis/nav/home/company/change", r -> {
            List<JsonObject> companies = new ArrayList<>();
            for (JsonObject u : r.store.all("users")) if (J.i(u, "type") >= 2) companies.add(u);
            Views v = new Views(r);
            JsonArray list = new JsonArray();
            int shift = (int) ((System.currentTimeMillis() / 1000) % Math.max(1, companies.size()));
            for (int i = 0; i < companies.size(); i++) {
                JsonObject u = companies.get((i + shift) % companies.size());
                JsonObject o = v.author(u);
                o.add("industryLabels", J.arr(J.s(u, "industry", "科技")));
                o.addProperty("cityLabel", J.s(u, "city"));
                list.add(o);
            }
            return J.o("itemList", list);
        });

        // ---- hot lists
        s.on("mis/nav/home/nav/hotRank", NavRoutes::hotList);
        s.on("mis/nav/home/basic/mode/hotRank", r -> {
            // basic mode loads an item's route into a WebView (BaseFunctionFragment): there it is the item's page
            JsonObject o = (JsonObject) hotList(r);
            for (String k : new String[]{"hotRankList", "collectList", "videoList", "remarkList"}) {
                for (JsonObject x : J.objects(J.arrOf(o, k))) {
                    x.addProperty("route", Views.BASE + "web/" + (J.i(x, "itemType") == 60 ? "video/" : "p/") + J.s(x, "itemId"));
                }
            }
            return o;
        });
        s.on("mis/nav/home/nav/rank/hot", NavRoutes::hotList);
        s.on("mis/nav/home/nav/rank/collect", NavRoutes::hotList);
        s.on("mis/nav/home/nav/rank/video", NavRoutes::hotList);
        s.on("mis/nav/home/nav/rank/comment", NavRoutes::hotList);
        s.on("mis/nav/home/subnav/remark", r -> J.obj(r.store.config, "hotRule"));
        s.on("mis/nav/home/nav/hotRank/audioList", r -> {
            // the audio of the hot list's articles, in the list's rank order
            JsonArray list = new JsonArray();
            Views v = new Views(r);
            for (JsonObject a : byRead(r, "articles")) {
                JsonObject audio = J.has(a, "audio") ? r.store.get("audios", J.s(a, "audio")) : null;
                if (audio != null) list.add(ContentRoutes.audioInfo(v, audio));
            }
            return J.o("audioList", list);
        });
        // the app reads subStatus 0 as subscribed, anything else as not subscribed
        s.on("mis/nav/home/nav/rank/status", r -> J.o("subStatus", r.uid() != null && r.store.rankSubscribers.contains(r.uid()) ? 0 : 1));
        s.on("mis/nav/home/nav/rank/subscribe", r -> {
            String uid = r.needUid();
            if (!r.need("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(1, "邮箱格式不正确");
            r.store.rankSubscribers.add(uid);
            return J.o("subStatus", 0);
        });
        s.on("mis/nav/home/nav/rank/unSubscribe", r -> {
            r.store.rankSubscribers.remove(r.needUid());
            return J.o("subStatus", 1);
        });

        // ---- newsflash
        s.on("mis/nav/newsflash/subnav", r -> J.o("subnavList", J.arrOf(r.store.config, "flashSubnav")));
        s.on("mis/nav/newsflash/list", r -> {
            Views v = new Views(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : flashes(r, r.num("type", 0))) out.add(flashItem(v, f));
            return Page.of(r, out, 20).json("itemList");
        });
        s.on("mis/nav/newsflash/subscrList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : J.objects(J.arrOf(r.store.config, "flashInterests"))) list.add(interest(r, i));
            return J.o("interestList", list);
        });
        s.on("mis/nav/newsflash/subscrStatus", r -> {
            Set<String> subs = r.store.flashSubs.getOrDefault(r.actor(), new HashSet<>());
            Set<String> push = r.store.flashPush.getOrDefault(r.actor(), new HashSet<>());
            return J.o("hasSubscr", subs.isEmpty() ? 0 : 1, "hasSubPush", push.isEmpty() ? 0 : 1, "name", String.join(",", subs));
        });
        s.on("mis/nav/newsflash/subscr", r -> {
            Set<String> subs = r.store.flashSubs.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>());
            Set<String> push = r.store.flashPush.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>());
            subs.clear();
            for (String id : ids(r.need("interestIdList"))) {
                needInterest(r, id);
                subs.add(id);
                if (r.num("pushFlag", 0) == 1) push.add(id);
            }
            push.retainAll(subs);
            return null;
        });
        s.on("mis/nav/newsflash/singleSubscr", r -> {
            String id = needInterest(r, r.need("interestId"));
            r.store.flashSubs.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>()).add(id);
            if (r.num("pushFlag", 0) == 1) r.store.flashPush.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>()).add(id);
            return null;
        });
        s.on("mis/nav/newsflash/unSubscr", r -> {
            String id = needInterest(r, r.need("interestId"));
            r.store.flashSubs.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>()).remove(id);
            r.store.flashPush.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>()).remove(id);
            return null;
        });
        s.on("mis/nav/newsflash/push/subscr", r -> {
            String id = needInterest(r, r.need("interestId"));
            r.store.flashPush.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>()).add(id);
            return null;
        });
        s.on("mis/nav/newsflash/push/unSubscr", r -> {
            String id = needInterest(r, r.need("interestId"));
            r.store.flashPush.computeIfAbsent(r.actor(), k -> new LinkedHashSet<>()).remove(id);
            return null;
        });

        // ---- ads
        s.on("adx/ad/show", r -> J.o("adList", ads(r, r.need("positionIds"))));
        s.on("adx/ad/show/pre", r -> {
            JsonArray list = new JsonArray();
            for (String pos : ids(r.need("positionIds"))) {
                JsonArray one = ads(r, pos);
                if (one.size() > 0) list.add(J.o("positionId", Integer.parseInt(pos), "preShowAdList", one));
            }
            return J.o("adList", list);
        });
        s.on("adx/ad/click", r -> null);
        s.on("adx/ad/exposure", r -> null);

        // ---- desktop widget
        s.on("mis/sys/widget/ios/big", NavRoutes::deskWidget);
        s.on("mis/sys/widget/ios/hotRank", NavRoutes::deskWidget);
    }

    // ---------------------------------------------------------------- start path

    private static Object popup(Req r) {
        JsonArray list = new JsonArray();
        boolean privacyOn = J.b(r.store.config, "privacyPopup") && !"false".equals(System.getProperty("ixratia.stub.privacyPopup"));
        for (JsonObject p : J.objects(J.arrOf(r.store.config, "popups"))) {
            if (J.b(p, "update")) continue;
            String type = J.s(p, "popupType");
            if (J.b(p, "whenNotAgreed")) {
                if (!privacyOn || r.privacyAgreed() || r.store.agreedProtocol.contains(r.actor())) continue;
            } else if (J.b(p, "belowMinVersion")) {
                if (compareVersions(r.str("app_version", "0"), minAppVersion(r)) >= 0) continue;
            } else if (r.store.popupShown.contains(r.actor() + "|" + type)) {
                continue;
            }
            list.add(popupOut(p));
        }
        for (JsonObject p : r.store.offeredPopups) {
            if (!r.store.popupShown.contains(r.actor() + "|" + J.s(p, "popupType"))) list.add(J.copy(p));
        }
        return J.o("popupList", list);
    }

    /** An activity-centre popup for campaign id (a new campaign is shown again to devices that saw an earlier one). */
    static void offerActivity(Store store, String id) {
        store.offeredPopups.removeIf(p -> "operating_activity".equals(J.s(p, "popupType")));
        store.popupShown.removeIf(k -> k.endsWith("|operating_activity"));
        store.offeredPopups.add(J.o("popupType", "operating_activity", "route", Views.route("articles", id),
                "popupMaterial", J.o("id", id, "image", Views.img("activity" + id), "positionId", 0)));
    }

    /** The oldest app version still served; older ones get the forced update (system property ixratia.stub.minAppVersion overrides the store's). */
    private static String minAppVersion(Req r) {
        String v = System.getProperty("ixratia.stub.minAppVersion");
        return v == null || v.isEmpty() ? J.s(r.store.config, "minAppVersion", "0") : v;
    }

    /** Compares dotted versions part by part as numbers ("11.6.3" < "11.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? versionPart(x[i]) : 0, i < y.length ? versionPart(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int versionPart(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static JsonObject popupOut(JsonObject p) {
        JsonObject o = J.copy(p);
        o.remove("whenNotAgreed");
        o.remove("belowMinVersion");
        o.remove("update");
        return o;
    }

    /** Nav tabs; a tab that can show "living" (hasLiving in the seed) shows it while a live is on. */
    private static JsonArray navList(Req r, JsonArray src) {
        boolean living = false;
        for (JsonObject l : r.store.all("lives")) living |= Views.liveStatus(l) == 2;
        JsonArray out = new JsonArray();
        for (JsonObject n : J.objects(src)) {
            JsonObject o = J.copy(n);
            if (J.has(n, "hasLiving")) o.addProperty("hasLiving", living ? 1 : 0);
            for (String k : new String[]{"navIcon", "navSelectIcon", "icon"}) if (J.has(o, k)) o.addProperty(k, Views.img(J.s(o, k)));
            if (J.has(n, "navIcon")) {
                o.addProperty("navDarkIcon", Views.img(J.s(n, "navIcon") + "_dark"));
                o.addProperty("navDarkSelectIcon", Views.img(J.s(n, "navSelectIcon", J.s(n, "navIcon")) + "_dark"));
            }
            out.add(o);
        }
        return out;
    }

    static JsonObject channel(Req r, String id) {
        for (JsonObject c : J.objects(J.arrOf(r.store.config, "subnavs"))) if (id.equals(J.s(c, "subnavId"))) return c;
        // a city picked for the local channel stands in for that channel under the city's station id
        if (station(r, id) != null) {
            for (JsonObject c : J.objects(J.arrOf(r.store.config, "subnavs"))) if (J.l(c, "subnavType", 1) == 2) return c;
        }
        return null;
    }

    static JsonObject station(Req r, String id) {
        for (JsonObject st : J.objects(J.arrOf(r.store.config, "stations"))) if (J.s(st, "stationId").equals(id)) return st;
        return null;
    }

    /** The city the local channel shows: the one asked for by its station id, else the actor's pick, else the first. */
    static JsonObject cityOf(Req r, String channelId) {
        JsonObject st = station(r, channelId);
        if (st == null) st = station(r, String.valueOf(r.store.stations.get(r.actor())));
        if (st == null) st = J.objects(J.arrOf(r.store.config, "stations")).get(0);
        return st;
    }

    private static JsonObject feedInfo(Req r, JsonObject c) {
        String id = J.s(c, "subnavId");
        JsonObject o = J.o("subnavId", id, "subnavName", J.s(c, "subnavName"), "subnavNick", J.s(c, "subnavNick"),
                "subnavType", J.l(c, "subnavType", 1), "hasRecom", J.i(c, "hasRecom"), "path", J.s(c, "path"),
                "navId", 10001, "route", "nav_channel?navId=10001&subnavId=" + id, "homeCallback", "subnav:" + id);
        if (J.l(c, "subnavType", 1) == 2) {
            o.addProperty("cityName", J.s(cityOf(r, id), "stationName"));
            String site = r.str("localSiteName");
            if (site != null) o.addProperty("cityName", site);
            // locationFail 2: the city is one the app sent or the reader picked; 1: none known, the first city stands in
            o.addProperty("locationFail", site != null || station(r, id) != null || r.store.stations.containsKey(r.actor()) ? 2 : 1);
        }
        return o;
    }

    private static Object subnavList(Req r) {
        List<JsonObject> all = J.objects(J.arrOf(r.store.config, "subnavs"));
        List<String> shown = r.store.customNav.get(r.actor());
        JsonArray main = new JsonArray(), more = new JsonArray();
        if (shown == null) {
            for (JsonObject c : all) (J.b(c, "more") ? more : main).add(feedInfo(r, c));
        } else {
            for (String id : shown) main.add(feedInfo(r, channel(r, id)));
            for (JsonObject c : all) if (!shown.contains(J.s(c, "subnavId"))) more.add(feedInfo(r, c));
        }
        return J.o("defaultNavId", J.l(r.store.config, "defaultNavId"), "subnavList", main, "moreSubnavList", more);
    }

    // ---------------------------------------------------------------- feeds

    /** Content rows of a channel, newest first: {table, record}. */
    static List<Object[]> channelRows(Req r, JsonObject c) {
        String src = J.s(c, "source", "articles");
        List<Object[]> rows = new ArrayList<>();
        if (src.equals("recommend")) {
            for (String t : new String[]{"articles", "videos", "lives", "discussions"}) {
                for (JsonObject x : r.store.all(t)) rows.add(new Object[]{t, x});
            }
        } else if (src.startsWith("theme:")) {
            String theme = src.substring(6);
            for (String t : new String[]{"articles", "videos", "discussions"}) {
                for (JsonObject x : r.store.all(t)) if (theme.equals(J.s(x, "theme"))) rows.add(new Object[]{t, x});
            }
        } else if (src.equals("hot")) {
            for (JsonObject x : byRead(r, "articles")) rows.add(new Object[]{"articles", x});
            return rows;
        } else if (src.equals("follow") || src.equals("markets")) {
            return rows;
        } else {
            for (JsonObject x : r.store.all(src)) rows.add(new Object[]{src, x});
        }
        rows.sort(Comparator.comparingLong((Object[] x) -> J.l((JsonObject) x[1], "publishTime")).reversed());
        return rows;
    }

    static List<JsonObject> byRead(Req r, String table) {
        List<JsonObject> l = r.store.all(table);
        l.sort(Comparator.comparingLong((JsonObject a) -> J.l(a, "read") + 20 * r.store.commentCount(Store.typeOfTable(table), J.s(a, "id"))).reversed());
        return l;
    }

    private static Object flow(Req r, String channelId) {
        JsonObject c = channel(r, channelId);
        if (c == null) throw ApiError.notFound("subnav", channelId);
        Views v = new Views(r);
        String src = J.s(c, "source", "articles");
        List<JsonObject> items = new ArrayList<>();
        if (src.equals("follow")) {
            items = followCards(r, v);
        } else if (src.equals("columns")) {
            for (JsonObject col : r.store.all("columns")) items.add(audioColumn(r, v, col));
        } else if (src.equals("newsflashes")) {
            for (JsonObject f : r.store.newest("newsflashes")) items.add(flashItem(v, f));
        } else if (src.equals("markets")) {
            // the shop's shelf (its columns, not the coin packs), one picture card (template 133) each
            for (JsonObject g : ShopRoutes.goods(r)) {
                if (ShopRoutes.coinPack(g)) continue;
                String id = J.s(g, "id");
                String route = "detail_krypton_column?itemId=" + id;
                items.add(J.o("itemId", J.l(g, "id"), "templateType", 133, "route", route,
                        "templateMaterial", J.o("itemId", J.l(g, "id"), "templateType", 133, "widgetTitle", J.s(g, "name"),
                                "widgetImage", Views.img("goods" + id), "route", route)));
            }
        } else {
            boolean recom = src.equals("recommend");
            java.util.Set<String> local = null;
            if (J.l(c, "subnavType", 1) == 2) {
                local = new HashSet<>();
                for (com.google.gson.JsonElement a : J.arrOf(cityOf(r, channelId), "articles")) local.add(a.getAsString());
            }
            for (Object[] row : channelRows(r, c)) {
                String t = (String) row[0];
                JsonObject x = (JsonObject) row[1];
                if (local != null && !local.contains(J.s(x, "id"))) continue;
                int tt = Views.templateOf(t, x);
                if (!recom && t.equals("videos")) tt = "vertical".equals(J.s(x, "vtype")) ? 110 : 109;
                items.add(v.feed(t, x, tt));
            }
            int placed = 0;
            for (JsonObject card : J.objects(J.arrOf(r.store.config, "feedCards"))) {
                if (!channelId.equals(J.s(card, "subnavId"))) continue;
                items.add(Math.min(J.i(card, "at") + placed++, items.size()), operationCard(r, v, card));
            }
        }
        Page<JsonObject> p = Page.of(r, items, 20);
        JsonObject out = p.json(src.equals("follow") ? "followList" : "itemList", "refreshResult", p.offset == 0 ? p.items.size() : 0);
        if (src.equals("follow")) out.add("itemList", out.get("followList")); // older follow presenters read itemList
        if (src.equals("follow") && r.uid() != null) {
            out.add("recomAuthor", J.o("title", "推荐作者", "allRoute", "list_author", "authorList", recomAuthors(r, v)));
        }
        return out;
    }

    /**
     * An operation card the seed places in a channel's flow (feedCards): a theme pack (172, one widget per
     * theme), a topic pack (171, one widget per #topic#) or a link card (168, to a special topic's page).
     */
    private static JsonObject operationCard(Req r, Views v, JsonObject card) {
        int tt = J.i(card, "templateType");
        String table = J.s(card, "table");
        JsonArray widgets = new JsonArray();
        for (String id : J.strings(card, "ids")) {
            JsonObject x = r.store.need(table.equals("topicTags") ? "topics" : table, id);
            JsonObject w = table.equals("themes") ? v.widget("themes", x) : J.o("widgetId", id, "widgetTitle", J.s(x, "name"),
                    "widgetImage", Views.img("tag" + id), "publishTime", String.valueOf(J.l(x, "publishTime")));
            if (table.equals("topicTags")) J.put(w, "widgetTitle", "#" + J.s(x, "name") + "#");
            String route = table.equals("topicTags") ? "detail_topicTag?itemName=" + J.s(x, "name")
                    : table.equals("topics") ? "detail_topic?itemId=" + id : Views.route(table, id);
            J.put(w, "widgetRoute", route);
            J.put(w, "publishTime", String.valueOf(J.l(x, "publishTime")));
            widgets.add(w);
        }
        String route = tt == 168 ? J.s(widgets.get(0).getAsJsonObject(), "widgetRoute") : J.s(card, "moreRoute");
        JsonObject m = J.o("itemId", J.l(card, "itemId"), "templateType", tt, "categoryTitle", J.s(card, "title"),
                "widgetTitle", J.s(card, "title"), "widgetImage", Views.img("card" + J.s(card, "itemId")), "route", route,
                "moreRoute", J.s(card, "moreRoute"), "widgetList", widgets);
        return J.o("itemId", J.l(card, "itemId"), "itemType", Store.typeOfTable(table.equals("topicTags") ? "topics" : table),
                "templateType", tt, "route", route, "templateMaterial", m);
    }

    /** Follow feed: one card per followed author (126) or theme (125) holding its newest content. */
    private static List<JsonObject> followCards(Req r, Views v) {
        List<JsonObject> cards = new ArrayList<>();
        String uid = r.uid();
        if (uid == null) return cards;
        List<String> keys = new ArrayList<>(r.store.map(r.store.followed, uid).keySet());
        for (String key : keys) {
            String[] k = key.split("\\|");
            int type = Integer.parseInt(k[0]);
            if (type != 1 && type != 2) continue;
            JsonArray inner = new JsonArray();
            long newest = 0;
            for (String t : new String[]{"articles", "videos", "audios", "lives", "moments"}) {
                for (JsonObject x : r.store.newest(t)) {
                    boolean mine = type == 1 ? k[1].equals(J.s(x, "author")) : k[1].equals(J.s(x, "theme"));
                    if (!mine) continue;
                    inner.add(v.feed(t, x, followTemplate(t, x)));
                    newest = Math.max(newest, J.l(x, "publishTime"));
                }
            }
            if (inner.size() == 0) continue;
            JsonObject m;
            if (type == 1) {
                m = v.author(r.store.need("users", k[1]));
            } else {
                m = v.widget("themes", r.store.need("themes", k[1]));
            }
            m.add("itemList", inner);
            m.addProperty("publishTime", newest);
            m.addProperty("itemId", Long.parseLong(k[1]));
            m.addProperty("templateType", type == 1 ? 126 : 125);
            cards.add(J.o("itemId", Long.parseLong(k[1]), "itemType", type == 1 ? 5 : 2000, "templateType", type == 1 ? 126 : 125,
                    "route", Views.route(type == 1 ? "users" : "themes", k[1]), "templateMaterial", m));
        }
        cards.sort(Comparator.comparingLong((JsonObject x) -> J.l(J.obj(x, "templateMaterial"), "publishTime")).reversed());
        return cards;
    }

    static int followTemplate(String t, JsonObject x) {
        switch (t) {
            case "videos": return "vertical".equals(J.s(x, "vtype")) ? 105 : 102;
            case "audios": return 103;
            case "lives": return 127;
            case "moments": return 143;
            default: return 101;
        }
    }

    static JsonArray recomAuthors(Req r, Views v) {
        JsonArray list = new JsonArray();
        for (JsonObject u : r.store.all("users")) {
            if (J.b(u, "isAuthor") && !r.store.isFollowed(r.uid(), 1, J.s(u, "id"))) list.add(v.author(u));
        }
        return list;
    }

    private static JsonObject audioColumn(Req r, Views v, JsonObject col) {
        String id = J.s(col, "id");
        List<JsonObject> audios = new ArrayList<>();
        for (JsonObject a : r.store.newest("audios")) if (id.equals(J.s(a, "column"))) audios.add(a);
        JsonObject m = v.widget("columns", col);
        J.put(m, "categoryCount", audios.size());
        J.put(m, "lastAudioTitile", audios.isEmpty() ? null : J.s(audios.get(0), "title"));
        return J.o("itemId", J.l(col, "id"), "itemType", 3000, "templateType", 118, "route", Views.route("columns", col), "templateMaterial", m);
    }

    static JsonObject flashItem(Views v, JsonObject f) {
        JsonObject m = v.widget("newsflashes", f);
        return J.o("itemId", J.l(f, "id"), "itemType", 20, "templateType", 108, "route", Views.route("newsflashes", J.s(f, "id")),
                "templateMaterial", m);
    }

    /** Newsflash sub-tab: 0 all, 1 important, 2 the actor's subscribed interests. */
    static List<JsonObject> flashes(Req r, int type) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> subs = r.store.flashSubs.getOrDefault(r.actor(), new HashSet<>());
        for (JsonObject f : r.store.newest("newsflashes")) {
            if (type == 1 && J.i(f, "important") != 1) continue;
            if (type == 5 && !subs.contains(J.s(f, "interest"))) continue;
            out.add(f);
        }
        return out;
    }

    private static Object recom(Req r) {
        String id = r.need("subnavId");
        JsonObject c = channel(r, id);
        if (c == null) throw ApiError.notFound("subnav", id);
        Views v = new Views(r);
        String src = J.s(c, "source", "articles");
        if (src.equals("follow")) {
            JsonArray authors = new JsonArray(), themes = new JsonArray();
            String uid = r.uid();
            if (uid != null) {
                for (String key : r.store.map(r.store.followed, uid).keySet()) {
                    String[] k = key.split("\\|");
                    if (k[0].equals("1") && r.store.get("users", k[1]) != null) authors.add(v.author(r.store.get("users", k[1])));
                    if (k[0].equals("2") && r.store.get("themes", k[1]) != null) themes.add(v.widget("themes", r.store.get("themes", k[1])));
                }
            }
            return J.o("followAuthor", J.o("moduleName", "我关注的作者", "authorList", authors),
                    "followOriginalTheme", J.o("moduleName", "我关注的主题", "themeList", themes));
        }
        JsonArray banners = new JsonArray();
        if (src.equals("recommend")) {
            for (JsonObject b : J.objects(J.arrOf(r.store.config, "banners"))) {
                JsonObject x = r.store.get(J.s(b, "table"), J.s(b, "id"));
                if (x != null) banners.add(v.feed(J.s(b, "table"), x));
            }
        } else {
            List<Object[]> rows = channelRows(r, c);
            for (int i = 0; i < rows.size() && i < 2; i++) banners.add(v.feed((String) rows.get(i)[0], (JsonObject) rows.get(i)[1]));
        }
        JsonObject out = J.o("bannerList", banners);
        if (src.equals("recommend")) {
            JsonArray must = new JsonArray(), flash = new JsonArray(), morning = new JsonArray();
            List<JsonObject> arts = byRead(r, "articles");
            for (int i = 0; i < arts.size() && i < 3; i++) must.add(today(arts.get(i), "articles", 2));
            List<JsonObject> fl = r.store.newest("newsflashes");
            for (int i = 0; i < fl.size() && i < 3; i++) flash.add(today(fl.get(i), "newsflashes", 0));
            for (JsonObject a : r.store.newest("audios")) if (morning.size() < 1 && "601".equals(J.s(a, "column"))) morning.add(today(a, "audios", 1));
            out.add("articleList", must);
            out.add("newsflashList", flash);
            out.add("morningReport", morning);
        }
        if (src.equals("columns")) {
            JsonArray widgets = new JsonArray();
            for (JsonObject a : r.store.newest("audios")) if (widgets.size() < 3) widgets.add(v.widget("audios", a));
            out.add("newestAudio", J.o("itemType", "50", "route", "detail_column?itemId=601",
                    "templateMaterial", J.o("categoryTitle", "最新音频", "templateType", "163", "widgetList", widgets)));
            JsonArray hot = new JsonArray();
            for (JsonObject a : r.store.newest("audios")) hot.add(v.feed("audios", a));
            out.add("hotRecomList", hot);
        }
        return out;
    }

    private static JsonObject today(JsonObject x, String table, int type) {
        return J.o("itemId", J.l(x, "id"), "title", J.s(x, "title"), "route", Views.route(table, J.s(x, "id")),
                "publishTime", J.l(x, "publishTime"), "type", type);
    }

    private static JsonObject floor(Views v, Req r, String name, long id, int type) {
        JsonArray items = new JsonArray();
        List<JsonObject> arts = r.store.newest("articles");
        for (int i = (int) id - 1; i < arts.size() && items.size() < 3; i += 2) items.add(v.feed("articles", arts.get(i)));
        return J.o("itemName", name, "itemId", id, "itemType", type, "hasFollow", 0, "hasPush", 0, "itemList", items,
                "route", "detail_nav?itemId=" + id);
    }

    private static Object hotList(Req r) {
        Views v = new Views(r);
        JsonArray hot = new JsonArray(), collect = new JsonArray(), video = new JsonArray(), remark = new JsonArray();
        for (JsonObject a : byRead(r, "articles")) hot.add(v.feed("articles", a));
        List<JsonObject> arts = r.store.all("articles");
        arts.sort(Comparator.comparingLong((JsonObject a) -> J.l(a, "collect")).reversed());
        for (JsonObject a : arts) collect.add(v.feed("articles", a));
        for (JsonObject x : byRead(r, "videos")) video.add(v.feed("videos", x));
        arts.sort(Comparator.comparingInt((JsonObject a) -> r.store.commentCount(10, J.s(a, "id"))).reversed());
        for (JsonObject a : arts) remark.add(v.feed("articles", a));
        JsonObject top = hot.size() == 0 ? null : J.obj(hot.get(0).getAsJsonObject(), "templateMaterial");
        return J.o("hotRankList", hot, "collectList", collect, "videoList", video, "remarkList", remark,
                "operationTop", top == null ? null : J.o("widgetTitle", J.s(top, "widgetTitle"), "widgetRoute", J.s(top, "route"), "widgetId", J.l(top, "itemId")));
    }

    private static JsonObject interest(Req r, JsonObject i) {
        String id = J.s(i, "id");
        JsonObject o = J.copy(i);
        o.addProperty("hasSubscr", r.store.flashSubs.getOrDefault(r.actor(), new HashSet<>()).contains(id) ? 1 : 0);
        o.addProperty("hasSubPush", r.store.flashPush.getOrDefault(r.actor(), new HashSet<>()).contains(id) ? 1 : 0);
        return o;
    }

    private static String needInterest(Req r, String id) {
        for (JsonObject i : J.objects(J.arrOf(r.store.config, "flashInterests"))) if (id.equals(J.s(i, "id"))) return id;
        throw ApiError.notFound("interest", id);
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        String t = csv.replace("[", "").replace("]", "").replace("\"", "");
        for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static JsonArray ads(Req r, String positions) {
        List<String> want = Arrays.asList(ids(positions).toArray(new String[0]));
        JsonArray out = new JsonArray();
        for (JsonObject a : r.store.all("ads")) {
            if (!want.contains(J.s(a, "positionId"))) continue;
            out.add(adInfo(a));
        }
        return out;
    }

    static JsonObject adInfo(JsonObject a) {
        String img = Views.img(J.s(a, "img"));
        JsonObject content = J.o("adProtocol", 3, "name", J.s(a, "title"), "title", J.s(a, "title"), "imgUrl", img, "imgUrlBig", img,
                "adRoute", J.s(a, "route"), "template", J.s(a, "template"), "previewTime", J.l(a, "previewTime"),
                "logoDesc", "广告", "btnDesc", "查看详情", "hasKrLogo", 0);
        return J.o("positionId", J.i(a, "positionId"), "position", 1, "planId", J.l(a, "id"), "materialId", J.s(a, "id"),
                "adContentInfo", content, "adJsonContent", content.toString(), "startTime", 0, "endTime", 4102444800000L,
                "adClickUrlList", new JsonArray(), "adExposureUrlList", new JsonArray());
    }

    private static Object deskWidget(Req r) {
        JsonArray items = new JsonArray(), hot = new JsonArray();
        for (JsonObject a : r.store.newest("articles")) {
            items.add(J.o("widgetTitle", J.s(a, "title"), "route", Views.route("articles", J.s(a, "id")), "itemType", 10,
                    "widgetImage", Views.img(J.s(a, "img", "a" + J.s(a, "id")))));
        }
        for (JsonObject a : byRead(r, "articles")) { // the widget's top three
            if (hot.size() < 3) hot.add(J.o("widgetTitle", J.s(a, "title"), "route", Views.route("articles", J.s(a, "id")), "itemType", 10));
        }
        JsonElement first = items.size() > 0 ? items.get(0) : null;
        return J.o("newsTitle", first == null ? null : J.s(first.getAsJsonObject(), "widgetTitle"), "route", "nav_recommend",
                "hotlistRoute", "rank_all?type=1", "newsflashRoute", "nav_newsflash", "newsRoute", "nav_recommend",
                "itemList", items, "hotRankList", hot);
    }
}
