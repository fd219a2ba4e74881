/*
 * Defines, as public constants, the string keys for app-wide preference entries, so callers refer
 * to a field instead of repeating the text. Most fields are public static final and are therefore
 * compile-time constants copied into callers when they are compiled. A few lack final and are read
 * from this class at run time. The values mix lower snake case, upper case, KEY_ prefixes and
 * mixed case, and Java string comparison is case-sensitive, so each value must be copied exactly.
 */
package com.ixratia.app.storage.pref.keys;

/**
 * Has no methods or constructor of its own; every member is a static String field, so the class is
 * used only for its names.
 */
public class AppPrefKeys {

    /**
     * Field name and value differ in form, appStartAdDuration against app_start_ad_duration; only
     * the quoted value is compared, so renaming the field changes no entry, while editing the text
     * points it at a different one.
     */
    public static final String appStartAdDuration = "app_start_ad_duration";//开屏广告的时间
    public static final String attendance = "attendance";//签到
    public static final String scoreMallText = "score_mall_text";//积分商城的文案
    /**
     * 今日点击过「我的」Tab
     */
    public static final String todayClickMeTab = "TODAY_CLICK_ME_TAB";

    /**
     * 是否观看直播获取积分
     */
    public static final String isWatchLiveAddScore = "is_watch_live_add_score";

    /**
     * 是否分享获取积分
     */
    public static final String isShareAddScore = "is_share_add_score";

    /**
     * 是否阅读获取积分
     */
    public static final String isReadAddScore = "is_read_add_score";

    /**
     * 用户今日观看直播的时长
     */
    public static final String todayWatchLiveTimes = "today_watch_live_times_";

    /**
     * 用户今日分享的次数
     */
    public static final String todayShareTimes = "today_share_times_";

    /**
     * 用户当天阅读获取积分的次数
     */
    public static final String todayReadTimes = "today_read_times_";

    /**
     * 推送通知显示时间
     */
    public static final String pushNotifyShowTime = "key_push_notify_show_time";

    /**
     * 开课是否已经展示过推送弹窗
     */
    public final static String kaikeShowPushMessage = "kaike_show_push_message";

    /**
     * 图片大小优化
     */
    public static final String imageSizeOptimize = "image_size_optimize";
    /**
     * A key of its own beside imageSizeOptimize above; the two share only the image_ and _optimize
     * parts of their text.
     */
    public static final String imageUrlOptimize = "image_url_optimize";

    /**
     * 用户协议地址
     */
    public static final String userAgreementLink = "user_agreement_link";

    /**
     * 缓存配置
     */
    public static final String themeInfo = "theme_info";
    public static final String authorInfo = "author_info";//作者信息

    /**
     * Both versioned values end in mixed case, linkV1 and linkV2, and neither equals
     * user_agreement_link, so the three agreement links are separate entries.
     */
    public static final String userAgreementLinkV1 = "user_agreement_linkV1";
    public static final String userAgreementLinkV2 = "user_agreement_linkV2";

    public static final String feedbackInfo = "feedback_info";
    public static final String investPublishInfo = "invest_publish_info";

    /**
     * 默认皮肤标志位
     */
    public static final String skinResourcesId = "skin_resources_id";

    /**
     * 自定义Tab
     */
    public static final String navList864 = "nav_list_864";

    /**
     * 夜间模式
     */
    public static final String darkMode = "dark_mode";
    /**
     * 夜间模式跟随状态
     */
    public static final String darkModeFollow = "dark_mode_follow";

    /**
     * 用户协议及隐私
     */
    public static final String userPrivacy867 = "user_privacy_867";

    /**
     * 调试配置
     */
    public static final String debugCurrentScene = "debug_current_sence";
    /**
     * The debug values share the debug_ prefix; debugCurrentScene above is spelled sence in its
     * value, so search for that text when tracing it.
     */
    public static final String debugMiniProgramType = "debug_mini_program_type";
    public static final String debugBaseUrlPhp = "debug_base_url_php";
    public static final String debugBaseUrlJava = "debug_base_url_java";
    public static final String debugBaseUrlH5 = "debug_base_url_h5";
    public static final String debugBaseUrlH5Landpage = "debug_base_url_h5_landpage";
    public static final String debugH5 = "debug_h5";
    public static final String debugSubscribe = "debug_subscribe";

    /**
     * 登录信息
     */
    public static final String userId = "USER_ID";
    /**
     * Like userId above, this value is upper case; a lower-case user_token would be a different
     * entry, because the comparison is case-sensitive.
     */
    public static final String userToken = "USER_TOKEN";

    /**
     * 新用户关注弹窗
     */
    public static final String showFollowDialog = "show_follow_dialog";

    /**
     * 有道统计的appCode
     */
    public static final String youDaoCode = "you_dao_code";

    /**
     * 文章详情页字号
     */
    public static final String newsDetailFont = "news_detail_font";

    /**
     * 是否开启上传pd文件
     */
    public static final String uploadPd = "upload_pd";

    public static final String gpsPermission = "gps_permission";

    /**
     * 用户基本信息
     */
    public static final String userBaseInfo = "USER_BASE_INFO";

    /**
     * 用户绑定信息
     */
    public static final String userBindInfo = "USER_BIND_INFO";

    /**
     * 首次启动时间
     */
    public static final String userFirstLaunchTime = "USER_FIRST_LAUNCH_TIME";
    /**
     * 推送ID
     */
    public static final String notificationPushId = "notification_push_id";

    public static final String switchVideoUrl = "switch_video_url";

    public static final String searchCompleteEvent = "search_complete_event";

    public static final String reportServicePlatform = "report_service_platform";

    public static final String linkVclub = "link_vclub";

    public static final String linkCityJoin = "link_city_join";

    public static final String mySubscribeAndroid = "my_subscribe_android";

    public static final String joinKr = "join_36kr";

    /**
     * OAID
     */
    public static final String devicesOaid869 = "DEVICES_OAID_869";

    /**
     * 投资人关系数据
     */
    public static final String investHasCopartner869 = "invest_has_copartner_869";
    public static final String investorRelationRoute869 = "investor_relation_route_869";

    /**
     * The numeric suffix is part of the value text, as on the neighbouring keys; a value with
     * another suffix names a different entry even if the rest matches.
     */
    public static final String themeHotTag872 = "theme_hot_tag_872";//Hot Tag配置

    public static final String gpsLonLat874 = "gps_lon_lat_874";

    /**
     * 启动配置信息
     */
    public static final String sysConfig875 = "sys_config_875";

    /**
     * 运营图标
     */
    public static final String operIconUrl880 = "opericon_url_880";
    /**
     * Stored apart from operIconUrl880, so updating one entry leaves the other as it was.
     */
    public static final String operIconTime880 = "opericon_time_880";

    /**
     * 邀请
     */
    public static final String krInviteImage = "kr_Invite_image";
    /**
     * The mixed case in liveTab_Invite, like kr_Invite_image above and kr_Invite_route below, must
     * be kept exactly when the text is copied.
     */
    public static final String liveTabInvite = "liveTab_Invite";
    public static final String userIdentity = "user_identity";
    public static final String followHasRedPoint = "FOLLOW_HAS_RED_POINT";

    public static final String scoreTaskNewFlagShowed = "SCORE_TASK_NEW_FLAG_SHOWED";//积分任务新标签展示记录
    public static final String scoreTaskLiveNewFlagShowed = "SCORE_TASK_LIVE_NEW_FLAG_SHOWED";//观看直播任务新标签展示记录
    public static final String krInviteRoute = "kr_Invite_route";

    public static final String hasShowVerticalVideoGuide = "has_show_vertical_video_guide";
    public static final String denyPermissionTime = "deny_permission_time";
    public static final String pushToken = "push_token";
    /**
     * The value spells gesturess with a double s while the field says Gestures; the value text,
     * not the field name, is what identifies the entry.
     */
    public static final String hasShowVideoGesturesGuide = "has_show_video_gesturess_guide";
    public static final String feedbackQuestionCache = "feedback_question_cache";
    public static final String feedbackUnreadNum = "feedback_unread_num";
    public static final String msgCenterHasUnread = "msg_center_has_unread";
    // 是否流量下自动播放视频
    public static final String autoPlayFlowVideo = "auto_play_flow_video";
    //个性化推荐
    public static final String personalizedRecommendations = "personalized_recommendations";
    /**
     * 设备Mac地址
     */
    public static final String devicesMacAddress = "DEVICES_MAC_ADDRESS";
    /**
     * 设备IMEI
     */
    public static final String devicesImei = "DEVICES_IMEI";
    /**
     * Upper-case COMMENT_GUIDE, unlike hasShowLaterOnSeeGuide and the other guide keys around it,
     * which use lower case.
     */
    public static final String commentGuide = "COMMENT_GUIDE";//评论引导

    public static final String hasShowLaterOnSeeGuide = "has_show_later_on_see_guide";
    /**
     * 成就图链接
     */
    public static final String achievementLink = "achievement_link";
    //PUSH相关
    public static final String appLevelPushSwitch = "app_level_push_switch";
    /**
     * Field and value both read Frequecy, and the same spelling recurs in homePushFrequecyNoTip
     * further down, so a search for Frequency misses both.
     */
    public static final String homePushFrequecyHobbyPopTime = "home_push_frequecy_hobby_pop_time";
    /**
     * The value joins pushmanager as one word, unlike the camel-case field name, which matters
     * when searching stored data by text.
     */
    public static final String firstShowPushManagerPage = "first_show_pushmanager_page";
    public static final String lastPushAppSwitchStatus = "last_push_app_switch_status";
    public static final String lastPushAppBarShowTime = "last_push_app_bar_show_time";
    public static final String isSetPushFreqOrPref = "is_set_push_freq_or_pref";
    public static final String lastUploadAppLiveTime = "last_upload_app_live_time";
    public static final String hasReportPushSwitchStatus = "has_report_push_switch_status";
    public static final String seekReportHasRed = "seek_report_has_red";

    /**
     * public final static means the same as public static final; both orders occur in this class
     * and give identical constants.
     */
    public final static String projectIntroduce = "project_introduce";
    public final static String projectModSupplement = "project_mod_supplement";
    public final static String projectInvoice = "project_invoice";
    public final static String projectSupplement = "project_supplement";
    public final static String purchaseAgreement = "purchase_agreement";

    public final static String liveIntroduce = "live_introduce";

    //稍后看浮窗拖动位置
    public static final String laterOnSeeLastDragPositionX = "later_on_see_last_drag_positionx";
    /**
     * The two position keys differ only in their final letter, x or y, so each axis is kept as its
     * own entry.
     */
    public static final String laterOnSeeLastDragPositionY = "later_on_see_last_drag_positiony";

    public static final String lastReportPushTime = "last_report_push_time";

    /**
     * 桌面小组件
     */
    public static final String allDeskWidgetIds = "all_desk_widget_ids";
    public static final String deskWidgetData = "desk_widget_data";

    /**
     * MainActivity 是否已加载
     */
    public static String mainActivityLoaded = "already_loaded_main_activity";
    /**
     * Declared without final, as is mainActivityLoaded above and several keys below. It is
     * therefore not a compile-time constant: callers read it at run time, and an assignment
     * anywhere would change the key every later caller uses.
     */
    public static String userInfoDownloadUrl = "user_info_download_url";

    /**
     * 退款链接
     */
    public static final String refundUrl = "refund_url";

    /**
     * 本地记录是否是通过Oppo/Vivo推送来启动Activity的
     */
    public static final String pushToOpenForOppoVivoClicked = "PUSH_TO_OPEN_FOR_OPPOVIVO_CLICKED";

    /**
     * 记录冷启应用次数
     */
    public static final String appColdLaunchCounts = "app_cold_launch_counts";

    //短内容列表点赞提示是否已展示
    public static String shortContentListTipsPraiseShown = "showed_short_content_list_tips_praise";

    //首页推荐页回调
    public static String homeRecommendPageCallback = "home_recommend_pagecallback";

    //首页底部推送浮条关闭时间
    public static String homeBottomPushFloatBarCloseTime = "home_bottom_push_float_bar_close_time";

    //首页，底部推送面板无需提醒
    public final static String homePushFrequecyNoTip = "home_push_frequecy_no_tip";

    //已经弹出打开push开关对话框，不用再弹出（只弹出一次）
    public final static String openPushDialogHasShowed = "open_push_dialog_has_showed";

    //导航顶部bar的data
    public static final String navTopList = "nav_top_list";

    // 主页引导
    public static final String mainPageGuide = "main_page_guide";

    //直播gif展示次数记录
    public static String auviLivingGifShowedTime = "auvi_living_gif_showed_time";

    /**
     * 个推ClientId
     */
    public static final String geTuiCid = "ge_tui_cid";

    // 发现页引导
    public static final String mainPageFoundGuide = "main_page_found_guide";

    // 发现页导航可拖动引导
    public static final String mainPageFoundNavEditGuide = "main_page_found_nav_edit_guide";

    public static final String shortContentEditCache = "short_content_edit_cache";

    public static final String zhuoXinId = "zhuo_xin_id";

    // 个人中心用户信息提示引导
    public static final String minePageShowedUserGuide = "mine_page_showed_user_guide";

    // 动态发送提示语集合
    public static final String postDynamicTips = "post_dynamic_tips";

    // 推送偏好设置
    @Deprecated
    public static final String pushSettingPushInterest = "push_setting_push_interest";

    // 是否需要进入基础功能页
    public static final String isNeedEnterBaseFunctionView = "is_need_enter_base_function_view";

    // 音频引导
    public static final String audioGuide = "audio_guide";

    // 快讯引导
    public static final String newsflashGuide = "newsflash_guide";

    // 竖屏视频长按引导
    public static final String hasShowVerticalVideoLongPressGuide = "has_show_vertical_video_long_press_guide";

    //华为推送原始Token
    public final static String originHuaWeiToken = "key_origin_hua_wei_token";

    // 添加批注提示是否已展示
    public static final String addMarkTipsShowed = "add_mark_tips_showed";

    // 颜色控制标记
    public final static String keyColorFlag = "key_color_flag";

    // 搜索历史
    public final static String collectSearchHistory = "key_collect_search_history";

    // 收藏提示
    public final static String collectTips = "key_collect_tips";

    // 热门订阅状态是否已订阅
    public final static String subscribeHotStatusHasSubscribe = "key_subscribe_hot_status_has_subscribe";

    // 可订阅提示是否已经展示了
    public final static String hotSubscribeHasPop = "key_hot_subscribe_has_pop";

    // 关注tab提示是否展示过
    public final static String followTabTipsHasShow = "key_follow_tab_tips_has_show";
    /**
     * Each tips flag has its own key_-prefixed value, so the transmit and pip tips are tracked
     * separately from the follow tab tips above.
     */
    public final static String transmitTipsHasShow = "key_transmit_tips_has_show";
    public final static String pipTipsHasShow = "key_pip_tips_has_show";

    // 记录音频播放进度
    public final static String recordAudioProgress = "key_record_audio_progress";

    // 可定制订阅提示是否展示过
    public final static String flashSubscribeCustomizeHasPop = "key_flash_subscribe_customize_has_pop";
    /**
     * key_imei is different text from DEVICES_IMEI in devicesImei, so these two fields name
     * separate entries.
     */
    public static final String imei = "key_imei";
    /**
     * KEY_oaid mixes an upper-case prefix with a lower-case name, and it is distinct from
     * DEVICES_OAID_869 in devicesOaid869.
     */
    public static final String keyOaid = "KEY_oaid";

    public static final String isDownloadFont = "key_is_download_font";

    public static final String sysResourceConfig = "key_sys_resource_config";

    public static final String articleDetailFontFamily = "key_article_detail_font_family";
    //是否展示过切换字体tips
    public static final String hasShowArticleDetailFontFamilyTips = "key_has_show_article_detail_font_family_tips";
    /**
     * The hot-rank widget keys match allDeskWidgetIds and deskWidgetData in role but carry
     * key_-prefixed values, so the two widget kinds are stored apart.
     */
    public static final String hotRankDeskWidgetIds = "key_hot_rank_desk_widget_ids";
    public static final String hotRankDeskWidgetData = "key_hot_rank_desk_widget_data";

    // 首页顶 Tab Guide
    public static final String hasMainTabOnSeeGuide = "has_main_tab_on_see_guide";

    public static final String secondFloorConfig = "SECOND_FLOOR_CONFIG"; // 二楼配置

    /**
     * Uses the upper-case KEY_ prefix, as do the report guide and speech keys below, unlike the
     * lower-case key_ values above.
     */
    public static final String localTimeOffset = "KEY_LOCAL_TIME_OFFSET"; // 本地时间同后台服务器时间偏移量

    public static final String reportTabGuide = "KEY_REPORT_TAB_GUIDE";

    public static final String reportMineGuide = "KEY_REPORT_MINE_GUIDE";

    // 语音SDK配置相关
    public static final String openSpeechAppId = "KEY_OPEN_SPEECH_APP_ID";
    /**
     * The three speech settings are separate entries that share the KEY_OPEN_SPEECH_ prefix and
     * differ only in their last words.
     */
    public static final String openSpeechToken = "KEY_OPEN_SPEECH_TOKEN";
    public static final String openSpeechResourceId = "KEY_OPEN_SPEECH_RESOURCE_ID";

    // 是否下载预加载广告
    public static final String isDownloadPreAd = "key_is_download_pre_ad";


}
