/*
 * Handles an incoming push notification intent without a layout: it sends the user to the matching
 * page and finishes at once. onCreate and onNewIntent both check privacy consent first. Without
 * consent, the intent is stored in KrApplication.pushIntent and LogoActivity opens instead. With
 * consent, router runs on the intent. When no "from" extra is set, buildRouteIntent first turns
 * the raw push extras into route, TYPE, INFO and ID extras. router tries UriRouter with the route,
 * then falls back to a switch on TYPE, and routeLink maps site links to in-app pages. onCreate
 * also throttles a push-token report through a stored timestamp.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.KrNotModel;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.module.userCredits.sign.UserSignInActivity;
import com.ixratia.app.push.gt.PushAliasHelper;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.UrlRouter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeActivity extends Activity {

    /**
     * A non-empty value means the intent already carries route and TYPE extras and goes straight
     * to router; otherwise buildRouteIntent converts the raw push extras first.
     */
    public static final String EXTRA_FROM = "from";

    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final int PUSH_REPORT_INTERVAL = 30 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.fixScreenOrientation(this);
        super.onCreate(savedInstanceState);

        // Without consent, nothing below runs: no launch tracking, no token report and no routing.
        if (redirectIfNotAgreed()) {
            return;
        }
        SensorTracker.trackMediaAppLaunch("push", null, null, null);

        scheduleReport();
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_FROM))) {
            router(buildRouteIntent(getIntent()));
            SensorTracker.pagePushArrive(CommonUtils.getAppChannel(NoticeActivity.this));
        } else {
            router(getIntent());
        }

        // Reached on every consented path; the activity is only a hop, and the screens it started
        // stay open.
        finish();
    }

    // 节流上报
    private void scheduleReport() {
        // A stored 0 means no report has been made yet, and the check below treats that as due.
        long lastReportTime = SharedPrefs.get().get("last_report_push_time", 0L);

        if (lastReportTime == 0 || (System.currentTimeMillis() - lastReportTime) >= PUSH_REPORT_INTERVAL) {
            // nextInt(10) gives 0 to 9, so the report fires 0 to 9 seconds later; a 7 gives a 7000
            // ms delay.
            int delay = new Random().nextInt(10);
            ResourceUtils.postDelayed(this::reportPushToken, delay * 1000);
        }
    }

    private void reportPushToken() {
        // 在子线程执行上报
        new Thread() {
            @Override
            public void run() {
                String token = SharedPrefs.get().get("push_token", "");
                PushUtil.pushReportInCurrentThread(token);
            }
        }.start();
        SharedPrefs.get().put("last_report_push_time", System.currentTimeMillis()).commit();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Lets the analytics SDK see the push intent before it is handled.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (redirectIfNotAgreed()) {
            return;
        }
        // Same branching as onCreate, but without launch or arrival tracking and without the token
        // report.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_FROM))) {
            router(buildRouteIntent(getIntent()));
        } else {
            router(getIntent());
        }
        finish();
    }

    private boolean redirectIfNotAgreed() {
        if (!AppSettings.isAgreePrivacy()) {
            // The intent is kept in a static field, and this activity finishes without routing.
            KrApplication.pushIntent = getIntent();
            startActivity(new Intent(this, LogoActivity.class));
            finish();
            return true;
        }
        return false;
    }

    private String getSource(Intent intent) {
        if (intent == null) {
            return null;
        }
        String getuiSource = intent.getStringExtra("source");
        // Falls back to a fixed default label when the "source" extra is missing or empty; the
        // result is null only for a null intent.
        return TextUtils.isEmpty(getuiSource) ? "getui" : getuiSource;
    }

    public void router(Intent intent) {
        if (intent == null) {
            return;
        }
        PushAliasHelper.sendFeedbackMessage(intent);

        // Set before any page is started, from the same check that later supplies finishCurrent.
        ActivityManager.startMainActivity = AppInfoUtils.shouldStartMain();
        String route = intent.getStringExtra("route");

        // Routes starting with "detail_article" set the push frequency-check state to the hobby
        // type before routing.
        if (route != null && route.startsWith("detail_article")) {
            PushUtil.frequencyCheckState = PushUtil.PUSH_TYPE_HOBBY;
        }

        String getuiSource = getSource(intent);
        // A true result means UriRouter handled the route, and the TYPE-based fallback below is
        // skipped; an unhandled route falls through.
        if (UriRouter.router(this, route, MediaEventBuilder.onlySource("push")
                .setMedia_source_pre(getuiSource))) {
            return;  // 使用UriRouter跳转
        }
        String type = intent.getStringExtra("TYPE");
        // buildRouteIntent leaves TYPE unset for its 3603 case, so those pushes end here unless
        // UriRouter handled the route.
        if (TextUtils.isEmpty(type)) return;
        boolean finishCurrent = AppInfoUtils.shouldStartMain();
        if ("NEWS".equals(type)) {// 资讯
            // ID defaults to -1 when missing and is passed on as the string "-1".
            ArticleDetailActivity.start(this, String.valueOf(intent.getIntExtra("ID", -1)),
                    MediaEventBuilder.onlySource("push")
                            .setMedia_source_pre(getuiSource));
        } else if ("NEWS_PAY".equals(type)) { // 开氪付费
            int id = intent.getIntExtra("ID", -1);
            MediaEventBuilder builder = MediaEventBuilder.create("article", "push", null);
            builder.setMedia_source_pre(getuiSource);
            KaiKeDetailActivity.start(this, String.valueOf(id), builder, finishCurrent);
        } else if ("kaike_column".equals(type)) {// 开氪专栏
            KaiKeColumnActivity.start(this, intent.getStringExtra("kaike_id"), "push");
        } else if ("kaike_detail".equals(type)) {// 开氪详情
            SubscribeHomeActivity.start(this, intent.getStringExtra("kaike_id"));
        } else if ("ROUTER".equals(type)) {
            String info = intent.getStringExtra("INFO");
            // Gson returns null for null or empty input, and the check below catches that.
            KrNotModel krNotModel = new Gson().fromJson(info, KrNotModel.class);
            if (krNotModel == null) return;
            String data = krNotModel.parameter;
            if (TextUtils.isEmpty(data)) return;
            // "openlink/" is 9 characters, so substring(9) keeps what follows: "openlink/abc"
            // gives "abc". The length check ensures something follows the prefix.
            if (data.startsWith("openlink/") && data.length() > 9) {
                String link = data.substring(9);
                if (TextUtils.isEmpty(link)) return;
                routeLink(link);
            } else if ("comment".equals(data)) {
                MessageCenterActivity.start(this, "reply");
            } else if ("sign".equals(data)) {
                UserSignInActivity.start(this, true, "push");
            } else {
                // Any other parameter is handed to UrlRouter as a URL.
                UrlRouter.urlHandler2(this, data, true, finishCurrent);
            }
        }
    }

    /**
     * Tries each known path pattern in turn, and the first match opens the matching in-app page
     * with the numeric id. A link that matches none of them opens in WebActivity.
     */
    private void routeLink(String link) {
        MediaEventBuilder builder = MediaEventBuilder.onlySource("push");
        String getuiSource = getSource(getIntent());
        builder.setMedia_source_pre(getuiSource);

        boolean finishCurrent = AppInfoUtils.shouldStartMain();
        // Each pattern is a path prefix followed by one or more digits. find searches anywhere in
        // the link, and group() is the whole match, so removing the prefix leaves just the digits:
        // prefix plus "123" gives "123".
        Pattern pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/topics/"));
        Matcher matcher = pattern.matcher(link);
        if (matcher.find()) {
            // topic
            String s = matcher.group().replace("36kr.com/topics/", "");
            UrlRouter.jumpTo(this, new CommonData("monographic", s, link), finishCurrent, builder);
            return;
        }
        pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/newsflashes/"));
        matcher = pattern.matcher(link);
        if (matcher.find()) {
            // newFlash
            String s = matcher.group().replace("36kr.com/newsflashes/", "");
            UrlRouter.jumpTo(this, new CommonData("newsflash", s, link), finishCurrent, builder);
            return;
        }
        pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/videos/"));
        matcher = pattern.matcher(link);
        if (matcher.find()) {
            // 长视频
            String s = matcher.group().replace("36kr.com/videos/", "");
            UrlRouter.jumpTo(this, new CommonData("video", s, link), finishCurrent, builder);
            return;
        }
        pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/v-videos/"));
        matcher = pattern.matcher(link);
        if (matcher.find()) {
            // 短视频
            String s = matcher.group().replace("36kr.com/v-videos/", "");
            // Unlike the other cases, the short-video data is built without the link.
            UrlRouter.jumpTo(this, new CommonData("vertical", s), finishCurrent, builder);
            return;
        }
        pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/audios/"));
        matcher = pattern.matcher(link);
        if (matcher.find()) {
            // 音频
            String s = matcher.group().replace("36kr.com/audios/", "");
            UrlRouter.jumpTo(this, new CommonData("audio", s, link), finishCurrent, builder);
            return;
        }

        pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/votes/"));
        matcher = pattern.matcher(link);
        if (matcher.find()) {
            // vote
            String s = matcher.group().replace("36kr.com/votes/", "");
            UrlRouter.jumpTo(this, new CommonData("vote", s, link), finishCurrent, builder);
            return;
        }

        pattern = Pattern.compile(String.format("%s(\\d+)", "36kr.com/themes/"));
        matcher = pattern.matcher(link);
        if (matcher.find()) {
            // theme
            String s = matcher.group().replace("36kr.com/themes/", "");
            UrlRouter.jumpTo(this, new CommonData("theme", s, link), finishCurrent, builder);
            return;
        }

        WebActivity.start(this, link, true, finishCurrent, builder);
    }

    /**
     * Reads the extras of getIntent() and writes the results into the intent passed in. onCreate
     * passes the same intent. The extras arrive as strings: a missing, empty or non-numeric id
     * becomes -1.
     */
    private Intent buildRouteIntent(Intent intent) {
        // With no extras, the original intent goes back unchanged, so router sees whatever route
        // and TYPE it already holds.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return getIntent();
        }

        Bundle bundle = getIntent().getExtras();
        KrNotModel krNotModel = new KrNotModel();
        krNotModel.type = bundle.getString("type");
        krNotModel.topic_id = parseId(bundle.getString("topic_id", "-1"));
        krNotModel.parameter = bundle.getString("parameter");
        krNotModel.tovc_id = parseId(bundle.getString("tovc_id", "-1"));
        krNotModel.company_id = parseId(bundle.getString("company_id", "-1"));
        krNotModel.news_type = bundle.getString("news_type");
        krNotModel.sound = bundle.getString("sound");
        krNotModel.route = bundle.getString("route");

        // The route extra is set for every push type, which lets UriRouter in router try it first.
        intent.putExtra("route", krNotModel.getRoute());

        // 3601: 文章, 3602: 路由, 3603: 其他
        int pushType;
        // topic_id takes precedence over type: a push with topic_id 5 and type "router" still
        // becomes 3601, while ids of 0 or -1 fall through.
        if (krNotModel.topic_id > 0) {
            pushType = 3601;
        } else if ("router".equals(krNotModel.type)) {
            pushType = 3602;
        } else {
            pushType = 3603;
        }
        // 3603 has no case, so only the route extra is added for it.
        switch (pushType) {
            case 3602:
                intent.putExtra("TYPE", "ROUTER");
                intent.putExtra("INFO", new Gson().toJson(krNotModel));
                break;
            case 3601:
                // The ID stays an int extra, and router reads it back with getIntExtra.
                intent.putExtra("TYPE", krNotModel.isKiakeArticle() ? "NEWS_PAY" : "NEWS");
                intent.putExtra("ID", krNotModel.topic_id);
                break;
        }

        return intent;
    }

    /**
     * Integer.parseInt also throws NumberFormatException on null, so a null id gives -1 as well:
     * "42" gives 42, "abc" gives -1.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
