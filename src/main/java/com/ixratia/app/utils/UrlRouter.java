/*
 * Turns URLs and banner data into screen launches, and reads display flags from web page URLs.
 * urlHandler tries regex rules in order, either the list from ContentRegex.query() or a built-in
 * list when that is empty; handleMatchedUrl takes an id from one capture group and starts the
 * activity chosen by a content-type key, and the first rule that opens a page wins. urlHandler2
 * does the same for app paths such as /news/<id>. The isSpecialWeb methods and
 * getSpecialWebNavColor decode the URL and read one query parameter each, either after a webview?
 * marker or, for http URLs, only when the URL mentions specialWeb.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.MailTo;
import android.net.ParseException;
import android.net.Uri;
import android.text.TextUtils;

import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ContentRegex;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlRouter {

    /**
     * Group 4 holds the numeric id, because groups 1 to 3 are the scheme, the optional test host
     * prefix and the optional detail/ segment; this is why the live rule passes position 4.
     */
    public static final String liveUrlRegex = "(http|https)://(test\\d*\\.)?media\\.example/live/(detail/)?(\\d+)";

    /**
     * Group 1 is the id and group 2 the optional .html suffix. No pattern here is anchored and
     * matching uses find, so a rule also fires when its URL appears anywhere inside a longer
     * string.
     */
    private static final String articleUrlRegex = "https://media\\.example/p/(\\d+)(\\.html)?";
    private static final String newsflashUrlRegex = "https://media\\.example/newsflashes/(\\d+)";
    /**
     * Matches only when the literal ?version=new query follows the id.
     */
    private static final String topicUrlRegex = "https://media\\.example/topics/(\\d+)\\?version=new";
    /**
     * Type keys that handleMatchedUrl switches on; rules from ContentRegex.query() must use the
     * same strings in contentType. detailMomentsType and detailColumnType appear in no built-in
     * rule, so only queried rules reach those pages.
     */
    public static final String detailMomentsType = "detail_moments";
    public static final String detailAuthorType = "detail_author"; // 用户主页
    public static final String detailColumnType = "detail_column"; // 专栏
    public static final String detailLivePlayedType = "detail_live_played"; // 直播(已经结束)
    private static final String audioUrlRegex = "https://media\\.example/audio/(\\d+)";
    /**
     * Does not match goods/p/<id>, because p is not a digit, so the goods column rule and the
     * goods article rule never compete.
     */
    private static final String goodsUrlRegex = "https://media\\.example/goods/(\\d+)(\\.html)?";
    private static final String detailKryptonColumnType = "detail_krypton_column";
    private static final String detailArticleType = "detail_article";
    private static final String detailKryptonArticleType = "detail_krypton_article";
    private static final String detailTopicType = "detail_topic";
    private static final String detailNewsflashType = "detail_newsflash";
    private static final String detailVideoVerticalType = "detail_video_vertical";
    private static final String videoUrlRegex = "https://media\\.example/video/(\\d+)";
    private static final String verticalVideoUrlRegex = "https://media\\.example/v-video/(\\d+)";
    private static final String discussionUrlRegex = "https://media\\.example/discussion/(\\d+)";
    private static final String goodsArticleUrlRegex = "https://media\\.example/goods/p/(\\d+)";
    private static final String detailDiscussionType = "detail_discussion";
    private static final String detailVideoType = "detail_video";
    private static final String detailAudioType = "detail_audio"; // 音频
    private static final String mobileArticleUrlRegex = "https://m\\.media\\.example/p/(\\d+)(\\.html)?";
    /**
     * Group 3 holds the id, after the scheme and the optional test host prefix.
     */
    private static final String userUrlRegex = "(http|https)://(test\\d*\\.)?media\\.example/user/(\\d+)"; // 用户主页

    /**
     * In each path pattern group 1 is the literal segment and group 2 the id. /news/ needs a slash
     * right after news, so /newsSample/5 never matches the news rule.
     */
    private static final String newsPathRegex = "/(news)/(\\d+)";
    private static final String payColumnPathRegex = "/(payColumn)/(\\d+)";
    private static final String newsSamplePathRegex = "/(newsSample)/(\\d+)";
    private static final String myCommentPathRegex = "/(myComment)";
    /**
     * The unescaped dot and lazy .*? let any host that starts with adx and ends in the media
     * domain match.
     */
    private static final String adxUrlRegex = "((http|https)://adx.*?\\.media\\.example)";
    private static final String adClickUrlRegex = "((http|https)://.*?\\.media\\.example/pp/ap/click)";

    // 专题页
    private static final String specialWebType = "specialWeb"; // 页面类型

    private static final String headerParam = "header"; // 传入header=hide参数，表示隐藏头部
    private static final String hideHeaderValue = "hide";

    private static final String darkStatusBarParam = "darkStatusBar"; // 状态栏的字体颜色, 1深色字体， 0浅色字体
    private static final String hasProgressParam = "hasProgress"; // 加载进度
    private static final String slideBackParam = "slideBack"; // 侧滑返回
    private static final String navColorParam = "navColor"; // 导航栏颜色
    private static final String refreshEnableParam = "refreshEnable"; // 刷新
    private static final String mailtoPrefix = "mailto:";

    /**
     * Returns true only when a page or the mail intent was started. With no queried rules, the
     * built-in list runs in a fixed order with live second to last and mailto last. With queried
     * rules, only their list order applies, followed by the user homepage and mailto as fixed
     * fallbacks; the other built-in rules are skipped in that case.
     */
    public static boolean urlHandler(Context context, String url, boolean backMain, MediaEventBuilder eventBuilder) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 优先使用查询到的匹配规则
        List<ContentRegex> contentRegexList = ContentRegex.query();
        if (contentRegexList == null || contentRegexList.size() == 0) {
            // 如果无数据，则走默认的匹配规则
            if (handleMatchedUrl(articleUrlRegex, detailArticleType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(newsflashUrlRegex, detailNewsflashType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(topicUrlRegex, detailTopicType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(audioUrlRegex, detailAudioType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(videoUrlRegex, detailVideoType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(verticalVideoUrlRegex, detailVideoVerticalType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(discussionUrlRegex, detailDiscussionType, 1, context, url, backMain, eventBuilder)) {
                // A goods URL opens the column page, while the goods article URL opens the article
                // detail page.
                return true;
            } else if (handleMatchedUrl(goodsUrlRegex, detailKryptonColumnType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(goodsArticleUrlRegex, detailKryptonArticleType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(mobileArticleUrlRegex, detailArticleType, 1, context, url, backMain, eventBuilder)) {
                return true;
            } else if (handleMatchedUrl(userUrlRegex, detailAuthorType, 3, context, url, backMain, eventBuilder)) { // 用户主页
                return true;
            } else if (handleMatchedUrl(liveUrlRegex, detailLivePlayedType, 4, context, url, backMain, eventBuilder)) { // 直播，这里最后
                return true;
            } else if (handleMailToUrl(context, url)) { // 邮箱
                return true;
            }
        } else {
            // 数据不为空，按查询到的规则匹配
            for (ContentRegex bean : contentRegexList) {
                // Each rule supplies its own pattern, type key and group position; a rule whose
                // type is unknown returns false and the loop moves on.
                if (handleMatchedUrl(bean.regex, bean.contentType, bean.position, context, url, backMain, eventBuilder)) {
                    return true;
                }
            }
            // 用户主页
            if (handleMatchedUrl(userUrlRegex, detailAuthorType, 3, context, url, backMain, eventBuilder)) {
                return true;
                // 邮箱
            } else if (handleMailToUrl(context, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 正好匹配则跳转页面
     *
     * @param regexType 匹配的KEY值
     * @param position  group取值位置
     */
    private static boolean handleMatchedUrl(String regex, String regexType, int position, Context context, String url, boolean backMain, MediaEventBuilder eventBuilder) {
        // An empty pattern or type from a queried rule is skipped rather than compiled.
        if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(regexType)) {
            return false;
        }
        Pattern pattern;
        try {
            // Patterns are compiled on every call; a pattern with bad syntax is logged and treated
            // as no match, so one broken rule does not stop the rest.
            pattern = Pattern.compile(regex);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            // Guards a rule whose position exceeds its group count, for example position 3 on a
            // one-group pattern, which would otherwise make group() throw.
            if (position > matcher.groupCount()) {
                return false;
            }
            String id = matcher.group(position);
            // An optional group that did not take part in the match returns null, which also ends
            // here.
            if (TextUtils.isEmpty(id)) {
                return false;
            }

            // 这里根据 type 打开页面
            switch (regexType) {
                case detailAuthorType: // 用户主页
                    UserHomeActivity.start(context, id, eventBuilder);
                    return true;
                case detailColumnType: // 专栏
                    AudioHomeActivity.start(context, id, eventBuilder);
                    return true;
                case detailArticleType:
                    ArticleDetailActivity.start(context, id, eventBuilder);
                    return true;
                case detailNewsflashType:
                    NewsFlashDetailActivity.start(context, id, eventBuilder);
                    return true;
                case detailTopicType:
                    WebDetailActivity.start(context, "monographic", id, backMain, eventBuilder);
                    return true;
                case detailAudioType:
                    AudioDetailActivity.start(context, 104, id, eventBuilder);
                    return true;
                case detailVideoType:
                    VideoDetailActivity.start(context, id, null);
                    return true;
                case detailDiscussionType:
                    DiscussDetailActivity.start(context, id, 30, eventBuilder);
                    return true;
                case detailVideoVerticalType:
                    // Passes a builder with source article rather than the caller's eventBuilder.
                    VideoDetailActivity.start(context, id, MediaEventBuilder.onlySource("article"), true);
                    return true;
                case detailKryptonArticleType:
                    KaiKeDetailActivity.start(context, id, eventBuilder, backMain);
                    return true;
                case detailKryptonColumnType:
                    KaiKeColumnActivity.start(context, id, backMain, "webView", null);
                    return true;
                case detailLivePlayedType: // 直播
                    // Passes the whole URL, plus the dark-mode parameter, along with the id.
                    LiveRouterActivity.start(context, url + DarkModeUtils.getDarkModeParam(url), id, false, false, false, eventBuilder);
                    return true;
                case detailMomentsType: // 短内容
                    ShortContentDetailActivity.start(context, id, eventBuilder);
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * E-mail
     */
    private static boolean handleMailToUrl(Context context, String url) {
        // The mailto: prefix check is case-sensitive. A URL that MailTo.parse rejects returns
        // false so the caller can try other handling.
        if (url.startsWith(mailtoPrefix)) {
            try {
                MailTo mt = MailTo.parse(url);
                Intent it = new Intent(Intent.ACTION_SEND);
                // The To value is passed as one array entry; Cc is set only when present,
                // otherwise the extra is null.
                it.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                it.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                it.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                it.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
                // The message/rfc822 type lets mail apps pick up the send intent.
                it.setType("message/rfc822");
                context.startActivity(it);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 按路径匹配跳转页面
     */
    public static boolean urlHandler2(Context context, String url, boolean backMain, boolean isSplash) {
        // Tries news, pay column, news sample and my comment in that order and stops at the first
        // match.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (handleNewsUrl(context, url, backMain, isSplash)) { // 普通新闻文章
            return true;
        } else if (handlePayColumnUrl(context, url, backMain)) { // 专栏
            return true;
        } else if (handleNewsSampleUrl(context, url, backMain, isSplash)) {
            return true;
        } else if (handleMyCommentUrl(context, url, backMain, isSplash)) { // 消息中心
            return true;
        }
        return false;
    }

    private static boolean handleNewsUrl(Context context, String url, boolean backMain, boolean isSplash) {
        Pattern pattern = Pattern.compile(newsPathRegex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String id = matcher.group(2);
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            // A failure to start the activity is reported as no match rather than thrown.
            try {
                ArticleDetailActivity.start(context, id, null);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 付费专栏
     */
    private static boolean handlePayColumnUrl(Context context, String url, boolean backMain) {
        Pattern pattern = Pattern.compile(payColumnPathRegex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String id = matcher.group(2);
            if (!TextUtils.isEmpty(id)) {
                KaiKeColumnActivity.start(context, id, backMain, "webView", null);
                return true;
            }
        }
        return false;
    }

    private static boolean handleNewsSampleUrl(Context context, String url, boolean backMain, boolean isSplash) {
        Pattern pattern = Pattern.compile(newsSamplePathRegex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String id = matcher.group(2);
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            // Marks the source as push only when backMain is true; isSplash goes to the detail
            // page as its last argument.
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source(backMain ? "push" : null);
            KaiKeDetailActivity.start(context, id, builder, isSplash);
            return true;
        }
        return false;
    }

    /**
     * 我的评论
     */
    private static boolean handleMyCommentUrl(Context context, String url, boolean backMain, boolean isSplash) {
        Pattern pattern = Pattern.compile(myCommentPathRegex);
        Matcher matcher = pattern.matcher(url);
        // Needs no id: any URL that contains /myComment opens the message centre on its reply tab.
        if (matcher.find()) {
            MessageCenterActivity.start(context, "reply");
            return true;
        }
        return false;
    }

    /**
     * 页面跳转
     */
    public static void jumpTo(Context context, CommonData bannerData, MediaEventBuilder eventBuilder) {
        // Same as the four-argument form with backMain set to false.
        jumpTo(context, bannerData, false, eventBuilder);
    }

    /**
     * 页面跳转
     */
    public static void jumpTo(Context context, CommonData bannerData, boolean backMain, MediaEventBuilder eventBuilder) {
        // A null banner is ignored.
        if (bannerData == null) return;
        String entityType = bannerData.entity_type;
        String url = bannerData.url;
        // A fresh builder is made when none is given so mediaSource can be set below; a builder
        // passed in is changed in place.
        if (eventBuilder == null) eventBuilder = MediaEventBuilder.ofBean();
        // Web-like types, or an empty type with a non-empty url, open the web page and are tracked
        // as ad reads; every other type goes to ContentHelper.
        if ("web".equals(entityType) || "external_url".equals(entityType) || "url".equals(entityType)
            || (TextUtils.isEmpty(entityType) && !TextUtils.isEmpty(url))) {
            WebActivity.start(context, url);
            // 广告，发送埋点
            eventBuilder.mediaSource = "ad";
            SensorTracker.trackMediaRead(url, eventBuilder);
        } else {
            // 其他类型，比如 文章详情类
            ContentHelper.startEntityDetail(context, bannerData, backMain, eventBuilder);
        }
    }

    /**
     * True when the URL contains an adx host or the ad click path on the media domain. Any
     * exception, such as the one matcher throws on a null url, yields false.
     */
    public static boolean isAD(String url) {
        try {
            Matcher matcher = Pattern.compile(adxUrlRegex).matcher(url);
            if (matcher.find()) return true;
            // 点击广告
            Matcher matcher2 = Pattern.compile(adClickUrlRegex).matcher(url);
            if (matcher2.find()) return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断URL是否直播
     */
    public static boolean isLive(String url) {
        // Uses the same pattern as the live routing rule, so it agrees with what urlHandler would
        // open as live.
        try {
            Pattern pattern = Pattern.compile(liveUrlRegex);
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是专题页面（?specialWeb=1）
     */
    public static boolean isSpecialWeb(String url) {
        // The URL is decoded first, so a page URL carried encoded inside another URL's query can
        // still be read. Example: after decoding, text ending in webview?specialWeb=1 is cut at
        // the marker and parsed as a relative URI whose query gives 1, so the result is true.
        // Other schemes and parse errors give false.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            url = toURLDecoder(url);
            // The cut starts at the first webview? so that Uri.parse sees the parameters after it.
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(specialWebType);
                if (StringUtils.notEmpty(value) && TextUtils.equals(value, "1")) {
                    return true;
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(specialWebType);
                    if (StringUtils.notEmpty(value) && TextUtils.equals(value, "1")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是专题页面(header=hide， 是否隐藏头部)
     */
    public static boolean isSpecialWebHideHeader(String url) {
        // In the http branch, header=hide counts only when the URL also contains specialWeb.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            url = toURLDecoder(url);
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(headerParam);
                if (StringUtils.notEmpty(value) && TextUtils.equals(value, hideHeaderValue)) {
                    return true;
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(headerParam);
                    if (StringUtils.notEmpty(value) && TextUtils.equals(value, hideHeaderValue)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是专题页面(refreshEnable=false， 是否隐藏下拉刷新)
     */
    public static boolean isSpecialWebEnableRefresh(String url) {
        // Refresh stays on by default: only the value false turns it off, and an empty URL, a
        // missing parameter or any parse error all return true.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            url = toURLDecoder(url);
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(refreshEnableParam);
                if (StringUtils.notEmpty(value) && TextUtils.equals(value, "false")) {
                    return false;
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(refreshEnableParam);
                    if (StringUtils.notEmpty(value) && TextUtils.equals(value, "false")) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 状态栏的字体颜色（1-深色字体， 0-浅色字体, -1 -未设置）
     */
    public static int isSpecialWebDarkStatusBar(String url) {
        // Returns 0 or 1 only for those exact values; any other value, a missing parameter or an
        // error gives -1.
        if (StringUtils.isEmpty(url)) {
            return -1;
        }
        try {
            url = toURLDecoder(url);
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(darkStatusBarParam);
                if (StringUtils.notEmpty(value) && TextUtils.equals(value, "0")) {
                    return 0;
                } else if (StringUtils.notEmpty(value) && TextUtils.equals(value, "1")) {
                    return 1;
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(darkStatusBarParam);
                    if (StringUtils.notEmpty(value) && TextUtils.equals(value, "0")) {
                        return 0;
                    } else if (StringUtils.notEmpty(value) && TextUtils.equals(value, "1")) {
                        return 1;
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 网页加载进度(hasProgress=0， 是否显示进度条)
     */
    public static boolean isSpecialWebHasProgress(String url) {
        // An empty URL returns false, but a missing parameter or a parse error returns true; only
        // the value 0 hides the bar.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            url = toURLDecoder(url);
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(hasProgressParam);
                if (StringUtils.notEmpty(value) && TextUtils.equals(value, "0")) {
                    return false;
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(hasProgressParam);
                    if (StringUtils.notEmpty(value) && TextUtils.equals(value, "0")) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 是否滑动返回(slideBack=1)
     */
    public static boolean isSpecialWebHasSlideBack(String url) {
        // Only the exact value 1 enables slide back; everything else, including errors, gives
        // false.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            url = toURLDecoder(url);
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(slideBackParam);
                if (StringUtils.notEmpty(value) && TextUtils.equals(value, "1")) {
                    return true;
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(slideBackParam);
                    if (StringUtils.notEmpty(value) && TextUtils.equals(value, "1")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 导航栏颜色(navColor=333333), 16进制, 可以带"#", 也可以不带, 可以带单引号(')包住
     */
    public static int getSpecialWebNavColor(String url) {
        // Example: navColor='333333' loses its quotes, gains a leading # and parses to the opaque
        // colour 0xFF333333. A missing value gives 0, and so does a value that Color.parseColor
        // rejects, because its exception is caught.
        if (StringUtils.isEmpty(url)) {
            return 0;
        }
        try {
            url = toURLDecoder(url);
            if (url.contains("webview?")) {
                String value = Uri.parse(url.substring(url.indexOf("webview?")))
                    .getQueryParameter(navColorParam);
                if (StringUtils.notEmpty(value)) {
                    if (value.startsWith("'") && value.endsWith("'")) {
                        value = value.substring(1, value.length() - 1); // 去掉头尾的单引号
                    }
                    value = !value.startsWith("#") ? "#" + value : value;
                    return Color.parseColor(value);
                }
            } else if (url.startsWith("https") || url.startsWith("http")) {
                if (url.contains(specialWebType)) {
                    String value = Uri.parse(url).getQueryParameter(navColorParam);
                    if (StringUtils.notEmpty(value)) {
                        if (value.startsWith("'") && value.endsWith("'")) {
                            value = value.substring(1, value.length() - 1); // 去掉头尾的单引号
                        }
                        value = !value.startsWith("#") ? "#" + value : value;
                        return Color.parseColor(value);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Example: a b/c becomes a+b%2Fc, since URLEncoder turns spaces into plus signs. An empty or
     * null input returns an empty string, and if encoding fails the input is returned unchanged.
     */
    public static String toURLEncoded(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        try {
            url = URLEncoder.encode(new String(url.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Example: a+b%2Fc becomes a b/c. A malformed escape makes URLDecoder throw, and the input is
     * then returned unchanged; an empty or null input returns an empty string.
     */
    public static String toURLDecoder(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        try {
            url = URLDecoder.decode(new String(url.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
        }
        return url;
    }

}
