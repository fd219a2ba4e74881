// Stand-in for the app's backend (test/dev only): login, account, profile, "me" pages, messages,
// sign-in, points, collections, follows, history, feedback, push settings, achievements of the
// stub API server (AccountApi, MeService, UserApi, CollectApi, FeedbackApi, PushApi, ConfigApi,
// AchievementApi, IdentityLevelApi).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer s) {
        // ---- verification codes & login
        s.on("mus/verifycode/app/mobile", r -> code(r, r.store.read(r.str("mobileNo"))));
        s.on("mus/verifycode/app/mail", r -> code(r, readable(r, "mail")));
        s.on("mus/verifycode/app/userid", r -> code(r, "user:" + r.need("userId")));
        s.on("mus/verifycode/app/onlyUserid", r -> {
            JsonObject u = r.store.need("users", r.need("userId"));
            String[] c = r.store.issueCode("user:" + J.s(u, "id"));
            return J.o("accountType", J.has(u, "mobile") ? 1 : 2, "account", mask(J.s(u, "mobile", J.s(u, "mail"))), "verifyCodeCallback", c[0]);
        });
        s.on("mus/login/byMobileCode", r -> {
            // the code stands for the number that its send call named
            String mobile = sentToMobile(r, "mobileNo");
            JsonObject u = r.store.userByMobile(mobile);
            boolean isNew = u == null;
            if (isNew) u = newUser(r, "用户" + mobile.substring(mobile.length() - 4), mobile);
            return login(r, u, isNew);
        });
        s.on("mus/login/byMobilePassword", r -> {
            String password = readable(r, "password");
            return passwordLogin(r, r.store.userByMobile(readable(r, "mobileNo")), password);
        });
        s.on("mus/login/byAccount", r -> {
            String password = readable(r, "password");
            return passwordLogin(r, accountUser(r, readable(r, "account")), password);
        });
        s.on("mus/login/byWechatCode", r -> {
            // WeChat's sign-in service exchanges a code it issued (once) for the account it was issued to
            Map<String, JsonObject> codes = r.store.tables.get("wechatCodes");
            String code = r.need("wechatCode");
            JsonObject acc = codes == null || !code.startsWith("wxc") ? null : codes.remove(code.substring(3));
            if (acc == null) throw new ApiError(1, "第三方授权无效，请使用手机号登录");
            String openid = J.s(acc, "openid"), nick = J.s(acc, "nickName");
            for (JsonObject u : r.store.all("users")) if (openid.equals(J.s(u, "wechatOpenid"))) return login(r, u, false);
            // as for Weibo: a new account signs in only once a phone is bound (bindType 4 names WeChat)
            r.store.tables.computeIfAbsent("thirdParty", k -> new LinkedHashMap<>());
            JsonObject p = r.store.insert("thirdParty", J.o("wechatOpenid", openid, "wechat", nick, "bindType", 4));
            return J.o("bindType", 0, "krCode", "tp" + J.s(p, "id"), "nickName", nick, "faceUrl", Views.img("wechat" + openid));
        });
        s.on("mus/login/byWeiboCode", r -> {
            // Weibo's sign-in service tells whose access token this is
            String[] acc = com.sina.weibo.sdk.openapi.WBAPIFactory.accountOf(r.need("weiboCode"));
            if (acc == null || !acc[0].equals(r.str("uid"))) throw new ApiError(1, "第三方授权无效，请使用手机号登录");
            for (JsonObject u : r.store.all("users")) if (acc[0].equals(J.s(u, "weiboUid"))) return login(r, u, false);
            // a new third-party account signs in only once a phone is bound: bindType 0, krCode names it until then
            r.store.tables.computeIfAbsent("thirdParty", k -> new LinkedHashMap<>());
            JsonObject p = r.store.insert("thirdParty", J.o("weiboUid", acc[0], "weibo", acc[1], "bindType", 5));
            return J.o("bindType", 0, "krCode", "tp" + J.s(p, "id"), "nickName", acc[1], "faceUrl", Views.img("weibo" + acc[0]));
        });
        s.on("mus/login/byCMCC", r -> {
            String number = operatorNumber(r);
            JsonObject u = r.store.userByMobile(number);
            boolean isNew = u == null;
            if (isNew) u = newUser(r, "用户" + number.substring(number.length() - 4), number);
            return login(r, u, isNew);
        });
        s.on("mus/krcode/bind/byCMCC", r -> {
            String number = operatorNumber(r);
            return bindNumber(r, pending(r, r.need("krCode")), number);
        });
        s.on("mus/bind/mobileByCMCC/do", r -> {
            JsonObject u = self(r);
            String number = operatorNumber(r);
            JsonObject owner = r.store.userByMobile(number);
            if (owner != null && owner != u) throw new ApiError(1, "该手机号已绑定其他账号");
            u.addProperty("mobile", number);
            u.addProperty("countryCode", "86");
            return bindInfo(u);
        });
        s.on("mus/krcode/bind/byKrBind", r -> {
            JsonObject p = pending(r, r.need("krCode"));
            if (!J.has(p, "krBind") || !J.s(p, "krBind").equals(r.str("krBind"))) throw new ApiError(1, "绑定凭证已失效");
            JsonObject owner = r.store.need("users", J.s(p, "owner"));
            if (J.s(p, "number").equals(J.s(owner, "mobile"))) owner.remove("mobile");
            return login(r, thirdPartyUser(r, p, J.s(p, "number")), true);
        });
        s.on("mus/logout", r -> {
            String t = r.token();
            if (t != null) r.store.sessions.remove(t);
            return new StubServer.Raw(null).header("Set-Cookie", "krtoken=; Path=/; Max-Age=0");
        });

        // ---- account data
        s.on("mus/user/base", r -> userBase(r, self(r), null));
        s.on("mus/user/bind", r -> bindInfo(self(r)));
        s.on("mus/user/edit", r -> userEdit(r, self(r)));
        s.on("mus/user/mod", r -> {
            JsonObject u = self(r);
            String nick = r.str("nickName");
            if (nick != null) {
                nick = nick.trim();
                if (nick.isEmpty() || nick.length() > 20) throw new ApiError(1, "昵称需为 1 到 20 个字");
                for (JsonObject o : r.store.all("users")) {
                    if (o != u && nick.equals(J.s(o, "name"))) throw new ApiError(1, "昵称已被使用");
                }
                u.addProperty("name", nick);
            }
            String[][] fields = {{"faceUrl", "face"}, {"sex", "sex"}, {"job", "job"}, {"birthday", "birth"}, {"briefIntro", "intro"},
                    {"industry2", "industry"}, {"company", "company"}, {"postTitle", "postTitle"}, {"provinceId", "provinceId"},
                    {"provinceName", "provinceName"}, {"cityId", "cityId"}, {"cityName", "city"}, {"overseasAddress", "overseasAddress"}};
            for (String[] f : fields) {
                String v = r.str(f[0]);
                if (v != null) u.addProperty(f[1], v);
            }
            String company = r.str("company");
            if (company != null && company.startsWith("{")) {
                // the app sends the company as {"itemId", "itemName", "itemType"}
                JsonObject c = JsonParser.parseString(company).getAsJsonObject();
                u.addProperty("company", J.s(c, "itemName"));
            }
            return null;
        });
        s.on("mus/user/organization/search", r -> {
            String name = r.str("name", "");
            JsonArray list = new JsonArray();
            for (JsonObject c : J.objects(J.arrOf(r.store.config, "companies"))) if (J.s(c, "itemName").contains(name)) list.add(c);
            return J.o("companyList", list);
        });
        s.on("assist/city/list", r -> {
            String id = r.str("id");
            JsonArray list = new JsonArray();
            for (JsonObject p : J.objects(J.arrOf(r.store.config, "cities"))) {
                if (id == null || id.equals("0")) list.add(city(p, r.num("range", 1) > 1));
                else if (id.equals(J.s(p, "id"))) for (JsonObject c : J.objects(J.arrOf(p, "children"))) list.add(city(c, false));
            }
            return J.o("cityList", list);
        });
        s.on("mus/user/forbid", r -> J.o("hasForbid", false, "hint", ""));
        s.on("mus/user/popup/complete/info", r -> {
            JsonObject u = r.store.get("users", r.uid());
            return J.o("popup", u != null && (!J.has(u, "job") || !J.has(u, "industry")) ? 1 : 0);
        });
        s.on("assist/oss/upload", r -> {
            r.needUid();
            if (r.uploadName == null) throw new ApiError(1, "缺少上传文件");
            String name = "upload" + r.store.nextId();
            return J.o("path", "upload/" + name + ".png", "ossUrl", Views.img(name));
        });

        // ---- binding, passwords, cancel
        s.on("mus/bind/mobile/do", r -> {
            JsonObject u = self(r);
            String m = sentToMobile(r, "mobileNo");
            if (r.store.userByMobile(m) != null && r.store.userByMobile(m) != u) throw new ApiError(1, "该手机号已绑定其他账号");
            u.addProperty("mobile", m);
            u.addProperty("countryCode", r.str("countryCode", "86"));
            return bindInfo(u);
        });
        s.on("mus/bind/checkVerify", r -> {
            self(r);
            needCode(r);
            return J.o("verifyCodeCallback", r.str("verifyCodeCallback"), "checkCode", "chk" + r.store.nextId());
        });
        s.on("mus/bind/mobile/check", r -> J.o("checkType", r.store.userByMobile(readable(r, "newMobileNo")) == null ? 0 : 1));
        s.on("mus/bind/mail/check", r -> {
            String mail = readable(r, "newMail");
            for (JsonObject u : r.store.all("users")) if (mail.equals(J.s(u, "mail"))) return J.o("checkType", 1);
            return J.o("checkType", 0);
        });
        s.on("mus/bind/mobile/modify", r -> {
            JsonObject u = self(r);
            needCode(r);
            return bindInfo(u);
        });
        s.on("mus/bind/mobile/modify/new", r -> {
            JsonObject u = self(r);
            String m = sentToMobile(r, "newMobileNo");
            if (r.store.userByMobile(m) != null && r.store.userByMobile(m) != u) throw new ApiError(1, "该手机号已绑定其他账号");
            u.addProperty("mobile", m);
            u.addProperty("countryCode", r.str("newCountryCode", "86"));
            return J.o("bindMobile", mask(m), "bindMail", mask(J.s(u, "mail")));
        });
        s.on("mus/bind/mail/modify", r -> {
            JsonObject u = self(r);
            // a code sent to an address binds it; one sent to the account itself only verifies the account
            String mail = sentTo(r, "mail", "邮箱");
            if (mail.contains("@")) u.addProperty("mail", mail);
            return bindInfo(u);
        });
        s.on("mus/bind/mail/modify/new", r -> {
            JsonObject u = self(r);
            String mail = sentTo(r, "newMail", "邮箱");
            if (!mail.contains("@")) throw new ApiError(1, "验证码不是发给该邮箱的");
            u.addProperty("mail", mail);
            return J.o("bindMobile", mask(J.s(u, "mobile")), "bindMail", mask(J.s(u, "mail")));
        });
        s.on("mus/bind/wechat/do", r -> {
            JsonObject u = self(r);
            Map<String, JsonObject> codes = r.store.tables.get("wechatCodes");
            String code = r.need("wechatCode");
            JsonObject acc = codes == null || !code.startsWith("wxc") ? null : codes.remove(code.substring(3));
            if (acc == null) throw new ApiError(1, "微信授权无效");
            return bindThird(r, u, "wechatOpenid", J.s(acc, "openid"), "wechat", J.s(acc, "nickName"));
        });
        s.on("mus/bind/weibo/do", r -> {
            JsonObject u = self(r);
            String[] acc = com.sina.weibo.sdk.openapi.WBAPIFactory.accountOf(r.need("weiboCode"));
            if (acc == null || !acc[0].equals(r.str("uid"))) throw new ApiError(1, "微博授权无效");
            return bindThird(r, u, "weiboUid", acc[0], "weibo", acc[1]);
        });
        s.on("mus/bind/wechat/undo", r -> {
            self(r).remove("wechat");
            self(r).remove("wechatOpenid");
            return null;
        });
        s.on("mus/bind/weibo/undo", r -> {
            self(r).remove("weibo");
            self(r).remove("weiboUid");
            return null;
        });
        s.on("mus/user/resetPassword/byMobile", r -> {
            String password = readable(r, "password");
            JsonObject u = r.store.userByMobile(sentToMobile(r, "mobileNo"));
            if (u == null) throw new ApiError(1, "该手机号未注册");
            u.addProperty("password", password);
            return null;
        });
        s.on("mus/user/resetPassword/byAccount", r -> {
            String password = readable(r, "password");
            JsonObject u = accountUser(r, sentTo(r, "account", "账号"));
            if (u == null) throw new ApiError(1, "账号不存在");
            u.addProperty("password", password);
            return null;
        });
        s.on("mus/user/modPassword", r -> {
            JsonObject u = self(r);
            needCode(r);
            String password = readable(r, "password");
            u.addProperty("password", password);
            return null;
        });
        s.on("mus/cancel/account/check", r -> {
            JsonObject u = self(r);
            return J.o("checkType", 0, "userPointStr", J.l(u, "score") + "积分", "walletMoneyStr", "0元", "reason", "", "kryptonSpotStr", "0", "kryptonColumnStr", "0");
        });
        s.on("mus/cancel/account/do", r -> {
            JsonObject u = self(r);
            if (r.str("checkCode") == null) throw new ApiError(1, "缺少参数 checkCode");
            u.addProperty("cancelled", 1);
            r.store.sessions.values().removeIf(x -> x.equals(J.s(u, "id")));
            return J.o("checkType", 2);
        });
        // krCode names a third-party account waiting for a phone (tp…, from its sign-in) or a user (kc…, from userBase)
        s.on("mus/krcode/bind/byAccount", r -> {
            String krCode = r.need("krCode"), password = readable(r, "password");
            JsonObject p = krCode.startsWith("kc") ? null : pending(r, krCode);
            JsonObject u = accountUser(r, readable(r, "account"));
            if (u == null || !password.equals(J.s(u, "password"))) throw new ApiError(1, "账号或密码错误");
            if (p == null && !krCode.equals("kc" + J.s(u, "id"))) throw new ApiError(1, "绑定凭证已失效");
            if (p != null) {
                boolean wb = J.has(p, "weibo");
                bindThird(r, u, wb ? "weiboUid" : "wechatOpenid", J.s(p, wb ? "weiboUid" : "wechatOpenid"), wb ? "weibo" : "wechat", J.s(p, wb ? "weibo" : "wechat"));
                r.store.tables.get("thirdParty").remove(J.s(p, "id"));
            }
            return login(r, u, false);
        });
        s.on("mus/krcode/bind/byMobile", r -> {
            String krCode = r.need("krCode");
            JsonObject p = krCode.startsWith("kc") ? null : pending(r, krCode);
            JsonObject u = p == null ? r.store.need("users", krCode.substring(2)) : null;
            String number = sentToMobile(r, "mobileNo");
            if (p != null) return bindNumber(r, p, number);
            JsonObject owner = r.store.userByMobile(number);
            if (owner != null && owner != u) throw new ApiError(1, "该手机号已绑定其他账号");
            u.addProperty("mobile", number);
            u.addProperty("countryCode", r.str("countryCode", "86"));
            return login(r, u, false);
        });

        // ---- me
        s.on("mis/nav/me", r -> {
            JsonObject u = r.store.get("users", r.uid());
            if (u == null) return J.o("signIn", J.o("hasSignIn", 0, "tomSignInPoint", signScore(r, 1)));
            int streak = streak(r, J.s(u, "id"));
            boolean today = signedToday(r, J.s(u, "id"));
            List<JsonObject> got = new ArrayList<>(); for (JsonObject a : J.objects(J.arrOf(r.store.config, "achievements"))) if (achieved(r, J.s(u, "id"), a)) got.add(J.o("id", J.s(a, "achievementId"), "image", Views.img("achieve" + J.s(a, "achievementId"))));
            return J.o("user", J.put(J.put(userBase(r, u, null), "hasReport", SearchRoutes.reports(r, J.s(u, "id")).isEmpty() ? 0 : 1), "achievement", J.o("num", got.size(), "list", got)), "signIn", J.o("hasSignIn", today ? 1 : 0, "tomSignInPoint", signScore(r, today ? streak + 1 : streak + 1)));
        });
        s.on("mis/nav/me/recom", r -> {
            String uid = r.uid();
            JsonObject a = r.store.newest("articles").get(0);
            JsonObject banner = new Views(r).feed("articles", a);
            return J.o("banner", banner, "followCount", uid == null ? "0" : String.valueOf(r.store.map(r.store.followed, uid).size()),
                    "collectCount", uid == null ? "0" : String.valueOf(r.store.map(r.store.collected, uid).size()),
                    "browseCount", uid == null ? "0" : String.valueOf(r.store.map(r.store.browsed, uid).size()));
        });
        s.on("mis/user/info", r -> userInfo(r, r.store.need("users", r.str("userId", r.uid() == null ? r.need("userId") : r.uid()))));
        s.on("mis/me/article", r -> {
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : v.byAuthor("articles", target(r))) {
                JsonObject w = v.widget("articles", a);
                w.addProperty("templateType", 106);
                list.add(w);
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/me/video", r -> byAuthorFeeds(r, "videos"));
        s.on("mis/me/audio", r -> byAuthorFeeds(r, "audios"));
        s.on("mis/me/live", r -> byAuthorFeeds(r, "lives"));
        s.on("mis/me/moments", r -> dynamics(r, target(r), false));
        s.on("mis/me/dynamic", r -> dynamics(r, target(r), true));
        s.on("mis/me/dynamic/delete", r -> {
            String uid = r.needUid();
            int type = r.num("itemType", 120);
            String id = r.need("itemId");
            JsonObject x = r.store.need(type == 500 ? "comments" : "moments", id);
            if (!uid.equals(J.s(x, type == 500 ? "user" : "author"))) throw new ApiError(1, "只能删除自己的动态");
            if (type == 500) x.addProperty("deleted", 1);
            else r.store.tables.get("moments").remove(id);
            return null;
        });

        // ---- sign-in & points
        s.on("mis/user/signIn", r -> {
            String uid = r.needUid();
            if (signedToday(r, uid)) throw new ApiError(1, "今天已经签到过了");
            r.store.signIns.computeIfAbsent(uid, k -> new ArrayList<>()).add(Store.epochDay(System.currentTimeMillis()));
            int score = signScore(r, streak(r, uid));
            addPoints(r, uid, "sign", "每日签到", score);
            return J.o("score", score);
        });
        s.on("mis/user/getSignIn", r -> {
            String uid = r.uid();
            int streak = uid == null ? 0 : streak(r, uid);
            boolean today = uid != null && signedToday(r, uid);
            JsonArray week = new JsonArray();
            int done = streak == 0 ? 0 : (streak - 1) % 7 + 1;
            for (int i = 1; i <= 7; i++) week.add(J.o("hasSigned", i <= done ? 1 : 0, "score", signScore(r, i), "hasGift", i == 7 ? 1 : 0));
            JsonObject u = r.store.get("users", uid);
            return J.o("continueList", week, "hasSignToday", today ? 1 : 0, "continueDay", streak,
                    "totalDay", uid == null ? 0 : r.store.signIns.getOrDefault(uid, new ArrayList<>()).size(),
                    "userIntegrals", J.l(u, "score"), "content", "连续签到 7 天有惊喜", "noLoginImg", Views.img("sign_login"));
        });
        s.on("mis/me/point/task/list", r -> {
            String uid = r.needUid();
            JsonArray list = new JsonArray();
            for (JsonObject t : J.objects(J.arrOf(r.store.config, "tasks"))) {
                int n = "signIn".equals(J.s(t, "nick")) ? (signedToday(r, uid) ? 1 : 0) : taskCount(r, uid, J.s(t, "nick"));
                int limit = J.i(t, "limit");
                list.add(J.o("nick", J.s(t, "nick"), "title", J.s(t, "title"), "content", J.s(t, "content"),
                        "mostGetScore", J.l(t, "score") * limit, "hasComplete", n >= limit, "todayNum", n, "limitNum", limit,
                        "taskIcon", Views.img("task_" + J.s(t, "nick"))));
            }
            return J.o("totalPoint", J.l(r.store.get("users", uid), "score"), "ruleRoute", "webview?url=@BASE@web/pages/integral-rules",
                    "everyDayTaskList", list);
        });
        s.on("mis/me/point/task/complete", r -> {
            String uid = r.needUid();
            String nick = r.need("nick");
            JsonObject t = task(r, nick);
            int got = completeTask(r, uid, nick);
            return J.o("score", got, "hasTodayComplete", taskCount(r, uid, nick) >= J.i(t, "limit") ? 1 : 0);
        });
        s.on("mis/task/integral/consume", r -> {
            String uid = r.needUid();
            int point = r.num("point", 0);
            if (point <= 0) throw new ApiError(1, "积分数量无效");
            JsonObject u = r.store.need("users", uid);
            if (J.l(u, "score") < point) throw new ApiError(1, "积分不足");
            addPoints(r, uid, r.str("pointType", "consume"), "积分兑换", -point);
            return pointRecords(r, uid, -1);
        });
        s.on("mis/me/point/record/all", r -> pointRecords(r, r.needUid(), 0));
        s.on("mis/me/point/record/in", r -> pointRecords(r, r.needUid(), 1));
        s.on("mis/me/point/record/out", r -> pointRecords(r, r.needUid(), -1));

        // ---- messages
        s.on("mis/sys/trackPoint", r -> {
            String uid = r.uid();
            int sys = 0, reply = 0;
            if (uid != null) {
                for (JsonObject m : r.store.all("messages")) if (!r.store.readMessages.contains(uid + "|" + J.s(m, "id"))) sys++;
                for (JsonObject c : repliesToMe(r, uid)) if (!r.store.readMessages.contains(uid + "|c" + J.s(c, "id"))) reply++;
            }
            JsonObject none = J.o("hasRed", 0, "redNumber", 0);
            return J.o("navMeMessage", red(sys + reply), "navMeMessageSystem", red(sys), "navMeMessageReplyMe", red(reply),
                    "navMeMessagePraise", none, "navMeMessageFollowMe", none, "subnavFollow", none, "navMeReport", none, "navMeFeedback", none);
        });
        s.on("mis/me/message", r -> {
            String uid = r.needUid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : r.store.newest("messages")) list.add(message(r, uid, m));
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/me/message/detail", r -> {
            String uid = r.needUid();
            JsonObject m = r.store.need("messages", r.need("itemId"));
            r.store.readMessages.add(uid + "|" + J.s(m, "id"));
            return J.o("widgetTitle", J.s(m, "title"), "widgetContent", J.s(m, "content"), "publishTime", J.l(m, "publishTime"),
                    "detailRoute", "detail_system_message?itemId=" + J.s(m, "id"));
        });
        s.on("mis/me/message/read", r -> markRead(r, ""));
        s.on("mis/me/message/reply/read", r -> markRead(r, "c"));
        s.on("mis/me/message/praise/read", r -> markRead(r, "p"));
        s.on("mis/me/message/clean/unread", r -> {
            String uid = r.needUid();
            for (JsonObject m : r.store.all("messages")) r.store.readMessages.add(uid + "|" + J.s(m, "id"));
            for (JsonObject c : repliesToMe(r, uid)) r.store.readMessages.add(uid + "|c" + J.s(c, "id"));
            return null;
        });
        s.on("mis/me/comment/replyMe", r -> {
            String uid = r.needUid();
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : repliesToMe(r, uid)) {
                JsonObject mine = r.store.get("comments", J.s(c, "replyTo"));
                JsonObject u = r.store.get("users", J.s(c, "user"));
                String table = Store.tableOf(J.i(c, "itemType"));
                JsonObject item = table == null ? null : r.store.get(table, J.s(c, "itemId"));
                list.add(J.o("createTime", J.l(c, "publishTime"), "id", J.s(c, "id"), "rootId", J.s(c, "parent", J.s(c, "id")),
                        "messageId", J.l(c, "id"), "type", 1, "myComment", mine == null ? J.s(item, "title") : J.s(mine, "content"),
                        "replyUserId", J.s(c, "user"), "replyUserNick", v.name(u), "replyUserFace", v.face(u), "replyUserType", J.i(u, "type"),
                        "content", J.s(c, "content"), "title", item == null ? null : J.s(item, "title", J.s(item, "content")),
                        "route", "detail_comment?commentId=" + J.s(c, "parent", J.s(c, "id")),
                        "hasRed", r.store.readMessages.contains(uid + "|c" + J.s(c, "id")) ? 0 : 1, "hasAuthor", J.b(u, "isAuthor") ? 1 : 0));
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/me/message/praiseListV2", r -> {
            String uid = r.needUid();
            Views v = new Views(r);
            Map<String, List<String>> byItem = praisesOnMine(r, uid);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : byItem.entrySet()) {
                String[] k = e.getKey().split("\\|");
                String table = Store.tableOf(Integer.parseInt(k[0]));
                JsonObject item = r.store.get(table, k[1]);
                JsonArray users = new JsonArray();
                for (String pu : e.getValue()) users.add(J.o("userFace", v.face(r.store.get("users", pu)), "authorInfoType", 0));
                String text = J.s(item, "title", J.s(item, "content"));
                list.add(J.o("messagePraiseStatId", Long.parseLong(k[1]), "type", Integer.parseInt(k[0]), "contentStatus", 1,
                        "detailRoute", "detail_message_praise?itemId=" + k[0] + "-" + k[1], "title", e.getValue().size() + "人赞了你",
                        "content", text, "contentRoute", Views.route(table, k[1]), "publishTime", J.l(item, "publishTime"), "userList", users));
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/me/message/praiseDetail", r -> {
            String uid = r.needUid();
            String id = r.need("messageId");
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : praisesOnMine(r, uid).entrySet()) {
                String key = e.getKey().replace('|', '-');
                if (!key.equals(id) && !e.getKey().endsWith("|" + id)) continue;
                for (String pu : e.getValue()) {
                    JsonObject u = r.store.get("users", pu);
                    list.add(J.o("userName", v.name(u), "userFace", v.face(u), "route", Views.route("users", pu), "userType", J.i(u, "type")));
                }
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/me/message/followList", UserRoutes::fans);
        s.on("mis/me/fans", UserRoutes::fans);

        // ---- follows, collections, history
        s.on("mis/me/follow/user", r -> {
            String uid = target(r);
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (String key : r.store.map(r.store.followed, uid).keySet()) {
                if (!key.startsWith("1|")) continue;
                JsonObject u = r.store.get("users", key.substring(2));
                if (u == null) continue;
                JsonObject a = v.author(u);
                a.addProperty("hasAuthor", J.b(u, "isAuthor") ? 1 : 0);
                list.add(a);
            }
            java.util.Collections.reverse(list);
            return Page.of(r, list, 20).json("userList");
        });
        s.on("mis/me/follow/category", r -> {
            String uid = target(r);
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (String key : r.store.map(r.store.followed, uid).keySet()) {
                String[] k = key.split("\\|");
                if (k[0].equals("1")) continue;
                String table = Store.followTable(Integer.parseInt(k[0]));
                JsonObject x = table == null ? null : r.store.get(table, k[1]);
                if (x == null) continue;
                JsonObject w = v.widget(table, x);
                list.add(J.o("itemId", k[1], "categoryTitle", J.s(x, "title", J.s(x, "name")), "categoryImage", J.s(w, "widgetImage"),
                        "hasFollow", 1, "hasPush", r.store.followPush.getOrDefault(uid + "|" + key, 0), "itemType", Store.typeOfTable(table),
                        "latestTitle", J.s(w, "latestTitle"), "route", J.s(w, "route"), "categoryTypeLocale", Integer.parseInt(k[0])));
            }
            java.util.Collections.reverse(list);
            return Page.of(r, list, 20).json("categoryList");
        });
        s.on("mis/me/follow/recomAuthor", r -> Page.of(r, J.objects(NavRoutes.recomAuthors(r, new Views(r))), 20).json("authorList", "moduleName", "推荐作者"));
        s.on("mis/me/follow/recomTheme", r -> {
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject th : r.store.all("themes")) if (!r.store.isFollowed(r.uid(), 2, J.s(th, "id"))) list.add(v.widget("themes", th));
            return Page.of(r, list, 20).json("themeList", "moduleName", "推荐主题", "allRoute", "theme_list");
        });
        s.on("mis/me/collect/article", r -> collectList(r, 10));
        s.on("mis/me/collect/multimedia", r -> collectList(r, 50, 60, 100));
        s.on("mis/me/collect/krypton", r -> collectList(r, 100000, 500000, 600000));
        s.on("mis/me/collect/other", r -> {
            String uid = r.needUid();
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : reversed(r.store.map(r.store.collected, uid))) {
                String[] k = e.getKey().split("\\|");
                int type = Integer.parseInt(k[0]);
                if (type == 10 || type == 50 || type == 60 || type == 100) continue;
                String table = Store.tableOf(type);
                JsonObject x = table == null ? null : r.store.get(table, k[1]);
                list.add(J.o("collectTime", e.getValue(), "widgetTitle", x == null ? null : J.s(x, "title", J.s(x, "content")), "itemId", k[1],
                        "route", table == null ? null : Views.route(table, k[1]), "itemType", type, "hasOffline", x == null ? 1 : 0));
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/me/browse/records", r -> {
            String uid = r.needUid();
            Map<Long, JsonArray> byDay = new LinkedHashMap<>();
            for (Map.Entry<String, Long> e : reversed(r.store.map(r.store.browsed, uid))) {
                String[] k = e.getKey().split("\\|");
                int type = Integer.parseInt(k[0]);
                String table = Store.tableOf(type);
                JsonObject x = r.store.get(table, k[1]);
                if (x == null) continue;
                long day = Store.dayStart(e.getValue());
                byDay.computeIfAbsent(day, d -> new JsonArray()).add(J.o("itemId", Long.parseLong(k[1]), "widgetTitle", J.s(x, "title", J.s(x, "content")),
                        "route", Views.route(table, k[1]), "time", e.getValue(), "itemType", type, "itemTypeTitle", typeTitle(type)));
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<Long, JsonArray> e : byDay.entrySet()) groups.add(J.o("browseTime", e.getKey(), "itemList", e.getValue()));
            return Page.of(r, groups, 20).json("recordList");
        });
        s.on("mis/me/browse/del", r -> {
            String uid = r.needUid();
            if (r.store.map(r.store.browsed, uid).remove(r.num("itemType", 10) + "|" + r.need("itemId")) == null) {
                throw ApiError.notFound("browse", r.need("itemId"));
            }
            return null;
        });
        s.on("mis/me/browse/delBatch", r -> {
            String uid = r.needUid();
            for (String[] k : entities(r.need("ids"))) r.store.map(r.store.browsed, uid).remove(k[1] + "|" + k[0]);
            return null;
        });
        s.on("mis/me/browse/delAll", r -> {
            r.store.map(r.store.browsed, r.needUid()).clear();
            return null;
        });

        // ---- collect folders
        s.on("mis/sns/collect/favourites/create", r -> {
            String uid = r.needUid();
            String name = r.need("name").trim();
            defaultFolder(r, uid);
            for (JsonObject f : folders(r, uid)) if (name.equals(J.s(f, "name"))) throw new ApiError(1, "收藏夹已存在");
            JsonObject f = r.store.insert("folders", J.o("user", uid, "name", name));
            return folderItem(r, uid, f);
        });
        s.on("mis/sns/collect/favourites/list", r -> {
            String uid = r.needUid();
            defaultFolder(r, uid);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : folders(r, uid)) list.add(folderItem(r, uid, f));
            return Page.of(r, list, 20).json("itemBeanList", "totalCount", list.size());
        });
        s.on("mis/sns/collect/favourites/entityList", r -> {
            // a folder is shared by its id: anyone may read it, from its owner's collections
            JsonObject f = r.store.need("folders", r.need("id"));
            String uid = J.s(f, "user");
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            List<Map.Entry<String, Long>> entries = reversed(r.store.map(r.store.collected, uid));
            if ("1".equals(r.str("sort"))) java.util.Collections.reverse(entries);
            for (Map.Entry<String, Long> e : entries) {
                if (!J.s(f, "id").equals(folderOf(r, uid, e.getKey()))) continue;
                JsonObject item = collectItem(r, v, e);
                if (item != null) list.add(item);
            }
            return Page.of(r, list, 20).json("itemList");
        });
        s.on("mis/sns/collect/favourites/del", r -> {
            String uid = r.needUid();
            JsonObject f = folder(r, uid, r.need("id"));
            if (J.b(f, "isDefault")) throw new ApiError(1, "默认收藏夹不能删除");
            String def = J.s(defaultFolder(r, uid), "id");
            for (Map.Entry<String, String> e : r.store.collectFolder.entrySet()) if (e.getValue().equals(J.s(f, "id"))) e.setValue(def);
            r.store.tables.get("folders").remove(J.s(f, "id"));
            return null;
        });
        s.on("mis/sns/collect/favourites/mod", r -> {
            String uid = r.needUid();
            JsonObject f = folder(r, uid, r.need("id"));
            f.addProperty("name", r.need("name").trim());
            return folderItem(r, uid, f);
        });
        s.on("mis/sns/collect/favourites/batchEntitySwitch", r -> {
            String uid = r.needUid();
            JsonObject f = folder(r, uid, r.need("favouritesId"));
            for (String[] k : entities(r.need("itemBeanList"))) {
                String key = k[1] + "|" + k[0];
                if (!r.store.map(r.store.collected, uid).containsKey(key)) r.store.map(r.store.collected, uid).put(key, System.currentTimeMillis());
                r.store.collectFolder.put(uid + "|" + key, J.s(f, "id"));
            }
            return null;
        });
        s.on("mis/sns/collect/favourites/batchEntityUndo", r -> {
            String uid = r.needUid();
            folder(r, uid, r.need("favouritesId"));
            for (String[] k : entities(r.need("itemBeanList"))) {
                String key = k[1] + "|" + k[0];
                if (r.store.map(r.store.collected, uid).remove(key) != null) {
                    JsonObject x = r.store.get(Store.tableOf(Integer.parseInt(k[1])), k[0]);
                    if (x != null) r.store.bump(x, "collect", -1);
                }
                r.store.collectFolder.remove(uid + "|" + key);
            }
            return null;
        });
        s.on("mis/sns/collect/favourites/baseInfo", r -> {
            JsonObject f = r.store.need("folders", r.need("id"));
            String uid = J.s(f, "user");
            JsonObject u = r.store.get("users", uid);
            Views v = new Views(r);
            return J.o("authorName", v.name(u), "authorFace", v.face(u), "authorId", Long.parseLong(uid),
                    "totalCount", countIn(r, uid, J.s(f, "id")), "favouritesName", J.s(f, "name"));
        });
        s.on("mis/sns/collect/favourites/search", r -> {
            String uid = r.needUid();
            String kw = r.need("keyWord");
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : reversed(r.store.map(r.store.collected, uid))) {
                JsonObject item = collectItem(r, v, e);
                if (item != null && J.s(J.obj(item, "templateMaterial"), "widgetTitle", "").contains(kw)) list.add(item);
            }
            return Page.of(r, list, 20).json("itemList");
        });

        // ---- feedback
        s.on("assist/feedback", r -> {
            int unread = 0;
            for (JsonObject f : myFeedbacks(r)) if (J.i(f, "unread") > 0) unread++;
            return J.o("replyNotReadNum", unread, "questionList", J.arrOf(J.obj(r.store.config, "feedback"), "questions"));
        });
        s.on("assist/feedback/addInit", r -> {
            JsonObject fb = J.obj(r.store.config, "feedback");
            return J.o("classifyList", J.arrOf(fb, "classify"), "contactLink", myFeedbacks(r).stream().map(f -> J.s(f, "contact")).filter(c -> c != null && !c.isEmpty()).findFirst().orElse(null), "contactUs", J.s(fb, "contactUs"));
        });
        s.on("assist/feedback/add", r -> {
            String content = r.need("content").trim();
            if (content.length() < 2) throw new ApiError(1, "请至少填写 2 个字");
            String classify = null;
            for (JsonObject c : J.objects(J.arrOf(J.obj(r.store.config, "feedback"), "classify"))) {
                if (J.s(c, "id").equals(r.str("classifyId"))) classify = J.s(c, "name");
            }
            if (classify == null) throw new ApiError(1, "请选择问题类型");
            JsonArray imgs = new JsonArray();
            String list = r.str("imgPathList");
            if (list != null) for (String p : NavRoutes.ids(list)) imgs.add(p.startsWith("http") ? p : Views.img(p.replace(".png", "").replace("upload/", "")));
            r.store.insert("feedbacks", J.o("actor", r.actor(), "user", r.uid(), "kind", "feedback", "content", content, "classify", classify,
                    "contact", r.str("contactLink"), "images", imgs, "replies", new JsonArray()));
            return null;
        });
        s.on("assist/user/feedback", r -> {
            String text = r.str("resolution", r.str("contact"));
            r.store.insert("feedbacks", J.o("actor", r.actor(), "user", r.uid(), "kind", "feedback", "content", text == null ? "" : text,
                    "classify", "其他", "contact", r.str("contact"), "replies", new JsonArray()));
            return null;
        });
        s.on("assist/feedback/history/flow", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : myFeedbacks(r)) {
                list.add(J.o("route", "detail_feedback?itemId=" + J.s(f, "id"), "classify", J.s(f, "classify"), "result", result(f),
                        "content", J.s(f, "content"), "feedbackTime", time(J.l(f, "publishTime"))));
            }
            return Page.of(r, list, 20).json("feedbackList");
        });
        s.on("assist/feedback/detail", r -> {
            JsonObject f = myFeedback(r, r.need("feedbackId"));
            f.addProperty("unread", 0);
            JsonArray imgs = J.arrOf(f, "images");
            return J.o("hasFiled", J.i(f, "filed"), "content", J.s(f, "content"), "classify", J.s(f, "classify"), "result", result(f),
                    "imgUrlList", imgs, "feedbackTime", time(J.l(f, "publishTime")), "replyList", J.arrOf(f, "replies"));
        });
        s.on("assist/feedback/reply", r -> {
            JsonObject f = myFeedback(r, r.need("feedbackId"));
            if (J.i(f, "filed") == 1) return J.o("hasFiled", 1, "toastMsg", "该反馈已归档");
            J.arrOf(f, "replies").add(J.o("type", 1, "content", r.need("content")));
            return J.o("hasFiled", 0, "toastMsg", "回复成功");
        });

        // ---- push & settings
        s.on("mis/sys/push/init", r -> push(r));
        // a report of the system switch alone (no appPush) leaves the app's own switch as it is
        s.on("mis/sys/push/setAppPush", r -> r.str("appPush") == null ? null : setPush(r, "appPush", r.num("appPush", 1)));
        s.on("mis/sys/push/setNewCommment", r -> setPush(r, "hasNewComment", r.num("hasNewComment", 1)));
        s.on("mis/sys/push/setFreq", r -> setPush(r, "appFreq", r.num("freq", 1)));
        s.on("mis/sys/push/setFollowUpdate", r -> setPush(r, "hasFollowUpdate", r.num("hasFollowUpdate", 1)));
        s.on("mis/sys/push/setCommentReply", r -> setPush(r, "hasCommentReply", r.num("hasCommentReply", 1)));
        s.on("mis/sys/push/setColumnSubscribe", r -> setPush(r, "columnSubscribe", r.num("hasOpen", 1)));
        s.on("mis/sys/push/setNewsflashSubscr", r -> setPush(r, "newsflashSubscr", r.num("hasOpen", 1)));
        s.on("mis/sys/push/setAppPrefPush", r -> setPush(r, "appPrefPush", r.num("appPrefPush", 1)));
        s.on("mis/sys/push/setPref", r -> {
            // prefKey is the whole set of checked keys, comma-joined; empty (hasDel 1) clears them all
            JsonObject p = push(r);
            List<String> keys = r.num("hasDel", 0) == 1 ? new ArrayList<>() : NavRoutes.ids(r.need("prefKey"));
            List<String> known = new ArrayList<>();
            for (JsonObject pref : J.objects(J.arrOf(p, "appPref"))) known.add(J.s(pref, "key"));
            for (String key : keys) if (!known.contains(key)) throw ApiError.notFound("pref", key);
            for (JsonObject pref : J.objects(J.arrOf(p, "appPref"))) pref.addProperty("hasCheck", keys.contains(J.s(pref, "key")) ? 1 : 0);
            return null;
        });
        s.on("mis/sys/push/setFollowUser", r -> {
            String uid = r.needUid();
            String id = r.need("followUserId");
            r.store.need("users", id);
            r.store.followPush.put(uid + "|1|" + id, r.num("hasOpen", 1));
            return null;
        });
        s.on("mis/sys/push/followAuthor", r -> {
            String uid = r.needUid();
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            for (String key : r.store.map(r.store.followed, uid).keySet()) {
                if (!key.startsWith("1|")) continue;
                JsonObject u = r.store.get("users", key.substring(2));
                if (u == null) continue;
                list.add(J.o("authorId", J.l(u, "id"), "authorName", v.name(u), "authorFace", v.face(u), "authorRoute", Views.route("users", J.s(u, "id")),
                        "switchStatus", r.store.followPush.getOrDefault(uid + "|" + key, 1)));
            }
            return Page.of(r, list, 20).json("authorList");
        });
        s.on("mis/sys/popup/push", r -> {
            JsonObject p = push(r);
            return J.o("appPush", J.s(p, "appPush"), "appPref", J.arrOf(p, "appPref"), "hasFreq", J.i(p, "hasFreq"), "hasPref", J.i(p, "hasPref"),
                    "hasPopup", r.store.popupShown.contains(r.actor() + "|push") ? 0 : 1,
                    "popupText", J.o("topTitle", "推送设置", "topDesc", "选择你想收到的推送", "allTitle", "全部推送", "allDesc", "重要资讯第一时间送达",
                            "partTitle", "精选推送", "partDesc", "每天不超过 3 条", "otherTitle", "关闭推送", "otherDesc", "可在设置中重新打开"));
        });
        s.on("mis/me/config/detail", r -> {
            JsonObject p = push(r);
            return J.o("pushConfig", J.o("hasNewCommentReply", J.i(p, "hasCommentReply"), "hasNewComment", J.i(p, "hasNewComment"),
                    "hasFollowUpdate", J.i(p, "hasFollowUpdate")));
        });
        s.on("mis/me/config/save", r -> {
            JsonObject p = push(r);
            p.addProperty("hasCommentReply", r.num("hasNewCommentReply", J.i(p, "hasCommentReply")));
            p.addProperty("hasNewComment", r.num("hasNewComment", J.i(p, "hasNewComment")));
            p.addProperty("hasFollowUpdate", r.num("hasFollowUpdate", J.i(p, "hasFollowUpdate")));
            return null;
        });
        s.on("mis//sys/platform/service/more", r -> J.o("serviceList", J.arrOf(r.store.config, "moreServices")));
        s.on("mis/sys/platform/service/more", r -> J.o("serviceList", J.arrOf(r.store.config, "moreServices")));
        s.on("assist/countrycode/list", r -> J.o("defaultCountryCode", "86", "countryCodeList", J.arrOf(r.store.config, "countryCodes")));
        s.on("push/stash/getui", r -> null);
        s.on("push/stash/v2", r -> null);
        s.on("assist/point/stat/v2", r -> null);

        // ---- achievements & identity level
        s.on("mis/me/achievement/list", r -> {
            String uid = r.str("userId", r.uid());
            if (uid == null) throw new ApiError(401, "请先登录");
            r.store.need("users", uid);
            JsonArray list = new JsonArray();
            int got = 0;
            for (JsonObject a : J.objects(J.arrOf(r.store.config, "achievements"))) {
                boolean has = achieved(r, uid, a);
                if (has) got++;
                list.add(J.o("achievementId", J.s(a, "achievementId"), "achievementName", J.s(a, "achievementName"), "acquireCondition", J.s(a, "acquireCondition"),
                        "achievementUrl", Views.img("achieve" + J.s(a, "achievementId")),
                        // 0 not obtained, 1 obtained, 2 worn
                        "status", !has ? 0 : J.s(a, "achievementId").equals(r.store.wornAchievement.get(uid)) ? 2 : 1,
                        "statusFormat", !has ? "未获得" : J.s(a, "achievementId").equals(r.store.wornAchievement.get(uid)) ? "佩戴中" : "已获得",
                        "reachNum", has ? 1 : 0, "finishedNum", 1));
            }
            JsonObject lvl = J.obj(r.store.config, "identityLevel");
            return J.o("num", String.valueOf(got), "identityLevel", J.o("num", "1", "identityLevelImage", Views.img(J.s(lvl, "identityLevelImage")),
                    "identityLevelInfoStr", J.s(lvl, "identityLevelName")), "achievementList", list);
        });
        s.on("mis/sys/achievement/popup", r -> {
            String uid = r.needUid();
            JsonArray list = new JsonArray();
            for (JsonObject a : J.objects(J.arrOf(r.store.config, "achievements"))) {
                if (achieved(r, uid, a) && !r.store.achievementShown.contains(uid + "|" + J.s(a, "achievementId"))) list.add(achieveDetail(a));
            }
            return J.o("achievementList", list);
        });
        s.on("mis/sys/achievement/upload", r -> {
            String uid = r.needUid();
            for (String id : NavRoutes.ids(r.need("achievementIds"))) r.store.achievementShown.add(uid + "|" + id);
            return null;
        });
        s.on("mis/user/achievement/wear", r -> {
            String uid = r.needUid();
            String id = r.need("achievementId");
            for (JsonObject a : J.objects(J.arrOf(r.store.config, "achievements"))) {
                if (id.equals(J.s(a, "achievementId"))) {
                    if (!achieved(r, uid, a)) throw new ApiError(1, "尚未获得该成就");
                    r.store.wornAchievement.put(uid, id);
                    return null;
                }
            }
            throw ApiError.notFound("achievement", id);
        });
        s.on("mis/sys/popup/identityLevel", r -> {
            String uid = r.uid();
            if (uid == null || r.store.popupShown.contains("u" + uid + "|identityLevel")) return null;
            return identity(r);
        });
        s.on("mis/sys/upload/identityLevel", r -> {
            r.store.popupShown.add("u" + r.needUid() + "|identityLevel");
            return identity(r);
        });
        s.on("mis/me/identityLevel/detail", r -> {
            r.store.need("users", r.str("userId", r.needUid()));
            return identity(r, true);
        });
        s.on("mis/sns/share/forIdentityLevel/init", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            Views v = new Views(r);
            return J.o("landPage", "@BASE@web/identity/" + J.s(u, "id"), "user", J.o("userFace", v.face(u), "nickName", v.name(u)), "identityLevel", identity(r));
        });
        s.on("mis/sns/share/forAchievement/init", r -> {
            JsonObject u = r.store.need("users", r.needUid());
            String id = r.need("achievementId");
            Views v = new Views(r);
            for (JsonObject a : J.objects(J.arrOf(r.store.config, "achievements"))) {
                if (id.equals(J.s(a, "achievementId"))) {
                    return J.o("achievement", achieveDetail(a), "user", J.o("userFace", v.face(u), "nickName", v.name(u)),
                            "landPage", "@BASE@web/achievement/" + id);
                }
            }
            throw ApiError.notFound("achievement", id);
        });
        s.on("mis/nav/home/subNav/today/widgetList", r -> {
            String date = r.str("date");
            Views v = new Views(r);
            List<JsonObject> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            for (JsonObject a : r.store.newest("articles")) {
                // the app sends an instant (milliseconds) on the picked day; a day in text is taken too
                boolean onDay = date != null && date.matches("\\d{10,}") && Store.epochDay(Long.parseLong(date)) == Store.epochDay(J.l(a, "publishTime"));
                if (date == null || onDay || date.equals(f.format(new Date(J.l(a, "publishTime")))) || date.equals(f.format(new Date(J.l(a, "publishTime"))).replace("-", ""))) {
                    list.add(v.feed("articles", a));
                }
            }
            return Page.of(r, list, 20).json("itemList");
        });
        // ---- notes: each reader's notes on articles (CouponApi myNote/collectNote/updateNote/deleteNote)
        s.on("lapi/my-note", r -> {
            String uid = r.needUid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notes(r).values()) if (uid.equals(J.s(n, "user"))) list.add(n);
            // newest first; notes written in the same millisecond keep their order by id
            list.sort(Comparator.comparingLong((JsonObject n) -> J.l(n, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : list) out.add(noteOut(r, n));
            return ShopRoutes.phpPage(r, out);
        });
        s.on("lapi/note", r -> {
            String uid = r.needUid();
            JsonObject a = r.store.need("articles", r.need("article_id"));
            notes(r);
            JsonObject n = r.store.insert("notes", J.o("user", uid, "articleId", J.l(a, "id"), "columnName", r.str("column_name"),
                    "goodsId", r.str("goods_id"), "crossedContent", r.need("crossed_content"), "noteContent", r.str("note_content")));
            return noteOut(r, n);
        });
        s.on("lapi/note/{id}", r -> {
            String uid = r.needUid();
            JsonObject n = notes(r).get(r.need("id"));
            if (n == null || !uid.equals(J.s(n, "user"))) throw ApiError.notFound("notes", r.str("id"));
            if ("DELETE".equals(r.method)) {
                notes(r).remove(J.s(n, "id"));
                return null;
            }
            if (r.str("crossed_content") != null) n.addProperty("crossedContent", r.str("crossed_content"));
            n.addProperty("noteContent", r.str("note_content"));
            return noteOut(r, n);
        });
        s.on("mrs/mrsproject/detail", r -> {
            JsonObject u = r.store.need("users", r.need("id"));
            return J.o("baseName", J.s(u, "name"), "baseLogoPath", Views.img(J.s(u, "face", "face" + J.s(u, "id"))), "baseIntro", J.s(u, "intro"),
                    "baseBriefIntro", J.s(u, "intro"), "baseTrades", J.arr(J.s(u, "industry", "科技")), "teamMemberList", new JsonArray(),
                    "financingHistoryList", new JsonArray());
        });
        s.on("mis/push/history/flow", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : r.store.newest("newsflashes")) {
                if (J.i(f, "important") != 1) continue;
                list.add(J.o("headerId", Store.dayStart(J.l(f, "publishTime")), "headerTitle", time(J.l(f, "publishTime")).substring(0, 10),
                        "pushTime", J.l(f, "publishTime"), "itemId", J.s(f, "id"), "widgetTitle", J.s(f, "title"), "route", Views.route("newsflashes", J.s(f, "id")),
                        "itemType", 20, "itemTypeTitle", "快讯"));
            }
            return Page.of(r, list, 20).json("itemList");
        });
    }

    // ---------------------------------------------------------------- notes

    private static Map<String, JsonObject> notes(Req r) {
        return r.store.tables.computeIfAbsent("notes", k -> new LinkedHashMap<>());
    }

    private static JsonObject noteOut(Req r, JsonObject n) {
        JsonObject u = r.store.get("users", J.s(n, "user"));
        Views v = new Views(r);
        return J.o("id", J.s(n, "id"), "articleId", J.l(n, "articleId"), "columnName", J.s(n, "columnName"),
                "crossedContent", J.s(n, "crossedContent"), "noteContent", J.s(n, "noteContent"),
                "user", J.o("name", v.name(u), "avatar_url", v.face(u)));
    }

    // ---------------------------------------------------------------- login helpers

    private static Object code(Req r, String account) {
        String[] c = r.store.issueCode(account);
        return J.o("verifyCodeCallback", c[0]);
    }

    private static void needCode(Req r) {
        if (!r.store.checkCode(r.str("verifyCodeCallback"), r.need("verifyCode"))) throw new ApiError(1, "验证码错误");
    }

    /** A value the app sends RSA-encrypted with this server's public key (utils.RsaUtils, ixratia.rsaPublicKey), read. */
    private static String readable(Req r, String name) {
        return r.store.read(r.need(name));
    }

    /**
     * Checks the code and answers the number or address that its send call named ("user:id" for a code sent to the
     * account itself).
     */
    private static String sentTo(Req r, String name, String what) {
        String callback = r.str("verifyCodeCallback"), code = r.need("verifyCode");
        String[] c = callback == null ? null : r.store.codes.get(callback);
        if (c == null) for (String[] x : r.store.codes.values()) if (x[1].equals(code)) c = x;
        needCode(r);
        String v = r.store.read(r.str(name));
        if (!c[0].startsWith("user:") && v != null && !v.equals(c[0])) throw new ApiError(1, "验证码不是发给该" + what + "的");
        return c[0];
    }

    private static String sentToMobile(Req r, String name) {
        String m = sentTo(r, name, "手机号");
        if (!m.matches("\\d{5,15}")) throw new ApiError(1, "验证码不是发给该手机号的");
        return m;
    }

    /** The user whose phone or e-mail address this is. */
    private static JsonObject accountUser(Req r, String acc) {
        JsonObject u = r.store.userByMobile(acc);
        if (u == null) for (JsonObject x : r.store.all("users")) if (acc.equals(J.s(x, "mail"))) u = x;
        return u;
    }

    /** Binds a number to a third-party account waiting for one: a new user, or the offer to move it from its owner. */
    private static Object bindNumber(Req r, JsonObject p, String number) {
        JsonObject owner = r.store.userByMobile(number);
        if (owner != null) {
            // the number is bound to another account: the app offers to move it here (krBind names that move)
            String krBind = "kb" + r.store.nextId();
            p.addProperty("krBind", krBind);
            p.addProperty("number", number);
            p.addProperty("owner", J.s(owner, "id"));
            return J.o("bindResult", 1, "bindType", J.i(p, "bindType"), "krCode", r.str("krCode"), "krBind", krBind,
                    "originBind", J.s(owner, "name"), "nowBind", J.s(p, J.has(p, "weibo") ? "weibo" : "wechat"));
        }
        return login(r, thirdPartyUser(r, p, number), true);
    }

    private static Object passwordLogin(Req r, JsonObject u, String password) {
        if (u == null || !password.equals(J.s(u, "password"))) throw new ApiError(1, "账号或密码错误");
        return login(r, u, false);
    }

    private static JsonObject newUser(Req r, String name, String mobile) {
        return r.store.insert("users", J.o("name", name, "mobile", mobile, "countryCode", r.str("countryCode", "86"), "type", 1, "score", 0));
    }

    /** The number the operator's one-tap sign-in token stands for (asked of the operator, once per token). */
    private static String operatorNumber(Req r) {
        String number = com.cmic.gen.sdk.auth.GenAuthnHelper.numberOf(r.need("identityToken"));
        if (number == null) throw new ApiError(1, "一键登录失败，请使用其他方式登录");
        return number;
    }

    /** The third-party account a krCode of a third-party login names, not yet bound to a phone. */
    private static JsonObject pending(Req r, String krCode) {
        Map<String, JsonObject> t = r.store.tables.get("thirdParty");
        JsonObject p = t == null || !krCode.startsWith("tp") ? null : t.get(krCode.substring(2));
        if (p == null) throw new ApiError(1, "绑定凭证已失效");
        return p;
    }

    /** The new user of a third-party account, bound to this phone number. */
    private static JsonObject thirdPartyUser(Req r, JsonObject p, String number) {
        r.store.tables.get("thirdParty").remove(J.s(p, "id"));
        String name = J.s(p, J.has(p, "weibo") ? "weibo" : "wechat");
        for (JsonObject o : r.store.all("users")) if (name.equals(J.s(o, "name"))) name = name + number.substring(number.length() - 4);
        JsonObject u = newUser(r, name, number);
        for (String k : new String[]{"weiboUid", "weibo", "wechatOpenid", "wechat"}) if (J.has(p, k)) u.addProperty(k, J.s(p, k));
        return u;
    }

    /** WeChat's sign-in service (played by a test's own call, StubServer.wechatCode): a one-time code for this account. */
    static String wechatCode(Store store, String openid, String nickName) {
        store.tables.computeIfAbsent("wechatCodes", k -> new LinkedHashMap<>());
        // A code issued here stays valid until a sign-in or bind call uses it up, with no time
        // limit. WeChat's own sign-in codes are also single-use, but they also expire five minutes
        // after they are issued.
        return "wxc" + J.s(store.insert("wechatCodes", J.o("openid", openid, "nickName", nickName)), "id");
    }

    private static Object login(Req r, JsonObject u, boolean isNew) {
        if (J.i(u, "cancelled") == 1) throw new ApiError(1, "该账号已注销");
        String token = r.store.newSession(J.s(u, "id"));
        // a new account earns the registration award; the answer's score is what this sign-in earned (the balance is integeal)
        int earned = isNew ? J.i(r.store.config, "registerScore") : 0;
        if (earned > 0) addPoints(r, J.s(u, "id"), "register", "注册账号", earned);
        JsonObject base = userBase(r, u, token);
        base.addProperty("hasNewUser", isNew);
        base.addProperty("score", earned);
        return new StubServer.Raw(base).header("Set-Cookie", "krtoken=" + token + "; Path=/");
    }

    /** The logged-in user's record; a userId parameter naming someone else is refused. */
    private static JsonObject self(Req r) {
        String uid = r.needUid();
        String asked = r.str("userId");
        if (asked != null && !asked.equals(uid)) throw new ApiError(1, "无权操作其他用户");
        return r.store.need("users", uid);
    }

    /** userId parameter, else the logged-in user. */
    private static String target(Req r) {
        String id = r.str("userId");
        if (id == null) id = r.needUid();
        r.store.need("users", id);
        return id;
    }

    static String mask(String s) {
        if (s == null) return null;
        if (s.contains("@")) return s.charAt(0) + "***" + s.substring(s.indexOf('@'));
        return s.length() < 7 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    static JsonObject userBase(Req r, JsonObject u, String token) {
        Views v = new Views(r);
        String id = J.s(u, "id");
        JsonObject o = J.o("id", id, "nickName", v.name(u), "faceUrl", v.face(u), "sex", J.s(u, "sex"), "birth", J.s(u, "birth"),
                "briefIntro", J.s(u, "intro"), "job", J.s(u, "job"), "industry", J.s(u, "industry"), "industry2", J.s(u, "industry"),
                "jobTitle", J.s(u, "postTitle"), "mobileNo", mask(J.s(u, "mobile")), "userType", J.i(u, "type"),
                "hasAuthor", J.b(u, "isAuthor") ? 1 : 0, "score", J.l(u, "score"), "integeal", String.valueOf(J.l(u, "score")),
                "address", J.s(u, "city"), "registerFormat", registered(u), "bindType", J.has(u, "mobile") ? 1 : 2, "krtoken", token,
                "krCode", "kc" + id, "companyAndTitle", J.has(u, "company") ? J.s(u, "company") + " " + J.s(u, "postTitle", "") : null);
        if (J.has(u, "company")) o.add("company", J.o("itemId", "0", "itemName", J.s(u, "company"), "itemType", 1));
        return o;
    }

    /** The year the user registered (the store stamps a row's publishTime when it is made). */
    private static String registered(JsonObject u) {
        return "注册于 " + new SimpleDateFormat("yyyy").format(new Date(J.l(u, "publishTime"))) + " 年";
    }

    /** Links a third-party account to the signed-in user; one linked to another user is refused. */
    private static JsonObject bindThird(Req r, JsonObject u, String idKey, String id, String nameKey, String name) {
        for (JsonObject x : r.store.all("users")) if (x != u && id.equals(J.s(x, idKey))) throw new ApiError(1, "该账号已绑定其他用户");
        u.addProperty(idKey, id);
        u.addProperty(nameKey, name);
        return bindInfo(u);
    }

    private static JsonObject bindInfo(JsonObject u) {
        return J.o("bindMobile", mask(J.s(u, "mobile")), "bindMail", mask(J.s(u, "mail")), "bindWechat", J.s(u, "wechat"), "bindWeibo", J.s(u, "weibo"));
    }

    private static JsonObject userEdit(Req r, JsonObject u) {
        Views v = new Views(r);
        JsonObject o = J.o("id", J.s(u, "id"), "nickName", v.name(u), "faceUrl", v.face(u), "sex", J.s(u, "sex"), "birth", J.s(u, "birth"),
                "job", J.s(u, "job"), "briefIntro", J.s(u, "intro"), "provinceId", J.s(u, "provinceId"), "provinceName", J.s(u, "provinceName"),
                "cityId", J.s(u, "cityId"), "cityName", J.s(u, "city"), "overseasAddress", J.s(u, "overseasAddress"), "industry2", J.s(u, "industry"),
                "postTitle", J.s(u, "postTitle"), "nickNameStatus", 0, "briefIntroStatus", 0, "faceStatus", 0,
                "jobList", options(J.strings(r.store.config, "jobs"), J.s(u, "job")),
                "industry2List", options(J.strings(r.store.config, "industries"), J.s(u, "industry")),
                "showIndustryJobList", options(J.strings(r.store.config, "jobs"), J.s(u, "job")),
                "showCompanyJobList", options(J.strings(r.store.config, "jobs"), J.s(u, "job")),
                "showTitleJobList", options(J.strings(r.store.config, "jobs"), J.s(u, "job")));
        if (J.has(u, "company")) o.add("company", J.o("itemId", "0", "itemName", J.s(u, "company"), "itemType", 1));
        return o;
    }

    private static JsonArray options(List<String> names, String selected) {
        JsonArray a = new JsonArray();
        for (String n : names) a.add(J.o("name", n, "hasSelected", n.equals(selected) ? 1 : 0));
        return a;
    }

    private static JsonObject city(JsonObject c, boolean withChildren) {
        JsonObject o = J.o("id", J.s(c, "id"), "name", J.s(c, "name"));
        if (withChildren) {
            JsonArray kids = new JsonArray();
            for (JsonObject k : J.objects(J.arrOf(c, "children"))) kids.add(J.o("cityList", J.arr(city(k, false))));
            o.add("childList", kids);
        }
        return o;
    }

    private static JsonObject userInfo(Req r, JsonObject u) {
        Views v = new Views(r);
        String id = J.s(u, "id");
        int arts = v.byAuthor("articles", id).size(), vids = v.byAuthor("videos", id).size(), auds = v.byAuthor("audios", id).size(),
                lives = v.byAuthor("lives", id).size(), moms = v.byAuthor("moments", id).size();
        int follow = r.store.isFollowed(r.uid(), 1, id) ? 1 : 0;
        return J.o("userFace", v.face(u), "userNick", v.name(u), "label", J.s(u, "label"), "followStatus", follow, "hasFollow", follow,
                "hasCanFollow", id.equals(r.uid()) ? 0 : 1, "company", J.s(u, "company"), "sex", J.s(u, "sex"), "job", J.s(u, "job"),
                "summary", J.s(u, "intro"), "address", J.s(u, "city"), "cityLabel", J.s(u, "city"), "registerFormat", registered(u),
                "industry2", J.s(u, "industry"), "userType", J.i(u, "type"), "hasAuthor", J.b(u, "isAuthor") ? 1 : 0,
                "articleNumber", String.valueOf(arts), "hasArticle", arts > 0 ? 1 : 0, "videoNumber", String.valueOf(vids), "hasVideo", vids > 0 ? 1 : 0,
                "audioNumber", String.valueOf(auds), "hasAudio", auds > 0 ? 1 : 0, "liveNumber", String.valueOf(lives), "hasLive", lives > 0 ? 1 : 0,
                "hasMoments", moms > 0 ? 1 : 0, "hasDynamic", 1, "dynamicNumber", String.valueOf(moms), "completeInfo", J.has(u, "job") ? 1 : 0,
                "landPage", "@BASE@web/user/" + id, "authIntro", J.s(u, "label"), "userAuthSummary", J.s(u, "label"),
                "industryLabels", J.arr(J.s(u, "industry", "科技")));
    }

    private static Object byAuthorFeeds(Req r, String table) {
        Views v = new Views(r);
        return Page.of(r, v.feeds(table, v.byAuthor(table, target(r))), 20).json("itemList");
    }

    /** DynamicsInfo: a user's moments, plus (for "dynamic") their comments. */
    private static Object dynamics(Req r, String uid, boolean withComments) {
        Views v = new Views(r);
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject m : v.byAuthor("moments", uid)) rows.add(new Object[]{"moments", m});
        if (withComments) for (JsonObject c : r.store.newest("comments")) {
            if (uid.equals(J.s(c, "user")) && J.l(c, "deleted") == 0) rows.add(new Object[]{"comments", c});
        }
        rows.sort(Comparator.comparingLong((Object[] x) -> J.l((JsonObject) x[1], "publishTime")).reversed());
        JsonObject u = r.store.get("users", uid);
        List<JsonObject> list = new ArrayList<>();
        for (Object[] row : rows) {
            JsonObject x = (JsonObject) row[1];
            String id = J.s(x, "id");
            boolean comment = row[0].equals("comments");
            int type = comment ? 500 : 120;
            JsonObject m = J.o("widgetId", id, "content", J.s(x, "content"), "author", v.name(u), "authorName", v.name(u), "authorFace", v.face(u),
                    "userFace", v.face(u), "userNick", v.name(u), "userId", uid, "userType", J.i(u, "type"), "dynamicTime", J.l(x, "publishTime"),
                    "praiseStat", J.l(x, "praise"), "hasPraise", r.store.isPraised(r.actor(), type, id) ? 1 : 0, "widgetStatus", 1, "commentStatus", 1,
                    "widgetType", comment ? 2 : 1);
            if (comment) {
                String table = Store.tableOf(J.i(x, "itemType"));
                JsonObject item = table == null ? null : r.store.get(table, J.s(x, "itemId"));
                J.put(m, "commentId", id);
                J.put(m, "dynamicTitle", "评论了");
                J.put(m, "widgetTitle", item == null ? null : J.s(item, "title", J.s(item, "content")));
                J.put(m, "widgetRoute", table == null ? null : Views.route(table, J.s(x, "itemId")));
                J.put(m, "commentRoute", "detail_comment?commentId=" + id);
            } else {
                J.put(m, "dynamicTitle", "发布了动态");
                J.put(m, "widgetTitle", J.s(x, "content"));
                J.put(m, "widgetRoute", Views.route("moments", id));
                J.put(m, "commentStat", r.store.commentCount(120, id));
                JsonArray imgs = new JsonArray();
                for (String img : J.strings(x, "images")) imgs.add(J.o("url", Views.img(img), "width", 96, "height", 64, "type", 0));
                m.add("widgetImageList", imgs);
            }
            // the home page's lists show a comment as type 2 (comment row) and a moment as type 11 (short-content row)
            list.add(J.o("itemId", id, "itemType", comment ? 2 : 11, "route", comment ? "detail_comment?commentId=" + id : Views.route("moments", id), "templateMaterial", m));
        }
        return Page.of(r, list, 20).json("itemList");
    }

    // ---------------------------------------------------------------- sign-in & points

    private static boolean signedToday(Req r, String uid) {
        List<Long> days = r.store.signIns.get(uid);
        return days != null && days.contains(Store.epochDay(System.currentTimeMillis()));
    }

    /** Consecutive days signed, ending today or yesterday. */
    private static int streak(Req r, String uid) {
        List<Long> days = r.store.signIns.getOrDefault(uid, new ArrayList<>());
        long d = Store.epochDay(System.currentTimeMillis());
        if (!days.contains(d)) d--;
        int n = 0;
        while (days.contains(d)) {
            n++;
            d--;
        }
        return n;
    }

    private static int signScore(Req r, int day) {
        JsonArray scores = J.arrOf(r.store.config, "signScores");
        if (scores.size() == 0) return 5;
        return scores.get((Math.max(1, day) - 1) % scores.size()).getAsInt();
    }

    private static JsonObject task(Req r, String nick) {
        for (JsonObject t : J.objects(J.arrOf(r.store.config, "tasks"))) if (nick.equals(J.s(t, "nick"))) return t;
        throw ApiError.notFound("task", nick);
    }

    private static int taskCount(Req r, String uid, String nick) {
        return r.store.taskDone.computeIfAbsent(uid, k -> new HashMap<>()).getOrDefault(Store.epochDay(System.currentTimeMillis()) + "|" + nick, 0);
    }

    /** Counts one completion of a daily task and adds its points while under the daily limit. */
    static int completeTask(Req r, String uid, String nick) {
        JsonObject t = null;
        for (JsonObject x : J.objects(J.arrOf(r.store.config, "tasks"))) if (nick.equals(J.s(x, "nick"))) t = x;
        if (t == null) return 0;
        int n = taskCount(r, uid, nick);
        if (n >= J.i(t, "limit")) return 0;
        r.store.taskDone.get(uid).put(Store.epochDay(System.currentTimeMillis()) + "|" + nick, n + 1);
        addPoints(r, uid, nick, J.s(t, "title"), J.i(t, "score"));
        return J.i(t, "score");
    }

    static void addPoints(Req r, String uid, String nick, String name, int score) {
        JsonObject u = r.store.get("users", uid);
        if (u == null) return;
        r.store.bump(u, "score", score);
        r.store.points.computeIfAbsent(uid, k -> new ArrayList<>()).add(0,
                J.o("recordTime", System.currentTimeMillis(), "name", name, "score", (score >= 0 ? "+" : "") + score, "nick", nick));
    }

    private static Object pointRecords(Req r, String uid, int sign) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : r.store.points.getOrDefault(uid, new ArrayList<>())) {
            boolean in = !J.s(p, "score").startsWith("-");
            if (sign == 0 || (sign > 0) == in) list.add(p);
        }
        return Page.of(r, list, 20).json("recordList");
    }

    // ---------------------------------------------------------------- messages

    private static JsonObject red(int n) {
        return J.o("hasRed", n > 0 ? 1 : 0, "redNumber", n);
    }

    private static JsonObject message(Req r, String uid, JsonObject m) {
        String id = J.s(m, "id");
        boolean read = r.store.readMessages.contains(uid + "|" + id);
        return J.o("id", id, "title", J.s(m, "title"), "content", J.s(m, "content"), "publishTime", J.l(m, "publishTime"),
                "hasRead", read ? 1 : 0, "hasRed", read ? 0 : 1, "messageType", 1, "type", 1,
                "route", "detail_system_message?itemId=" + id, "detailRoute", "detail_system_message?itemId=" + id, "detailTitle", "查看详情",
                "icon", Views.img("msg_icon"), "darkIcon", Views.img("msg_icon_dark"));
    }

    private static Object markRead(Req r, String prefix) {
        String uid = r.needUid();
        String id = r.str("messageId");
        if (id == null) return null;
        if (prefix.isEmpty()) r.store.need("messages", id);
        r.store.readMessages.add(uid + "|" + prefix + id);
        return null;
    }

    /** Comments by others that reply to a comment of uid, or comment on uid's content. */
    private static List<JsonObject> repliesToMe(Req r, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.newest("comments")) {
            if (uid.equals(J.s(c, "user")) || J.l(c, "deleted") != 0) continue;
            JsonObject to = r.store.get("comments", J.s(c, "replyTo"));
            boolean toMe = to != null && uid.equals(J.s(to, "user"));
            if (!toMe && !J.has(c, "parent")) {
                String table = Store.tableOf(J.i(c, "itemType"));
                JsonObject item = table == null ? null : r.store.get(table, J.s(c, "itemId"));
                toMe = item != null && uid.equals(J.s(item, "author"));
            }
            if (toMe) out.add(c);
        }
        return out;
    }

    /** "type|id" of uid's comments / moments / content -> users who praised it. */
    private static Map<String, List<String>> praisesOnMine(Req r, String uid) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String key : r.store.praised) {
            String[] k = key.split("\\|");
            if (!k[0].startsWith("u") || k[0].substring(1).equals(uid)) continue;
            String table = Store.tableOf(Integer.parseInt(k[1]));
            JsonObject item = table == null ? null : r.store.get(table, k[2]);
            if (item == null) continue;
            if (uid.equals(J.s(item, table.equals("comments") ? "user" : "author"))) {
                out.computeIfAbsent(k[1] + "|" + k[2], x -> new ArrayList<>()).add(k[0].substring(1));
            }
        }
        return out;
    }

    private static Object fans(Req r) {
        String uid = target(r);
        Views v = new Views(r);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : r.store.followed.entrySet()) {
            Long t = e.getValue().get("1|" + uid);
            if (t == null) continue;
            JsonObject u = r.store.get("users", e.getKey());
            list.add(J.o("title", v.name(u), "content", "关注了你", "label", J.s(u, "label"), "userRoute", Views.route("users", e.getKey()),
                    "userType", J.i(u, "type"), "publishTime", t, "userFace", v.face(u)));
        }
        list.sort(Comparator.comparingLong((JsonObject x) -> J.l(x, "publishTime")).reversed());
        return Page.of(r, list, 20).json("itemList");
    }

    // ---------------------------------------------------------------- collections

    static <K, V> List<Map.Entry<K, V>> reversed(LinkedHashMap<K, V> m) {
        List<Map.Entry<K, V>> l = new ArrayList<>(m.entrySet());
        java.util.Collections.reverse(l);
        return l;
    }

    private static JsonObject collectItem(Req r, Views v, Map.Entry<String, Long> e) {
        String[] k = e.getKey().split("\\|");
        String table = Store.tableOf(Integer.parseInt(k[0]));
        JsonObject x = table == null ? null : r.store.get(table, k[1]);
        if (x == null) return null;
        JsonObject item = v.feed(table, x);
        // a course part is listed under the course kind it was collected as
        if (Integer.parseInt(k[0]) >= 100000) item.addProperty("itemType", Integer.parseInt(k[0]));
        J.obj(item, "templateMaterial").addProperty("collectTime", e.getValue());
        return item;
    }

    private static Object collectList(Req r, int... types) {
        String uid = r.needUid();
        Views v = new Views(r);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : reversed(r.store.map(r.store.collected, uid))) {
            int type = Integer.parseInt(e.getKey().split("\\|")[0]);
            boolean want = false;
            for (int t : types) want |= t == type;
            if (!want) continue;
            JsonObject item = collectItem(r, v, e);
            if (item != null) list.add(item);
        }
        return Page.of(r, list, 20).json("itemList");
    }

    private static List<JsonObject> folders(Req r, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.all("folders")) if (uid.equals(J.s(f, "user"))) out.add(f);
        return out;
    }

    private static JsonObject defaultFolder(Req r, String uid) {
        for (JsonObject f : folders(r, uid)) if (J.b(f, "isDefault")) return f;
        return r.store.insert("folders", J.o("user", uid, "name", "默认收藏夹", "isDefault", true));
    }

    private static JsonObject folder(Req r, String uid, String id) {
        JsonObject f = r.store.need("folders", id);
        if (!uid.equals(J.s(f, "user"))) throw ApiError.notFound("folders", id);
        return f;
    }

    private static String folderOf(Req r, String uid, String key) {
        String f = r.store.collectFolder.get(uid + "|" + key);
        return f != null ? f : J.s(defaultFolder(r, uid), "id");
    }

    private static int countIn(Req r, String uid, String folderId) {
        int n = 0;
        for (String key : r.store.map(r.store.collected, uid).keySet()) if (folderId.equals(folderOf(r, uid, key))) n++;
        return n;
    }

    private static JsonObject folderItem(Req r, String uid, JsonObject f) {
        return J.o("itemId", J.l(f, "id"), "itemName", J.s(f, "name"), "imageUrl", Views.img("folder" + J.s(f, "id")),
                "totalCount", String.valueOf(countIn(r, uid, J.s(f, "id"))), "itemType", J.b(f, "isDefault") ? 0 : 1, "isEnable", true);
    }

    /** [{itemId, itemType}, ...] or [{widgetId, widgetType}, ...] (JSON) or "id:type,id:type" -> {id, type}. */
    private static List<String[]> entities(String raw) {
        List<String[]> out = new ArrayList<>();
        String t = raw.trim();
        if (t.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    // the app's EntityBean sends widgetId/widgetType
                    out.add(new String[]{J.s(o, "itemId", J.s(o, "id", J.s(o, "widgetId"))), J.s(o, "itemType", J.s(o, "widgetType", "10"))});
                } else {
                    out.add(new String[]{e.getAsString(), "10"});
                }
            }
        } else {
            for (String x : t.split(",")) {
                String[] p = x.split("[:|]");
                out.add(new String[]{p[0].trim(), p.length > 1 ? p[1].trim() : "10"});
            }
        }
        return out;
    }

    static String typeTitle(int type) {
        switch (type) {
            case 10: return "文章";
            case 20: return "快讯";
            case 30: return "讨论";
            case 40: return "投票";
            case 50: return "音频";
            case 60: return "视频";
            case 100: return "直播";
            case 120: return "动态";
            default: return "内容";
        }
    }

    /** A time the app shows as sent, in the device's zone as the app's own formatted times are (the server shares its JVM). */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** A time the app parses back (published_at, created_at: DateTimeUtils.DATE_TIME_SECONDS_FORMAT, in the device's zone). */
    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---------------------------------------------------------------- feedback, push, achievements

    private static List<JsonObject> myFeedbacks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.newest("feedbacks")) if ("feedback".equals(J.s(f, "kind")) && r.actor().equals(J.s(f, "actor"))) out.add(f);
        return out;
    }

    private static JsonObject myFeedback(Req r, String id) {
        JsonObject f = r.store.need("feedbacks", id);
        if (!r.actor().equals(J.s(f, "actor"))) throw ApiError.notFound("feedbacks", id);
        return f;
    }

    private static String result(JsonObject f) {
        return J.i(f, "filed") == 1 ? "已解决" : J.arrOf(f, "replies").size() > 0 ? "处理中" : "待处理";
    }

    private static JsonObject push(Req r) {
        return r.store.pushSettings.computeIfAbsent(r.actor(), k -> J.copy(J.obj(r.store.config, "pushDefaults")));
    }

    private static Object setPush(Req r, String key, int value) {
        if (value != 0 && value != 1 && !key.equals("appFreq")) throw new ApiError(1, "参数 " + key + " 只能是 0 或 1");
        push(r).addProperty(key, value);
        return null;
    }

    private static boolean achieved(Req r, String uid, JsonObject a) {
        switch (J.s(a, "task", "")) {
            case "sign": return !r.store.signIns.getOrDefault(uid, new ArrayList<>()).isEmpty();
            case "comment":
                for (JsonObject c : r.store.all("comments")) if (uid.equals(J.s(c, "user"))) return true;
                return false;
            default: return false;
        }
    }

    private static JsonObject achieveDetail(JsonObject a) {
        String id = J.s(a, "achievementId");
        return J.o("achievementId", J.l(a, "achievementId"), "achievementName", J.s(a, "achievementName"), "acquireCondition", J.s(a, "acquireCondition"),
                "achievementUrl", Views.img("achieve" + id), "achievementSmallUrl", Views.img("achieve" + id + "_s"),
                "achievementBigUrl", Views.img("achieve" + id + "_b"), "auxiliaryLanguage", "恭喜获得新成就");
    }

    private static JsonObject identity(Req r) {
        return identity(r, false);
    }

    /** em: the counts marked <em>…</em>, for the one reader of this text as markup (IdentityDetailsFullScreenActivity.textHighlight); popups and dialogs show it as plain text. */
    private static JsonObject identity(Req r, boolean em) {
        JsonObject lvl = J.copy(J.obj(r.store.config, "identityLevel"));
        String img = Views.img(J.s(lvl, "identityLevelImage"));
        lvl.addProperty("identityLevelImage", img);
        lvl.addProperty("identityLevelSmallImage", img);
        lvl.addProperty("identityLevelBigImage", img);
        lvl.addProperty("route", "detail_identityLevel?userId=" + r.uid());
        String uid = r.uid();
        int comments = 0;
        if (uid != null) for (JsonObject c : r.store.all("comments")) if (uid.equals(J.s(c, "user"))) comments++;
        int collects = uid == null ? 0 : r.store.map(r.store.collected, uid).size();
        // statFormat is the shown text, count included (as the app's other *Format fields)
        lvl.add("summary", J.arr(J.o("stat", String.valueOf(comments), "statFormat", comments + " 条评论"),
                J.o("stat", String.valueOf(collects), "statFormat", collects + " 次收藏")));
        String b = em ? "<em>" : "", e = em ? "</em>" : "";
        lvl.addProperty("auxiliaryLanguage", "你已发表 " + b + comments + e + " 条评论，收藏 " + b + collects + e + " 次");
        return lvl;
    }
}
