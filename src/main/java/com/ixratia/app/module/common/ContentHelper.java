/*
 * Shared static helpers for content lists and navigation: they format timestamps and counts, wrap
 * search results into CommonItem rows for list adapters, strip or colour <em> and <hlb> highlight
 * tags, and translate content types between strings, numeric item codes, display texts and
 * analytics names. Search packing appends rows to a list the caller owns, writing a header row of
 * type -700001 and at most three entity rows per section. getType turns a server type plus price
 * and pay state into a client type, which getItemType and getTypeText map to a code and a label.
 * startEntityDetail routes a CommonData by its entity_type to a detail screen or to an EventBus
 * channel-jump event.
 */
package com.ixratia.app.module.common;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabInvest.InvestDetailActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KaiKeAudioDetailActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.MediaEventBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentHelper {
    /** nc报告 */
    public static final int KIND_CODE_NC_REPORT = 2;
    public static final int KIND_CODE_3 = 3;
    public static final int KIND_CODE_5 = 5;
    public static final int KIND_CODE_11 = 11;
    public static final int SUB_KIND_CODE_1 = 1;
    public static final int SUB_KIND_CODE_2 = 2;
    public static final int SUB_KIND_CODE_3 = 3;
    /** 文章 */
    public static final String TYPE_POST = "post";
    /** 专题 */
    public static final String TYPE_MONOGRAPHIC = "monographic";
    /**
     * startEntityDetail opens this type as a discussion (DiscussDetailActivity with 30), and
     * getItemType maps it to 30, the same code as TYPE_DISCUSSION.
     */
    public static final String TYPE_THEME = "theme";
    /** 话题 */
    public static final String TYPE_DISCUSSION = "discussion";
    /** 投票 */
    public static final String TYPE_VOTE = "vote";
    /** 开课 */
    public static final String TYPE_KK = "kk";
    /** 免费开课 */
    public static final String TYPE_KK_FREE = "kk_free";
    /** nc报告 */
    public static final String TYPE_NC_REPORT = "nc_report";
    /** 投资动态 */
    public static final String TYPE_VCDYNAMIC = "vcdynamic";
    /** 开课文章 */
    public static final String TYPE_KAIKE_ARTICLE = "kaikearticle";
    /** 快讯 */
    public static final String TYPE_NEWSFLASH = "newsflash";
    /**
     * getItemType maps this type to item code 100, which is shown with the m_type_live label.
     */
    public static final String TYPE_LIVE = "live";
    /** 视频,(普通，不是竖版视频) */
    public static final String TYPE_VIDEO = "video";
    /** 竖版视频 */
    public static final String TYPE_VERTICAL = "vertical";
    /** 语音 */
    public static final String TYPE_AUDIO = "audio";
    /** 语音排队 */
    public static final String TYPE_AUDIO_LIST = "audio_list";
    /** 首页账号 */
    public static final String TYPE_USER = "user";
    /** 公司 */
    public static final String TYPE_COMPANY = "company";
    /** 专栏 */
    public static final String TYPE_COLUMN = "column";
    /**
     * startEntityDetail handles this like TYPE_AUDIO_COLUMN: both open AudioHomeActivity with the
     * entity id.
     */
    public static final String TYPE_COLUMN_AUDIO = "column_audio";
    /** 广告 */
    public static final String TYPE_AD = "ad";
    /** 动态详情 */
    public static final String TYPE_MOMENTS = "moments";
    public static final String TYPE_MOMENTS_RING = "momentsring";
    /**
     * startEntityDetail opens no screen for this type; it posts a JUMP_CHANNEL event that carries
     * the entity id and name as the sub-navigation target.
     */
    public static final String TYPE_FEED = "feed";
    public static final String TYPE_AUDIO_COLUMN = "audio_column";
    /** 音频合集类型 */
    public static final String TYPE_AUDIO_ALBUM = "audio_album";
    /** 开课视频 */
    public static final String TYPE_VIDEO_KAIKE = "video_kaike";

    /**
     * The class holds only static members, so the private constructor blocks instantiation.
     */
    private ContentHelper() {
    }

    /**
     * 转化item的pub_time
     */
    public static String convertTime(String time) {
        // Parses the string with DateTimeUtils' default pattern, then formats that timestamp with
        // its default display form.
        long timeStamp = DateTimeUtils.stringToLong(time);
        return DateTimeUtils.formatTime(timeStamp);
    }

    /**
     * 转化item的pub_time 用于搜索文章详情
     */
    public static String convertTimeForSearch(String time) {
        // Unlike convertTime, the input is read as an ISO date-time and the output uses
        // DATE_FORMAT.
        long timeStamp = DateTimeUtils.stringToLong(time, DateTimeUtils.ISO_DATE_TIME_FORMAT);
        return DateTimeUtils.formatTime(timeStamp, DateTimeUtils.DATE_FORMAT);
    }

    /**
     * 转化item的view_count
     */
    public static String convertCount(long viewCount) {
        // Zero yields an empty string, so no count is shown. Anything above 999 collapses to the
        // m_count_max text (for example 1000 or 25000), while 1 to 999 print as digits. Negative
        // values also print as digits, so -5 gives "-5".
        if (viewCount == 0) {
            return "";
        } else if (viewCount > 999) {
            return ResourceUtils.getString(R.string.m_count_max);
        } else {
            return String.valueOf(viewCount);
        }
    }

    /**
     * 将字段作者进行封装查询bean内部作者展示.
     */
    public static void pkgSearchTopAuthor(List<CommonItem> list, SearchResultInfo.EntityList<SearchResultInfo.Author> entityList, String keyword, String keywordType, int type, String routeType) {
        // Adds a single row whose object is the whole EntityList, not one row per author, and only
        // when the author list has entries; an empty list adds nothing.
        List<SearchResultInfo.Author> entityList2 = entityList.getItemList();
        boolean isEmpty = entityList2.isEmpty();
        if (!isEmpty) {
            CommonItem topAuthorsItem = new CommonItem();
            // 设置 topAuthors 类型
            topAuthorsItem.type = type;
            topAuthorsItem.object = entityList;
            list.add(topAuthorsItem);
        }
    }

    /**
     * 将实体 entityList 进行封装，集合查询加入类型 到部分结果展示.
     */
    public static void pkgSearchResult(List<CommonItem> list, SearchResultInfo.EntityList<?> entityList, String keyword, String title, int type, String routeType) {
        // Appends one search category as a header row followed by up to three entity rows; an
        // empty item list adds nothing, not even the header.
        List<?> entityList2 = entityList.getItemList();
        boolean isEmpty = entityList2.isEmpty();
        int length = entityList2.size();
        if (!isEmpty) {
            // 结果展示 header
            CommonItem allHeader = new CommonItem();
            // 设置 header 类型
            allHeader.type = -700001;
            // 设置属性header
            SearchResultInfo.Header header = new SearchResultInfo.Header(title);
            // isShow depends on the server's totalCount, not on how many rows are added. A
            // totalCount of 12 with 5 items gives isShow true and three rows, while a totalCount
            // of 3 gives false.
            header.isShow = entityList.totalCount > 3;
            header.type = routeType;
            header.keyword = keyword;
            allHeader.object = header;
            list.add(allHeader);

            // Caps the rows at three: with 2 items both are added, and with 7 only the first three
            // are.
            for (int i = 0, l = Math.min(length, 3); i < l; i++) {
                CommonItem tags = new CommonItem();
                tags.type = type;
                tags.object = entityList2.get(i);
                list.add(tags);
            }
        }
    }

    /**
     * 将实体 entityList 进行封装，集合查询加入类型 到部分结果展示.
     */
    public static void pkgSearchResultNoFooter(List<CommonItem> list, SearchResultInfo.EntityList<?> entityList, String keyword, String title, int type, String routeType) {
        // Same section shape as pkgSearchResult, but the header is built from the title and
        // entityList.route, instead of the keyword and routeType fields that pkgSearchResult sets.
        List<?> entityList2 = entityList.getItemList();
        int totalCount = entityList.totalCount;
        boolean isEmpty = entityList2.isEmpty();
        int length = entityList2.size();
        if (!isEmpty) {
            // 结果展示 header
            CommonItem fourthHeader = new CommonItem();
            // 设置 header 类型
            fourthHeader.type = -700001;
            // 设置属性header
            SearchResultInfo.Header header = new SearchResultInfo.Header(title, entityList.route);
            header.isShow = totalCount > 3;
            fourthHeader.object = header;
            list.add(fourthHeader);

            for (int i = 0, l = Math.min(length, 3); i < l; i++) {
                CommonItem tags = new CommonItem();
                tags.type = type;
                Object object = entityList2.get(i);
                // TemplateMaterialInfo entries get templateType 141 written onto the same object
                // the search result holds, so the change is visible wherever that entity is
                // referenced.
                if (entityList2.get(i) instanceof TemplateMaterialInfo) {
                    object = (TemplateMaterialInfo) entityList2.get(i);
                    ((TemplateMaterialInfo) object).templateType = 141;
                }
                tags.object = object;
                list.add(tags);
            }
        }
    }

    /**
     * Copies the feed fields into a new DynamicShortContentInfo; a null input returns null.
     */
    public static DynamicShortContentInfo toConvertDynamicBean(FeedFlowInfo feedFlowInfo) {
        if (feedFlowInfo == null) {
            return null;
        }
        DynamicShortContentInfo contentInfo = new DynamicShortContentInfo();
        contentInfo.itemId = feedFlowInfo.itemId;
        contentInfo.templateMaterial = feedFlowInfo.templateMaterial;
        contentInfo.templateType = feedFlowInfo.templateType;
        contentInfo.itemType = feedFlowInfo.itemType;
        contentInfo.route = feedFlowInfo.route;
        contentInfo.index_position = feedFlowInfo.index_position;
        // shortContentListPos is seeded from the copied index_position, so both fields hold the
        // same value on return.
        contentInfo.shortContentListPos = contentInfo.index_position;
        return contentInfo;
    }

    /**
     * 处理搜索高亮文字
     */
    public static void textHighlight(TextView textView, String originalText) {
        // Remove \r \n for /n
        String processedText = originalText.trim().replaceAll("[\r\n]", "");
        // 创建一个空的SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 使用正则表达式匹配<em>标签中的文本
        List<String> emphasizedTexts = new ArrayList<>();
        // A match needs non-empty text with no '<' between the tags. Empty tags such as
        // "<em></em>", or tags with nested markup, never match and stay in the visible text.
        Pattern pattern = Pattern.compile("<em>([^<]+)</em>");
        Matcher matcher = pattern.matcher(processedText);
        while (matcher.find()) {
            emphasizedTexts.add(matcher.group(1));
        }
        // 处理匹配到的文本并添加到SpannableStringBuilder中
        if (!emphasizedTexts.isEmpty()) {
            // Splitting on the same pattern yields the plain text around the matches, so segment i
            // is followed by match i. For example, "a<em>b</em>c" gives segments ["a","c"] and
            // matches ["b"], which are built as "a", then coloured "b", then "c".
            String[] segments = processedText.split("<em>[^<]+</em>");
            int segmentsLength = segments.length;
            int emphasizedTextsLength = emphasizedTexts.size();

            for (int i = 0; i < segmentsLength; i++) {
                builder.append(segments[i]);
                if (i < emphasizedTextsLength) {
                    SpannableString highlightedText = new SpannableString(emphasizedTexts.get(i));
                    // Only the matched words get the C_206CFF foreground colour; the exclusive
                    // bounds keep the colour from spreading to text appended after them.
                    highlightedText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_206CFF)), 0, highlightedText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(highlightedText);
                }
            }
            // In case there are more matched texts than segments, append them at the end
            for (int i = segmentsLength; i < emphasizedTextsLength; i++) {
                SpannableString highlightedText = new SpannableString(emphasizedTexts.get(i));
                highlightedText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_206CFF)), 0, highlightedText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(highlightedText);
            }
        } else {
            // Without any match, the trimmed, line-break-free text is shown as-is.
            builder.append(processedText);
        }
        textView.setText(builder);
    }

    /**
     * 处理搜索高亮文字 - 移除字符
     */
    public static String textRemoveSpecialChar(String text) {
        // 创建一个 StringBuilder 来存储结果
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 使用正则表达式匹配 <em> 标签中的文本
        List<String> emphasizedTexts = new ArrayList<>();
        // Uses the same split-and-merge as textHighlight but adds no colour, and it neither trims
        // the input nor removes line breaks. So "a<em>b</em>c" returns "abc", while text inside
        // non-matching tags keeps its tags.
        Pattern pattern = Pattern.compile("<em>([^<]+)</em>");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            emphasizedTexts.add(matcher.group(1));
        }

        // 处理匹配到的文本并添加到 StringBuilder 中
        if (!emphasizedTexts.isEmpty()) {
            String[] segments = text.split("<em>[^<]+</em>");
            int segmentsLength = segments.length;
            int emphasizedTextsLength = emphasizedTexts.size();

            for (int i = 0; i < segmentsLength; i++) {
                builder.append(segments[i]);
                if (i < emphasizedTextsLength) {
                    builder.append(emphasizedTexts.get(i));
                }
            }
            // 如果匹配的文本比分段多，将它们添加到末尾
            for (int i = segmentsLength; i < emphasizedTextsLength; i++) {
                builder.append(emphasizedTexts.get(i));
            }
        } else {
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * 处理搜索高亮文字 - 移除字符
     */
    public static String textRemoveSpecialCharHLB(String text) {
        // 创建一个 StringBuilder 来存储结果
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 使用正则表达式匹配 <hlb> 标签中的文本
        List<String> emphasizedTexts = new ArrayList<>();
        // Identical to textRemoveSpecialChar except that the tag is <hlb>: "x<hlb>y</hlb>" returns
        // "xy", while <em> tags are left in place.
        Pattern pattern = Pattern.compile("<hlb>([^<]+)</hlb>");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            emphasizedTexts.add(matcher.group(1));
        }

        // 处理匹配到的文本并添加到 StringBuilder 中
        if (!emphasizedTexts.isEmpty()) {
            String[] segments = text.split("<hlb>[^<]+</hlb>");
            int segmentsLength = segments.length;
            int emphasizedTextsLength = emphasizedTexts.size();

            for (int i = 0; i < segmentsLength; i++) {
                builder.append(segments[i]);
                if (i < emphasizedTextsLength) {
                    builder.append(emphasizedTexts.get(i));
                }
            }
            // 如果匹配的文本比分段多，将它们添加到末尾
            for (int i = segmentsLength; i < emphasizedTextsLength; i++) {
                builder.append(emphasizedTexts.get(i));
            }
        } else {
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * 普通查询结果集 - card_model
     */
    public static void convertEntityList(List<CommonItem> list, SearchResultInfo.EntityList<?> entityList, int type) {
        // Wraps every item as a row of the given type, with no header and no three-row cap; an
        // empty list adds nothing.
        List<?> entityList2 = entityList.getItemList();
        boolean isEmpty = entityList2.isEmpty();
        int length = entityList2.size();
        if (!isEmpty) {
            for (int i = 0; i < length; i++) {
                CommonItem commonItem = new CommonItem();
                commonItem.type = type;
                commonItem.object = entityList2.get(i);
                list.add(commonItem);
            }
        }
    }

    /**
     * 普通查询结果集 - card_model
     */
    public static void convertEntityList2(List<CommonItem> list, SearchResultInfo.EntityList<?> entityList, int type) {
        // Like convertEntityList, but newsflash, article and template items also get
        // index_position set to their row index in the target list.
        List<?> entityList2 = entityList.getItemList();
        boolean isEmpty = entityList2.isEmpty();
        int length = entityList2.size();
        if (!isEmpty) {
            for (int i = 0; i < length; i++) {
                CommonItem commonItem = new CommonItem();
                commonItem.type = type;
                Object object = entityList2.get(i);
                // index_position is read from list.size() before the row is added, so it equals
                // the row's final position. If the list already holds 4 rows, the first item gets
                // 4 and the next gets 5; rows added earlier by other helpers are counted too.
                if (entityList2.get(i) instanceof SearchResultInfo.Newsflash) {
                    object = (SearchResultInfo.Newsflash) entityList2.get(i);
                    ((SearchResultInfo.Newsflash) object).index_position = list.size();
                } else if (entityList2.get(i) instanceof SearchResultInfo.Article) {
                    object = (SearchResultInfo.Article) entityList2.get(i);
                    ((SearchResultInfo.Article) object).index_position = list.size();
                } else if (entityList2.get(i) instanceof TemplateMaterialInfo) {
                    // Template items also get templateType 141, as in pkgSearchResultNoFooter.
                    object = (TemplateMaterialInfo) entityList2.get(i);
                    ((TemplateMaterialInfo) object).index_position = list.size();
                    ((TemplateMaterialInfo) object).templateType = 141;
                }
                commonItem.object = object;
                list.add(commonItem);
            }
        }
    }

    /**
     * Appends the non-null feed items and sets each one's index_position to its index in the
     * source list, not in the target list. For [a, null, b], a gets 0 and b gets 2, even though b
     * lands directly after a. When StringUtils.notEmpty rejects the source, nothing is added.
     */
    public static void feedFlowInfoAddIndex(List<FeedFlowInfo> list, List<FeedFlowInfo> feedFlowInfo) {
        if (StringUtils.notEmpty(feedFlowInfo)) {
            for (int i = 0; i < feedFlowInfo.size(); i++) {
                FeedFlowInfo info = feedFlowInfo.get(i);
                if (info != null) {
                    info.index_position = i;
                    list.add(info);
                }
            }
        }
    }

    /**
     * 组合展示中的摘要信息
     *
     * @param summary 摘要
     * @param answer  后缀
     */
    public static String convertSummary(String summary, String answer) {
        // Starts from the summary, so an empty answer leaves it unchanged even when the summary
        // itself is empty or null.
        String summaryText = summary;
        if (!TextUtils.isEmpty(answer) && !TextUtils.isEmpty(summary)) {
            // When both are present, they are joined through the m_prefix_suffix format string,
            // with the summary first and the answer second.
            summaryText = ResourceUtils.getString(R.string.m_prefix_suffix, summary, answer);
        } else if (!TextUtils.isEmpty(answer)) {
            // When only the answer is present, it replaces the empty summary.
            summaryText = answer;
        }
        return summaryText;
    }

    /**
     * 去掉字符串中的换行符
     */
    public static String filterSpecial(String phone) {
        // replaceAll takes a regex, and "\\n" matches only the newline character, so carriage
        // returns stay; a null argument throws NullPointerException.
        return phone.replaceAll("\\n", "");
    }

    /**
     * 根据类别返回客户端展示的跳转类型.
     *
     * @param type          类型
     * @param contentPrice  价格
     * @param isPayComplete 付费完成
     * @param kindCode      code
     */
    public static String getType(String type, long contentPrice, boolean isPayComplete, int kindCode) {
        // A null or empty type defaults to "post".
        String type2 = "post";
        if (TextUtils.isEmpty(type)) {
            return type2;
        }
        // Only "post" is refined; any other type is returned unchanged, so "video" stays "video".
        switch (type) {
            case TYPE_POST: {
                // nc报告
                if (kindCode == KIND_CODE_NC_REPORT) {
                    return TYPE_NC_REPORT;
                } else if ((contentPrice > 0 && !isPayComplete)) {
                    type2 = TYPE_KK;
                } else if (contentPrice > 0 && isPayComplete) {
                    type2 = TYPE_KK_FREE;
                } else {
                    type2 = TYPE_POST;
                }
                break;
            }
            default:
                type2 = type;
                break;
        }
        return type2;
    }

    /**
     * 寻址
     *
     * @param commonData 数据
     * @param trackData  统计数据
     */
    @Deprecated
    public static void startEntityDetail(Context context, CommonData commonData, MediaEventBuilder trackData) {
        startEntityDetail(context, commonData, false, trackData);
    }

    /**
     * 寻址
     *
     * @param commonData 数据
     * @param trackData  顺便统计的字段
     */
    @Deprecated
    public static void startEntityDetail(Context context, CommonData commonData, boolean needScroll, MediaEventBuilder trackData) {
        // A missing builder is replaced by a new one created with "article", so every branch can
        // set fields on it; a supplied builder is modified in place.
        if (trackData == null) {
            trackData = MediaEventBuilder.create("article", null, null);
        }
        // Null data or an empty entity_type does nothing, and so does any type without a case
        // below.
        if (commonData != null && !TextUtils.isEmpty(commonData.entity_type)) {
            switch (commonData.entity_type) {
                case ContentHelper.TYPE_POST: {
                    trackData.mediaContentType = "article";
                    ArticleDetailActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_NEWSFLASH: {
                    trackData.mediaContentType = "flashnews";
                    NewsFlashDetailActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_VCDYNAMIC: {
                    // This branch leaves mediaContentType as it was, so a builder created above
                    // keeps "article".
                    InvestDetailActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_VIDEO: {
                    trackData.mediaContentType = "video";
                    VideoDetailActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_VERTICAL: {
                    trackData.mediaContentType = "video_portrait";
                    VideoDetailActivity.start(context, commonData.entity_id, trackData, true);
                    break;
                }
                case ContentHelper.TYPE_AUDIO: {
                    trackData.mediaContentType = "audio";
                    // Audio and audio_list open different players, each with its own numeric first
                    // argument (104 and 5).
                    AudioDetailActivity.start(context, 104, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_AUDIO_LIST: {
                    trackData.mediaContentType = "audio";
                    KaiKeAudioDetailActivity.start(context, 5, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_MONOGRAPHIC: {
                    trackData.mediaContentType = "topic";
                    // needScroll is passed on only here; every other branch ignores it.
                    WebDetailActivity.start(context, ContentHelper.TYPE_MONOGRAPHIC, commonData.entity_id, needScroll, trackData);
                    break;
                }
                case ContentHelper.TYPE_THEME: {
                    trackData.mediaContentType = "discussion";
                    // Theme and vote share DiscussDetailActivity and differ only in the code
                    // passed, 30 or 40, which matches their getItemType codes.
                    DiscussDetailActivity.start(context, commonData.entity_id, 30, trackData);
                    break;
                }
                case ContentHelper.TYPE_VOTE: {
                    trackData.mediaContentType = "vote";
                    DiscussDetailActivity.start(context, commonData.entity_id, 40, trackData);
                    break;
                }
                case ContentHelper.TYPE_USER: {
                    // The user page is opened without the tracking builder.
                    UserHomeActivity.start(context, commonData.entity_id);
                    break;
                }
                case ContentHelper.TYPE_COLUMN_AUDIO: {
                    AudioHomeActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_KK: {
                    KaiKeDetailActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                // Paid and free courses open the same KaiKeDetailActivity, so getType's price
                // split does not change the destination.
                case ContentHelper.TYPE_KK_FREE: {
                    KaiKeDetailActivity.start(context, commonData.entity_id, trackData);
                    break;
                }
                case ContentHelper.TYPE_FEED: {
                    // Feed entries switch the home channel instead of opening a screen. The entity
                    // id and name go into a FeedInfo posted on the default EventBus with
                    // JUMP_CHANNEL, so only registered subscribers react.
                    FeedInfo feedInfo = new FeedInfo();
                    feedInfo.subnavId = commonData.entity_id;
                    feedInfo.subnavName = commonData.name;
                    EventBus.getDefault().post(new MessageEvent<FeedInfo>(MessageEventCode.Home.JUMP_CHANNEL, feedInfo));
                    break;
                }
                case ContentHelper.TYPE_AUDIO_COLUMN: {
                    // Audio columns and albums pass the id after string concatenation with "".
                    AudioHomeActivity.start(context, commonData.entity_id + "", trackData);
                    break;
                }
                case ContentHelper.TYPE_AUDIO_ALBUM: {
                    AudioAlbumActivity.start(context, commonData.entity_id + "", trackData);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Maps a numeric item code to its localized label; unknown codes, including 0, give an empty
     * string. The codes 100000 and 300000 share the m_type_nc label.
     */
    public static String getItemTypeText(int feedFlowType) {
        String routeTypeText = "";
        switch (feedFlowType) {

            case 10: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_post);
                break;
            }

            case 20: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_newsflash);
                break;
            }

            case 5000: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_topic);
                break;
            }

            case 50: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_audio);
                break;
            }

            case 60: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_video);
                break;
            }

            case 100: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_live);
                break;
            }
            case 120: {
                routeTypeText = ResourceUtils.getString(R.string.dynamic_content);
                break;
            }

            case 100000:
            case 300000: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_nc);
                break;
            }

            case 30: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_discuss);
                break;
            }

            case 40: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_vote);
                break;
            }

            case 400000: {
                routeTypeText = ResourceUtils.getString(R.string.m_type_company);
                break;
            }

            default:

                break;
        }

        return routeTypeText;
    }

    /**
     * Maps an item code to a type string that matches the TYPE_ constants, so 30 gives "theme" and
     * 0 gives "ad"; unknown codes return an empty string.
     */
    public static String convertCancelCollect(int type) {
        switch (type) {
            case 10: {
                return "post";
            }
            case 20: {
                return "newsflash";
            }
            case 30: {
                return "theme";
            }
            case 40: {
                return "vote";
            }
            case 50: {
                return "audio";
            }
            case 60: {
                return "video";
            }
            case 5000: {
                return "monographic";
            }
            case 0: {
                return "ad";
            }
            case 120: {
                return "moments";
            }
        }
        return "";
    }

    /**
     * Maps an item code to the content-type name sent to analytics, so 10 gives "article" and 20
     * gives "flashnews". Code 80 appears only in this table, and unknown codes return an empty
     * string.
     */
    public static String convertSensorsContentType(int type) {
        switch (type) {
            case 10: {
                return "article";
            }
            case 20: {
                return "flashnews";
            }
            case 30: {
                return "discussion";
            }
            case 40: {
                return "vote";
            }
            case 50: {
                return "audio";
            }
            case 60: {
                return "video";
            }
            case 5000: {
                return "topic";
            }
            case 0: {
                return "ad";
            }
            case 80: {
                return "investornews";
            }
            //动态
            case 120: {
                return "moments";
            }
        }
        return "";
    }

    /**
     * 类型（getType 的结果）转条目类型码，与 getItemTypeText 的码一致；未知类型为 0
     */
    public static int getItemType(String type) {
        // A null or empty type returns 0, the same code as an unknown type.
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        switch (type) {
            // Several types share one code: post, kk, kk_free and kaikearticle all become 10, so
            // all of them get the m_type_post label.
            case TYPE_POST:
            case TYPE_KK:
            case TYPE_KK_FREE:
            case TYPE_KAIKE_ARTICLE:
                return 10;
            case TYPE_NEWSFLASH:
                return 20;
            case TYPE_DISCUSSION:
            case TYPE_THEME:
                return 30;
            case TYPE_VOTE:
                return 40;
            case TYPE_AUDIO:
                return 50;
            case TYPE_VIDEO:
            case TYPE_VERTICAL:
                return 60;
            case TYPE_LIVE:
                return 100;
            case TYPE_MOMENTS:
                return 120;
            case TYPE_MONOGRAPHIC:
                return 5000;
            case TYPE_NC_REPORT:
                return 100000;
            case TYPE_COMPANY:
                return 400000;
        }
        return 0;
    }

    /**
     * 类型（getType 的结果）对应的展示文字；未知类型为空串
     */
    public static String getTypeText(String type) {
        // Chains the two lookups: "vertical" becomes 60 and then the m_type_video text, while
        // "user" becomes 0 and then an empty string.
        return getItemTypeText(getItemType(type));
    }
}
