/*
 * Turns in-app route URLs into screen launches. The four-argument router parses the URL and strips
 * the first slash from its path to get a route key. It records a click for that key through
 * dotJavaClick, then matches the key against the string constants below and starts the matching
 * activity or fragment, passing query parameters as arguments. Every other router overload funnels
 * into that one. It returns false only for empty input, a missing path, or bottom_nav without a
 * type, and true otherwise, including when an unknown key lands on the update-version tip. The
 * remaining static helpers test a URL for one route key, build route URL suffixes, and read single
 * query parameters.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.circle.AllCircleActivity;
import com.ixratia.app.module.circle.CircleDetailActivity;
import com.ixratia.app.module.collect.display.CollectDisplayActivity;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.detail.CommentDetailFragment;
import com.ixratia.app.module.companyaccount.CompanyAllActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.article.RecommendTodayActivity;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.column.ColumnSubscribeFragment;
import com.ixratia.app.module.detail.column.OperAudioAlbumActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.detail.theme.business.ThemeDetailBusinessActivity;
import com.ixratia.app.module.feedback.HistoryFeedbackDetailFragment;
import com.ixratia.app.module.identity.IdentityDetailsFullScreenActivity;
import com.ixratia.app.module.invest.EarlyProjectSelectionDetailActivity;
import com.ixratia.app.module.invest.EarlyProjectSelectionListActivity;
import com.ixratia.app.module.invest.ReportDetailActivity;
import com.ixratia.app.module.shortContent.ShortContentEditActivity;
import com.ixratia.app.module.shortContent.ShortContentListFragment;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.tabFound.TopicListFragment;
import com.ixratia.app.module.tabHome.FinancialInfoActivity;
import com.ixratia.app.module.tabHome.FindReportActivity;
import com.ixratia.app.module.tabHome.fragment.HotSpotSelectionFragment;
import com.ixratia.app.module.tabHome.hotlist.HmAllHotListActivity;
import com.ixratia.app.module.tabHome.message.KrMessageDetailActivity;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabHome.message.prasieDetail.PraiseDetailFragment;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabInvest.InvestDetailActivity;
import com.ixratia.app.module.tabLive.LiveColumnAllFragment;
import com.ixratia.app.module.tabLive.LiveNoticeAllFragment;
import com.ixratia.app.module.tabLive.WeekHotListFragment;
import com.ixratia.app.module.tabLive.livedry.LiveDryActivity;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.module.userCredits.sign.UserSignInActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KaiKeAudioDetailActivity;
import com.ixratia.app.player.KaiKeVideoDetailActivity;
import com.ixratia.app.player.VerticalVideoSetActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.VideoSetActivity;
import com.ixratia.app.ui.FocusSuggestActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.SpecialWebActivity;
import com.ixratia.app.ui.UpdateVersionTipFragment;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.live.all.LiveAllFragment;
import com.ixratia.app.ui.live.classify.LiveClassifyActivity;
import com.ixratia.app.ui.live.column.LiveColumnActivity;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.app.ui.live.theme.LiveThemeActivity;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.stats.DotTracker;
import com.ixratia.app.stats.event.EventTypeMapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members. Public keys ending in _DETAIL, _LIST, NAV_ and similar are path
 * segments of route URLs, and the *_PARAM names are query keys read from those URLs.
 */
public class UriRouter {

    /**
     * Route keys are compared with the URL path after its first slash is removed. For example, a
     * URL whose path is /detail_krypton_article yields the key detail_krypton_article and reaches
     * the KaiKeDetailActivity branch.
     */
    public static final String KRYPTON_ARTICLE_DETAIL = "detail_krypton_article";
    public static final String KRYPTON_AUDIO_DETAIL = "detail_krypton_audio";
    public static final String KRYPTON_VIDEO_DETAIL = "detail_krypton_video";
    public static final String KRYPTON_COLUMN_DETAIL = "detail_krypton_column";
    public static final String KRYPTON_COLUMN_LIST = "list_krypton_column";
    public static final String KRYPTON_PURCHASE_DETAIL = "detail_krypton_purchase";
    public static final String VERTICAL_VIDEO_DETAIL = "detail_video_vertical";
    public static final String THEME_DETAIL = "detail_theme";
    public static final String NAV_DETAIL = "detail_nav";
    public static final String AUTHOR_SECOND_DETAIL = "detail_author_second";
    public static final String BUSINESS_THEME_DETAIL = "detail_business_theme";
    public static final String WEBVIEW = "webview";
    public static final String H5 = "h5";
    public static final String DAILY_CHECKIN = "user_daily_checkin";
    public static final String THEME_LIST = "theme_list";
    public static final String COMMENT_DETAIL = "detail_comment";
    public static final String COMMENT_LIST = "list_comment";
    public static final String COPARTNER_DETAIL = "detail_copartner";
    public static final String MY_FANS_DETAIL = "detail_my_fans";
    public static final String PRAISE_MESSAGE_FLOW = "flow_message_praise";
    public static final String SYSTEM_MESSAGE_DETAIL = "detail_system_message";
    public static final String HOT_BEST_LIST = "list_hotBest";
    public static final String REPORT_PROJECT_LIST = "list_report_project";
    public static final String EARLY_PROJECT_DETAIL = "detail_earlyproject";
    public static final String ME_PROJECT_DETAIL = "detail_me_project";
    public static final String LIVE_THEME_DETAIL = "detail_live_theme";
    /**
     * This is the query key most routes read for the target id. Its value is also what router
     * passes to dotJavaClick as the tracked item id.
     */
    public static final String ITEM_ID_PARAM = "itemId";
    public static final String TOPIC_TAG_DETAIL = "detail_topicTag";
    public static final String FAVORITE_DETAIL = "detail_favorite";
    public static final String TODAY_READ_DETAIL = "detail_today_read";
    public static final String AGGREGATION_AUDIO_DETAIL = "detail_aggregation_audio";
    public static final String BOTTOM_NAV = "bottom_nav";
    public static final String NAV_CHANNEL = "nav_channel";
    public static final String TAB_PARAM = "tab";
    public static final String CITY_ID_PARAM = "cityId";
    /**
     * The three page flags below are read as strings and default to "false" when absent. They are
     * then passed through Boolean.parseBoolean, so only a case-insensitive "true" turns a flag on.
     */
    public static final String PAGE_HAS_ANIM_PARAM = "p_page_has_anim";
    public static final String PAGE_TRANSPARENT_PARAM = "p_page_is_transparent";
    public static final String PAGE_LIVE_ROOM_SINGLE_TASK_PARAM = "p_page_is_live_room_singletask";
    /**
     * For the ad_deeplink route, the value after deeplinkUrl= is cut out of the raw URL string by
     * split, not read as a decoded query parameter.
     */
    public static final String DEEPLINK_AD = "ad_deeplink";
    public static final String DEEPLINK_URL_PARAM = "deeplinkUrl";

    private static final String APP_ID_PARAM = "appid";
    private static final String PATH_PARAM = "path";
    private static final String URL_PARAM = "url";
    private static final String TITLE_PARAM = "title";
    /**
     * The spelling "catagoryNick" is the literal key looked up in incoming URLs, so senders must
     * use the same spelling.
     */
    private static final String CATEGORY_NICK_PARAM = "catagoryNick";
    private static final String COMMENT_ID_PARAM = "commentId";
    private static final String USER_ID_PARAM = "userId";
    private static final String PREPAGE_PARAM = "prepage";
    /**
     * TAB_ARG holds the same string as the public TAB_PARAM. It is the private name router uses
     * for the article, moments and author tab values.
     */
    private static final String TAB_ARG = "tab";
    private static final String TYPE_PARAM = "type";
    private static final String ITEM_NAME_PARAM = "itemName";//话题名称
    private static final String OPERATION_ID_PARAM = "operationId";
    private static final String ROOM_ID_PARAM = "roomId";

    //直播部分
    public static final String LIVE_COLUMN_DETAIL = "detail_live_column";
    public static final String LIVE_DRY_DETAIL = "detail_live_dry";
    public static final String LIVE_CATEGORY_DETAIL = "detail_live_category";
    public static final String LIVE_ALL_DETAIL = "detail_live_all";
    public static final String LIVE_DETAIL = "detail_live";
    public static final String LIVE_PLAYED_DETAIL = "detail_live_played";
    public static final String VIDEO_SET_DETAIL = "detail_video_set";
    public static final String VIDEO_SET_V2_DETAIL = "detail_video_set_v2";
    public static final String LIVE_COLUMN_LIST = "live_column_list";
    public static final String LIVE_NOTICE_LIST = "live_notice_list";
    public static final String DISCOVER_LIST = "list_discover";
    public static final String WECHAT_MINI_PROGRAM = "app_wechat_mini";
    public static final String FEEDBACK_DETAIL = "detail_feedback";
    public static final String COMPANY_LIST = "list_company";
    public static final String ACHIEVEMENT_LIST = "list_achievement";
    public static final String IDENTITY_LEVEL_DETAIL = "detail_identityLevel";
    public static final String WEEK_HOT_LIST = "list_weekhot";
    public static final String MOMENTS_LIST = "list_moments";
    public static final String MESSAGE_LIST = "list_message";
    public static final String MOMENTS_DETAIL = "detail_moments";
    public static final String PRAISE_MESSAGE_DETAIL = "detail_message_praise";
    public static final String CIRCLE_DETAIL = "detail_ring";
    public static final String USER_EDIT = "user_edit";
    public static final String CIRCLE_LIST = "list_ring";
    public static final String MOMENTS_PUBLISH = "moments_publish";
    public static final String RANK_ALL = "rank_all";

    /**
     * This key is read by the list_comment route. When the key is missing or empty, router uses
     * item type 50.
     */
    public static final String ITEM_TYPE_PARAM = "itemType";
    private static final String NAME_PARAM = "name";
    /**
     * showCommentDetailMenu appends this key, and the comment detail route reads it with
     * Uri.getBooleanQueryParameter.
     */
    private static final String SHOW_MENU_PARAM = "isShowMenu";//是否显示评论菜单
    private static final String AUDIO_URL_PARAM = "audioUrl";
    private static final String AUTO_COMPLETE_PARAM = "autoComplete";


    /**
     * These are the accepted values of the type parameter on the bottom_nav route. Each one
     * selects a nav_foot_* boolean flag in the bundle given to MainActivity; for example, "auai"
     * sets nav_foot_auvi.
     */
    private static final String HOME_NAV_TYPE = "home";
    private static final String NEWSFLASH_NAV_TYPE = "newsflash";
    private static final String AUVI_NAV_TYPE = "auai";
    private static final String CUSTOM_NAV_TYPE = "custom";
    private static final String COMMON_NAV_TYPE = "common";
    private static final String DISCOVER_NAV_TYPE = "discover";
    private static final String MINE_NAV_TYPE = "mine";

    /**
     * NAV_GENERAL, NAV_DYNAMIC, NAV_RECOMMEND, NAV_NEWSFLASH, NAV_CUSTOM, NAV_KRYPTON and
     * NAV_STATION all open the home tab with navId 10001. NAV_VIDEO, NAV_AUDIO and NAV_HOTLIST
     * have no case in router, so they fall to the default branch.
     */
    public static final String NAV_GENERAL = "nav_general";
    public static final String NAV_DYNAMIC = "nav_dynamic";
    public static final String NAV_RECOMMEND = "nav_recommend";
    public static final String NAV_NEWSFLASH = "nav_newsflash";
    public static final String NAV_VIDEO = "nav_video";
    public static final String NAV_AUDIO = "nav_audio";
    public static final String NAV_HOTLIST = "nav_hotlist";
    public static final String NAV_STATION = "nav_station";
    public static final String NAV_CUSTOM = "nav_custom";
    public static final String NAV_KRYPTON = "nav_krypton";

    /**
     * None of these four keys has a case in router, so routing any of them shows the
     * update-version tip.
     */
    public static final String NAV_COMPANY = "nav_company";
    public static final String NAV_MARKETS = "nav_markets";
    public static final String NAV_INVESTMENT = "nav_investment";
    public static final String NAV_DISCOVER = "nav_discover";

    /**
     * Content detail route keys. isColumn, isAlbum and isNewsFlash test URLs against some of them.
     */
    public static final String AUTHOR_DETAIL = "detail_author";
    public static final String ALBUM_DETAIL = "detail_album";
    public static final String COLUMN_DETAIL = "detail_column";
    public static final String TOPIC_DETAIL = "detail_topic";
    public static final String DISCUSSION_DETAIL = "detail_discussion";
    public static final String VOTE_DETAIL = "detail_vote";
    public static final String VIDEO_DETAIL = "detail_video";
    public static final String AUDIO_DETAIL = "detail_audio";
    public static final String NEWSFLASH_DETAIL = "detail_newsflash";
    public static final String ARTICLE_DETAIL = "detail_article";

    /**
     * Routes with no analytics builder and a tab category of -1.
     */
    public static boolean router(Context context, String url) {
        return router(context, url, (MediaEventBuilder) null);
    }

    //附加显示评论菜单的参数后跳转
    public static boolean showOriginalTextRouter(Context context, String url, MediaEventBuilder mediaEventBuilder) {
        // The suffix always starts with "&". The url therefore needs an existing query for
        // isShowMenu=true to be parsed as a parameter rather than becoming part of the path or
        // another value.
        return router(context, url + showCommentDetailMenu(), mediaEventBuilder);
    }

    public static boolean router(Context context, String url, MediaEventBuilder mediaEventBuilder) {
        // The -1 default for newsPageThreeTabCateId matters only to the author and theme detail
        // routes, which are the only ones that forward it.
        return router(context, url, mediaEventBuilder, -1);
    }

    /**
     * Routes without an analytics builder, so dotJavaClick tracks an empty media source.
     */
    public static boolean router(Context context, String url, int newsPageThreeTabCateId) {
        return router(context, url, null, newsPageThreeTabCateId);
    }

    /**
     * This is the single dispatch point all overloads reach. It returns false before any screen
     * starts only on the early checks; every case that reaches the end returns true, whether or
     * not a screen opened.
     */
    public static boolean router(Context context, String url, MediaEventBuilder mediaEventBuilder, int newsPageThreeTabCateId) {
        // A null context or an empty url returns false before parsing, so no click is tracked.
        if (StringUtils.isEmpty(url) || context == null) return false;
        // The URL passes through ResourceUtils.checkLegal before parsing. The ad_deeplink branch
        // still works on the raw url string.
        Uri uri = Uri.parse(ResourceUtils.checkLegal(url));
        String path = uri.getPath();
        // A URL with no path, such as one carrying only a scheme and host, returns false.
        if (StringUtils.isEmpty(path)) return false;

        // Tracking runs before dispatch. It therefore also fires for unknown keys, for bottom_nav
        // without a type, and a second time when ad_deeplink recurses with its fallback link.
        dotJavaClick(path.replaceFirst("/", ""), uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);

        // replaceFirst removes only the leading slash. "/detail_article" becomes "detail_article",
        // but a deeper path such as "/a/detail_article" becomes "a/detail_article", matches no key
        // and goes to default.
        switch (path.replaceFirst("/", "")) {
            case ARTICLE_DETAIL:
                // itemId, audioUrl and tab are forwarded as read, so any missing parameter arrives
                // as null.
                ArticleDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM),
                        uri.getQueryParameter(AUDIO_URL_PARAM), uri.getQueryParameter(TAB_ARG), mediaEventBuilder);
                break;
            case DAILY_CHECKIN:
                // Auto-complete is on only when autoComplete is exactly "1". The entry source is
                // always passed as "push".
                UserSignInActivity.start(context, "1".equals(uri.getQueryParameter(AUTO_COMPLETE_PARAM)), "push");
                break;
            case IDENTITY_LEVEL_DETAIL:
                IdentityDetailsFullScreenActivity.start(context, uri.getQueryParameter(USER_ID_PARAM), mediaEventBuilder);
                break;
            case ACHIEVEMENT_LIST:
                AchievementWallListActivity.start(context, uri.getQueryParameter(USER_ID_PARAM), mediaEventBuilder);
                break;
            case USER_EDIT:
                UserInfoEditActivity.start(context, mediaEventBuilder);
                break;
            case FEEDBACK_DETAIL:
                // The itemId is parsed with Long.parseLong outside any try block, so a missing or
                // non-numeric id throws out of router.
                HistoryFeedbackDetailFragment.start(context, Long.parseLong(uri.getQueryParameter(ITEM_ID_PARAM)));
                break;
            case PRAISE_MESSAGE_DETAIL:
                PraiseDetailFragment.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case MESSAGE_LIST:
                // The type parameter holds a 1-based message tab number.
                String type = uri.getQueryParameter(TYPE_PARAM);
                int index = -1;
                // Maps "1".."4" to indices 0..3. Any other string leaves index at -1, so no screen
                // starts but router still returns true.
                switch (type) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                }
                // Each index opens the message center on one tab. For example, type=3 gives index
                // 2 and opens the "follow" tab.
                switch (index) {
                    case 0:
                        MessageCenterActivity.start(context, "reply");//评论
                        break;
                    case 1:
                        MessageCenterActivity.start(context, "praise");//点赞
                        break;
                    case 2:
                        MessageCenterActivity.start(context, "follow");//粉丝
                        break;
                    case 3:
                        MessageCenterActivity.start(context, "system");//系统
                        break;
                }
                break;
            // Forwards both the item id and the raw type string to the circle detail screen.
            case CIRCLE_DETAIL:
                //圈子详情页
                CircleDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), uri.getQueryParameter(TYPE_PARAM), mediaEventBuilder);
                break;
            case TOPIC_TAG_DETAIL:
                TopicTagActivity.start(context, uri.getQueryParameter(ITEM_NAME_PARAM), mediaEventBuilder);
                break;
            case MOMENTS_PUBLISH:
                ShortContentEditActivity.start(context);

                break;
            case COMMENT_DETAIL:
                // The isShowMenu value is read with Uri.getBooleanQueryParameter. A missing key
                // gives false, "false" or "0" gives false, and any other value gives true.
                CommentDetailFragment.start(context, uri.getQueryParameter(COMMENT_ID_PARAM),
                        uri.getBooleanQueryParameter(SHOW_MENU_PARAM, false));
                break;
            case AGGREGATION_AUDIO_DETAIL:
                OperAudioAlbumActivity.start(context, uri.getQueryParameter(OPERATION_ID_PARAM), mediaEventBuilder);
                break;
            case FAVORITE_DETAIL:
                //收藏夹
                CollectDisplayActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case MOMENTS_DETAIL:
                // A null check runs before equals. Only tab=comment selects the overload that
                // opens the detail with its comment flag set; any other tab, or none, uses the
                // plain overload.
                if (uri.getQueryParameter(TAB_ARG)!=null && uri.getQueryParameter(TAB_ARG).equals("comment")) {
                    ShortContentDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), true, mediaEventBuilder);
                } else {
                    ShortContentDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                }
                break;
            case MOMENTS_LIST:
                ShortContentListFragment.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case RANK_ALL:
                String rankType = uri.getQueryParameter(TYPE_PARAM);
                // When StringUtils.isNumberNotLt0 accepts the type, the 1-based value is shifted
                // to 0-based; for example, type=3 gives index 2. Otherwise the list opens at index
                // 0.
                HmAllHotListActivity.start(context, StringUtils.isNumberNotLt0(rankType) ? Integer.parseInt(rankType) - 1 : 0);
                break;
            case CIRCLE_LIST:
                //全部圈子
                AllCircleActivity.start(context, mediaEventBuilder);
                break;
            // These two routes are shortcuts to message center tabs and take no parameters.
            case MY_FANS_DETAIL:
                MessageCenterActivity.start(context, "follow");
                break;
            case PRAISE_MESSAGE_FLOW:
                MessageCenterActivity.start(context, "praise");
                break;
            case SYSTEM_MESSAGE_DETAIL:
                KrMessageDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM));
                break;
            case ME_PROJECT_DETAIL:
                ReportDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM));
                break;
            case TODAY_READ_DETAIL:
                RecommendTodayActivity.start(context);
                break;
            case LIVE_THEME_DETAIL:
                LiveThemeActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case COPARTNER_DETAIL:
                InvestDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case HOT_BEST_LIST:
                HotSpotSelectionFragment.start(context);
                break;
            case COMMENT_LIST:
                // An empty or missing itemType gives 50. A non-numeric value makes
                // Integer.parseInt throw out of router.
                int itemType = StringUtils.isEmpty(uri.getQueryParameter(ITEM_TYPE_PARAM)) ? 50 :
                        Integer.parseInt(uri.getQueryParameter(ITEM_TYPE_PARAM));
                // The fourth argument is always 0 for URL-driven comment lists.
                CommentFragment.start(context, uri.getQueryParameter(ITEM_ID_PARAM), itemType, 0, mediaEventBuilder);
                break;
            case REPORT_PROJECT_LIST:
                EarlyProjectSelectionListActivity.start(context);
                break;
            case EARLY_PROJECT_DETAIL:
                String id = uri.getQueryParameter(ITEM_ID_PARAM);
                // Builds the detail web address from ApiUrls.PROJECT_DETAIL_URL, the id and a
                // skinTheme flag. For example, id 42 in dark mode gives the base followed by
                // "42?skinTheme=1", and light mode gives "...?skinTheme=0".
                String linkUrl = ApiUrls.PROJECT_DETAIL_URL + id + "?skinTheme=" + (DarkModeUtils.isAppDarkMode() ? "1" : "0");
                EarlyProjectSelectionDetailActivity.start(context, id, linkUrl, mediaEventBuilder);
                break;
            case THEME_LIST:
                FocusSuggestActivity.start(context, uri.getQueryParameter(CATEGORY_NICK_PARAM), mediaEventBuilder);
                break;
            case NAV_CUSTOM:
            case NAV_KRYPTON:
            case NAV_STATION:
            case NAV_GENERAL:
            case NAV_DYNAMIC:
            case NAV_RECOMMEND:
            case NAV_NEWSFLASH:
                // All seven keys open MainActivity on the home tab with a FeedInfo whose navId is
                // fixed at 10001. Only subnavId comes from the URL.
                FeedInfo info = new FeedInfo();
                info.subnavId = uri.getQueryParameter("subnavId");
                info.navId = 10001;

                Bundle infoBundle = new Bundle();
                infoBundle.putBoolean("nav_foot_home", true);
                infoBundle.putSerializable("jump_channel", info);
                MainActivity.start(context, infoBundle);
                break;
            case NAV_CHANNEL:
                FeedInfo nav = new FeedInfo();
                // navId is required and parsed with Integer.parseInt. The value 10003 selects the
                // nav_foot_auvi flag; every other value selects nav_foot_home.
                nav.navId = Integer.parseInt(uri.getQueryParameter("navId"));
                nav.subnavId = uri.getQueryParameter("subnavId");
                Bundle navBundle = new Bundle();
                if (nav.navId == 10003) {
                    navBundle.putBoolean("nav_foot_auvi", true);
                } else {
                    navBundle.putBoolean("nav_foot_home", true);
                }
                navBundle.putSerializable("jump_channel", nav);
                MainActivity.start(context, navBundle);
                break;
            case BOTTOM_NAV:
                String halfLinkType = uri.getQueryParameter(TYPE_PARAM);
                // Without a type, router returns false, although the click has already been
                // tracked.
                if (StringUtils.isEmpty(halfLinkType)) return false;
                Bundle halfLinkBundle = new Bundle();
                // An unrecognised type adds no flag, but MainActivity still starts with the empty
                // bundle.
                switch (halfLinkType) {
                    case HOME_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_home", true);
                        break;
                    case NEWSFLASH_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_newsflash", true);
                        break;
                    case AUVI_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_auvi", true);
                        break;
                    case CUSTOM_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_custom", true);
                        break;
                    case COMMON_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_common", true);
                        // Only the common tab forwards roomId, and only when it is non-empty,
                        // under the bundle key "ROOM_ID".
                        String roomId = uri.getQueryParameter(ROOM_ID_PARAM);
                        if (!TextUtils.isEmpty(roomId)) {
                            halfLinkBundle.putString("ROOM_ID", roomId);
                        }

                        break;
                    case DISCOVER_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_discover", true);
                        break;
                    case MINE_NAV_TYPE:
                        halfLinkBundle.putBoolean("nav_foot_me", true);
                        break;
                }
                MainActivity.start(context, halfLinkBundle);
                break;
            // These keys are used directly as the bundle flag, which gives the same result as
            // bottom_nav with the matching type but with no type parameter needed.
            case "nav_foot_home":
            case "nav_foot_newsflash":
            case "nav_foot_custom":
            case "nav_foot_auvi":
            case "nav_foot_discover":
            case "nav_foot_me": {
                Bundle halfLinkBundle2 = new Bundle();
                halfLinkBundle2.putBoolean(path.replaceFirst("/", ""), true);
                MainActivity.start(context, halfLinkBundle2);
            }
            break;
            // This route behaves like bottom_nav with type=common, including forwarding a
            // non-empty roomId.
            case "nav_foot_common": {
                Bundle halfLinkBundle3 = new Bundle();
                halfLinkBundle3.putBoolean(path.replaceFirst("/", ""), true);
                String roomId = uri.getQueryParameter(ROOM_ID_PARAM);
                if (!TextUtils.isEmpty(roomId)) {
                    halfLinkBundle3.putString("ROOM_ID", roomId);
                }
                MainActivity.start(context, halfLinkBundle3);
            }
            break;
            case NEWSFLASH_DETAIL:
                NewsFlashDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case AUTHOR_DETAIL:
                // Author detail is one of the two routes that receive newsPageThreeTabCateId. It
                // also forwards the tab value, which may be null.
                UserHomeActivity.start(context, uri.getQueryParameter(USER_ID_PARAM), uri.getQueryParameter(TAB_ARG), mediaEventBuilder, newsPageThreeTabCateId);
                break;
            case THEME_DETAIL:
                ThemeDetailHomeActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder, newsPageThreeTabCateId);
                break;
            case NAV_DETAIL:
                // The id is parsed as a long, so a missing or non-numeric itemId throws out of
                // router.
                FinancialInfoActivity.start(context, Long.parseLong(uri.getQueryParameter(ITEM_ID_PARAM)));
                break;
            case AUTHOR_SECOND_DETAIL:
                // This route reads userId rather than itemId and parses it as a long, with the
                // same throwing behaviour.
                FindReportActivity.start(context, Long.parseLong(uri.getQueryParameter(USER_ID_PARAM)));
                break;
            case BUSINESS_THEME_DETAIL:
                ThemeDetailBusinessActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case H5:
                // The url parameter comes back already decoded by getQueryParameter and is opened
                // as-is. It may be null when absent.
                String h5Url = uri.getQueryParameter(URL_PARAM);
                WebActivity.start(context, h5Url, mediaEventBuilder);
                break;
            case KRYPTON_ARTICLE_DETAIL:
                KaiKeDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case KRYPTON_COLUMN_DETAIL:
                KaiKeColumnActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case KRYPTON_COLUMN_LIST:
                ColumnSubscribeFragment.start(context, uri.getQueryParameter(NAME_PARAM),
                        uri.getQueryParameter(ITEM_ID_PARAM));
                break;
            case KRYPTON_PURCHASE_DETAIL:
                SubscribeHomeActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM));
                break;
            case KRYPTON_VIDEO_DETAIL:
                KaiKeVideoDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM));
                break;
            case KRYPTON_AUDIO_DETAIL:
                KaiKeAudioDetailActivity.start(context, 4, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case LIVE_COLUMN_DETAIL:
                LiveColumnActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case LIVE_DRY_DETAIL:
                LiveDryActivity.start(context);
                break;
            case LIVE_CATEGORY_DETAIL:
                LiveClassifyActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case LIVE_ALL_DETAIL:
                LiveAllFragment.start(context, uri.getQueryParameter(TITLE_PARAM), mediaEventBuilder);
                break;
            case COMPANY_LIST:
                CompanyAllActivity.start(context, mediaEventBuilder, uri.getQueryParameter(CITY_ID_PARAM));
                break;
            case LIVE_DETAIL:
            case LIVE_PLAYED_DETAIL:
                // The live and played-live keys share this branch. The page flags default to
                // "false" when missing.
                String liveUrl = uri.getQueryParameter(URL_PARAM);
                String liveItemId = uri.getQueryParameter(ITEM_ID_PARAM);

                String hasAnim = StringUtils.isEmpty(uri.getQueryParameter(PAGE_HAS_ANIM_PARAM)) ? "false" : uri.getQueryParameter(PAGE_HAS_ANIM_PARAM);
                String isTransparent = StringUtils.isEmpty(uri.getQueryParameter(PAGE_TRANSPARENT_PARAM)) ? "false" : uri.getQueryParameter(PAGE_TRANSPARENT_PARAM);
                String isSingleTask = StringUtils.isEmpty(uri.getQueryParameter(PAGE_LIVE_ROOM_SINGLE_TASK_PARAM)) ? "false" : uri.getQueryParameter(PAGE_LIVE_ROOM_SINGLE_TASK_PARAM);
                // The DarkModeUtils suffix computed for liveUrl is appended to it before launch.
                LiveRouterActivity.start(context, liveUrl + DarkModeUtils.getDarkModeParam(liveUrl), liveItemId, Boolean.parseBoolean(hasAnim), Boolean.parseBoolean(isTransparent), Boolean.parseBoolean(isSingleTask), mediaEventBuilder);

                break;
            case WEBVIEW:
                // An empty url parameter makes this branch do nothing, and router still returns
                // true.
                String webUrl = uri.getQueryParameter(URL_PARAM);
                if (StringUtils.notEmpty(webUrl)) {
                    // Checks run in order: live pages first, then special web pages, then the
                    // plain web view. The first match wins.
                    if (UrlRouter.isLive(webUrl)) {
                        String liveId = "";
                        try {
                            // The fourth group captures the numeric id after the optional
                            // "detail/" segment; for example, ".../live/detail/123" gives "123".
                            // If nothing matches, liveId stays empty.
                            Pattern pattern = Pattern.compile("(http|https)://(test\\d*\\.)?news-site\\.example/live/(detail/)?(\\d+)");
                            Matcher matcher = pattern.matcher(webUrl);
                            if (matcher.find()) {
                                liveId = matcher.group(4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String isHasAnim = StringUtils.isEmpty(uri.getQueryParameter(PAGE_HAS_ANIM_PARAM)) ? "false" : uri.getQueryParameter(PAGE_HAS_ANIM_PARAM);
                        String isIsTransparent = StringUtils.isEmpty(uri.getQueryParameter(PAGE_TRANSPARENT_PARAM)) ? "false" : uri.getQueryParameter(PAGE_TRANSPARENT_PARAM);
                        String isIsSingleTask = StringUtils.isEmpty(uri.getQueryParameter(PAGE_LIVE_ROOM_SINGLE_TASK_PARAM)) ? "false" : uri.getQueryParameter(PAGE_LIVE_ROOM_SINGLE_TASK_PARAM);
                        LiveRouterActivity.start(context, webUrl + DarkModeUtils.getDarkModeParam(webUrl), liveId, Boolean.parseBoolean(isHasAnim), Boolean.parseBoolean(isIsTransparent), Boolean.parseBoolean(isIsSingleTask), mediaEventBuilder);
                    } else if (UrlRouter.isSpecialWeb(uri.toString())) {
                        // The special-web options are read from the whole route URL string, not
                        // from the inner webUrl.
                        int statusBar = UrlRouter.isSpecialWebDarkStatusBar(uri.toString());
                        boolean progressBar = UrlRouter.isSpecialWebHasProgress(uri.toString());
                        boolean webSlide = UrlRouter.isSpecialWebHasSlideBack(uri.toString());
                        SpecialWebActivity.start(context, webUrl, UrlRouter.isSpecialWebHideHeader(uri.toString()), statusBar, progressBar, webSlide,
                                UrlRouter.getSpecialWebNavColor(uri.toString()), mediaEventBuilder);
                    } else {
                        Uri webUri = Uri.parse(webUrl);
                        // When the inner page URL has prepage=livedry and a builder is present,
                        // the builder's previous media source is set before the web view opens.
                        if (mediaEventBuilder != null && "livedry".equals(webUri.getQueryParameter(PREPAGE_PARAM))) {
                            mediaEventBuilder.setMedia_source_pre("page_live_exc");
                        }
                        WebActivity.start(context, webUrl, mediaEventBuilder);
                    }
                }
                break;
            case VIDEO_SET_DETAIL:
                VideoSetActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case VIDEO_SET_V2_DETAIL:
                VerticalVideoSetActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case VERTICAL_VIDEO_DETAIL:
                VideoDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder, VideoDetailActivity.TYPE_VERTICAL);
                break;
            case VIDEO_DETAIL:
                VideoDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM),
                        uri.getQueryParameter(URL_PARAM), mediaEventBuilder, VideoDetailActivity.TYPE_HORIZONTAL);
                break;
            case AUDIO_DETAIL:
                AudioDetailActivity.start(context, 104, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case ALBUM_DETAIL:
                AudioAlbumActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case COLUMN_DETAIL:
                AudioHomeActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case VOTE_DETAIL:
                // Votes and discussions open the same activity. They differ only in the third
                // argument, 40 here and 30 for discussions, and both pass 10034 last.
                DiscussDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), 40,
                        mediaEventBuilder, 10034);
                break;
            case DISCUSSION_DETAIL:
                DiscussDetailActivity.start(context, uri.getQueryParameter(ITEM_ID_PARAM), 30,
                        mediaEventBuilder, 10034);
                break;
            case TOPIC_DETAIL:
                // Topics open the generic web detail screen under the type string "monographic".
                WebDetailActivity.start(context, "monographic", uri.getQueryParameter(ITEM_ID_PARAM), mediaEventBuilder);
                break;
            case DISCOVER_LIST:
                TopicListFragment.start(context);
                break;
            case WECHAT_MINI_PROGRAM:
                // Passes the appid and path parameters unchanged to
                // ResourceUtils.jumpToMiniProgram.
                ResourceUtils.jumpToMiniProgram(context, uri.getQueryParameter(APP_ID_PARAM), uri.getQueryParameter(PATH_PARAM));
                break;
            case WEEK_HOT_LIST:
                WeekHotListFragment.start(context, mediaEventBuilder);
                break;
            case LIVE_COLUMN_LIST:
                LiveColumnAllFragment.start(context, mediaEventBuilder);
                break;
            case LIVE_NOTICE_LIST:
                LiveNoticeAllFragment.start(context, mediaEventBuilder);
                break;
            case DEEPLINK_AD:
                try {
                    // 前4位是scheme长度，随后是scheme，剩余部分是备用链接
                    String newUrl = url.split(DEEPLINK_URL_PARAM + "=")[1];

                    if (StringUtils.notEmpty(newUrl)) {
                        int schemeEndIndex = Integer.parseInt(newUrl.substring(0, 4));
                        String scheme = newUrl.substring(4, schemeEndIndex + 4);
                        String ad_url = newUrl.substring(schemeEndIndex + 4, newUrl.length());
                        // isCanOpenScheme actually starts the scheme's activity when it can, so a
                        // true result means the target is already open.
                        boolean canJump = isCanOpenScheme(context, scheme);

                        if (!canJump) {//scheme无法打开，按普通链接跳
                            // The fallback link is routed recursively with the same builder and
                            // tab category, which tracks another click.
                            router(context, ad_url, mediaEventBuilder, newsPageThreeTabCateId);
                        }
                    } else {
                        // An empty remainder after deeplinkUrl= opens today's recommendations
                        // instead.
                        RecommendTodayActivity.start(context);
                    }
                } catch (Exception e) {

                }
                // Any parse or index failure above is swallowed, so router returns true even when
                // nothing opened.
                break;
            default:
                // Unknown route keys show the update-version tip and still return true.
                UpdateVersionTipFragment.start(context);
                break;
        }
        return true;
    }

    /**
     * Unlike router, these predicates skip ResourceUtils.checkLegal and record no click. They only
     * compare the path, minus its first slash, with one key.
     */
    public static boolean isNewsFlash(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && NEWSFLASH_DETAIL.equals(path.replaceFirst("/", ""));
    }

    public static boolean isRecommendNav(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && NAV_RECOMMEND.equals(path.replaceFirst("/", ""));
    }

    public static boolean isDynamicNav(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && NAV_DYNAMIC.equals(path.replaceFirst("/", ""));
    }

    public static boolean isColumn(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && COLUMN_DETAIL.equals(path.replaceFirst("/", ""));
    }

    public static boolean isAlbum(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && ALBUM_DETAIL.equals(path.replaceFirst("/", ""));
    }

    public static boolean isNavKaiKe(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return path != null && NAV_KRYPTON.equals(path.replaceFirst("/", ""));
    }

    /**
     * Returns only the suffix, not the whole URL. Its separator is "&" if url already has a "?",
     * otherwise "?"; for example, "a?b=1" with "x.mp3" gives "&audioUrl=x.mp3". The audioUrl is
     * appended unencoded, and an empty input gives "".
     */
    public static String getAudioUrlParam(String url, String audioUrl) {
        String astIf = "";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(audioUrl)) return astIf;
        if (url.contains("?")) {
            astIf = "&audioUrl=" + audioUrl;
        } else {
            astIf = "?audioUrl=" + audioUrl;
        }
        return astIf;
    }

    /**
     * The encoded video address is always joined with "&", so url is expected to carry a query
     * already. If either argument is empty, url is returned unchanged.
     */
    public static String buildVideoDetail(String url, String videoItemUrl) {
        if (StringUtils.notEmpty(url) && StringUtils.notEmpty(videoItemUrl)) {
            return url + "&url=" + Uri.encode(videoItemUrl);
        }
        return url;
    }

    /**
     * Returns the decoded url parameter, or null when it is absent. Empty input is returned
     * unchanged, and if parsing throws before the assignment, the original url is returned.
     */
    public static String queryUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            try {
                Uri uri = Uri.parse(url);
                url = uri.getQueryParameter(URL_PARAM);
            } catch (Exception e) {

            }
            return url;
        }
    }

    //详情统计
    public static void dotJavaClick(String eventType, String itemId, MediaEventBuilder mediaEventBuilder) {
        // The route key is mapped to a tracking content type by EventTypeMapper. When there is no
        // builder, an empty media source is reported.
        DotTracker.getInstance().dotClick(EventTypeMapper.contentTypeTOJava(eventType), itemId,
                mediaEventBuilder != null ? mediaEventBuilder.mediaSource : "");
    }

    /**
     * This does more than test: it launches the scheme in a new task, which lets it work from a
     * non-activity context. It returns true once startActivity succeeds and false on any
     * exception, such as when no app handles the scheme.
     */
    public static boolean isCanOpenScheme(Context context, String scheme) {
        if (StringUtils.isEmpty(scheme) || context == null) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //取出url地址字段
    public static String getQueryParameter(String url, String name) {
        // Applies the same ResourceUtils.checkLegal step as router before reading the parameter. A
        // missing key gives null.
        url = ResourceUtils.checkLegal(url);
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getQueryParameter(name);
        }
        return null;
    }

    /**
     * Returns "&isShowMenu=true", which router reads back as true through getBooleanQueryParameter
     * on the comment detail route.
     */
    public static String showCommentDetailMenu() {
        return "&" + SHOW_MENU_PARAM + "=true";
    }
}
