/*
 * Defines string key constants for article, audio and subscription preference entries, several of
 * which end in an underscore and are marked as prefixes.
 */
package com.ixratia.app.storage.pref.keys;

public class ArticlePrefKeys {

    public static final String cookie = "cookie";
    /**
     * These prefix values end in an underscore, so appended text starts right after it; audio_ is
     * also the start of audio_position_, so a match on audio_ alone also covers position keys.
     */
    public static final String articlePrefix = "article_";//前缀
    public static final String referencePrefix = "reference_";//前缀
    public static final String audioPrefix = "audio_";//前缀
    public static final String audioPositionPrefix = "audio_position_";//前缀
    /**
     * Mixed-case value, unlike the other keys here; the exact case must be kept.
     */
    public static final String subscribeRedDot = "Subscribe_Red_Dot";
    // 订阅专栏更新数量前缀
    public static final String subscribeSpecialColumnUpdateCountPrefix = "subscribe_per_special_column_update_count_prefix_";
    public static final String columnArticleDuration = "key_column_article_duration";

    public static final String versionWebAppPrefix = "key_version_web_app_";

    /**
     * 启动页gif是否展示
     */
    public static final String gifLauncherShow = "key_gif_launcher_show";

    /**
     * 是否显示过新手导航
     */
    public static final String userGuideShow = "is_user_guide_show";

    /**
     * 是否使用x5打开文档
     */
    public static final String useX5OpenDoc = "is_use_x5_open_doc";


    /**
     * 上次登录页面的Tips
     */
    public static final String lastLoginTips = "last_login_tips";

    /**
     * 开课专栏
     */
    public static final String kaikeColumnPrefix = "kaike_column_";

    /**
     * 上次订阅的支付类型
     */
    public static final String subscribeLastPayType = "subscribe_last_pay_type";

}
