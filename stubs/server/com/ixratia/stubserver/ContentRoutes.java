// Stand-in for the app's backend (test/dev only): content details, comments, praise/collect/follow,
// share, votes, themes, audio/video/live pages of the stub API server (PageApi, UserApi, FollowApi,
// LiveApi, VideoSetApi).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(StubServer s) {
        // ---- aggregation page (ui.PolymerizationActivity): a tag's, a column's (the articles its audios read) or an
        // author's articles, newest first, with the PHP host's paging (page/per_page)
        s.on("lapi/tag", r -> tagInfo(r, tagId(r, r.need("name"))));
        s.on("lapi/tag/post", r -> {
            String name = r.need("name");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : r.store.newest("articles")) if (J.strings(a, "tags").contains(name)) list.add(aggPost(r, a));
            return ShopRoutes.phpPage(r, list);
        });
        s.on("lapi/tag/follow", r -> {
            String uid = r.needUid();
            int id = Integer.parseInt(r.need("tag_id"));
            if (id < 1 || id > allTags(r).size()) throw new ApiError(1, "标签不存在");
            if (r.num("follow", 1) == 1) r.store.map(r.store.followed, uid).put("tag|" + id, System.currentTimeMillis());
            else r.store.map(r.store.followed, uid).remove("tag|" + id);
            return tagInfo(r, id);
        });
        s.on("lapi/column/post", r -> {
            String id = J.s(r.store.need("columns", r.need("column_id")), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject au : audiosOf(r, id)) if (J.has(au, "article")) list.add(aggPost(r, r.store.need("articles", J.s(au, "article"))));
            return ShopRoutes.phpPage(r, list);
        });
        s.on("lapi/user", r -> {
            JsonObject u = r.store.need("users", r.need("user_id"));
            Views v = new Views(r);
            return J.o("id", J.s(u, "id"), "name", v.name(u), "avatar_url", v.face(u), "introduction", J.s(u, "intro"),
                    "role", J.o("description", J.s(u, "label")));
        });
        s.on("lapi/user/post", r -> {
            String id = J.s(r.store.need("users", r.need("user_id")), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : r.store.newest("articles")) if (id.equals(J.s(a, "author"))) list.add(aggPost(r, a));
            return ShopRoutes.phpPage(r, list);
        });
        // ---- article
        s.on("mis/page/article", r -> articleDetail(r, r.store.need("articles", r.need("itemId")), true));
        s.on("mis/page/article/preloading", r -> {
            JsonArray list = new JsonArray();
            for (String id : NavRoutes.ids(r.need("itemIds"))) {
                JsonObject a = r.store.get("articles", id);
                if (a != null) list.add(articleDetail(r, a, false));
            }
            return J.o("itemList", list);
        });
        s.on("mis/page/article/recom", r -> {
            JsonObject a = r.store.need("articles", r.need("itemId"));
            Views v = new Views(r);
            String id = J.s(a, "id");
            JsonArray rel = new JsonArray();
            for (JsonObject x : r.store.newest("articles")) {
                if (x == a || rel.size() >= 4) continue;
                if (J.s(a, "theme", "").equals(J.s(x, "theme")) || J.s(a, "author", "").equals(J.s(x, "author"))) {
                    JsonObject w = v.widget("articles", x);
                    rel.add(J.o("itemId", J.s(x, "id"), "widgetTitle", J.s(x, "title"), "widgetImage", J.s(w, "widgetImage"),
                            "route", J.s(w, "route"), "author", J.s(w, "authorName")));
                }
            }
            JsonObject w = v.widget("articles", a);
            JsonObject out = J.o("relateArticleList", rel, "labels", J.arrOf(a, "tags"),
                    "hasPraise", J.i(w, "hasPraise"), "hasCollect", J.i(w, "hasCollect"),
                    "hasFollow", r.store.isFollowed(r.uid(), 1, J.s(a, "author")) ? 1 : 0, "hasCanFollow", 1, "hasCommentShield", 0,
                    "statPraise", J.l(a, "praise"), "statComment", r.store.commentCount(10, id), "statCollect", J.l(a, "collect"));
            JsonObject th = r.store.get("themes", J.s(a, "theme"));
            if (th != null) out.add("subject", subject(v, th));
            return out;
        });
        s.on("mis/page/article/audio/list", r -> {
            JsonObject a = r.store.need("articles", r.need("articleId"));
            Views v = new Views(r);
            List<JsonObject> list = articleAudios(r);
            JsonObject own = r.store.get("audios", J.s(a, "audio"));
            JsonArray out = new JsonArray();
            if (own != null) out.add(audioInfo(v, own));
            for (JsonObject x : list) if (x != own) out.add(audioInfo(v, x));
            return J.o("audioList", out, "hasNextPage", 0, "pageCallback", Page.encode(out.size()));
        });
        s.on("mis/page/article/audio", r -> audioDetail(r, audioOf(r, r.need("itemId"), "articles")));
        s.on("mis/page/article/audio/report", r -> {
            r.store.bump(r.store.need("articles", r.need("articleId")), "listen", 1);
            return null;
        });
        s.on("mis/page/article/audio/listAll", r -> audioFlow2(r, articleAudios(r)));
        // daily words: one card a day (newest first), each opening its article
        s.on("mis/page/dailyword/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : J.objects(J.arrOf(r.store.config, "dailyWords"))) {
                long t = r.store.startedAt - J.l(d, "daysAgo") * 86_400_000L;
                list.add(J.o("effectTime", t / 1000, "effectTimeFormat", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(t)),
                        "route", Views.route("articles", J.s(d, "article")), "widgetImage", Views.img(J.s(d, "img")), "widgetTitle", J.s(d, "title")));
            }
            return Page.of(r, list, 20).json("dailywordList");
        });
        s.on("mis/page/article/project/mention", r -> {
            JsonObject a = r.store.need("articles", r.need("itemId"));
            JsonArray projects = new JsonArray();
            for (String uid : J.strings(a, "projects")) {
                JsonObject u = r.store.get("users", uid);
                if (u != null) projects.add(J.o("id", uid, "name", J.s(u, "name"), "briefIntro", J.s(u, "intro"),
                        "logo", Views.img(J.s(u, "face", "face" + uid)), "appRoute", Views.route("users", uid)));
            }
            return J.o("mentionProject", J.o("route", Views.route("articles", J.s(a, "id")), "projectList", projects));
        });

        // ---- newsflash
        s.on("mis/page/newsflash", r -> {
            JsonObject f = r.store.need("newsflashes", r.need("itemId"));
            browse(r, 20, f);
            JsonObject w = new Views(r).widget("newsflashes", f);
            J.put(w, "hasImg", J.has(f, "img") ? 1 : 0);
            J.put(w, "sourceUrlRoute", J.has(f, "article") ? Views.route("articles", J.s(f, "article")) : null);
            if (J.has(f, "audio")) {
                J.put(w, "audioUrl", Views.audioUrl(J.s(f, "audio")));
                J.put(w, "duration", J.l(r.store.get("audios", J.s(f, "audio")), "duration"));
            }
            return w;
        });
        s.on("mis/page/newsflash/recom", r -> {
            JsonObject f = r.store.need("newsflashes", r.need("itemId"));
            Views v = new Views(r);
            JsonObject w = v.widget("newsflashes", f);
            JsonArray hot = new JsonArray();
            for (JsonObject a : NavRoutes.byRead(r, "articles")) {
                if (hot.size() < 3) hot.add(J.o("itemId", J.l(a, "id"), "widgetTitle", J.s(a, "title"), "statRead", J.l(a, "read"),
                        "widgetImage", Views.img(J.s(a, "img", "a" + J.s(a, "id"))), "route", Views.route("articles", J.s(a, "id"))));
            }
            return J.o("statPraise", J.l(f, "praise"), "statComment", J.i(w, "statComment"), "statCollect", J.l(f, "collect"),
                    "hasPraise", J.i(w, "hasPraise"), "hasCollect", J.i(w, "hasCollect"), "hasCommentShield", 0, "hotArticleList", hot);
        });
        s.on("mis/page/newsflash/audio", r -> audioDetail(r, audioOf(r, r.need("itemId"), "newsflashes")));
        s.on("mis/page/newsflash/audio/list", r -> flashFlow(r, flashAudios(r)));
        s.on("mis/page/newsflash/audio/listByType", r -> {
            List<JsonObject> list = flashAudios(r);
            String first = r.str("widgetId");
            if (first != null) {
                JsonObject a = audioOf(r, first, "newsflashes");
                if (a != null && list.remove(a)) list.add(0, a);
            }
            return flashFlow(r, list);
        });

        // ---- discussion & vote
        s.on("mis/page/discussion", r -> discussion(r, r.store.need("discussions", r.need("itemId"))));
        s.on("mis/page/vote", r -> {
            // the vote page reads the poll's fields at the top level (VoteInfo), beside the widget's
            JsonObject d = r.store.need("discussions", r.need("itemId"));
            JsonObject w = (JsonObject) discussion(r, d);
            if (J.has(d, "options")) for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : vote(r, d).entrySet()) w.add(e.getKey(), e.getValue());
            return w;
        });
        s.on("mis/page/discussion/recom", ContentRoutes::discussionRecom);
        s.on("mis/page/vote/recom", ContentRoutes::discussionRecom);
        s.on("mis/sns/vote/record", r -> {
            String uid = r.needUid();
            JsonObject d = r.store.need("discussions", r.need("itemId"));
            String answers = r.need("answers");
            String key = uid + "|" + J.s(d, "id");
            if (r.store.votes.containsKey(key)) throw new ApiError(1, "已经投过票了");
            JsonArray counts = J.arrOf(d, "counts");
            for (String a : NavRoutes.ids(answers)) {
                int idx;
                try {
                    idx = Integer.parseInt(a);
                } catch (NumberFormatException e) {
                    idx = J.strings(d, "options").indexOf(a);
                }
                if (idx < 0 || idx >= counts.size()) throw new ApiError(1, "无效的选项 " + a);
                counts.set(idx, new com.google.gson.JsonPrimitive(counts.get(idx).getAsLong() + 1));
            }
            d.add("counts", counts);
            r.store.votes.put(key, answers);
            return null;
        });

        // ---- audio
        s.on("mis/page/audio", r -> audioDetail(r, r.store.need("audios", r.need("itemId"))));
        s.on("mis/page/audio/recom", r -> {
            JsonObject a = r.store.need("audios", r.need("itemId"));
            JsonObject w = new Views(r).widget("audios", a);
            return J.o("widgetId", J.s(a, "id"), "statComment", J.i(w, "statComment"), "statCollect", J.l(a, "collect"),
                    "hasCollect", J.i(w, "hasCollect"), "hasCommentShield", 0);
        });
        s.on("mis/page/audio/flow", r -> Page.of(r, new Views(r).feeds("audios", r.store.newest("audios")), 20).json("itemList"));
        s.on("mis/page/album", r -> converge(r, r.store.need("columns", r.need("itemId"))));
        s.on("mis/page/column", r -> converge(r, r.store.need("columns", r.need("itemId"))));
        s.on("mis/page/album/flow", ContentRoutes::columnFlow);
        s.on("mis/page/column/flow", ContentRoutes::columnFlow);
        s.on("mis/nav/home/subnav/recom/aggregation", r -> {
            JsonObject c = collection(r, r.need("operationId"));
            return J.o("aggregationTitle", J.s(c, "title"), "aggregationImage", Views.img(J.s(c, "img", "c" + J.s(c, "id"))));
        });
        s.on("mis/nav/home/subnav/aggregation/list", r -> {
            JsonObject c = collection(r, r.need("operationId"));
            Views v = new Views(r);
            List<JsonObject> items = new ArrayList<>();
            List<JsonObject> audios = new ArrayList<>();
            for (String id : J.strings(c, "audios")) audios.add(r.store.need("audios", id));
            for (JsonObject a : J.has(c, "audios") ? audios : audiosOf(r, J.s(c, "id"))) items.add(v.feed("audios", a));
            Page<JsonObject> p = Page.of(r, items, 20);
            return p.json("itemList", "count", items.size());
        });

        // ---- video
        s.on("mis/page/video", r -> {
            JsonObject x = r.store.need("videos", r.need("itemId"));
            browse(r, 60, x);
            r.store.bump(x, "read", 1);
            Views v = new Views(r);
            JsonObject w = v.widget("videos", x);
            J.put(w, "hasCanFollow", 1);
            J.put(w, "hasFollow", r.store.isFollowed(r.uid(), 1, J.s(x, "author")) ? 1 : 0);
            J.put(w, "followType", "author");
            J.put(w, "followTitle", J.s(w, "authorName"));
            return w;
        });
        s.on("mis/page/video/recom", r -> {
            JsonObject x = r.store.need("videos", r.need("itemId"));
            Views v = new Views(r);
            JsonObject w = v.widget("videos", x);
            JsonObject out = J.o("statPraise", J.l(x, "praise"), "statCollect", J.l(x, "collect"), "statComment", J.i(w, "statComment"),
                    "hasFollow", r.store.isFollowed(r.uid(), 1, J.s(x, "author")) ? 1 : 0, "hasCanFollow", 1, "hasCommentShield", 0,
                    "hasPraise", J.i(w, "hasPraise"), "hasCollect", J.i(w, "hasCollect"));
            JsonObject th = r.store.get("themes", J.s(x, "theme"));
            if (th != null) out.add("subject", subject(v, th));
            return out;
        });
        s.on("mis/page/video/upload", r -> {
            r.store.need("videos", r.need("videoId"));
            return null;
        });
        s.on("mis/page/video/set/flow", r -> {
            Views v = new Views(r);
            List<JsonObject> items = new ArrayList<>();
            JsonObject first = r.store.get("videos", r.str("itemId"));
            List<JsonObject> vids = r.store.newest("videos");
            if (first != null && vids.remove(first)) vids.add(0, first);
            for (JsonObject x : vids) items.add(v.feed("videos", x, 60));
            return Page.of(r, items, 20).json("itemList");
        });

        // ---- theme & classes
        s.on("mis/page/theme", r -> {
            JsonObject th = r.store.need("themes", r.need("itemId"));
            JsonObject w = new Views(r).widget("themes", th);
            J.put(w, "categoryType", J.i(th, "kind"));
            J.put(w, "statReadFormat", Views.fmt(J.l(th, "read")) + "阅读");
            J.put(w, "hasPush", r.store.followPush.getOrDefault(r.uid() + "|2|" + J.s(th, "id"), 0));
            J.put(w, "hasHot", 1);
            J.put(w, "hasNew", 1);
            J.put(w, "categoryLogo", Views.img("t" + J.s(th, "id") + "_logo"));
            return w;
        });
        s.on("mis/page/theme/flow", r -> themeFlow(r, false));
        s.on("mis/page/theme/flow/hot", r -> themeFlow(r, true));
        s.on("mis/nav/home/author/firstClassList", r -> {
            JsonArray classes = new JsonArray();
            for (JsonObject th : r.store.all("themes")) classes.add(J.o("categoryId", J.l(th, "id"), "categoryTitle", J.s(th, "title")));
            return J.o("authorClassList", classes);
        });
        s.on("mis/nav/home/author/secondClassList", r -> {
            String cat = r.str("categoryId");
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : r.store.all("users")) {
                if (!J.b(u, "isAuthor")) continue;
                boolean in = cat == null || cat.equals("0");
                for (JsonObject a : v.byAuthor("articles", J.s(u, "id"))) in |= cat != null && cat.equals(J.s(a, "theme"));
                if (in) list.add(v.author(u));
            }
            return Page.of(r, list, 20).json("authorList");
        });
        s.on("mis/nav/home/theme/firstClassList", r -> J.o("themeClassList", J.arr(
                J.o("categoryId", 0, "categoryTitle", "推荐", "categoryNick", "recommend"),
                J.o("categoryId", 1, "categoryTitle", "行业", "categoryNick", "industry"))));
        s.on("mis/nav/home/theme/secondClassList", r -> {
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject th : r.store.all("themes")) {
                JsonObject w = v.widget("themes", th);
                J.put(w, "router", J.s(w, "route"));
                J.put(w, "categoryType", J.i(th, "kind")); // as the theme page: 1 business theme, 2 column theme
                list.add(w);
            }
            return Page.of(r, list, 20).json("themeList");
        });
        s.on("mis/nav/home/subnav/5/recomThemeList", r -> {
            Views v = new Views(r);
            JsonArray list = new JsonArray();
            for (JsonObject th : r.store.all("themes")) if (!r.store.isFollowed(r.uid(), 2, J.s(th, "id"))) list.add(v.widget("themes", th));
            return J.o("recomThemeList", list, "moduleName", "推荐主题");
        });

        // ---- comments
        s.on("mis/page/comment/list", r -> {
            int type = r.num("itemType", 10);
            String itemId = r.need("itemId");
            requireItem(r, type, itemId);
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> top = r.store.commentsOf(type, itemId, true);
            top.sort(Comparator.comparingInt((JsonObject c) -> -J.i(c, "top")));
            for (JsonObject c : top) list.add(v.comment(c));
            return Page.of(r, list, 20).json("commentList", "statComment", r.store.commentCount(type, itemId), "hasCommentShield", 0);
        });
        s.on("mis/page/comment/detail", r -> {
            JsonObject c = liveComment(r, r.need("commentId"));
            Views v = new Views(r);
            JsonObject o = v.comment(c);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject x : r.store.repliesOf(J.s(c, "id"))) replies.add(v.comment(x));
            Page<JsonObject> p = Page.of(r, replies, 20);
            o.add("subCommentList", J.arr(p.items));
            o.addProperty("pageCallback", p.cursor);
            o.addProperty("hasNextPage", p.hasNext ? 1 : 0);
            o.addProperty("statComment", replies.size());
            return o;
        });
        s.on("mis/sns/comment/widget", r -> {
            String uid = r.needUid();
            int type = r.num("itemType", 10);
            String itemId = r.need("itemId");
            requireItem(r, type, itemId);
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "评论内容不能为空");
            JsonObject c = r.store.insert("comments", J.o("itemType", type, "itemId", itemId, "user", uid, "content", content, "praise", 0));
            UserRoutes.addPoints(r, uid, "comment", "发表评论", 2);
            return new Views(r).comment(c);
        });
        s.on("mis/sns/comment/reply", r -> {
            String uid = r.needUid();
            // a reply to a reply comes with replyCommentId alone: its thread is that reply's parent
            String rid = r.str("replyCommentId");
            JsonObject root = liveComment(r, r.str("commentId") != null ? r.str("commentId")
                    : J.s(liveComment(r, r.need("replyCommentId")), "parent", rid));
            String replyTo = rid != null ? rid : J.s(root, "id");
            liveComment(r, replyTo);
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "评论内容不能为空");
            String rootId = J.has(root, "parent") ? J.s(root, "parent") : J.s(root, "id");
            JsonObject c = r.store.insert("comments", J.o("itemType", J.i(root, "itemType"), "itemId", J.s(root, "itemId"), "user", uid,
                    "content", content, "praise", 0, "parent", rootId, "replyTo", replyTo));
            return new Views(r).comment(c);
        });
        s.on("mis/sns/comment/del", r -> {
            String uid = r.needUid();
            // a reply is named by replyCommentId alone (the app sends no commentId for it)
            String id = r.str("replyCommentId");
            if (id == null) id = r.need("commentId");
            JsonObject c = liveComment(r, id);
            if (!uid.equals(J.s(c, "user"))) throw new ApiError(1, "只能删除自己的评论");
            c.addProperty("deleted", 1);
            for (JsonObject x : r.store.repliesOf(id)) x.addProperty("deleted", 1);
            return new Views(r).comment(c);
        });
        s.on("mis/page/comment/shareInit", r -> {
            JsonObject c = liveComment(r, r.need("commentId"));
            Views v = new Views(r);
            String table = Store.tableOf(J.i(c, "itemType"));
            JsonObject item = table == null ? null : r.store.get(table, J.s(c, "itemId"));
            JsonObject out = J.o("title", item == null ? null : J.s(item, "title", J.s(item, "content")), "comment", J.s(c, "content"),
                    "commentUserNick", v.name(v.user(J.s(c, "user"))), "commentUserFace", v.face(v.user(J.s(c, "user"))),
                    "landPage", "@BASE@web/comment/" + J.s(c, "id"));
            JsonObject to = r.store.get("comments", J.s(c, "replyTo"));
            if (to != null) {
                J.put(out, "replyComment", J.s(to, "content"));
                J.put(out, "replyCommentUserNick", v.name(v.user(J.s(to, "user"))));
                J.put(out, "replyCommentUserFace", v.face(v.user(J.s(to, "user"))));
            }
            return out;
        });

        // ---- praise / collect / follow / share
        s.on("mis/sns/praise/widget", r -> praise(r, r.num("type", 10), r.need("praiseId")));
        s.on("mis/sns/praise/comment", r -> praise(r, 500, r.need("praiseId")));
        s.on("mis/sns/collect", r -> {
            String uid = r.needUid();
            int type = r.num("type", 10);
            String id = r.need("collectId");
            JsonObject item = requireItem(r, type, id);
            boolean on = r.num("event", 1) == 1;
            String key = type + "|" + id;
            boolean had = r.store.map(r.store.collected, uid).containsKey(key);
            if (on && !had) {
                r.store.map(r.store.collected, uid).put(key, System.currentTimeMillis());
                if (item != null) r.store.bump(item, "collect", 1);
            } else if (!on && had) {
                r.store.map(r.store.collected, uid).remove(key);
                if (item != null) r.store.bump(item, "collect", -1);
            }
            return J.o("status", on ? 1 : 0, "statCollect", item == null ? 0 : J.l(item, "collect"));
        });
        s.on("mis/sns/follow", r -> {
            String uid = r.needUid();
            int type = r.num("type", 1);
            String id = r.need("followId");
            String table = Store.followTable(type);
            if (table != null) r.store.need(table, id);
            if (type == 1 && id.equals(uid)) throw new ApiError(1, "不能关注自己");
            boolean on = r.num("event", 1) == 1;
            if (on) r.store.map(r.store.followed, uid).put(type + "|" + id, System.currentTimeMillis());
            else r.store.map(r.store.followed, uid).remove(type + "|" + id);
            return J.o("status", on ? 1 : 0);
        });
        s.on("mis/sns/follow/status", r -> {
            String uid = r.uid();
            int type = r.num("type", 1);
            String id = r.need("followId");
            return J.o("status", r.store.isFollowed(uid, type, id) ? 1 : 0,
                    "subscribePushStatus", r.store.followPush.getOrDefault(uid + "|" + type + "|" + id, 0));
        });
        s.on("mis/sns/follow/batchStatus", r -> {
            int type = r.num("type", 1);
            JsonArray list = new JsonArray();
            for (String id : NavRoutes.ids(r.need("followIds"))) {
                list.add(J.o("followId", id, "status", r.store.isFollowed(r.uid(), type, id) ? 1 : 0));
            }
            return J.o("statusList", list);
        });
        s.on("mis/sns/subscribe/push", r -> {
            String uid = r.needUid();
            int type = r.num("type", 1);
            String id = r.need("followId");
            if (!r.store.isFollowed(uid, type, id)) r.store.map(r.store.followed, uid).put(type + "|" + id, System.currentTimeMillis());
            r.store.followPush.put(uid + "|" + type + "|" + id, r.num("hasPush", 1));
            return null;
        });
        s.on("mis/sns/ttid/recom", r -> {
            int type = r.num("itemType", 10);
            String id = r.need("itemId");
            JsonObject item = requireItem(r, type, id);
            return J.o("statPraise", J.l(item, "praise"), "statCollect", J.l(item, "collect"),
                    "hasPraise", r.store.isPraised(r.actor(), type, id) ? 1 : 0, "hasCollect", r.store.isCollected(r.uid(), type, id) ? 1 : 0);
        });
        s.on("mis/sns/share", r -> {
            int type = r.num("itemType", 10);
            String id = r.need("itemId");
            JsonObject item = requireItem(r, type, id);
            String table = Store.tableOf(type);
            if (r.uid() != null) UserRoutes.completeTask(r, r.uid(), "share");
            String title = item == null ? r.str("itemName") : J.s(item, "title", J.s(item, "name", J.s(item, "content")));
            return J.o("title", title, "subTitle", item == null ? null : J.s(item, "summary", J.s(item, "content")),
                    "landPage", "@BASE@web/" + (table == null ? "item" : table) + "/" + id,
                    "imageUrl", Views.img(item == null ? "share" : J.s(item, "img", (table == null ? "x" : table.substring(0, 1)) + id)),
                    "playUrl", "audios".equals(table) ? Views.audioUrl(id) : "videos".equals(table) ? Views.videoUrl(id) : null,
                    "logoUrl", Views.img("logo"), "figureUrl", Views.img("figure" + id), "newsflashBusiFlag", 0);
        });
        s.on("mis/sns/report", r -> {
            String uid = r.needUid();
            r.store.insert("feedbacks", J.o("user", uid, "kind", "report", "content", "举报 " + r.str("thirdType") + ":" + r.need("thirdId"),
                    "classify", "举报", "reportType", r.str("reportType")));
            return null;
        });
        s.on("mis/sns/save/playbill", r -> {
            int type = r.num("itemType", 100);
            String id = r.need("itemId");
            JsonObject item = requireItem(r, type, id);
            return J.o("liveBill", J.o("startTime", J.l(item, "startTime", J.l(item, "publishTime")), "widgetTitle", J.s(item, "title"),
                    "widgetId", id, "landPage", "@BASE@web/live/" + id, "widgetImage", Views.img(J.s(item, "img", "l" + id)), "widgetImageType", 1));
        });

        LiveRoutes.register(s);
    }

    // ---------------------------------------------------------------- helpers

    /** The record an item type and id name; unknown id is an error. Types without a table pass (null). */
    static JsonObject requireItem(Req r, int type, String id) {
        String table = Store.tableOf(type);
        if (table == null) return null;
        return r.store.need(table, id);
    }

    static JsonObject liveComment(Req r, String id) {
        JsonObject c = r.store.need("comments", id);
        if (J.l(c, "deleted") != 0) throw ApiError.notFound("comments", id);
        return c;
    }

    private static Object praise(Req r, int type, String id) {
        String uid = r.needUid();
        JsonObject item = type == 500 ? liveComment(r, id) : requireItem(r, type, id);
        boolean on = r.num("event", 1) == 1;
        String key = "u" + uid + "|" + type + "|" + id;
        boolean had = r.store.praised.contains(key);
        if (on && !had) {
            r.store.praised.add(key);
            if (item != null) r.store.bump(item, "praise", 1);
        } else if (!on && had) {
            r.store.praised.remove(key);
            if (item != null) r.store.bump(item, "praise", -1);
        }
        return J.o("statPraise", item == null ? (on ? 1 : 0) : J.l(item, "praise"));
    }

    static void browse(Req r, int type, JsonObject item) {
        String uid = r.uid();
        if (uid == null) return;
        String key = type + "|" + J.s(item, "id");
        java.util.LinkedHashMap<String, Long> m = r.store.map(r.store.browsed, uid);
        m.remove(key);
        m.put(key, System.currentTimeMillis());
    }

    private static JsonObject articleDetail(Req r, JsonObject a, boolean read) {
        if (read) {
            r.store.bump(a, "read", 1);
            browse(r, 10, a);
            if (r.uid() != null) UserRoutes.completeTask(r, r.uid(), "read");
        }
        Views v = new Views(r);
        JsonObject w = v.widget("articles", a);
        J.put(w, "summary", J.s(a, "summary"));
        J.put(w, "widgetContent", J.s(a, "body", ""));
        J.put(w, "sourceType", "original");
        J.put(w, "authorId", J.s(a, "author"));
        J.put(w, "landPage", "@BASE@web/p/" + J.s(a, "id"));
        w.add("imgSources", new JsonArray());
        w.add("labels", J.arrOf(a, "tags"));
        return w;
    }

    static JsonObject subject(Views v, JsonObject th) {
        JsonObject w = v.widget("themes", th);
        return J.o("categoryId", J.s(th, "id"), "categoryTitle", J.s(th, "title"), "categoryImage", J.s(w, "categoryImage"),
                "statFollow", J.l(w, "statFollow"), "statFollowFormat", J.s(w, "statFollowFormat"), "hasFollow", J.i(w, "hasFollow"),
                "route", J.s(w, "route"), "hasOriginalCategory", 1);
    }

    private static List<JsonObject> articleAudios(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.newest("audios")) if (J.has(a, "article")) out.add(a);
        return out;
    }

    private static List<JsonObject> flashAudios(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.newest("audios")) if (J.has(a, "newsflash")) out.add(a);
        return out;
    }

    static List<JsonObject> audiosOf(Req r, String columnId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.newest("audios")) if (columnId.equals(J.s(a, "column"))) out.add(a);
        return out;
    }

    /** A curated audio collection of the seed (config audioCollections, its audios in their order), else a column's audios. */
    static JsonObject collection(Req r, String id) {
        for (JsonObject c : J.objects(J.arrOf(r.store.config, "audioCollections"))) if (id.equals(J.s(c, "id"))) return c;
        return r.store.need("columns", id);
    }

    /** A curated collection's card: it opens the collection page (UriRouter detail_aggregation_audio). */
    static JsonObject collectionCard(JsonObject c) {
        String route = "detail_aggregation_audio?operationId=" + J.s(c, "id");
        return J.o("itemId", J.l(c, "id"), "itemType", 3000, "templateType", 118, "route", route, "templateMaterial",
                J.o("itemId", J.l(c, "id"), "widgetTitle", J.s(c, "title"), "widgetImage", Views.img(J.s(c, "img")), "route", route));
    }

    /** The audio of an article / newsflash id, or the audio with that id. */
    private static JsonObject audioOf(Req r, String id, String table) {
        JsonObject a = r.store.get("audios", id);
        if (a != null) return a;
        JsonObject item = r.store.need(table, id);
        if (!J.has(item, "audio")) throw new ApiError(1, "该内容没有音频");
        return r.store.need("audios", J.s(item, "audio"));
    }

    /** AudioFlowInfo2.AudioInfo. */
    static JsonObject audioInfo(Views v, JsonObject a) {
        JsonObject w = v.widget("audios", a);
        String art = J.s(a, "article", J.s(a, "newsflash"));
        JsonObject o = J.o("widgetId", J.l(a, "id"), "widgetTitle", J.s(a, "title"), "widgetImage", J.s(w, "widgetImage"),
                "duration", J.l(a, "duration"), "publishTime", J.l(a, "publishTime"), "audioUrl", Views.audioUrl(J.s(a, "id")),
                "route", J.s(w, "route"));
        if (art != null) {
            J.put(o, "articleId", Long.parseLong(art));
            J.put(o, "articleTitle", J.s(a, "title"));
        }
        return o;
    }

    private static Object audioFlow2(Req r, List<JsonObject> audios) {
        Views v = new Views(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : audios) list.add(audioInfo(v, a));
        return Page.of(r, list, 20).json("audioList");
    }

    /** A newsflash's audio is known to the app by the newsflash's id (the player, the bar and the detail use it). */
    private static Object flashFlow(Req r, List<JsonObject> audios) {
        Views v = new Views(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : audios) {
            JsonObject o = audioInfo(v, a);
            J.put(o, "widgetId", J.l(a, "newsflash"));
            list.add(o);
        }
        return Page.of(r, list, 20).json("audioList");
    }

    private static JsonObject audioDetail(Req r, JsonObject a) {
        browse(r, 50, a);
        Views v = new Views(r);
        JsonObject w = v.widget("audios", a);
        J.put(w, "showNotes", J.s(a, "title"));
        J.put(w, "defaultImage", J.s(w, "widgetImage"));
        J.put(w, "copyright", "版权所有");
        J.put(w, "rssFlag", 0);
        JsonObject col = r.store.get("columns", J.s(a, "column"));
        if (col != null) {
            J.put(w, "sourceUrl", Views.route("columns", col));
            J.put(w, "authorRoute", Views.route("columns", col));
            if (!J.has(w, "authorName")) J.put(w, "authorName", J.s(col, "source"));
        }
        if (J.has(a, "article")) {
            // the audio page's link to its article appends "&audioUrl=http://..." (AudioDetailActivity): the scheme form
            w.add("article", J.o("widgetId", J.s(a, "article"), "route", Views.LINK + Views.route("articles", J.s(a, "article"))));
        }
        return w;
    }

    private static Object converge(Req r, JsonObject c) {
        JsonObject w = new Views(r).widget("columns", c);
        J.put(w, "authorName", J.s(c, "source"));
        J.put(w, "sourceName", J.s(c, "source"));
        J.put(w, "introduce", J.s(c, "summary"));
        J.put(w, "copyright", "版权所有");
        J.put(w, "rssFlag", 0);
        return w;
    }

    private static Object columnFlow(Req r) {
        JsonObject c = r.store.need("columns", r.need("itemId"));
        List<JsonObject> audios = audiosOf(r, J.s(c, "id"));
        if ("asc".equalsIgnoreCase(r.str("sort")) || "1".equals(r.str("sort"))) java.util.Collections.reverse(audios);
        Views v = new Views(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : audios) {
            JsonObject w = v.widget("audios", a);
            w.remove("filesize32");
            w.remove("filesize64");
            w.remove("filesize128");
            J.put(w, "column", J.s(c, "title"));
            list.add(w);
        }
        return Page.of(r, list, 20).json("audioList", "count", list.size());
    }

    private static Object themeFlow(Req r, boolean hot) {
        JsonObject th = r.store.need("themes", r.need("itemId"));
        Views v = new Views(r);
        String id = J.s(th, "id");
        List<Object[]> rows = NavRoutes.channelRows(r, J.o("source", "theme:" + id));
        if (hot) rows.sort(Comparator.comparingLong((Object[] x) -> J.l((JsonObject) x[1], "read")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (Object[] row : rows) items.add(v.feed((String) row[0], (JsonObject) row[1]));
        return Page.of(r, items, 20).json("itemList");
    }

    private static Object discussion(Req r, JsonObject d) {
        Views v = new Views(r);
        JsonObject w = v.widget("discussions", d);
        browse(r, "vote".equals(J.s(d, "kind")) ? 40 : 30, d);
        if (J.has(d, "options")) w.add("vote", vote(r, d));
        return w;
    }

    static JsonObject vote(Req r, JsonObject d) {
        List<String> options = J.strings(d, "options");
        JsonArray counts = J.arrOf(d, "counts");
        long total = 0;
        for (int i = 0; i < counts.size(); i++) total += counts.get(i).getAsLong();
        String mine = r.uid() == null ? null : r.store.votes.get(r.uid() + "|" + J.s(d, "id"));
        List<String> chosen = mine == null ? new ArrayList<>() : NavRoutes.ids(mine);
        JsonArray items = new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            long n = i < counts.size() ? counts.get(i).getAsLong() : 0;
            items.add(J.o("itemName", options.get(i), "itemValue", n, "itemValuePercent", total == 0 ? 0f : (float) n / total,
                    "hasCheck", chosen.contains(String.valueOf(i)) || chosen.contains(options.get(i)) ? 1 : 0));
        }
        return J.o("itemId", J.s(d, "id"), "statJoin", total, "widgetStatus", 1, "hasVote", mine == null ? 0 : 1,
                "voteItemList", items, "widgetType", 1, "widgetTitle", J.s(d, "title"), "widgetContent", J.s(d, "summary"));
    }

    private static Object discussionRecom(Req r) {
        JsonObject d = r.store.need("discussions", r.need("itemId"));
        int type = "vote".equals(J.s(d, "kind")) ? 40 : 30;
        long partake = 0;
        for (com.google.gson.JsonElement e : J.arrOf(d, "counts")) partake += e.getAsLong();
        return J.o("hasCollect", r.store.isCollected(r.uid(), type, J.s(d, "id")) ? 1 : 0, "hasCommentShield", 0,
                "statPartake", partake + r.store.commentCount(30, J.s(d, "id")), "statComment", r.store.commentCount(type, J.s(d, "id")));
    }

    /** Every tag the articles carry, in order of first use; a tag's id is its place here (from 1). */
    private static List<String> allTags(Req r) {
        List<String> tags = new ArrayList<>();
        for (JsonObject a : r.store.all("articles")) for (String t : J.strings(a, "tags")) if (!tags.contains(t)) tags.add(t);
        return tags;
    }

    private static int tagId(Req r, String name) {
        int i = allTags(r).indexOf(name);
        if (i < 0) throw new ApiError(1, "标签不存在");
        return i + 1;
    }

    private static JsonObject tagInfo(Req r, int id) {
        String uid = r.uid();
        boolean fav = uid != null && r.store.followed.containsKey(uid) && r.store.followed.get(uid).containsKey("tag|" + id);
        return J.o("id", id, "name", allTags(r).get(id - 1), "cover", Views.img("tag" + id), "is_favorite", fav);
    }

    private static JsonObject aggPost(Req r, JsonObject a) {
        Views v = new Views(r);
        JsonObject u = r.store.get("users", J.s(a, "author"));
        return J.o("id", J.l(a, "id"), "title", J.s(a, "title"), "summary", J.s(a, "summary"), "cover", Views.img("a" + J.s(a, "id")),
                "published_at", UserRoutes.dateTime(J.l(a, "publishTime")), "column_id", J.l(a, "theme"), "user_id", J.l(a, "author"),
                "user", u == null ? null : J.o("id", J.l(u, "id"), "name", v.name(u), "avatar_url", v.face(u)));
    }
}
