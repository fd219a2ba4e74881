// Stand-in for the app's backend (test/dev only): the PHP/shop host's paid-course endpoints
// ("lapi/..."), trades, coupons and the Java host's report orders (SubscribeApi, TradeApi, CouponApi,
// SubscribeVideoApi, OrderApi). The WeChat/Alipay payment requests are refused and their orders stay unpaid;
// only a test's own call (StubServer.confirmPayment) confirms a trade paid; balance payment spends coins so had.
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(StubServer s) {
        s.on("lapi/goods", r -> {
            String type = r.str("type");
            List<JsonObject> list = new ArrayList<>();
            String tag = r.str("tag_ids");
            for (JsonObject g : goods(r)) {
                // coin packs are listed only when asked for by their type (the top-up page)
                if (type == null ? coinPack(g) : !type.equals(J.s(g, "type"))) continue;
                // tag_ids: the category of columns asked for
                if (tag != null && !tag.isEmpty() && !(J.has(g, "tags") && g.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag)))) continue;
                list.add(goodsOut(r, g));
            }
            return phpPage(r, list);
        });
        s.on("lapi/goods/{id}", r -> {
            JsonObject g = goodsOut(r, good(r, r.need("id")));
            J.put(g, "is_subscribe", r.uid() != null && r.store.isFollowed(r.uid(), 200000, r.need("id")));
            boolean paid = paid(r, r.need("id"));
            J.put(g, "has_rights", paid);
            J.put(g, "payment_button_copy", "购买 ¥" + J.s(g, "realPrice"));
            // a signed-in reader without a paid trade for it has no rights and is offered the purchase bar
            if (r.uid() != null && !paid) J.put(g, "expire_msg", "未开通，购买后解锁全部内容 ¥" + J.s(g, "realPrice"));
            return g;
        });
        s.on("lapi/goods/{id}/check-rights", r -> {
            good(r, r.need("id"));
            return J.o("has_rights", paid(r, r.need("id")));
        });
        s.on("lapi/goods/{id}/subscribe-info", r -> {
            good(r, r.need("id"));
            return J.o("is_subscribe", r.uid() != null && r.store.isFollowed(r.uid(), 200000, r.need("id")));
        });
        s.on("lapi/goods/{id}/subscribe", r -> {
            String uid = r.needUid();
            good(r, r.need("id"));
            r.store.map(r.store.followed, uid).put("200000|" + r.need("id"), System.currentTimeMillis());
            return J.o("code", 0);
        });
        s.on("lapi/goods/{id}/unsubscribe", r -> {
            String uid = r.needUid();
            good(r, r.need("id"));
            r.store.map(r.store.followed, uid).remove("200000|" + r.need("id"));
            return J.o("code", 0);
        });
        s.on("lapi/my-paid-goods", r -> {
            r.needUid();
            return phpPage(r, new ArrayList<>());
        });
        s.on("lapi/my-paid-trades", r -> {
            String uid = r.needUid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : r.store.newest("orders")) {
                if (!"trade".equals(J.s(t, "kind")) || !uid.equals(J.s(t, "user")) || !"paid".equals(J.s(t, "status"))) continue;
                JsonObject g = good(r, J.s(t, "goods"));
                list.add(J.o("id", J.l(t, "id"), "goods_id", J.l(g, "id"), "amount_actual", J.s(g, "price"), "created_at", UserRoutes.dateTime(J.l(t, "publishTime")),
                        "coupon_info", "", "goods", J.o("name", J.s(g, "name"))));
            }
            return phpPage(r, list);
        });
        s.on("lapi/post", r -> {
            String gid = r.str("goods_id");
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : goods(r)) {
                if (gid != null && !gid.equals(J.s(g, "id"))) continue;
                for (String aid : J.strings(g, "posts")) {
                    // is_free=1 asks for the column's free (trial) articles only
                    if ("1".equals(r.str("is_free")) && !J.strings(g, "free_posts").contains(aid)) continue;
                    JsonObject a = r.store.get("articles", aid);
                    if (a == null) continue;
                    JsonObject u = r.store.get("users", J.s(a, "author"));
                    list.add(J.o("id", J.l(a, "id"), "title", J.s(a, "title"), "summary", J.s(a, "summary"), "cover", Views.img("a" + aid),
                            "published_at", UserRoutes.dateTime(J.l(a, "publishTime")), "goods_id", J.l(g, "id"), "column_id", J.l(g, "id"),
                            "user", J.o("id", J.l(u, "id"), "name", v.name(u), "avatar_url", v.face(u), "introduction", J.s(u, "intro")),
                            "counters", J.o("comment", r.store.commentCount(10, aid), "like", J.l(a, "praise"), "favorite", J.l(a, "collect"), "view_count", J.l(a, "read")),
                            "column", J.o("id", J.l(g, "id"), "name", J.s(g, "name"), "introduction", J.s(g, "brief_intro"))));
                }
            }
            return phpPage(r, list);
        });
        s.on("lapi/audio", r -> {
            JsonObject g = good(r, r.need("goods_id"));
            List<JsonObject> list = new ArrayList<>();
            int i = 0;
            for (String aid : J.strings(g, "audios")) {
                JsonObject a = r.store.get("audios", aid);
                if (a != null) list.add(lapiAudio(r, g, a, i++));
            }
            if ("1".equals(r.str("order_asc")) || "desc".equals(r.str("order_asc"))) java.util.Collections.reverse(list);
            return phpPage(r, list);
        });
        s.on("lapi/audio/{id}", r -> {
            String id = r.need("id");
            JsonObject a = r.store.need("audios", id);
            for (JsonObject g : goods(r)) {
                List<String> ids = J.strings(g, "audios");
                // only the first (free) episode is answered: nothing is ever paid here, so no reader has rights to the others
                if (ids.indexOf(id) > 0) throw new ApiError(1, "购买后即可收听");
                if (ids.contains(id)) return lapiAudio(r, g, a, ids.indexOf(id));
            }
            throw ApiError.notFound("audio", id);
        });
        s.on("lapi/follow-status", r -> J.o("status", r.uid() != null && r.store.isFollowed(r.uid(), 1, r.need("fid")), "id", r.need("fid")));
        // the reader follows (POST) or stops following (DELETE) an author: answers the new state
        s.on("lapi/follow", r -> {
            String uid = r.needUid();
            String fid = r.need("fid");
            String ftype = r.str("ftype", "user");
            // albums are kept with the columns (kind "album") and are followed as columns are
            int type = "user".equals(ftype) ? 1 : "column".equals(ftype) || "album".equals(ftype) ? 3 : 0;
            if (type == 0) throw new ApiError(1, "不支持的关注类型");
            r.store.need(Store.followTable(type), fid);
            if (type == 1 && fid.equals(uid)) throw new ApiError(1, "不能关注自己");
            boolean on = !"DELETE".equals(r.method);
            if (on) r.store.map(r.store.followed, uid).put(type + "|" + fid, System.currentTimeMillis());
            else r.store.map(r.store.followed, uid).remove(type + "|" + fid);
            return J.o("status", on, "id", fid);
        });
        // the selected columns, each with the reader's follow state
        s.on("lapi/excellent-column", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.store.all("columns")) {
                String id = J.s(c, "id");
                list.add(J.o("id", id, "title", J.s(c, "title"), "introduction", J.s(c, "summary"), "cover", Views.img("c" + id),
                        "type", "column".equals(J.s(c, "kind")) ? "audio" : J.s(c, "kind"), "order", list.size(),
                        "isFollow", r.uid() != null && r.store.isFollowed(r.uid(), 3, id)));
            }
            return Page.of(r, list, 20).php(r.num("per_page", 20));
        });
        // the subscription centre's albums (columns of kind album): episode count, fans and the reader's follow state
        s.on("lapi/album", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.store.all("columns")) {
                if (!"album".equals(J.s(c, "kind"))) continue;
                String id = J.s(c, "id");
                int episodes = 0;
                for (JsonObject a : r.store.all("audios")) if (id.equals(J.s(a, "column"))) episodes++;
                list.add(J.o("id", id, "title", J.s(c, "title"), "description", J.s(c, "summary"), "cover", Views.img("c" + id),
                        "content_num", episodes, "counters", J.o("fan", r.store.followers(3, id)),
                        "follow_status", r.uid() != null && r.store.isFollowed(r.uid(), 3, id)));
            }
            return Page.of(r, list, 20).php(r.num("per_page", 20));
        });
        // the authors ranked by the reads of their articles, most read first
        s.on("lapi/hot-author", r -> {
            Views v = new Views(r);
            Map<String, Long> reads = new HashMap<>();
            for (JsonObject a : r.store.all("articles")) reads.merge(J.s(a, "author"), J.l(a, "read", 0), Long::sum);
            List<JsonObject> authors = new ArrayList<>();
            for (JsonObject u : r.store.all("users")) if (J.b(u, "isAuthor")) authors.add(u);
            authors.sort((x, y) -> Long.compare(reads.getOrDefault(J.s(y, "id"), 0L), reads.getOrDefault(J.s(x, "id"), 0L)));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : authors) {
                String id = J.s(u, "id");
                long sum = reads.getOrDefault(id, 0L);
                list.add(J.o("order", list.size(), "id", id, "name", v.name(u), "title", J.s(u, "label"), "introduction", J.s(u, "intro"),
                        "avatar_url", v.face(u), "view_sum", sum, "viewCount", sum + " 阅读",
                        "isFollow", r.uid() != null && r.store.isFollowed(r.uid(), 1, id)));
            }
            return Page.of(r, list, 20).php(r.num("per_page", 20));
        });
        s.on("lapi/favorite-status", r -> J.o("status", r.uid() != null && r.store.isCollected(r.uid(), 10, r.need("fid")), "id", r.need("fid")));
        // toggles the reader's favorite of a post (an article or a research report): answers the new state
        s.on("lapi/favorite", r -> {
            String uid = r.needUid();
            String fid = r.need("fid");
            LinkedHashMap<String, Long> mine = r.store.map(r.store.collected, uid);
            boolean on = mine.remove("10|" + fid) == null;
            if (on) mine.put("10|" + fid, System.currentTimeMillis());
            return J.o("id", fid, "is_favorite", on);
        });
        s.on("lapi/post/{id}", r -> {
            JsonObject a = r.store.need("articles", r.need("id"));
            String aid = J.s(a, "id");
            JsonObject u = r.store.get("users", J.s(a, "author"));
            Views v = new Views(r);
            return J.o("id", J.l(a, "id"), "title", J.s(a, "title"), "summary", J.s(a, "summary"), "cover", Views.img("a" + aid),
                    "published_at", UserRoutes.dateTime(J.l(a, "publishTime")), "content", J.s(a, "body"),
                    "user", J.o("id", J.l(u, "id"), "name", v.name(u), "avatar_url", v.face(u), "introduction", J.s(u, "intro")));
        });
        s.on("lapi/like", r -> {
            String uid = r.needUid();
            String id = r.need("lid");
            String key = "u" + uid + "|" + r.str("ltype", "post") + "|" + id;
            boolean on = !"DELETE".equals(r.method);
            if (on) r.store.praised.add(key);
            else r.store.praised.remove(key);
            return J.o("status", on, "id", id);
        });
        s.on("lapi/share", r -> {
            String id = r.need("entity_id");
            return J.o("id", id, "share_url", "@BASE@web/" + r.str("entity_type", "post") + "/" + id);
        });
        s.on("lapi/pre-user-transfer-account", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            return J.o("balance", u.has("balance") ? J.s(u, "balance") : "0.00", "transfer_times", String.valueOf(J.i(u, "transfers")));
        });
        s.on("lapi/user-transfer-account", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            if (!u.has("balance") || new java.math.BigDecimal(J.s(u, "balance")).signum() <= 0) throw new ApiError(1, "余额为 0，无法提现");
            J.put(u, "balance", "0.00");
            J.put(u, "transfers", J.i(u, "transfers") + 1);
            return J.o("status", "success");
        });
        s.on("lapi/trade", r -> {
            String uid = r.needUid();
            JsonObject g = good(r, r.need("goods_id"));
            JsonObject t = r.store.insert("orders", J.o("kind", "trade", "user", uid, "goods", J.s(g, "id"), "status", "unpaid",
                    "content", "订单 " + J.s(g, "name")));
            return J.o("id", J.s(t, "id"), "route_next", Views.LINK + "webview?url=@BASE@web/trade/" + J.s(t, "id"));
        });
        for (String p : new String[]{"lapi/payment/9/send-payment-request", "lapi/payment/4/send-payment-request",
                "lapi/payment/14/send-payment-request"}) {
            s.on(p, r -> {
                r.needUid();
                trade(r, r.need("trade_id"));
                // a payment-domain code (above 99): the app's converter passes it on, and the pay flows show its text
                throw new ApiError(40001, "当前环境不支持支付，订单未支付");
            });
        }
        // balance: paid from the user's coins when they cover the price (coins come only from a top-up the payment
        // channel confirmed, see confirmPayment)
        s.on("lapi/payment/13/send-payment-request", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            JsonObject t = trade(r, r.need("trade_id"));
            if ("paid".equals(J.s(t, "status"))) throw new ApiError(40001, "订单已支付");
            java.math.BigDecimal coin = new java.math.BigDecimal(J.s(u, "coin", "0")), price = new java.math.BigDecimal(J.s(good(r, J.s(t, "goods")), "price"));
            // a coupon (its id, or -1 for none) takes its amount off the price; it must be the payer's and fit the column
            JsonObject coupon = null;
            String couponId = r.str("coupon_id");
            if (couponId != null && !couponId.isEmpty() && !"-1".equals(couponId) && !"0".equals(couponId)) {
                for (JsonObject c : coupons(u)) if (couponId.equals(J.s(c, "id"))) coupon = c;
                if (coupon == null || !usableFor(r, coupon, J.s(t, "goods"))) throw new ApiError(40001, "优惠券不可用");
                price = price.subtract(new java.math.BigDecimal(J.s(coupon, "amount"))).max(java.math.BigDecimal.ZERO);
            }
            if (coin.compareTo(price) < 0) throw new ApiError(40001, "余额不足，订单未支付");
            u.addProperty("coin", coin.subtract(price).stripTrailingZeros().toPlainString());
            t.addProperty("coins_paid", price.toPlainString());
            if (coupon != null) coupon.addProperty("used", true);
            t.addProperty("status", "paid");
            return J.o("id", J.l(t, "id"), "status", "paid");
        });
        s.on("lapi/my-virtual-coin", r -> {
            return J.o("id", 0, "remain_coin_num_not_ios", J.s(r.store.need("users", r.needUid()), "coin", "0"));
        });
        s.on("lapi/my-virtual-coin-transaction", r -> {
            String uid = r.needUid();
            // the coin account's entries, newest first: paid top-ups (coin packs) and trades paid from the coins
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : r.store.newest("orders")) {
                if (!"trade".equals(J.s(t, "kind")) || !uid.equals(J.s(t, "user")) || !"paid".equals(J.s(t, "status"))) continue;
                JsonObject g = good(r, J.s(t, "goods"));
                if (!coinPack(g) && !t.has("coins_paid")) continue;
                list.add(J.o("id", J.l(t, "id"), "created_at", UserRoutes.dateTime(J.l(t, "publishTime")), "is_recharge", coinPack(g),
                        "amount", coinPack(g) ? J.s(g, "price") : J.s(t, "coins_paid"), "goods_id", J.l(g, "id"), "goods", J.o("name", J.s(g, "name"))));
            }
            return phpPage(r, list);
        });
        // my coupons: expired=1 the ones still to use, 2 the expired or spent ones
        s.on("lapi/my-coupon", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            boolean old = r.num("expired", 1) == 2;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : coupons(u)) if (old != live(r, c)) list.add(couponOut(r, c));
            return phpPage(r, list);
        });
        // the coupons for a column: can_use=1 those that can pay for it, 0 the others
        s.on("lapi/my-goods-coupon", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            String goodsId = J.s(good(r, r.need("goods_id")), "id");
            boolean usable = r.num("can_use", 1) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : coupons(u)) if (usable == usableFor(r, c, goodsId)) list.add(couponOut(r, c));
            return phpPage(r, list);
        });
        s.on("v1/resource/video/{resource_id}", r -> {
            JsonObject x = r.store.need("videos", r.need("resource_id"));
            JsonObject u = r.store.get("users", J.s(x, "author"));
            Views v = new Views(r);
            String url = Views.videoUrl(J.s(x, "id"));
            return J.o("cover", Views.img("v" + J.s(x, "id")), "trial_url", url, "url", null, "title", J.s(x, "title"), "summary", J.s(x, "summary"),
                    "description", J.s(x, "summary"), "duration", J.l(x, "duration"), "trial_duration", Math.min(30, J.l(x, "duration")),
                    "resource_id", J.l(x, "id"), "author_id", J.l(u, "id"), "has_right", false, "permission", "trial",
                    "author", J.o("user_id", J.l(u, "id"), "nickname", v.name(u), "avatar", v.face(u)),
                    "statPraise", J.l(x, "praise"), "statComment", r.store.commentCount(60, J.s(x, "id")),
                    "product", productOf(r, "videos", J.s(x, "id")));
        });

        // ---- report orders on the Java host
        s.on("mis/user/report/addOrder", r -> {
            String uid = r.needUid();
            // rid: the id of one of the user's submitted reports; the order is for its project's report
            JsonObject company = r.store.need("users", J.s(SearchRoutes.report(r, uid, r.need("rid")), "company"));
            JsonObject o = r.store.insert("orders", J.o("kind", "order", "user", uid, "goods", J.s(company, "id"), "status", "unpaid",
                    "content", "项目报告 " + J.s(company, "name"), "price", 9900));
            return J.o("orderNo", J.l(o, "id"), "goodsPrice", 9900, "orderValid", System.currentTimeMillis() + 15 * 60_000L, "goodsNumber", 1,
                    "goodsName", J.s(o, "content"), "goodsId", J.l(company, "id"));
        });
        s.on("mis/user/pay", r -> {
            r.needUid();
            order(r, r.need("orderNo"));
            throw new ApiError(1, "当前环境不支持支付，订单未支付");
        });
        s.on("mis/user/orderStatus", r -> {
            r.needUid();
            JsonObject o = order(r, r.need("orderNo"));
            return J.o("hasPayComplete", "paid".equals(J.s(o, "status")) ? 1 : 0);
        });
        s.on("mis/user/report/afresh", r -> {
            String uid = r.needUid();
            String report = r.need("rid");
            // rid: the user's report; its order is filed under the report's project
            String rid = J.s(SearchRoutes.report(r, uid, report), "company");
            for (JsonObject o : r.store.newest("orders")) {
                if ("order".equals(J.s(o, "kind")) && uid.equals(J.s(o, "user")) && rid.equals(J.s(o, "goods"))) {
                    JsonObject info = J.o("orderNo", J.l(o, "id"), "goodsPrice", J.l(o, "price"), "goodsName", J.s(o, "content"), "goodsId", Long.parseLong(rid), "goodsNumber", 1);
                    return J.o("hasAfresh", 1, "payValid", J.l(o, "publishTime") + 15 * 60_000L, "payType", 0, "orderInfo", info, "goodsInfo", info);
                }
            }
            throw ApiError.notFound("order", rid);
        });
        s.on("mis/user/report/refundOrder", r -> {
            r.needUid();
            throw new ApiError(1, "订单未支付，无需退款");
        });
    }

    /**
     * The payment channel's notice that the user's newest unpaid trade is paid (test-only: GET stub/confirm-payment?user=ID,
     * see StubServer.confirmPayment); a paid coin pack adds its coins to the user's balance. Returns the trade, or null.
     */
    static JsonObject confirmPayment(Store store, String uid) {
        for (JsonObject t : store.newest("orders")) {
            if (!"trade".equals(J.s(t, "kind")) || !uid.equals(J.s(t, "user")) || !"unpaid".equals(J.s(t, "status"))) continue;
            t.addProperty("status", "paid");
            for (JsonObject g : J.objects(J.arrOf(store.config, "goods"))) {
                JsonObject u = store.get("users", uid);
                if (J.s(g, "id").equals(J.s(t, "goods")) && coinPack(g) && u != null) {
                    u.addProperty("coin", new java.math.BigDecimal(J.s(u, "coin", "0")).add(new java.math.BigDecimal(J.s(g, "coins"))).toPlainString());
                }
            }
            return t;
        }
        return null;
    }

    /** A reader's coupons (seed users.json "coupons"), ordered by id. */
    private static List<JsonObject> coupons(JsonObject user) {
        List<JsonObject> list = J.objects(J.arrOf(user, "coupons"));
        list.sort((a, b) -> Long.compare(J.l(a, "id"), J.l(b, "id")));
        return list;
    }

    /** Not spent and not past its end (expiresIn: minutes from the server's start; negative is already over). */
    private static boolean live(Req r, JsonObject c) {
        return !J.b(c, "used") && expiry(r, c) > System.currentTimeMillis();
    }

    private static long expiry(Req r, JsonObject c) {
        return r.store.startedAt + J.l(c, "expiresIn") * 60_000L;
    }

    /** A live coupon for this column, or for every column (goods 0). */
    private static boolean usableFor(Req r, JsonObject c, String goodsId) {
        return live(r, c) && ("0".equals(J.s(c, "goods", "0")) || goodsId.equals(J.s(c, "goods")));
    }

    private static JsonObject couponOut(Req r, JsonObject c) {
        String goodsId = J.s(c, "goods", "0");
        JsonObject goods = null;
        if (!"0".equals(goodsId)) goods = J.o("id", Integer.parseInt(goodsId), "name", J.s(good(r, goodsId), "name"));
        long end = expiry(r, c);
        return J.o("id", J.l(c, "id"), "name", J.s(c, "name"), "amount", J.s(c, "amount"), "amount_str", "减" + J.s(c, "amount") + "元",
                "amount_real", Float.parseFloat(J.s(c, "amount")), "coupon_batch_type", "fixed", "goods_id", Integer.parseInt(goodsId),
                "goods", goods, "status", J.b(c, "used") ? "used" : "unused",
                "coupon_batch", J.o("id", J.s(c, "id"), "type", "fixed", "name", J.s(c, "name"), "expired", live(r, c) ? 0 : 2,
                        "validate_at", UserRoutes.time(r.store.startedAt) + ":00", "unvalidate_at", UserRoutes.time(end) + ":00"));
    }

    static boolean coinPack(JsonObject g) {
        return "virtual_coin_not_ios".equals(J.s(g, "type"));
    }

    /** Whether the signed-in reader has a paid trade for the goods. */
    private static boolean paid(Req r, String goodsId) {
        if (r.uid() == null) return false;
        for (JsonObject t : r.store.all("orders")) {
            if ("trade".equals(J.s(t, "kind")) && r.uid().equals(J.s(t, "user")) && goodsId.equals(J.s(t, "goods")) && "paid".equals(J.s(t, "status"))) return true;
        }
        return false;
    }

    static List<JsonObject> goods(Req r) {
        return J.objects(J.arrOf(r.store.config, "goods"));
    }

    /** The goods (course) that sells the given item, as a video detail's "product", or null. */
    private static JsonObject productOf(Req r, String kind, String itemId) {
        for (JsonObject g : goods(r)) {
            if (J.has(g, kind) && g.getAsJsonArray(kind).contains(new com.google.gson.JsonPrimitive(itemId))) {
                return J.o("id", J.l(g, "id"), "name", J.s(g, "name"), "price", J.s(g, "price"), "original_price", J.s(g, "price"),
                        "stock", 9999, "payment_button", "¥" + J.s(g, "price") + " 加入学习");
            }
        }
        return null;
    }

    private static JsonObject good(Req r, String id) {
        for (JsonObject g : goods(r)) if (id.equals(J.s(g, "id"))) return g;
        throw ApiError.notFound("goods", id);
    }

    private static JsonObject goodsOut(Req r, JsonObject g) {
        String id = J.s(g, "id");
        JsonObject price = J.o("id", Integer.parseInt(id) * 10, "goods_id", Integer.parseInt(id), "type", "normal", "price_name", "永久",
                "amount", J.s(g, "price"), "preamount", J.s(g, "price"), "sale_unit", "份");
        // the signed-in reader's coupons that can pay for this column, the largest first (the pay sheet starts with it)
        JsonObject u = r.uid() == null ? null : r.store.get("users", r.uid());
        if (u != null) {
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject c : coupons(u)) if (usableFor(r, c, id)) usable.add(c);
            usable.sort((a, b) -> new java.math.BigDecimal(J.s(b, "amount")).compareTo(new java.math.BigDecimal(J.s(a, "amount"))));
            JsonArray cs = new JsonArray();
            for (JsonObject c : usable) cs.add(couponOut(r, c));
            price.add("coupons", cs);
        }
        return J.o("id", Integer.parseInt(id), "name", J.s(g, "name"), "name_mobile", J.s(g, "name"), "type", J.s(g, "type"), "state", "on_shelf",
                "brief_intro", J.s(g, "brief_intro"), "description", J.s(g, "brief_intro"), "producer_intro", J.s(g, "producer_intro"),
                "list_cover", Views.img("g" + id), "detail_cover", Views.img("g" + id + "_d"), "summary_cover", Views.img("g" + id + "_s"),
                "realPrice", J.s(g, "price"), "is_purchased", paid(r, id), "is_free", 0, "chapters", J.s(g, "chapters"),
                // the column's validity dates from the store, yyyy-MM-dd as the app parses them
                "valid_at", J.s(g, "valid_at"), "unvalid_at", J.s(g, "unvalid_at"),
                "route_detail", "detail_krypton_column?itemId=" + id, "prices_current", J.arr(price),
                "counters", J.o("view_count", 100, "fan", r.store.followers(200000, id)));
    }

    private static JsonObject lapiAudio(Req r, JsonObject g, JsonObject a, int index) {
        String url = Views.audioUrl(J.s(a, "id"));
        return J.o("id", J.s(a, "id"), "title", J.s(a, "title"), "url", url, "url_64", url, "url_128", url, "filesize", 4044, "filesize_64", 4044,
                "filesize_128", 4044, "duration", J.l(a, "duration"), "duration_64", J.l(a, "duration"), "duration_128", J.l(a, "duration"),
                "published_at", UserRoutes.dateTime(J.l(a, "publishTime")), "goods_id", J.l(g, "id"), "column_id", J.l(g, "id"), "index", index,
                "favorite_status", r.uid() != null && r.store.isCollected(r.uid(), 50, J.s(a, "id")),
                "post", J.o("title", J.s(a, "title"), "goods_id", J.l(g, "id"), "is_free", index == 0 ? 1 : 0, "cover", Views.img("g" + J.s(g, "id"))));
    }

    private static JsonObject trade(Req r, String id) {
        JsonObject t = r.store.need("orders", id);
        if (!"trade".equals(J.s(t, "kind")) || !J.s(t, "user").equals(r.uid())) throw ApiError.notFound("trade", id);
        return t;
    }

    private static JsonObject order(Req r, String id) {
        JsonObject o = r.store.need("orders", id);
        if (!"order".equals(J.s(o, "kind")) || !J.s(o, "user").equals(r.uid())) throw ApiError.notFound("order", id);
        return o;
    }

    static JsonObject phpPage(Req r, List<JsonObject> all) {
        int size = r.num("per_page", 20);
        String bid = r.str("b_id");
        List<JsonObject> rest = all;
        if (bid != null) {
            // b_id: the last id of the previous page; the next page starts after it
            for (int i = 0; i < all.size(); i++) {
                if (bid.equals(J.s(all.get(i), "id"))) {
                    rest = all.subList(i + 1, all.size());
                    break;
                }
            }
        }
        Page<JsonObject> p = Page.of(r, rest, size);
        JsonObject o = p.php(size);
        o.addProperty("total_items", all.size());
        return o;
    }
}
