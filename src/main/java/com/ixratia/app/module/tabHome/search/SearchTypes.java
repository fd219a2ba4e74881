/*
 * Maps search-type strings, which are the constants here, to result row types and to localized
 * section titles. Both lookups compare the constant first, so a null or unknown type falls through
 * to the article defaults.
 */
package com.ixratia.app.module.tabHome.search;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class SearchTypes {

    public static final String ARTICLE_TYPE = "article";//专栏search_post
    public static final String NEWSFLASH_TYPE = "newsflash";//快讯search_newsflash
    public static final String PROJECT_TYPE = "project";//项目search_projects
    public static final String VIDEO_TYPE = "video";//视频search_video
    public static final String AUDIO_TYPE = "audio";//音频search_audio
    public static final String AUTHOR_TYPE = "author";//用户
    public static final String TOPIC_TYPE = "topic";//专题
    public static final String THEME_TYPE = "theme";//话题
    public static final String LIVE_TYPE = "live";//直播
    public static final String COMPANY_TYPE = "company";//企业
    public static final String MOMENTS_TYPE = "moments";//短内容
    public static final String TOP_AUTHOR_TYPE = "top_author";

    public static final String ALL_TYPE = "all";//全部

    public static final int DEFAULT_COUNT = 3;

    // 返回搜索结果列表中对应的 item type
    public static int getType(String searchType) {
        // ALL_TYPE, COMPANY_TYPE, null and unknown strings all get -700002, the same code as
        // ARTICLE_TYPE.
        if (ARTICLE_TYPE.equals(searchType)) {
            return -700002;
        } else if (NEWSFLASH_TYPE.equals(searchType)) {
            return -700003;
        } else if (VIDEO_TYPE.equals(searchType)) {
            return -700004;
        } else if (AUDIO_TYPE.equals(searchType)) {
            return -700005;
        } else if (TOPIC_TYPE.equals(searchType)) {
            // -700006, -700007, -700023 and -700024 have no case in SearchResultAdapter, so those
            // rows get its PostViewHolder.
            return -700006;
        } else if (THEME_TYPE.equals(searchType)) {
            return -700007;
        } else if (AUTHOR_TYPE.equals(searchType)) {
            return -700009;
        } else if (LIVE_TYPE.equals(searchType)) {
            return -700019;
        } else if (MOMENTS_TYPE.equals(searchType)) {
            return -700022;
        } else if (PROJECT_TYPE.equals(searchType)) {
            return -700023;
        } else if (TOP_AUTHOR_TYPE.equals(searchType)) {
            return -700024;
        }
        return -700002;
    }

    public static String getTitle(String type) {
        // The article title is the starting value, so any type not matched below, including
        // ALL_TYPE and COMPANY_TYPE, keeps it.
        String name = ResourceUtils.getString(R.string.search_post);
        if (NEWSFLASH_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_newsflash);
        } else if (VIDEO_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_video);
        } else if (AUDIO_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_audio);
        } else if (TOPIC_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_monographic);
        } else if (THEME_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_theme);
        } else if (AUTHOR_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_user);
        } else if (LIVE_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_live);
        } else if (MOMENTS_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_short_content);
        } else if (PROJECT_TYPE.equals(type)) {
            name = ResourceUtils.getString(R.string.search_projects);
        } else if (TOP_AUTHOR_TYPE.equals(type)) {
            // Both author types share the user title.
            name = ResourceUtils.getString(R.string.search_user);
        }
        // The chosen name is formatted into the search_entity_title string resource.
        return ResourceUtils.getString(R.string.search_entity_title, name);
    }
}
