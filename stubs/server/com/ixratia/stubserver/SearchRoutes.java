// Stand-in for the app's backend (test/dev only): search, topic tags, discover, moments, circles,
// company accounts and project reports of the stub API server (SearchApi, TopicTagApi(2),
// FoundApi, ShortContentApi, CircleApi, CompanyAccountApi, ReportProjectApi, PageApi copartner).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SearchRoutes {
    private SearchRoutes() {
    }

    /** Search kinds of the app (SearchTypes) and the table each looks in. */
    private static final String[][] KINDS = {{"article", "articles"}, {"newsflash", "newsflashes"}, {"video", "videos"},
            {"audio", "audios"}, {"author", "users"}, {"live", "lives"}, {"theme", "discussions"}, {"topic", "themes"},
            {"moments", "moments"}, {"company", "users"}, {"project", "users"}, {"top_author", "users"}};

    static void register(StubServer s) {
        s.on("mis/nav/search/hotword", r -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (String w : J.strings(r.store.config, "hotwords")) {
                list.add(J.o("wordName", w, "hasHotSearch", i < 3 ? 1 : 0, "isHotSearch", i < 3, "hasHomePage", i == 0 ? 1 : 0, "isHomePage", i == 0,
                        "hasAd", 0, "isAd", false));
                i++;
            }
            for (JsonObject ad : r.store.all("ads")) {
                if (J.i(ad, "positionId") != 12) continue;
                list.add(J.o("wordName", J.s(ad, "title"), "hasAd", 1, "isAd", true, "adInfo", NavRoutes.adInfo(ad)));
            }
            return J.o("hotwordList", list);
        });
        s.on("mis/nav/search/result", r -> {
            String kw = r.need("searchWord");
            JsonObject out = new JsonObject();
            String[][] all = {{"article", "article"}, {"newsflash", "newsflash"}, {"audio", "audio"}, {"author", "author"}, {"video", "video"},
                    {"vote", "vote"}, {"theme", "theme"}, {"topic", "topic"}, {"live", "live"}, {"moments", "moments"}, {"company", "company"}};
            for (String[] k : all) {
                List<JsonObject> hits = hits(r, k[0], kw, null);
                Page<JsonObject> p = Page.of(r, hits, 3);
                out.add(k[1], entityList(p, "mis/nav/search/resultbytype?searchType=" + k[0]));
            }
            JsonArray rec = new JsonArray();
            Views v = new Views(r);
            if (hits(r, "article", kw, null).isEmpty()) {
                for (JsonObject a : NavRoutes.byRead(r, "articles")) {
                    if (rec.size() < 3) rec.add(J.o("itemId", J.s(a, "id"), "route", Views.route("articles", J.s(a, "id")), "templateMaterial", v.widget("articles", a)));
                }
            }
            out.add("recomArticleList", rec);
            return out;
        });
        s.on("mis/nav/search/resultbytype", r -> {
            String type = r.str("searchType", "article");
            List<JsonObject> hits = hits(r, type, r.need("searchWord"), r.str("sort"));
            return entityList(Page.of(r, hits, 20), null);
        });
        s.on("mis/nav/search/topicListV2", r -> {
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject th : r.store.all("themes")) {
                list.add(J.o("itemId", J.s(th, "id"), "templateMaterial", v.widget("themes", th), "route", Views.route("themes", J.s(th, "id")), "itemType", 5000));
            }
            return Page.of(r, list, 20).json("topicList");
        });
        s.on("mis/nav/search/discussionRank", r -> {
            JsonArray ops = new JsonArray();
            for (JsonObject d : r.store.newest("discussions")) {
                ops.add(J.o("itemId", J.l(d, "id"), "title", J.s(d, "title"), "route", Views.route("discussions", J.s(d, "id")),
                        "imageUrl", Views.img("d" + J.s(d, "id"))));
            }
            return J.o("discussionRank", J.o("moudleName", "热门讨论", "moudleImageUrl", Views.img("rank"), "moudleDarkImageUrl", Views.img("rank_dark"),
                    "operationList", ops));
        });

        // ---- topic tags
        s.on("mis/topicTag/choice/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : r.store.all("topics")) list.add(J.o("name", J.s(t, "name"), "imageUrl", Views.img("tag" + J.s(t, "id"))));
            return J.o("tagBeanList", list);
        });
        s.on("mis/page/topicTag/base", r -> {
            JsonObject t = tag(r);
            String name = J.s(t, "name");
            return J.o("tagId", J.l(t, "id"), "tagName", name, "content", J.s(t, "content"), "browseStat", Views.fmt(J.l(t, "read")) + "浏览",
                    "widgetImage", Views.img("tag" + J.s(t, "id")), "articleFlag", tagged(r, "articles", name).isEmpty() ? 0 : 1,
                    "newsflashFlag", tagged(r, "newsflashes", name).isEmpty() ? 0 : 1, "videoFlag", tagged(r, "videos", name).isEmpty() ? 0 : 1);
        });
        s.on("mis/page/topicTag/result", r -> {
            String name = J.s(tag(r), "name");
            Views v = new Views(r);
            List<Object[]> rows = new ArrayList<>();
            // newsflashes come in part two's newsflash section: the comprehensive list binds part one's rows as feed cards
            for (String t : new String[]{"articles", "videos", "moments"}) for (JsonObject x : tagged(r, t, name)) rows.add(new Object[]{t, x});
            rows.sort(Comparator.comparingLong((Object[] x) -> J.l((JsonObject) x[1], "publishTime")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (Object[] row : rows) items.add(v.feed((String) row[0], (JsonObject) row[1]));
            return Page.of(r, items, 20).json("itemList");
        });
        s.on("mis/page/topicTag/search", r -> {
            String name = J.s(tag(r), "name");
            Views v = new Views(r);
            JsonObject out = new JsonObject();
            out.add("articleResult", entityList(Page.of(r, flat(v, "articles", tagged(r, "articles", name)), 3), null));
            out.add("newsflash", entityList(Page.of(r, flat(v, "newsflashes", tagged(r, "newsflashes", name)), 3), null));
            out.add("videoResult", entityList(Page.of(r, v.feeds("videos", tagged(r, "videos", name)), 3), null));
            out.add("momentsResult", entityList(Page.of(r, flat(v, "moments", tagged(r, "moments", name)), 3), null));
            return out;
        });
        s.on("mis/page/topicTag/searchByType", r -> {
            String name = J.s(tag(r), "name");
            String type = r.str("pageType", "article");
            String table = type.startsWith("news") ? "newsflashes" : type.startsWith("moment") || type.startsWith("dynamic") ? "moments" : "articles";
            return entityList(Page.of(r, flat(new Views(r), table, tagged(r, table, name)), 20), null);
        });
        s.on("mis/page/topicTag/video", r -> {
            String name = J.s(tag(r), "name");
            Views v = new Views(r);
            return entityList(Page.of(r, v.feeds("videos", tagged(r, "videos", name)), 20), null);
        });

        // ---- discover
        s.on("mis/nav/discover/recomList", r -> {
            Views v = new Views(r);
            JsonArray banners = new JsonArray(), rings = new JsonArray(), news = new JsonArray();
            for (JsonObject d : r.store.newest("discussions")) banners.add(v.feed("discussions", d));
            for (JsonObject g : r.store.all("rings")) {
                JsonObject m = Views.ring(g);
                J.put(m, "widgetTitle", J.s(g, "name"));
                J.put(m, "widgetImage", J.s(m, "headUrl"));
                rings.add(J.o("itemId", J.s(g, "id"), "itemType", 11000, "route", Views.route("rings", J.s(g, "id")), "templateMaterial", m));
            }
            List<JsonObject> fl = r.store.newest("newsflashes");
            for (int i = 0; i < fl.size() && i < 3; i++) news.add(v.feed("newsflashes", fl.get(i)));
            return J.o("moduleList", J.arr(
                    J.o("moduleName", "轮播", "nickName", "banner", "moduleDetail", J.o("bannerList", banners)),
                    J.o("moduleName", "早知道", "nickName", "news", "allRoute", "nav_newsflash", "moduleDetail", J.o("newsList", news)),
                    J.o("moduleName", "热门圈子", "nickName", "recomRing", "allRoute", "list_ring", "moduleDetail", J.o("recomRingList", rings))));
        });
        s.on("mis/nav/discover/flow", r -> {
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : r.store.newest("discussions")) list.add(foundWidget(r, v, d));
            return Page.of(r, list, 20).json("widgetList");
        });
        s.on("mis/nav/discover/monographic/flow", r -> {
            // the special topics (themes), each opening its topic page
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject th : r.store.all("themes")) {
                JsonObject w = v.widget("themes", th);
                list.add(J.o("categoryId", J.s(th, "id"), "categoryTitle", J.s(th, "title"), "categoryImage", J.s(w, "categoryImage"),
                        "categoryUrl", J.s(w, "route")));
            }
            return Page.of(r, list, 20).json("topicList");
        });
        s.on("mis/nav/discover/flow/join", r -> {
            // the discussions the signed-in user joined: voted in or commented on
            String uid = r.needUid();
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : r.store.newest("discussions")) {
                String id = J.s(d, "id");
                boolean joined = r.store.votes.containsKey(uid + "|" + id);
                for (JsonObject c : r.store.commentsOf("vote".equals(J.s(d, "kind")) ? 40 : 30, id, false)) joined |= uid.equals(J.s(c, "user"));
                if (joined) list.add(foundWidget(r, v, d));
            }
            return Page.of(r, list, 20).json("widgetList");
        });
        s.on("mis/nav/discover/videoFlow", r -> Page.of(r, new Views(r).feeds("videos", r.store.newest("videos")), 20).json("itemList"));
        s.on("mis/nav/home/discover/moments/flow", r -> momentsFlow(r, r.store.newest("moments")));
        s.on("mis/nav/home/ring/flow", r -> {
            JsonObject g = r.store.need("rings", r.need("itemId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : r.store.newest("moments")) if (J.s(g, "id").equals(J.s(m, "ring"))) list.add(m);
            if ("2".equals(r.str("type"))) list.sort(Comparator.comparingLong((JsonObject m) -> J.l(m, "praise")).reversed());
            return momentsFlow(r, list);
        });
        s.on("mis/page/ring", r -> {
            JsonObject g = r.store.need("rings", r.need("itemId"));
            JsonObject o = Views.ring(g);
            J.put(o, "hasChoice", 1);
            return o;
        });
        s.on("mis/nav/ring/listAll", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : r.store.all("rings")) list.add(Views.ring(g));
            return J.o("itemList", list);
        });
        s.on("mis/nav/moments/ring/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : r.store.all("rings")) list.add(Views.ring(g));
            return J.o("momentsRingList", list);
        });

        // ---- moments
        s.on("mis/page/moments", r -> {
            JsonObject m = r.store.need("moments", r.need("itemId"));
            ContentRoutes.browse(r, 120, m);
            JsonObject w = new Views(r).widget("moments", m);
            J.put(w, "voteId", 0);
            return w;
        });
        s.on("mis/page/moments/recom", r -> {
            JsonObject m = r.store.need("moments", r.need("itemId"));
            String id = J.s(m, "id");
            return J.o("hasFollow", r.store.isFollowed(r.uid(), 1, J.s(m, "author")) ? 1 : 0, "hasPraise", r.store.isPraised(r.actor(), 120, id) ? 1 : 0,
                    "hasCollect", r.store.isCollected(r.uid(), 120, id) ? 1 : 0, "statCollect", J.l(m, "collect"), "statPraise", J.l(m, "praise"),
                    "statComment", r.store.commentCount(120, id), "statJoin", r.store.commentCount(120, id));
        });
        s.on("mis/nav/home/moments/flow", r -> {
            Views v = new Views(r);
            String ring = r.str("momentsId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : r.store.newest("moments")) if (ring == null || ring.equals(J.s(m, "ring"))) list.add(v.widget("moments", m));
            return Page.of(r, list, 20).json("momentsList");
        });
        s.on("mis/nav/moments/add/init", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : r.store.all("rings")) list.add(J.o("itemId", J.l(g, "id"), "itemName", J.s(g, "name")));
            return J.o("hotMomentsRingList", list);
        });
        s.on("mis/nav/moments/publish", r -> {
            String uid = r.needUid();
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "内容不能为空");
            if (content.length() > 1000) throw new ApiError(1, "内容不能超过 1000 字");
            String ring = r.str("momentsRingId");
            if (ring != null && !ring.equals("0")) r.store.need("rings", ring);
            JsonArray images = new JsonArray();
            String list = r.str("imageList");
            // imageList: [{"ossUrl": ..., "path": "upload/<name>.png"}, ...]
            if (list != null) for (JsonObject p : J.objects(com.google.gson.JsonParser.parseString(list).getAsJsonArray())) images.add(J.s(p, "path").replace("upload/", "").replace(".png", ""));
            r.store.insert("moments", J.o("author", uid, "content", content, "ring", ring, "images", images, "praise", 0));
            return null;
        });
        s.on("mis/nav/moments/submit/protocol/publish", r -> {
            r.store.agreedProtocol.add("moments|" + r.needUid());
            return null;
        });
        s.on("mis/nav/moments/popup/protocol/publish", r -> {
            String uid = r.needUid();
            return J.o("protocolUrl", "@BASE@web/protocols/moments", "popup", !r.store.agreedProtocol.contains("moments|" + uid),
                    "protocolParagraphList", J.arr("请遵守社区公约", "不发布违法违规内容"));
        });
        s.on("mis/nav/moments/link/white/list", r -> J.o("openWhiteList", true,
                "whiteLinkList", J.arr(J.o("url", "@BASE@", "regex", "^http://127\\.0\\.0\\.1:\\d+/.*", "openRegex", true))));
        s.on("mis/nav/moments/forwarding/init", r -> {
            int type = r.num("itemType", 10);
            String id = r.need("itemId");
            JsonObject item = ContentRoutes.requireItem(r, type, id);
            String table = Store.tableOf(type);
            return J.o("beForwardingType", type, "beForwardingId", Long.parseLong(id), "hasShield", 0, "content", "",
                    "link", link(r, table, item, type));
        });
        s.on("mis/nav/moments/forwarding/publish", r -> {
            String uid = r.needUid();
            int type = r.num("beForwardingType", 10);
            String id = r.need("beForwardingId");
            JsonObject item = ContentRoutes.requireItem(r, type, id);
            String content = r.str("content", "转发");
            r.store.insert("moments", J.o("author", uid, "content", content, "forward", Store.tableOf(type) + ":" + id, "praise", 0,
                    "linkTitle", item == null ? null : J.s(item, "title")));
            if ("1".equals(r.str("commentFlag")) && item != null) {
                r.store.insert("comments", J.o("itemType", type, "itemId", id, "user", uid, "content", r.str("commentContent", content), "praise", 0));
            }
            return null;
        });
        s.on("mis/nav/copartner/detail", r -> {
            JsonObject m = r.store.need("moments", r.need("feedId"));
            Views v = new Views(r);
            JsonObject u = r.store.get("users", J.s(m, "author"));
            String id = J.s(m, "id");
            JsonArray imgs = new JsonArray();
            for (String im : J.strings(m, "images")) imgs.add(J.o("url", Views.img(im), "width", 96, "height", 64));
            return J.o("route", Views.route("moments", id), "userId", J.s(m, "author"), "feedId", id, "userFace", v.face(u), "userName", v.name(u),
                    "userSummary", J.s(u, "intro"), "feedContent", J.s(m, "content"), "hasPraise", r.store.isPraised(r.actor(), 120, id) ? 1 : 0,
                    "statPraise", J.l(m, "praise"), "statComment", r.store.commentCount(120, id), "userRoute", Views.route("users", J.s(m, "author")),
                    "images", imgs, "publishTime", J.l(m, "publishTime"), "hasShowDel", J.s(m, "author").equals(r.uid()) ? 1 : 0);
        });

        // ---- company accounts & project reports
        s.on("mis/page/company", r -> J.o("bannerImage", Views.img("company_banner"), "route", Views.LINK + "webview?url=@BASE@web/company-join"));
        s.on("mis/page/company/init", r -> {
            JsonArray ind = new JsonArray(), cities = new JsonArray();
            int i = 1;
            for (String n : J.strings(r.store.config, "industries")) ind.add(J.o("industryName", n, "industryId", i++));
            for (JsonObject c : J.objects(J.arrOf(r.store.config, "cities"))) cities.add(J.o("cityName", J.s(c, "name"), "cityId", J.l(c, "id")));
            return J.o("industryList", ind, "cityList", cities);
        });
        s.on("mis/page/company/flow", r -> {
            List<String> industries = J.strings(r.store.config, "industries");
            int ind = r.num("industryId", 0);
            String city = r.str("cityId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : companies(r)) {
                if (ind > 0) {
                    int idx = ind - 1;
                    if (idx < 0 || idx >= industries.size() || !industries.get(idx).equals(J.s(u, "industry", "人工智能"))) continue;
                }
                if (city != null && !city.equals("0")) {
                    String cname = null;
                    for (JsonObject c : J.objects(J.arrOf(r.store.config, "cities"))) if (city.equals(J.s(c, "id"))) cname = J.s(c, "name");
                    if (cname == null || !cname.equals(J.s(u, "city"))) continue;
                }
                list.add(J.o("companyId", J.l(u, "id"), "companyNick", J.s(u, "name"), "companyLogo", Views.img(J.s(u, "face", "face" + J.s(u, "id"))),
                        "companySummary", J.s(u, "intro"), "cityLabel", J.s(u, "city"), "route", Views.route("users", J.s(u, "id")),
                        "industryLabels", J.arr(J.s(u, "industry", "人工智能"))));
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/page/reportProject/flow", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : companies(r)) {
                list.add(J.o("id", J.l(u, "id"), "route", "detail_earlyproject?itemId=" + J.s(u, "id"), "name", J.s(u, "name"), "brief", J.s(u, "intro"),
                        "logo", Views.img(J.s(u, "face", "face" + J.s(u, "id"))), "tagList", J.arr(J.s(u, "industry", "科技")),
                        "publishTime", r.store.startedAt, "hasCompany", 1));
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/page/reportProject/brief", r -> J.o("projectBrief", companies(r).size() + " 个早期项目等你发现"));
        s.on("mis/me/report/list", r -> {
            String uid = r.needUid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rep : reports(r, uid)) list.add(reportOut(r, rep));
            return Page.of(r, list, 20).json("reportList");
        });
        s.on("mis/me/report/getAuditRecord", r -> {
            String uid = r.needUid();
            String id = r.need("reportId");
            // the records of a report the user does not have: none, and no report (the page shows it empty)
            if (reports(r, uid).stream().noneMatch(rep -> id.equals(J.s(rep, "id")))) return J.o("auditRecordList", J.arr());
            JsonObject rep = report(r, uid, id);
            long applied = r.store.startedAt - J.l(rep, "applyAgo") * 60_000L;
            // newest step first: the first step carries the report's actions
            JsonArray audits = J.arr(J.o("auditCode", J.l(rep, "status"), "auditTime", r.store.startedAt, "auditName", J.s(rep, "statusName"), "auditMsg", J.s(rep, "statusMsg")),
                    J.o("auditCode", 1, "auditTime", applied, "auditName", "提交申请", "auditMsg", "项目已提交"));
            return J.o("report", reportOut(r, rep), "auditRecordList", audits);
        });
    }

    /** The seed's submitted project reports (config "reports") of the user. */
    static List<JsonObject> reports(Req r, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rep : J.objects(J.arrOf(r.store.config, "reports"))) if (uid.equals(J.s(rep, "user"))) out.add(rep);
        return out;
    }

    static JsonObject report(Req r, String uid, String id) {
        for (JsonObject rep : reports(r, uid)) if (id.equals(J.s(rep, "id"))) return rep;
        throw ApiError.notFound("report", id);
    }

    private static JsonObject reportOut(Req r, JsonObject rep) {
        JsonObject company = r.store.need("users", J.s(rep, "company"));
        long applied = r.store.startedAt - J.l(rep, "applyAgo") * 60_000L;
        // a report waiting for payment (status 9) may be paid within 24 h of its approval
        long left = J.l(rep, "status") == 9 ? Math.max(0, r.store.startedAt + 24 * 3600_000L - System.currentTimeMillis()) : 0;
        return J.o("reportId", J.l(rep, "id"), "reportType", J.l(rep, "type"), "reportTypeZH", J.l(rep, "type") == 1 ? "寻求报道" : "融资报道",
                "reportStatus", J.l(rep, "status"), "reportStatusZH", J.s(rep, "statusName"), "reportStatusMsg", J.s(rep, "statusMsg"),
                "reportStatusTime", r.store.startedAt, "applyTime", applied, "surplusTime", left,
                "projectName", J.s(company, "name"), "projectBriefIntro", J.s(company, "intro"),
                "industryList", J.arr(J.s(company, "industry", "科技")), "route", "detail_me_project?itemId=" + J.s(rep, "id"));
    }

    // ---------------------------------------------------------------- search helpers

    private static String tableOfKind(String kind) {
        for (String[] k : KINDS) if (k[0].equals(kind)) return k[1];
        return "vote".equals(kind) ? "discussions" : "articles";
    }

    static boolean matches(JsonObject x, String kw) {
        String k = kw.toLowerCase();
        for (String f : new String[]{"title", "summary", "content", "body", "name", "intro", "desc"}) {
            String v = J.s(x, f);
            if (v != null && v.toLowerCase().contains(k)) return true;
        }
        for (String t : J.strings(x, "tags")) if (t.toLowerCase().contains(k)) return true;
        return false;
    }

    /** Store records of one search kind matching the keyword, in the search result entity's shape. */
    static List<JsonObject> hits(Req r, String kind, String kw, String sort) {
        String table = tableOfKind(kind);
        Views v = new Views(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : r.store.newest(table)) {
            if (!matches(x, kw)) continue;
            if (table.equals("users")) {
                boolean wanted = kind.equals("company") || kind.equals("project") ? J.i(x, "type") >= 2 : J.b(x, "isAuthor");
                if (!wanted) continue;
            }
            if (table.equals("discussions") && !kind.equals(J.s(x, "kind").equals("vote") ? "vote" : "theme")) continue;
            rows.add(x);
        }
        if (sort == null || !(sort.equals("date") || sort.equals("time") || sort.equals("2"))) {
            rows.sort(Comparator.comparingInt((JsonObject x) -> J.s(x, "title", J.s(x, "name", "")).toLowerCase().contains(kw.toLowerCase()) ? 0 : 1));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            String id = J.s(x, "id");
            if (table.equals("users")) {
                JsonObject a = v.author(x);
                a.addProperty("companyId", id);
                a.addProperty("companyNick", J.s(x, "name"));
                a.addProperty("companyLogo", v.face(x));
                a.addProperty("companyCertifyNick", J.s(x, "label"));
                a.addProperty("itemId", id);
                a.addProperty("itemName", J.s(x, "name"));
                a.addProperty("logo", v.face(x));
                a.addProperty("briefIntro", J.s(x, "intro"));
                out.add(a);
            } else {
                out.add(flatOne(v, table, x));
            }
        }
        return out;
    }

    /** Flat search entity (SearchResultInfo.Article/Newsflash/Video/...): the widget plus "author" name and "column". */
    private static JsonObject flatOne(Views v, String table, JsonObject x) {
        JsonObject w = v.widget(table, x);
        if (table.equals("audios")) J.put(w, "column", J.s(w, "categoryTitle"));
        if (table.equals("themes")) J.put(w, "entityFlag", "theme");
        if (table.equals("moments")) J.put(w, "widgetTitle", J.s(x, "content"));
        return w;
    }

    private static List<JsonObject> flat(Views v, String table, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) out.add(flatOne(v, table, x));
        return out;
    }

    private static JsonObject entityList(Page<JsonObject> p, String route) {
        return J.o("totalCount", p.total, "pageCallback", p.cursor, "hasNextPage", p.hasNext ? 1 : 0, "route", route, "itemList", p.items);
    }

    private static JsonObject tag(Req r) {
        String name = r.need("tagName");
        for (JsonObject t : r.store.all("topics")) if (name.equals(J.s(t, "name"))) return t;
        throw ApiError.notFound("topicTag", name);
    }

    private static List<JsonObject> tagged(Req r, String table, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.store.newest(table)) if (J.strings(x, "tags").contains(name) || matches(x, name)) out.add(x);
        return out;
    }

    private static List<JsonObject> companies(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.all("users")) if (J.i(u, "type") >= 2) out.add(u);
        return out;
    }

    private static JsonObject foundWidget(Req r, Views v, JsonObject d) {
        String id = J.s(d, "id");
        int type = "vote".equals(J.s(d, "kind")) ? 40 : 30;
        JsonArray comments = new JsonArray();
        for (JsonObject c : r.store.commentsOf(type, id, true)) {
            if (comments.size() < 2) comments.add(J.o("comment", J.s(c, "content"), "userName", v.name(v.user(J.s(c, "user"))), "userId", J.s(c, "user")));
        }
        JsonObject m = J.o("widgetTitle", J.s(d, "title"), "widgetDesc", J.s(d, "summary"), "widgetImage", Views.img("d" + id), "itemId", id,
                "statComment", r.store.commentCount(type, id), "widgetType", type == 40 ? 2 : 1, "widgetStatus", 1,
                "hasCommentList", comments.size() > 0 ? 1 : 0, "commentList", comments, "templateType", type == 40 ? 120 : 113);
        if (type == 40) {
            JsonObject vote = ContentRoutes.vote(r, d);
            m.add("vote", vote);
            m.add("voteItemList", J.arrOf(vote, "voteItemList"));
            J.put(m, "hasVote", J.i(vote, "hasVote"));
        }
        return J.o("route", Views.route("discussions", id), "itemId", id, "itemType", type, "templateMaterial", m);
    }

    private static Object momentsFlow(Req r, List<JsonObject> moments) {
        Views v = new Views(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : moments) {
            JsonObject f = v.feed("moments", m, 149);
            f.addProperty("templateType", 149);
            list.add(f);
        }
        return Page.of(r, list, 20).json("itemList");
    }

    private static JsonObject link(Req r, String table, JsonObject item, int type) {
        if (item == null) return null;
        JsonObject u = r.store.get("users", J.s(item, "author"));
        return J.o("linkId", J.l(item, "id"), "linkTitle", J.s(item, "title", J.s(item, "content")), "linkUrl", Views.route(table, J.s(item, "id")),
                "linkImg", Views.img(J.s(item, "img", table.substring(0, 1) + J.s(item, "id"))), "linkType", type, "linkAuthor", J.s(u, "name"));
    }
}
