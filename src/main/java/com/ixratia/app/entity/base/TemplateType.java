/*
 * Collects the integer template codes that CommonItem.type refers to, held as constants in a
 * source-retention annotation, with nested annotations for sub-groups. The top-level positive
 * codes run from 101 to 172. The negative codes cover dividers, spacers and the banner, and each
 * nested group takes its own negative band: -700000 for SEARCH, -600000 for Hot, -500000 for
 * Station, -400000 for HotListType and -100000 for AD.
 */
package com.ixratia.app.entity.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TemplateType {

    /**
     * These two values are positive like the card codes, but 641 and 642 lie outside the 101 to
     * 172 range those codes use.
     */
    @interface AdPositionId {

        int BIG_IMAGE = 641;
        int VIDEO = 642;
    }

    /**
     * These two button codes sit at -100 and -101, apart from every other negative band in this
     * type.
     */
    int RECOM_TYPE_TOP_MORE_BTN = -100;
    int RECOM_TYPE_REFRESH_BTN = -101;

    /**
     * 10DP分隔线
     */
    int DIVIDER_LINE_10DP = -200001;
    /**
     * 05DP分隔线
     */
    int DIVIDER_LINE_05DP = -200002;
    /**
     * Banner广告
     */
    int BANNER = -200003;
    /**
     * 16DP空位
     */
    int SPACE_16DP = -200004;
    /**
     * 5DP空位
     */
    int SPACE_5DP = -200005;
    /**
     * 预留给已去掉项
     */
    int NO_VALUE = -200006;
    /**
     * 热点独有分隔间距样式
     */
    int CUSTOM_SPACE = -200007;

    /**
     * 通用模板切割线
     **/
    int COMMON_TYPE_TOP_OPER_SINGLE_LINE = -1000;

    /**
     * The COMMON_TYPE codes run consecutively from -1000 down to -1007.
     */
    int COMMON_TYPE_TOP_OPER_MULTI_LINE = -1001;

    int COMMON_TYPE_SINGLE_BIG_PIC_OPER = -1002;

    int COMMON_TYPE_SMALL_PIC_OPER = -1003;

    int COMMON_TYPE_LOOPER_OPER = -1004;

    int COMMON_TYPE_TODAY_ARTICLE = -1005;
    /**
     * --早八晚十五
     */
    int COMMON_TYPE_EIGHT_FIFTEEN = -1006;
    /**
     * --快讯
     */
    int COMMON_TYPE_NEW_FLASH = -1007;

    /**
     * 推荐普通文章
     */
    int RECOM_PLAIN_ARTICLE = 106;
    /**
     * 推荐原创文章
     */
    int RECOM_ORIGIN_ARTICLE = 107;
    /**
     * 推荐横卡片视频
     */
    int RECOM_HOR_VIDEO = 109;
    /**
     * 推荐纵卡片视频
     */
    int RECOM_VER_VIDEO = 110;

    /**
     * 推荐快讯
     */
    int RECOM_NEW_FLASH = 108;

    /**
     * 推荐直播 (CARD)
     */
    int RECOM_LIVE = 111;
    /**
     * 主题
     */
    int RECOM_TOPIC = 112;
    /**
     * 普通讨论 (CARD)
     */
    int RECOM_PLAIN_DISCUSS = 113;
    /**
     * 存放在list集合中的tempate
     **/
    int RECOM_TOPIC_OPER = 114;
    /**
     * 顶部推荐直播运营位
     */
    int RECOM_LIVE_OPER = 115;
    /**
     * 精选主题
     */
    int RECOM_THEME_OPER = 116;
    /**
     * Deprecated, but it still holds 117, so that value remains taken within this type.
     */
    @Deprecated
    int RECOM_KAIKE_OPER = 117;
    /**
     * 精选音频运营位
     */
    int RECOM_AUDIO_OPER = 118;
    /**
     * PK讨论 (CARD)
     */
    int RECOM_PK_DISCUSS = 119;
    /**
     * 投票讨论 (CARD)
     */
    int RECOM_VOTE_DISCUSS = 120;

    /**
     * 内容聚合专区 (CARD)
     */
    int CONTENT_AGGRE_ARTICLE = 121;

    /**
     * Codes 128 to 138 run consecutively. The value 139 is not used in this type, and the next
     * codes declared after this run are 140 and 153.
     */
    int COMMON_ARTICLE_OPER = 128;

    int COMMON_TOPIC_OPER = 129;

    int COMMON_HOR_VIDEO_OPER = 130;

    int COMMON_VER_VIDEO_OPER = 131;

    int LOCAL_LOOP_OPER = 132;

    int MARKETS_ARTICLE_ONLY_IMG_OPER = 133;

    int MARKETS_VIDEO_ONLY_IMG_OPER = 134;

    int MARKETS_TOPIC_ONLY_IMG_OPER = 135;

    int MARKETS_LINK_ONLY_IMG_OPER = 136;

    int RECOM_RECOM_COMPANY_X = 137;

    int COMMON_RECOM_COMPANY_ICONS_X = 138;

    int COMMON_PROJECT_SELECTION_X = 140;

    int LOCAL_RECOM_COMPANY_CARDS_X = 153;

    /**
     * 内容聚合 - 即时短图文（CARD）
     */
    int CONTENT_AGGRE_SMALL_VIDEO = 122;



    /*关注模块*/
    int FOLLOW_ARTICLE = 101;

    /**
     * The follow codes 101 to 105 sit just below the RECOM codes that start at 106. The later
     * follow cards take 125 to 127 and 143.
     */
    int FOLLOW_HOR_VIDEO = 102;

    int FOLLOW_AUDIO = 103;

    int FOLLOW_RECOMMEND_FOLLOW = 104;

    int FOLLOW_VER_VIDEO = 105;

    int FOLLOW_SHORT_CONTENT = 143;

    int FOLLOW_CARD_THEME = 125;

    int FOLLOW_CARD_AUTHOR = 126;

    int FOLLOW_LIVE = 127;

    /**
     * Codes 154 to 157 continue on from LOCAL_RECOM_COMPANY_CARDS_X at 153.
     */
    int RECOM_NEWEST_AUDIO = 154;
    int RECOM_VIDEO_SMALL = 155;
    int RECOM_HOR_VIDEO_V2 = 156;
    int RECOM_VER_VIDEO_V2 = 157;

    /**
     * This group is declared out of numeric order as 171, 172, 170 and 168, and the value 169 is
     * not used in this type.
     */
    int RECOM_OPER_TOPIC_PACK = 171;
    int RECOM_OPER_THEME_PACK = 172;
    int RECOM_HOT_SPOT_SELECTION_X = 170;
    int RECOM_OPER_LINK = 168;

    /***推荐模块 动态 - 短图文**/
    int RECOM_SHORT_CONTENT = 141;
    int RECOM_SHORT_CONTENT_VOTE = 142;
    int RECOM_SHORT_CONTENT_LINK = 151;

    /***tab - 精选**/
    int SELECTED_HOR_VIDEO = 144;
    int SELECTED_VER_VIDEO = 145;
    int SELECTED_RECOM_AUDIO = 146;
    int SELECTED_RECOM_AUTHOR = 147;

    /***动态 - 短图文 (精选推荐的)**/
    int DYNAMIC_SHORT_IMAGE = 149;
    /**
     * Declared after DYNAMIC_SHORT_IMAGE at 149 but numbered 148, so this group spans 148 to 150
     * out of declaration order.
     */
    int DYNAMIC_SHORT_VOTE = 148;
    int DYNAMIC_SHORT_LINK = 150;

    /**
     * 热点独有的模板
     */
    int RECOM_SELECTED_CIRCLES = 152;

    // 推荐-文章类-大图
    int RECOM_OPER_ARTICLE_PACK = 162;
    // 推荐-音频
    int RECOM_OPER_AUDIO_PACK = 163;

    /**
     * All search row codes fall between -700001 and -700024. They are listed alphabetically rather
     * than by value, and -700013 is not assigned.
     */
    @interface SEARCH {
        int TYPE_ARTICLE = -700002;
        int TYPE_ARTICLE_BIG = -700016;
        int TYPE_ARTICLE_SMALL = -700014;
        int TYPE_ARTICLE_THREE = -700015;
        int TYPE_AUDIO = -700005;
        int TYPE_COMPANY = -700021;
        int TYPE_EMPTY = -700012;
        int TYPE_EMPTY_TITLE = -700017;
        int TYPE_FOOTER = -700010;
        int TYPE_HEADER = -700001;
        int TYPE_HEADER_SORT = -700011;
        int TYPE_LINE = -700018;
        int TYPE_LIVE = -700019;
        int TYPE_NEWSFLASH = -700003;
        int TYPE_PROJECT = -700023;
        int TYPE_SEARCH_AUTHOR_SPACE = -700020;
        int TYPE_SHORT_CONTENT = -700022;
        int TYPE_THEME = -700007;
        int TYPE_TOPIC = -700006;
        int TYPE_TOP_AUTHOR = -700024;
        int TYPE_USER = -700009;
        int TYPE_VIDEO = -700004;
        int TYPE_VOTE = -700008;
    }

    /**
     * Hot holds -600001 and -600002, while Station, HotListType and AD below keep to their own
     * bands, so no group overlaps another.
     */
    @interface Hot {
        int HOT_TOP_LISTEN_AND_HISTORY_LIST = -600002;
        int HOT_TOP_OPER = -600001;
    }

    @interface Station {
        int CITY_SELECTED = -500001;
    }

    @interface HotListType {
        int HOLDER_COLLECT_LIST = -400004;
        int HOLDER_RANK_LIST = -400001;
        int HOLDER_REMARK_LIST = -400003;
        int HOLDER_VIDEO_LIST = -400002;
    }

    @interface AD {
        int AD_BIG_IMG = -100003;
        int AD_SMALL_IMG = -100002;
        int AD_THIN = -100001;
        int AD_THREE_IMG = -100005;
        int AD_VIDEO = -100004;
    }

}
