/*
 * Entry point for outside links and app links, which checks a privacy and network gate, records
 * the launch, and hands the incoming URL to TransferActivity before finishing itself. The static
 * router method does the actual routing: it tests the URL against a fixed series of path patterns
 * in order and opens the first matching detail screen, usually after a short delay through
 * ResourceUtils.postDelayed. Any URL that matches no pattern opens in a web page activity. Most
 * branches first write the extracted id into the analytics builder as the media content id, so the
 * opened screen reports which item it came from.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.module.circle.CircleDetailActivity;
import com.ixratia.app.module.collect.display.CollectDisplayActivity;
import com.ixratia.app.module.deskwidget.TransferActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.detail.theme.business.ThemeDetailBusinessActivity;
import com.ixratia.app.module.invest.EarlyProjectSelectionDetailActivity;
import com.ixratia.app.module.invest.EarlyProjectSelectionListActivity;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UrlRouter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * 作用 1 外链跳转 2 applink跳转
 */
public class ApplinkRouterActivity extends Activity {

    /**
     * Intent extra key under which handleIntent passes the raw incoming URL to TransferActivity.
     */
    public static final String APPLINK_JUMP_URL_EXTRA = "APPLINK_JUMP_URL";

    /**
     * Delay in milliseconds before router launches a matched detail screen. Every posted branch
     * uses it.
     */
    private static final int DELAY_MS = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so the orientation rule is already set when the base
        // Activity is created.
        ActivityHelper.fixScreenOrientation(this);
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reports the new intent to the analytics library's push tracking before the normal
        // handling runs.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        handleIntent();
    }

    /** 是否是无网络且未同意协议 */
    private boolean checkPrivacyGate() {
        // The gate blocks only when both conditions hold: there is no network and privacy consent
        // has not been given. Either one alone lets routing continue.
        if (!NetworkUtils.isAvailable() && !AppSettings.isAgreePrivacy()) {
            OffLineTipActivity.start(ApplinkRouterActivity.this);
            finish();
            // Returns true after this activity has already redirected and finished, so the caller
            // must stop at once.
            return true;
        }
        return false;
    }

    /**
     * applink 跳转
     *
     * @param url 使用要加上 http，否者Uri.parse(url)会出问题
     */
    public static void router(Context context, String url, MediaEventBuilder builder) {
        // Empty input does nothing. A null builder is replaced below with a builder whose source
        // is "otherH5", so every branch has a builder to fill in.
        if (StringUtils.isEmpty(url)) return;
        MediaEventBuilder mediaBuilder = builder != null ? builder : MediaEventBuilder.onlySource("otherH5");
        // 首页
        if ("https://36kr.com/".equals(url) || "https://www.36kr.com/".equals(url) || "https://m.36kr.com/".equals(url)) {
            MainActivity.start(context);
            return;
        }
        // 文章
        if (Pattern.compile(String.format("%s(?!zq/)(.+)", "36kr.com/p/")).matcher(url).find()) {
            String articleId = extractLastSegment(url);
            // When the last path segment is not numeric, extractLastSegment returns an empty
            // string. This branch is then skipped and the URL keeps going through the later
            // patterns, possibly ending at the web page fallback.
            if (StringUtils.notEmpty(articleId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(articleId);
                MediaEventBuilder finalMediaBuilder = mediaBuilder;
                ResourceUtils.postDelayed(() -> startArticleDetail(context, articleId, finalMediaBuilder), DELAY_MS);
                return;
            }
        }
        // 单品
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/topics/")).matcher(url).find()) {
            String id = extractLastSegment(url);
            if (StringUtils.notEmpty(id)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(id);
                MediaEventBuilder finalMediaBuilder = mediaBuilder;
                ResourceUtils.postDelayed(() -> startMonographicDetail(context, id, finalMediaBuilder), DELAY_MS);
                return;
            }
        }
        // 资讯
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/newsflashes/")).matcher(url).find()) {
            String newsFlashId = extractLastSegment(url);
            if (StringUtils.notEmpty(newsFlashId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(newsFlashId);
                MediaEventBuilder finalMediaBuilder = mediaBuilder;
                ResourceUtils.postDelayed(() -> startNewsFlashDetail(context, newsFlashId, finalMediaBuilder), DELAY_MS);
                return;
            }
        }
        // 视频
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/video/")).matcher(url).find()) {
            String videoId = extractLastSegment(url);
            if (StringUtils.notEmpty(videoId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(videoId);
                MediaEventBuilder finalMediaBuilder1 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startVideoDetail(context, videoId, finalMediaBuilder1), DELAY_MS);
                return;
            }
        }
        // 用户详情
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/user/")).matcher(url).find()) {
            String uid = extractLastSegment(url);
            if (StringUtils.notEmpty(uid)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(uid);
                MediaEventBuilder finalMediaBuilder2 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startUserHome(context, uid, finalMediaBuilder2), DELAY_MS);
                return;
            }
        }
        // 直播
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/live/")).matcher(url).find()) {
            String liveId = extractLastSegment(url);
            if (StringUtils.notEmpty(liveId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(liveId);
                MediaEventBuilder finalMediaBuilder3 = mediaBuilder;
                // Unlike the other branches, this one also passes the full URL on, so startLive
                // can append the dark-mode parameter to it.
                ResourceUtils.postDelayed(() -> startLive(context, url, liveId, finalMediaBuilder3), DELAY_MS);
                return;
            }
        }
        // 音频 - 新的栏目
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/column/")).matcher(url).find()) {
            String audioId = extractLastSegment(url);
            if (StringUtils.notEmpty(audioId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(audioId);
                MediaEventBuilder finalMediaBuilder4 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startAudioHome(context, audioId, finalMediaBuilder4), DELAY_MS);
                return;
            }
        }
        // 音频详情
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/audio/")).matcher(url).find()) {
            String audioDetailId = extractLastSegment(url);
            if (StringUtils.notEmpty(audioDetailId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(audioDetailId);
                MediaEventBuilder finalMediaBuilder5 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startAudioDetail(context, audioDetailId, finalMediaBuilder5), DELAY_MS);
                return;
            }
        }
        // 短内容
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/moments/")).matcher(url).find()) {
            String likeMomentId = extractLastSegment(url);
            if (StringUtils.notEmpty(likeMomentId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(likeMomentId);
                MediaEventBuilder finalMediaBuilder6 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startShortContentDetail(context, likeMomentId, finalMediaBuilder6), DELAY_MS);
                return;
            }
        }
        // 主题，themeType 为 3 时是商业化主题
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/motif/")).matcher(url).find()) {
            String themeId = extractLastSegment(url);
            if (StringUtils.notEmpty(themeId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(themeId);
                // Defaults to the general theme. A missing or non-numeric themeType makes parseInt
                // throw, the catch below handles it, and this default stays true. For example,
                // "?themeType=3" selects the business theme, while no parameter selects the
                // general one.
                boolean existTheme = true;
                try {
                    Uri uri = Uri.parse(url);
                    int themeType = Integer.parseInt(uri.getQueryParameter("themeType"));
                    existTheme = (themeType != 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (existTheme) {
                    // 一般专栏
                    ResourceUtils.postDelayed(() -> startThemeHome(context, themeId), DELAY_MS);
                } else {
                    // 商业化专栏
                    MediaEventBuilder finalMediaBuilder7 = mediaBuilder;
                    ResourceUtils.postDelayed(() -> startThemeBusinessDetail(context, themeId, finalMediaBuilder7), DELAY_MS);
                }
                return;
            }
        }
        // 圈子详情
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/ring/")).matcher(url).find()) {
            String ringId = extractLastSegment(url);
            if (StringUtils.notEmpty(ringId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(ringId);
                MediaEventBuilder finalMediaBuilder8 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startCircleDetail(context, ringId, finalMediaBuilder8), DELAY_MS);
                return;
            }
        }
        // Early Project 列表
        if (Pattern.compile(String.format("%s", "36kr.com/project/selection/web_news")).matcher(url).find()) {
            MediaEventBuilder finalMediaBuilder9 = mediaBuilder;
            ResourceUtils.postDelayed(() -> startEarlyProjectList(context, finalMediaBuilder9), DELAY_MS);
            return;
        }
        // Early Project 详情
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/p/zq/")).matcher(url).find()) {
            String projectId = extractLastSegment(url);
            if (StringUtils.notEmpty(projectId)) {
                // Builds the page URL from ApiUrls.PROJECT_DETAIL_URL, the id, and a skin flag.
                // For example, id 42 in dark mode gives PROJECT_DETAIL_URL + "42?skinTheme=1"; in
                // day mode the flag is "0".
                String projectUrl = new StringBuilder(ApiUrls.PROJECT_DETAIL_URL).append(projectId).append("?skinTheme=").append(
                        DarkModeUtils.isAppDarkMode() ? "1" : "0").toString();
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(projectId);
                MediaEventBuilder finalMediaBuilder10 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startEarlyProjectDetail(context, projectId, projectUrl,
                    finalMediaBuilder10), DELAY_MS);
                return;
            }
        }
        // 话题
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/topic/")).matcher(url).find()) {
            // Topics are not limited to numbers, so this branch takes the last path segment
            // directly instead of using extractLastSegment.
            String topic = "";
            try {
                URL urlBean = new URL(url);
                String path = urlBean.getPath();
                String[] split = path.split("/");
                if (split.length > 0) {
                    topic = split[split.length - 1];
                }
                // Percent-decodes the segment as UTF-8, so for example "a%20b" becomes "a b". A
                // malformed URL or bad escape is caught below and leaves topic empty, which sends
                // the URL on to the fallback.
                topic = URLDecoder.decode(topic, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.notEmpty(topic)) {
                String finalTopic = topic;
                // This branch passes the caller's original builder, not mediaBuilder, and sets no
                // content id.
                ResourceUtils.postDelayed(() -> startTopicTag(context, finalTopic, builder), DELAY_MS);
                return;
            }
        }
        // 展示收藏内容
        if (Pattern.compile(String.format("%s(.+)", "36kr.com/favorites/")).matcher(url).find()) {
            String collectId = extractLastSegment(url);
            if (StringUtils.notEmpty(collectId)) {
                if (null != mediaBuilder) mediaBuilder.setMedia_content_id(collectId);
                MediaEventBuilder finalMediaBuilder11 = mediaBuilder;
                ResourceUtils.postDelayed(() -> startCollectDisplay(context, collectId, finalMediaBuilder11), DELAY_MS);
                return;
            }
        }
        // 不是以上格式，执行打开外链页面
        if (null != mediaBuilder) mediaBuilder.setMedia_content_id(url);
        // URLs that UrlRouter marks as special open in SpecialWebActivity. UrlRouter supplies that
        // activity's status bar, progress, slide-back, header and navigation color settings for
        // the URL. All other URLs open in the plain WebActivity.
        if (UrlRouter.isSpecialWeb(url)) {
            int darkSp = UrlRouter.isSpecialWebDarkStatusBar(url);
            boolean hasProgress = UrlRouter.isSpecialWebHasProgress(url);
            boolean hasSlideBack = UrlRouter.isSpecialWebHasSlideBack(url);
            boolean hideHeader = UrlRouter.isSpecialWebHideHeader(url);
            int specialWebNavColor = UrlRouter.getSpecialWebNavColor(url);
            SpecialWebActivity.start(context, url, hideHeader, darkSp, hasProgress, hasSlideBack, specialWebNavColor, builder);
        } else {
            WebActivity.start(context, url, false, false, mediaBuilder);
        }
    }

    private static void startArticleDetail(Context context, String articleId, MediaEventBuilder finalMediaBuilder1) {
        ArticleDetailActivity.start(context, articleId, finalMediaBuilder1);
    }

    private static void startMonographicDetail(Context context, String id, MediaEventBuilder finalMediaBuilder) {
        // Opens the item in the generic web detail screen, using the type string "monographic".
        WebDetailActivity.start(context, "monographic", id, finalMediaBuilder);
    }

    private static void startNewsFlashDetail(Context context, String newsFlashId, MediaEventBuilder finalMediaBuilder) {
        NewsFlashDetailActivity.start(context, newsFlashId, finalMediaBuilder);
    }

    private static void startVideoDetail(Context context, String videoId, MediaEventBuilder finalMediaBuilder1) {
        // Starts the player with no extra data (null) and with the type set to TYPE_UNKNOWN.
        VideoDetailActivity.start(context, videoId, null, finalMediaBuilder1, VideoDetailActivity.TYPE_UNKNOWN);
    }

    private static void startUserHome(Context context, String uid, MediaEventBuilder finalMediaBuilder) {
        UserHomeActivity.start(context, uid, finalMediaBuilder);
    }

    private static void startLive(Context context, String url, String liveId, MediaEventBuilder finalMediaBuilder3) {
        // Appends whatever DarkModeUtils.getDarkModeParam returns for this URL, so the live page
        // follows the app's current theme.
        LiveRouterActivity.start(context, url + DarkModeUtils.getDarkModeParam(url), liveId, false, false, false, finalMediaBuilder3);
    }

    private static void startAudioHome(Context context, String audioId, MediaEventBuilder finalMediaBuilder1) {
        AudioHomeActivity.start(context, audioId, finalMediaBuilder1);
    }

    private static void startAudioDetail(Context context, String audioDetailId, MediaEventBuilder finalMediaBuilder2) {
        AudioDetailActivity.start(context, 104, audioDetailId, finalMediaBuilder2);
    }

    private static void startShortContentDetail(Context context, String likeMomentId, MediaEventBuilder finalMediaBuilder3) {
        ShortContentDetailActivity.start(context, likeMomentId, finalMediaBuilder3);
    }

    private static void startThemeBusinessDetail(Context context, String themeId, MediaEventBuilder mediaBuilder) {
        ThemeDetailBusinessActivity.start(context, themeId, mediaBuilder);
    }

    private static void startThemeHome(Context context, String themeId) {
        // The general theme screen takes no analytics builder. The builder filled in by the router
        // is not used on this path.
        ThemeDetailHomeActivity.start(context, themeId, false);
    }

    private static void startCircleDetail(Context context, String ringId, MediaEventBuilder finalMediaBuilder8) {
        // Opens the circle with an empty string as the second argument.
        CircleDetailActivity.start(context, ringId, "", finalMediaBuilder8);
    }

    private static void startEarlyProjectList(Context context, MediaEventBuilder finalMediaBuilder) {
        EarlyProjectSelectionListActivity.start(context, finalMediaBuilder);
    }

    private static void startEarlyProjectDetail(Context context, String projectId, String projectUrl, MediaEventBuilder finalMediaBuilder) {
        EarlyProjectSelectionDetailActivity.start(context, projectId, projectUrl, finalMediaBuilder);
    }

    private static void startTopicTag(Context context, String finalTopic, MediaEventBuilder builder) {
        TopicTagActivity.start(context, finalTopic, builder);
    }

    private static void startCollectDisplay(Context context, String collectId, MediaEventBuilder finalMediaBuilder11) {
        CollectDisplayActivity.start(context, collectId, finalMediaBuilder11);
    }

    private void handleIntent() {
        // When the gate has already redirected and finished this activity, nothing else runs.
        if (checkPrivacyGate()) return;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The data string may be null when the intent carries no URI. In that case null is
                // still passed to the tracker and to TransferActivity.
                String url = intent.getDataString();
                PushUtil.pushReport();
                SensorTracker.trackMediaAppLaunch("h5_search", null,
                    SensorTracker.getMediaAppLaunchPageType(url),
                    SensorTracker.getMediaAppLaunchChannel(url));
                startTransfer(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, whether routing succeeded or threw, so this activity never
        // stays open. It only forwards the URL.
        finish();
    }

    private void startTransfer(String idOrJumpUrl) {
        Intent intent = new Intent(this, TransferActivity.class);
        // Suppresses the transition animation so the forward from this activity to
        // TransferActivity is not visible.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(APPLINK_JUMP_URL_EXTRA, idOrJumpUrl);
        startActivity(intent);
    }

    /** 获取url路径的最后一段，仅当其为非负数字时返回，否则返回空串 */
    private static String extractLastSegment(String url) {
        // Stays empty when the URL cannot be parsed, for example a value with no scheme, or when
        // the last segment is not accepted as a number.
        String result = "";
        try {
            URL url_ = new URL(url);
            String path = url_.getPath();
            // String.split drops trailing empty strings, so "/p/123" and "/p/123/" both end in
            // "123". An empty path yields a single empty element, which the number check rejects.
            String[] split = path.split("/");
            if (split.length > 0 && StringUtils.isNumberNotLt0(split[split.length - 1])) {
                result = split[split.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
