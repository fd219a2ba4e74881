/*
 * Defines the fixed strings for behaviour tracking: event names, property keys and property
 * values, grouped by feature under short Chinese comments. It has no methods and no mutable state.
 * Each member is an implicitly public static final String initialised from a literal, so each is a
 * compile-time constant: a class that reads one gets the literal copied into its own bytecode and
 * must be recompiled when the value changes. The values follow a few visible shapes: snake_case
 * with click_ or page_ prefixes, media_ keys, PascalCase names such as MediaRead, and Chinese text
 * in most constants whose names end in Label. Nothing here links a key to the values allowed for
 * it.
 */
package com.ixratia.analytics;

/**
 * None of these fields can be reassigned. Code can name them as TrackingConstants.name, or
 * implement the interface, which brings every one into scope unqualified; short names such as add,
 * time, error or close can then clash with the implementing class's own members.
 */
public interface TrackingConstants {

    // media 神策事件属性
    String mediaEventValue = "media_event_value";
    /**
     * The media_ constants in this group are property keys, not values. Pairing them with the bare
     * values below, such as article, video or audio, is left to the calling code, and nothing here
     * limits which values a key may take.
     */
    String mediaPositionType = "media_position_type";
    String mediaOperationPositionType = "media_operation_position_type";
    String mediaContentUrl = "media_content_url";
    String mediaIndexNumber = "media_index_number";
    String channelPosition = "channel_position";
    String themeFeed = "theme_feed";
    String mediaValueName = "media_value_name";
    String mediaEventName = "media_event_name";
    String mediaContentId = "media_content_id";
    String mediaCommentId = "media_comment_id";
    String mediaContentType = "media_content_type";
    /**
     * These content-type values are lowercase words. kaikeArticle, flashNews and investorNews run
     * their words together with no separator, while videoPortrait keeps an underscore, so copy
     * each literal exactly rather than rebuilding it from the constant name.
     */
    String article = "article";
    String kaikeArticle = "kaikearticle";
    String video = "video";
    String videoPortrait = "video_portrait";
    String flashNews = "flashnews";
    String investorNews = "investornews";
    String audio = "audio";
    String discussion = "discussion";
    String vote = "vote";
    String topic = "topic";
    String ad = "ad";
    String comment = "comment";
    String writer = "writer";
    String column = "column";
    /**
     * Chinese literals like this one depend on the source being compiled with a matching encoding,
     * UTF-8 in most builds. If it is compiled with another encoding, the constant silently becomes
     * different characters and no longer equals the same text produced elsewhere.
     */
    String recommendLabel = "推荐";
    String commentContent = "comment_content";
    String commentReply = "comment_reply";
    /**
     * commentId ("comment_id") and mediaCommentId ("media_comment_id") are two distinct keys.
     * Setting one does not fill the other.
     */
    String commentId = "comment_id";
    String kaikeTab = "kaike_tab";
    String readArticleLabel = "读文章";
    String listenAudioLabel = "听音频";
    String mediaKaikeName = "media_kaike_name";
    /**
     * The information_ keys name user profile fields only. Value formats, for example how a
     * birthdate is written, are not fixed anywhere in this interface.
     */
    String informationBasicGender = "information_basic_gender";
    String informationBasicBirthdate = "information_basic_birthdate";
    String informationJobPosition = "information_job_position";
    String informationJobIndustry = "information_job_industry";
    String mediaSourcePre = "media_source_pre";
    String pushStatus = "push_status";
    String sharePlatform = "share_platform";

    /**
     * Page identifiers use the page_ prefix in snake_case. pageProbationList and
     * pageProbationArticle run their last two words together with no underscore, exactly as
     * written.
     */
    String pageLogin = "page_login";
    String pageDiscover = "page_discover";
    String pageCustomized = "page_customized";
    String pageFlash = "page_flash";
    String pageLive = "page_live";
    String pageKaike = "page_kaike";
    String pageProbationList = "page_probationlist";
    String pageProbationArticle = "page_probationarticle";
    /**
     * The literal reads "subscibe" while the constant name says Subscribe. The same stem appears
     * in clickSubscribeDoneLargeScaleArticleModule and clickSubscribeDoneBuyDetail, so searching
     * for the correctly spelled word will not find any of the three.
     */
    String pageSubscribeDone = "page_subscibe_done";
    String pageHome = "page_home";
    String pageSearch = "page_search";
    String pageSearchComplete = "page_search_complete";
    String album = "album";
    /**
     * These share-target values are single lowercase tokens with no separator. They differ from
     * the underscored values in the later share block, such as copy_url, so the two groups are not
     * interchangeable.
     */
    String mediaContentShareTo = "media_content_shareto";
    String wechatFriend = "wechatfriend";
    String wechatMoment = "wechatmoment";
    String qqFriend = "qqfriend";
    String qzone = "qzone";
    String weibo = "weibo";
    String commentBarcode = "comment_barcode";
    String copyLink = "copylink";
    String more = "more";

    /**
     * This value is PascalCase, unlike the snake_case keys around it. Java string comparison is
     * case-sensitive, so "behavioralevent" does not equal it.
     */
    String behavioralEvent = "BehavioralEvent";

    // 神策obj 所需属性
    String mediaSubscribeLocation = "media_subscribe_location";
    /**
     * audioColumnCode holds "audiocolumn", while audioColumnName further down holds
     * "audio_column". The names are close, but the strings differ by the underscore.
     */
    String audioColumnCode = "audiocolumn";
    String mediaSpecialColumnId = "media_specialcolumn_id";
    String mediaFlashId = "media_flash_id";
    String mediaColumnOrder = "media_column_order";
    String switchType = "switch_type";
    String mediaReadPercentage = "media_read_percentage";
    String searchCompleteKeyword = "search_complete_keyword";
    String searchResult = "search_result";
    String searchEmptyKeyword = "search_empty_keyword";
    /**
     * columns and column differ only by the trailing s. columnName holds "columnname" with no
     * underscore, unlike most keys in this interface.
     */
    String columns = "columns";
    String columnName = "columnname";// 专栏名称
    String mediaType = "media_type";
    String mediaId = "media_id";
    String clickArea = "click_area";
    String appChannel = "app_channel";

    // sensorsdata bizData event
    String clickArticleRelatedArticle = "click_article_relatedarticle";
    /**
     * The click events follow a click_<area>_<element> shape, all lowercase. The area or element
     * often runs words together, as moremenufriend does here.
     */
    String clickArticleWriter = "click_article_writer";
    String clickArticleComment = "click_article_comment";
    String clickArticleMoreMenuFriend= "click_article_moremenufriend";
    String clickArticleMoreMenuMoments= "click_article_moremenumoments";
    String clickVideoFinishReplay = "click_video_finishreplay";
    /**
     * clickOrderColumnDone joins order and column into one token, while clickColumnAdd and
     * clickColumnDelete keep column as a separate segment. A prefix test on "click_column_"
     * matches the latter two but not this one.
     */
    String clickOrderColumnDone = "click_ordercolumn_done";

    String clickColumnAdd = "click_column_add";
    String clickColumnDelete = "click_column_delete";
    String clickAudioAlbumOneClick = "click_audioalbum_oneclick";

    String clickMeInformation = "click_me_information";
    String clickMeFavourite = "click_me_favourite";
    String clickMeReadHistory = "click_me_readhistory";
    String clickMeComment = "click_me_comment";
    String clickMeSettings = "click_me_settings";
    String clickMeFeedback = "click_me_feedback";
    String clickMeReportMe = "click_me_reportme";

    /**
     * The last segment of this literal, downloaded_title, is underscore-joined, while most
     * neighbouring click values run their final words together.
     */
    String clickAudioDownloadDownloadedTitle = "click_audiodownload_downloaded_title";

    String clickSettingPush = "click_setting_push";

    String clickAudioDetailText = "click_audiodetail_text";
    String clickAudioDetailDownload = "click_audiodetail_download";
    String clickAudioDetailSwitch = "click_audiodetail_switch";
    String clickAudioDetailComment = "click_audiodetail_comment";
    String clickAudioDetailPlaylist = "click_audiodetail_playlist";
    String clickAudioAudioPlay = "click_audio_audioplay";
    /**
     * click1stComment ("click_1st_comment") and clickComment1st ("click_comment_1st") further down
     * hold the same words in a different order. They are different strings, so picking the wrong
     * constant gives a different event name.
     */
    String click1stComment = "click_1st_comment";
    String pageSearchEmpty = "page_search_empty";
    String pageMe = "page_me";
    String pageSubscribedColumnArticleList = "page_subscribedcolumnarticlelist";
    String pageAlreadyBoughtArticle = "page_alreadyboughtarticle";
    String pagePushArrive = "page_push_arrive";

    String clickContentShare = "click_content_share";
    String clickContentSubscribe = "click_content_subscribe";
    String clickProbationArticleBuy = "click_probationarticle_buy";

    String clickSubscribeDoneLargeScaleArticleModule = "click_subscibe_done_largescalearticlemodule";
    String clickSubscribedColumnArticleListWechatFriendShare = "click_subscribedcolumnarticlelist_wechatfriendshare";
    String clickSubscribedColumnArticleListWechatMomentsShare = "click_subscribedcolumnarticlelist_wechatmomentsshare";
    String clickSubscribedColumnArticleListArticle = "click_subscribedcolumnarticlelist_article";
    String clickKaikeTab = "click_kaike_tab";
    String clickSpecialColumnDetailsBuy = "click_specialcolumndetails_buy";
    String clickSpecialColumnDetailsProbation = "click_specialcolumndetails_probation";
    String clickSpecialColumnDetailsWechatFriendShare = "click_specialcolumndetails_wechatfriendshare";
    String clickSpecialColumnDetailsWechatMomentsShare = "click_specialcolumndetails_wechatmomentsshare";

    String clickFlashUnfold = "click_flash_unfold";
    String clickFlashComment = "click_flash_comment";
    String clickFlashWechatFriendShare = "click_flash_wechatfriendshare";
    String clickFlashWechatMomentsShare = "click_flash_wechatmomentsshare";

    String clickAudioPlay = "click_audio_play";
    String clickAudioTitle = "click_audio_title";
    String clickAudioDownload = "click_audio_download";
    String clickArticleColumn = "click_article_column";
    String clickArticleTopic = "click_article_topic";

    /**
     * success, confirm and falseValue are text values. falseValue is the five-letter string
     * "false", not the boolean false, and must be compared with equals.
     */
    String isLogin = "is_login";
    String confirm = "confirm";
    String success = "success";
    String falseValue = "false";
    // 我的钱包--请求提现埋点
    String clickWalletPageQA = "click_walletpage_QA";
    /**
     * clickWalletPageQA just above keeps an uppercase QA at the end of an otherwise lowercase
     * literal. A lowercased copy of it is a different string.
     */
    String clickWalletPageWithdrawCash = "click_walletpage_withdrawcash";
    String pageWallet = "page_wallet";

    String pageWithdrawCashDialog = "page_withdrawcashdialog";
    String signPage = "signpage";
    String popupBox = "popupbox";
    String push = "push";
    String mall = "mall";
    String me = "me";
    String mediaSource = "media_source"; //媒体来源名称
    String promoteSource = "promote_source"; //二级来源
    String mine = "mine";
    String found = "found";
    /**
     * h5Label holds uppercase "H5", h5Tag holds lowercase "h5", and otherH5 and reactH5 mix cases.
     * These are separate values, and equals treats each pair as unequal.
     */
    String h5Label = "H5";
    String deeplink = "deeplink";
    String desktop = "desktop";
    String relatedArticle = "related_article";
    String search = "search";
    String follow = "follow";
    String favourite = "favourite";
    String channel = "channel";
    String investor = "investor";
    String add = "add";
    String clickCopyComment = "click_copy_comment";
    String clickMeSign = "click_me_sign";
    /**
     * signType is a key. The sign-related values near it (sign, signUp, morningSign, cycleSign)
     * are separate constants, and nothing in this interface binds them to this key.
     */
    String signType = "sign_type";
    String pageSign = "page_sign";
    String clickSignPageSign = "click_signpage_sign";
    String clickSignPageMall = "click_signpage_mall";
    String clickSignPageRuleDescription = "click_signpage_ruledescription";
    String clickMeMall = "click_me_mall";
    String pageMall = "page_mall";
    String clickMallSign = "click_mall_sign";
    String popupBoxType = "popupbox_type";
    String cycleSign = "cyclesign";
    String upgrade = "upgrade";
    String clickHomePopupBox = "click_homepopupbox";
    String pageSubscriptionMine = "page_subscription_mine";
    String subscriptionTabName = "subscription_tabname";
    String clickArticleImage = "click_article_image";
    String clickArticleImageSlide = "click_articleimage_slide";
    String clickArticleImageDownload = "click_articleimage_download";
    String authorizationPush = "authorization_push";
    String userProtocol = "userprotocol";

    /**
     * screenshots, close and open are generic values with no feature prefix. The value alone does
     * not show which feature it belongs to.
     */
    String screenshots = "screenshots";
    String close = "close";
    String open = "open";

    String refresh = "refresh";
    String pullUp = "pullup";

    /**
     * These login-method values are bare lowercase words. The wechat literal here differs from
     * wecahtShare's literal in the later share block, whose letters are in a different order.
     */
    String mediaUserId = "media_user_id";
    String verificationCode = "verification_code";
    String password = "password";
    String mailbox = "mailbox";
    String wechat = "wechat";
    String signUp = "signup";
    String sign = "sign";
    String morningSign = "morningsign";
    String kaike = "kaike";
    String neican = "neican";
    String message = "message";
    String countryCode = "country_code";
    /**
     * mediaDialogue, like the other constants whose values begin with Media, holds a PascalCase
     * name rather than a snake_case key.
     */
    String mediaDialogue = "MediaDialogue";
    String clickAudioChannelPlayOneNewAudio = "click_audiochannel_playonenewaudio";
    String clickAudioChannelAllNewAudio = "click_audiochannel_allnewaudio";
    String clickAllNewAudioPlayOne = "click_allnewaudio_playone";
    String clickAudioChannelPlayColumn = "click_audiochannel_playcolumn";
    String clickAudioAlbumPlayOne = "click_audioalbum_playone";
    String clickAudioSpeed = "click_audio_speed";
    String clickAudioTiming = "click_audio_timing";
    String clickAudioAudioColumn = "click_audio_audiocolumn";

    /**
     * mediaContent ("media_content") is a key of its own. It is a textual prefix of
     * mediaContentId, mediaContentUrl and mediaContentType, but none of them is built from it.
     */
    String mediaContent = "media_content";
    String audioAlbum = "audioalbum";
    String activity = "activity";
    String clickAudioPlayPercentage = "click_audio_playpercentage";
    String clickCommentNo = "click_comment_no";
    String clickCommentYes = "click_comment_yes";
    String cancel = "cancel";
    String delete = "delete";
    String mediaStatus = "media_status";
    String pageInvestor = "page_investor";
    String pageProjectList = "page_projectlist";
    String pageProject = "page_project";
    String pageAlbum = "page_album";
    String subscribe = "subscribe";

    String clickUserGuideSkip = "click_userguide_skip";
    String pageVideo = "page_video";
    String mediaContentPlayTime = "media_content_playtime";
    String mediaContentTotalTime = "media_content_totaltime";
    String pageVideoPlayFinished = "page_video_playfinished";

    String banner = "banner";
    String clickProjectPushSwitch = "click_projectpush_pushswitch";
    /**
     * onState and offState hold "on" and "off". open, close, pushOn and pushOff hold other
     * strings, so code that compares against one pair will not match the other.
     */
    String onState = "on";
    String offState = "off";

    //回复评论埋点
    String clickComment1st = "click_comment_1st";
    /**
     * clickComment1st is just above. clickCommentReply and the click_popup_ values below carry no
     * ordinal in their literals.
     */
    String clickCommentReply = "click_comment_reply";
    String clickPopupReply = "click_popup_reply";
    String clickPopupCopy = "click_popup_copy";
    String clickPopupReport = "click_popup_report";
    String clickPopupDelete = "click_popup_delete";
    String pageSpecialColumnPaySuccess = "page_specialcolumn_paysuccess";
    String className = "class_name";
    String chapterName = "chapter_name";

    String informationUserFirstUseAppTime = "information_user_first_use_app_time";
    String clickKaikePayYue = "click_kaike_pay_yue";
    String clickKaikePayConfirm = "click_kaike_pay_confirm";
    String clickKaikePayNoYue = "click_kaike_pay_noyue";
    /**
     * The compact-button literals end in "compactbotton", and clickKaikeRepayButton ends in
     * "repay_botton", while pageKaikeRepayButton ends in "repaybutton". The Button suffix in the
     * constant names does not match the literals, so copy each value as written.
     */
    String clickKaikePayCompactButton = "click_kaike_pay_compactbotton";
    String clickKaikeRepayClose = "click_kaike_repay_close";
    /**
     * The numeric suffixes from clickKaikeRepay11 through clickKaikeRepay22 appear only inside the
     * literals. Nothing in this interface says what each number selects.
     */
    String clickKaikeRepay11 = "click_kaike_repay_11";
    String clickKaikeRepay12 = "click_kaike_repay_12";
    String clickKaikeRepay21 = "click_kaike_repay_21";
    String clickKaikeRepay22 = "click_kaike_repay_22";
    String clickKaikeRepayCoupons = "click_kaike_repay_coupons";
    String clickKaikeRepayWeixin = "click_kaike_repay_weixin";
    String clickKaikeRepayZhifubao = "click_kaike_repay_zhifubao";
    String clickKaikeRepayYue = "click_kaike_repay_yue";
    String clickKaikeRepayConfirm = "click_kaike_repay_confirm";
    String clickKaikeRepayNoYue = "click_kaike_repay_noyue";
    String clickKaikeRepayCompactButton = "click_kaike_repay_compactbotton";
    String clickKaikeYuePayClose = "click_kaike_yuepay_close";
    String clickKaikeYuePay11 = "click_kaike_yuepay_11";
    String clickKaikeYuePay12 = "click_kaike_yuepay_12";
    String clickKaikeYuePay13 = "click_kaike_yuepay_13";
    String clickKaikeYuePay21 = "click_kaike_yuepay_21";
    String clickKaikeYuePay22 = "click_kaike_yuepay_22";
    String clickKaikeYuePay23 = "click_kaike_yuepay_23";
    String clickKaikeRepayButton = "click_kaike_repay_botton";
    String clickKaikeOpenPushOpen = "click_kaike_openpush_open";
    String pageKaikeOpenPushClose = "page_kaike_openpush_close";
    String clickSignClose = "click_sign_close";
    String clickSignGetCode = "click_sign_getcode";
    String clickSignGetVoiceCode = "click_sign_getvoicecode";
    String clickSignIn = "click_sign_in";
    String clickSignPhone = "click_sign_phone";
    String clickSignMail = "click_sign_mail";
    String clickSignWechat = "click_sign_wechat";
    String clickSignWeibo = "click_sign_weibo";
    String clickSignCode = "click_sign_code";


    /**
     * mediaColumnNameType is a key. The kaike pay pages below use page_kaike_<step>, while their
     * clicks use click_kaike_pay_<element>, so each page and its click events share a stem but not
     * a shape.
     */
    String mediaColumnNameType = "media_columnname_type";
    String pageKaikePay = "page_kaike_pay";
    String pageKaikeRepay = "page_kaike_repay";
    String pageKaikeYuePay = "page_kaike_yuepay";
    String pageKaikeRepayButton = "page_kaike_repaybutton";
    String pageKaikeOpenPush = "page_kaike_openpush";
    String pageKaikeBuyDetail = "page_kaike_buydetail";
    String pageKaikeCoupons = "page_kaike_coupons";
    String pageKaikeCompact = "page_kaike_compact";
    String clickKaikePayClose = "click_kaike_pay_close";
    String clickKaikePay11 = "click_kaike_pay_11";
    String clickKaikePay12 = "click_kaike_pay_12";
    String clickKaikePay21 = "click_kaike_pay_21";
    String clickKaikePay22  = "click_kaike_pay_22";
    String clickKaikePayCoupons = "click_kaike_pay_coupons";
    String clickKaikePayWeixin = "click_kaike_pay_weixin";
    String clickKaikePayZhifubao = "click_kaike_pay_zhifubao";
    String deviceId = "device_id";

    /**
     * Each search label is a complete literal that begins with the same Chinese word and an
     * underscore. None is built at run time from searchLabel, so editing searchLabel leaves these
     * unchanged.
     */
    String searchVideoLabel = "搜索_视频";
    String searchAudioLabel = "搜索_音频";
    String searchSpecialTopicLabel = "搜索_专题";
    String searchTopicLabel = "搜索_话题";
    String searchVoteLabel = "搜索_投票";
    String searchAuthorLabel = "搜索_作者";
    String searchComprehensiveLabel = "搜索_综合";
    String searchDynamicContentLabel = "搜索_动态内容";
    String searchArticleLabel = "搜索_文章";

    /**
     * mediaEventView and mediaEventClick are keys. They share the media_event_ stem with
     * mediaEventValue and mediaEventName at the top of the interface.
     */
    String mediaEventView = "media_event_view";
    String mediaEventClick = "media_event_click";
    String mediaCommentType = "media_comment_type";
    String clickShare = "click_share";


    String clickDiscoverHotContent = "click_discover_hotcontent";
    String clickDiscoverMe= "click_discover_me";
    String clickDiscoverContent = "click_discover_content";
    /**
     * clickDiscussionTextAll and clickDiscussionText differ only by the trailing "all".
     * startsWith("click_discussion_text") matches both, while equals separates them.
     */
    String clickDiscussionTextAll= "click_discussion_textall";
    String clickDiscussionText= "click_discussion_text";

    String clickMeMessage= "click_me_message";
    String clickMeSubscribe= "click_me_subscribe";
    String clickMeKaikeBalance= "click_me_kaike_balance";
    String clickMeKaikeCoupon= "click_me_kaike_coupon";
    String clickMeKaikeCode= "click_me_kaike_code";
    String clickMeKaikePage= "click_me_kaike_page";
    String clickMeWallet= "click_me_wallet";
    String clickContentBottom= "click_content_bottom";
    String clickSubscribeDoneBuyDetail = "click_subscibe_done_buydetail";
    /**
     * The literal ends in "returen", not "return". Keep it as written; a search for the correctly
     * spelled word will not find this value.
     */
    String clickKaikeNoPayDetailReturn = "click_kaike_nopaydetail_returen";
    String pageKaikeShareSuccess = "page_kaike_sharesuccess";
    String clickKaikeYuePayWeixin = "click_kaike_yuepay_weixin";
    String clickKaikeYuePayZhifubao = "click_kaike_yuepay_zhifubao";
    //神策相关 页面曝光
    String kaikeHomeVisit = "KaiKe_HomeVisit";
    /**
     * The KaiKe_ values around here mix uppercase and underscores in a way no other group does.
     * kaikeLearnList further down follows the same pattern.
     */
    String kaikeColumnVisit = "KaiKe_ColumnVisit";
    String kaikeProbationListVisit = "KaiKe_ProbationListVisit";
    String kaikeProbationDetailVisit = "KaiKe_ProbationDetailVisit";
    String kaikePaySuccess = "KaiKe_PaySuccess";
    String kaikeOrder = "KaiKe_Order";
    String kaikeLearn = "KaiKe_Learn";
    /**
     * mediaSpecialColumnName, specialColumnTradeId and specialColumnPrice are key strings only.
     * Whether a price goes out as a number or as text is not settled here.
     */
    String mediaSpecialColumnName="media_specialcolumn_name";
    String specialColumnTradeId="specialcolumn_trade_id";
    String specialColumnPrice="specialcolumn_price";
    String columnSubscribedList="column_subscribed_list";
    String operationList="operation_list";
    String kaikeUser = "kaike_user";
    String webView = "webView";
    String isBuy = "is_buy";
    String time = "time";
    String related = "related";
    // 课程支付
    String pageKaikeNoPayDetail="page_kaike_nopaydetail";
    /**
     * searchResultEmpty ("search_result_empty"), searchEmptyKeyword ("search_empty_keyword") and
     * pageSearchEmpty ("page_search_empty") differ in word order and prefix. They are three
     * separate strings.
     */
    String searchResultEmpty = "search_result_empty";
    String searchFlashNewsLabel = "搜索_快讯";
    String searchLiveLabel = "搜索_直播";
    String imei = "imei";
    String subscription = "subscription";
    String searchSource = "search_source";
    String otherH5 = "otherH5";
    String clickKaikePromotion = "click_kaike_promotion";

    // 神策评论埋点
    String contentDetails = "contentdetails";
    /**
     * contentDetails, commentList and commentDetails are the base values. The _bottom, _comment
     * and _top variants further down are separate literals, not concatenations.
     */
    String commentList = "commentlist";
    String commentDetails = "commentdetails";

    String kaikeColumnTag = "kaikecolumn";
    String kaikeBrandLabel = "开氪";
    String clickInvestorTextAll = "click_investor_textall";
    String clickInvestorText = "click_investor_text";
    String clickInvestorUrl = "click_investor_url";

    //曝光和点击
    String exposure = "exposure";
    /**
     * exposure and click are values, while operateType, positionId, businessTheme and columnStatus
     * are keys. The block mixes both kinds without marking which is which.
     */
    String click = "click";
    String operateType = "operate_type";
    String positionId = "position_id";
    String businessTheme = "business_theme";
    String columnStatus = "column_status";
    // 曝光点击详细参数
    String request = "request";
    /**
     * These generic values carry no prefix. h5Tag in this group is lowercase "h5", not the "H5"
     * held by h5Label.
     */
    String validate = "validate";
    String download = "download";
    String show = "show";
    String error = "error";
    String h5Tag = "h5";
    String image = "image";
    String gif = "gif";

    // 神策评论埋点
    String clickContentList = "click_content_list";
    /**
     * The second-level comment literals use "2st" (click_comment_2st, comment_2st), while the
     * constant names say 2nd. Search by literal as well as by name to find all of them.
     */
    String click2ndComment = "click_comment_2st";
    String clickCommentMore = "click_comment_more";
    String click1stUser = "click_comment_1st_user";
    String click2ndUser = "click_comment_2st_user";
    String click1stAllText = "click_comment_1st_alltext";
    String click1stText = "click_comment_1st_text";
    String click2ndAllText = "click_comment_2st_alltext";
    String click2ndText = "click_comment_2st_text";

    String comment1st = "comment_1st";
    String comment2nd = "comment_2st";

    /**
     * Each value here equals a base value plus "_bottom" or "_comment": contentDetails
     * ("contentdetails") + "_bottom" gives "contentdetails_bottom". Because it is written out as
     * its own literal, editing contentDetails alone leaves this one unchanged, and the pair stops
     * lining up.
     */
    String contentDetailsBottom = "contentdetails_bottom";
    String contentDetailsComment = "contentdetails_comment";
    String commentListBottom = "commentlist_bottom";
    String commentListComment = "commentlist_comment";
    String commentDetailsBottom = "commentdetails_bottom";
    String commentDetailsComment = "commentdetails_comment";
    String articleDetail = "article_detail";

    /**
     * themeListKey holds "themelist", while themeList further down holds "theme_list". The names
     * are close, but the strings differ by the underscore.
     */
    String themeListKey = "themelist";
    String themeDetails = "themedetails";
    String other = "other";
    String contentDetailsTop = "contentdetails_top";
    String flashNewsFeed = "flashnewsfeed";

    // 媒体领域
    String videoFeedCode = "videofeed";
    /**
     * videoFeedCode ("videofeed") just above and videoFeed ("video_feed") further down differ by
     * the underscore. theme, user and app are bare words.
     */
    String theme = "theme";
    String user = "user";
    String app = "app";

    // 直播神策埋点
    String finished = "finished";
    /**
     * finished, replay and onTheAir are plain values. liveClasf keeps its literal "live_clasf"
     * exactly as written.
     */
    String replay = "replay";
    String pageLiveFeedOp = "page_live_feed_op";
    String liveNotice = "live_notice";
    String liveIntro = "live_intro";
    String onTheAir = "on_the_air";
    String pageLiveVideoFeed = "page_live_video_feed";
    String pageLiveFeedAgg = "page_live_feed_agg";
    String liveClasf = "live_clasf";
    String dynamicLabel = "动态";
    String clickLiveInviteUser = "click_live_invite_user";
    String poster = "poster";
    /**
     * thirtySixKrH5's literal begins with digits and ends in an uppercase H5. Like h5Label, it
     * only matches case-sensitively.
     */
    String thirtySixKrH5 = "36krH5";

    // 热榜
    String clickHotTopics = "click_hot_topics";

    /**
     * hotTopics shares the hot_topics stem with clickHotTopics just above. hotListLabel and
     * searchLabel hold Chinese text.
     */
    String hotTopics = "hot_topics";
    String hotListLabel = "热榜";
    String searchLabel = "搜索";

    String pageBindInfo = "page_bind_info";
    String clickBindInfoComplete = "click_bind_info_complete";
    String userIdentity = "user_identity";

    // 视频
    String videoSet = "video_set";
    /**
     * pageVideoSet repeats the videoSet literal with a page_ prefix, written out in full rather
     * than concatenated.
     */
    String pageVideoSet = "page_video_set";
    String clickVideoCommentIcon = "click_video_comment_icon";

    // 绑定手机
    String pageBindPhone = "page_bind_phone";
    String clickBindPhoneClose = "click_bind_phone_close";

    //为直播添加query
    String liveDetail = "live_detail";

    /**
     * mediaAppBizAnalyze starts lowercase, while the other Media names such as MediaAppLaunch and
     * MediaAppRet start uppercase. The first letter matters to any case-sensitive comparison.
     */
    String mediaAppBizAnalyze = "mediaAppBizAnalyze";
    String clickInvestorPublishPhoto = "click_investor_publish_photo";

    // 列表页运营位参数
    String articleTop = "article_top";

    //Auth
    String userAc = "user_ac";
    /**
     * userAcEclub extends userAc's literal with a further suffix. startsWith("user_ac") matches
     * both, while equals does not.
     */
    String userAcEclub = "user_ac_eclub";

    String day = "day";
    String night = "night";

    //搜索页
    String autoRec = "auto_rec";
    /**
     * autoRec, manualRec, latest and hottest carry no page prefix. Their link to the search page
     * exists only through the group comment.
     */
    String manualRec = "manual_rec";
    String latest = "latest";
    String hottest = "hottest";

    //我的课程页
    String myColumn = "my_column";

    String videoKaike = "video_kaike";

    String clickTryVideoAgain = "click_try_video_again";
    String clickWatchVideoAgain = "click_watch_video_again";
    String clickBuyVideoColumn = "click_buy_video_column";
    String clickKaikeCollectInfo = "click_kaike_collect_info";
    /**
     * kaikeLearnList ("KaiKe_LearnList") follows the PascalCase KaiKe_ pattern of the
     * page-exposure group higher up, not the snake_case of its neighbours.
     */
    String kaikeLearnList = "KaiKe_LearnList";
    String clickJoinNow = "click_join_now";
    String reactH5 = "reactH5";
    String clickDetailJoinNow = "click_detail_join_now";

    //直播神策

    String clickLiveCls = "click_live_cls";
    String clickLiveNotice = "click_live_notice";
    String live = "live";
    String liveStatus = "live_status";
    String pre = "pre";
    String mediaAppReadDuration = "MediaAppReadDuration";

    String columnPageList = "column_page_list";
    String clickColumnLive = "click_column_live";

    String clickLoginPhone = "click_login_phone";
    String clickMeHomepage = "click_me_homepage";
    String clickMeKaikeFavourite = "click_me_kaike_favourite";

    String pageLiveNotice = "page_live_notice";
    String pageLiveExc = "page_live_exc";
    String clickMoreLives = "click_more_lives";

    String pageLivePreview = "page_live_preview";
    String clickLivePreview = "click_live_preview";
    String pageLiveNoticeTop = "page_live_notice_top";
    String pageLiveAll = "page_live_all";
    String clickLiveReplay = "click_live_replay";

    //市场
    String marketsTop = "markets_top";
    String marketsBanner = "markets_banner";
    String marketsBannerSmall = "markets_banner_small";
    /**
     * The markets values mix case: markets_No5 and markets_No11 capitalise No, and markets alone
     * is "Markets". Lowercasing any of them gives a different string.
     */
    String marketsNo5 = "markets_No5";
    String marketsNo11 = "markets_No11";
    String markets = "Markets";

    //横屏直播
    String clickVideoFullscreen = "click_video_fullscreen";

    //编辑精选
    String morningAndEveningNews = "morning_and_evening_news";
    /**
     * morAndEveMore holds an abbreviated literal that shares no prefix with morningAndEveningNews,
     * so a prefix test on one never matches the other.
     */
    String morAndEveMore = "mor_and_eve_more";

    // 头条
    String topVideo = "top_video";
    String pageChainBroadcast = "page_chainbroadcast";
    String pageHomepage = "page_homepage";
    String clickVideoCommentBottomBox = "click_video_comment_bottombox";

    // 精选
    String recWriter = "rec_writer";
    String channelGuanzhu = "channel_guanzhu";

    String clickChangeChannel = "click_change_channel";
    String cointask = "cointask";
    /**
     * liveLabel, videoLabel and audioLabel hold Chinese text. listenAudioLabel ends in the same
     * two characters as audioLabel, so a contains test on audioLabel matches both.
     */
    String liveLabel = "直播";
    String videoLabel = "视频";
    String audioLabel = "音频";
    String clickCointaskShare = "click_cointask_share";
    String clickCointaskSignin = "click_cointask_signin";
    String clickCointaskFirstRead = "click_cointask_first_read";
    String clickCointaskLiveView = "click_cointask_live_view";

    String pageLiveFeedBottom = "page_live_feed_bottom";
    String userHomepage = "user_homepage";

    //业务变更搜索完成详情
    String queryHistory = "query_history";
    /**
     * queryHot and queryInput share the query_ prefix with queryHistory just above. The favourites
     * variants further down append _favourite as separate literals instead of reusing these.
     */
    String queryHot = "query_hot";
    String queryInput = "query_input";
    String clickSearchActive = "click_search_active";

    String mediaSourceName = "media_source_name";
    String articleLabel = "文章";
    String discoverLabel = "发现";
    String comprehensiveLabel = "综合";

    //首页切换文章、发现
    String pageHomeTopicFeed = "page_home_topic_feed";// 文章页打开
    String pageHomeVideoFeed = "page_home_video_feed";// 发现页打开

    //视频静音
    String clickVideoSilence = "click_video_silence";

    //直播页-发场直播内页
    String pageLiveColumnLogo = "page_live_column_logo";
    String pageLiveColumnMore = "page_live_column_more";

    /**
     * mediaAppLaunch is PascalCase. slidePrepstartMore and clickPrepstartMore below share the
     * prepstart stem with pageLivePrepstart further down.
     */
    String mediaAppLaunch = "MediaAppLaunch";
    String slidePrepstartMore = "slide_prepstart_more";
    String clickPrepstartMore = "click_prepstart_more";
    String pageLivePreviewMore = "page_live_preview_more";
    String pageLiveNewLiveMore = "page_live_newlive_more";
    String classification = "classification";

    //清晰度视屏倍速事件-点击视屏倍速
    String clickVideoSpeed = "click_video_speed";
    //横屏页面名
    String pageFullBroadcast = "page_fullbroadcast";
    //推荐视频列表
    String pageVideoRecommend = "page_video_recommend";
    //非wifi下播放提示框-流量补款
    String pageVideoSetOut = "page_video_setout";
    //举报意见反馈页
    String clickFeedbackOther = "click_feedback_other";
    String clickLiveUnfold = "click_live_unfold";
    String recommendLiveLabel = "推荐直播";
    String clickPopupYes = "click_popup_yes";
    String clickResvALive = "click_resv_a_live";

    // 直播
    String clickLiveAd = "click_live_ad";
    String clickLiveChat = "click_live_chat";
    String clickLiveIntro ="click_live_intro";
    String clickLiveCommentBottomBox ="click_live_comment_bottombox";
    String clickLiveSpeed = "click_live_speed";
    /**
     * This literal contains an ampersand. Wherever it is put into a URL query or form body, it has
     * to be percent-encoded, or it splits into two parameters there.
     */
    String clickLivePopupBoxFollowExit = "click_live_popupbox_follow&exit";
    String clickLivePopupBoxExit = "click_live_popupbox_exit";
    String clickLiveFullscreen = "click_live_fullscreen";

    //企业动态
    String channelEnterpriseHot = "channel_enterprise_hot";
    /**
     * channelEnterpriseHot and discoverEnterpriseHot both end in enterprise_hot, and enterprise
     * alone is the bare value. Each is its own literal.
     */
    String discoverEnterpriseHot = "discover_enterprise_hot";
    String enterprise = "enterprise";
    String clickLiveContent = "click_live_content";

    // 竖屏视频播放
    String doubleLike = "doublelike";
    /**
     * singleClickPause and videoPageReturn run their first two words together in the literal,
     * unlike processBar, which keeps its underscore.
     */
    String singleClickPause = "singleclick_pause";
    String screenSpin = "screenspin";
    String videoPageReturn = "videopage_return";
    String processBar = "process_bar";
    String pageVideoPlayUnfinished = "page_video_playunfinished";
    String switchVideo = "switch_video";

    //关注
    String followThemeTab = "follow_theme_tab";
    /**
     * followTheme and followUser share the follow_ prefix with followWriter, followColumn and
     * followTopWriter further down. startsWith("follow_") matches all of them.
     */
    String followTheme = "follow_theme";
    String followUser = "follow_user";
    String clickTopLogin = "click_top_login";
    String mineFavorite = "mine_favorite";
    String mineViewRecord = "mine_view_record";
    String clickHomePopupBoxLogin = "click_homepopupbox_login";
    //举报
    String clickFunctionReport = "click_function_report";
    /**
     * clickFunction's literal is a prefix of clickFunctionReport's. startsWith matches both, while
     * equals separates them.
     */
    String clickFunction = "click_function";
    String clickReportContent = "click_report_content";
    String clickTopRefreshButton = "click_top_refreshbutton";

    //首页推荐频道
    String clickDetailsMore = "click_details_more";
    /**
     * clickRecommendChannelOneClick runs recommendchannel and oneclick together.
     * clickChoiceChannelOneClick and clickAudioChannelOneClick further down share the same
     * _oneclick ending.
     */
    String clickRecommendChannelOneClick = "click_recommendchannel_oneclick";

    String audioAlbumDetails = "audioalbum_details";
    String audioAlbumDetailsMore = "audioalbum_details_more";
    String pageHomeAudioFeed = "page_home_audio_feed";

    String topRecommendButton = "top_recommend_button";
    String unfoldNewLive = "unfold_newlive";
    String pageLivePrepstart = "page_live_prepstart";

    /**
     * mediaAppRet is PascalCase. liveColumn ("live_column") and kaikeColumnKey ("kaike_column")
     * differ from kaikeColumnTag ("kaikecolumn") by the underscore.
     */
    String mediaAppRet = "MediaAppRet";
    String liveColumn = "live_column";
    String kaikeColumnKey = "kaike_column";

    //专题详情页-专题话题务
    String themeTab = "theme_tab";
    String clickMoreTheme= "click_more_theme";
    String userTab = "user_tab";
    String clickMoreUser = "click_more_user";

    //关注
    String followWriter = "follow_writer";

    //专题\话题列表
    String themeList = "theme_list";
    String userList = "user_list";

    //讨论
    String play = "play";
    /**
     * play and pause are bare verbs. clickBroadcast is a separate literal from voiceBroadcast and
     * clickVoiceBroadcast.
     */
    String pause = "pause";
    String clickBroadcast= "click_broadcast";

    //搜索
    String pageSearchResult = "page_search_result";
    /**
     * pageSearchResult ("page_search_result") is not searchResult ("search_result") with a prefix
     * added in code. Both are full literals.
     */
    String h5Search = "h5_search";

    //热门关注
    String followTopWriter = "follow_top_writer";
    /**
     * followTopWriter and followTopTheme begin with followTop's literal "follow_top". A startsWith
     * test on followTop therefore matches them as well as itself.
     */
    String followTopTheme = "follow_top_theme";
    String clickWriterCard = "click_writercard";

    //举报
    String clickBottomReport = "click_bottom_report";
    //意见反馈
    String clickFeedbackError = "click_feedback_error";

    /**
     * The live_col_ values and liveCls ("live_cls") are separate from clickLiveCls
     * ("click_live_cls"). This interface never derives a click value by adding click_.
     */
    String liveColHot = "live_col_hot";
    String liveColTheme = "live_col_theme";
    String liveColColumn = "live_col_column";
    String liveCls = "live_cls";
    String liveGlowingReview = "live_glowing_review";
    String recommendEnterprise = "recommend_enterprise";
    String recentLive = "recent_live";
    String clickLiveCommentIntro = "click_live_comment_intro";
    String listEnterprise = "list_enterprise";
    String pageListEnterprise = "page_list_enterprise";
    String searchEnterprise = "search_enterprise";
    String clickSettingMore = "click_setting_more";
    String feed = "feed";

    String followLabel = "关注";
    String enterpriseAccountLabel = "企业号";
    String flashNewsLabel = "快讯";
    /**
     * commentArea starts with an uppercase C, and exLink is camelCase, unlike the snake_case
     * values around them.
     */
    String commentArea = "Comment_area";
    String exLink = "exLink";
    String liveDetailContent = "live_detail_content";

    //关注相关
    String followFeed = "follow_feed";
    /**
     * The click_into_ values name the destination in the literal with words run together, as in
     * writerpage and themedetails.
     */
    String clickInterestingTheme = "click_interesting_theme";
    String clickInterestingUser = "click_interesting_user";
    String clickToUnfold = "click_to_unfold";
    String followTop = "follow_top";
    String clickIntoWriterPage = "click_into_writerpage";
    String clickIntoThemeDetails = "click_into_themedetails";
    String clickIntoWriterList = "click_into_writerlist";
    String clickIntoThemeList = "click_into_themelist";
    String followBottom = "follow_bottom";

    /**
     * operationPosition ("operation_position") is distinct from mediaOperationPositionType at the
     * top. The column values just below each end in _column.
     */
    String operationPosition = "operation_position";
    String topicColumn = "topic_column";
    String audioColumnName = "audio_column";
    String themeColumn = "theme_column";

    /**
     * mediaPageView is PascalCase. pageType below is a key and is followed by reflowPage and
     * commonPage.
     */
    String mediaPageView = "MediaPageView";

    String pageType = "page_type";
    String reflowPage = "reflow_page";
    String commonPage = "common_page";

    // 分享埋点
    String wecahtShare = "wecaht";
    /**
     * wecahtShare just above has a literal whose letters are in a different order from wechat's.
     * moments, qq and copyUrl are the other values in this share block.
     */
    String moments = "moments";
    String qq = "qq";
    String copyUrl = "copy_url";
    String underlineShare = "underline_share";

    /**
     * The click_push_ popup values end in _popupbox, which contains the popupBox literal
     * "popupbox" as a word.
     */
    String clickPushInterest = "click_push_interest";
    String clickPushFollowWriter = "click_push_follow_writer";
    String clickPushAllPopupBox = "click_push_all_popupbox";
    String clickPushImportantPopupBox = "click_push_important_popupbox";
    String clickPushNextPopupBox = "click_push_next_popupbox";

    //成就神策
    String clickChannelRecommendHotChange = "click_channel_recommend_hot_change";
    /**
     * clickMyHomeAccompany and clickOtherHomeAccompany differ only in myhome versus otherhome. The
     * achievement events further down use the same split.
     */
    String clickMoreIdentity = "click_more_identity";
    String clickMineIdentityShow = "click_mine_identity_show";
    String clickMyHomeAccompany = "click_myhome_accompany";
    String clickOtherHomeAccompany = "click_otherhome_accompany";
    String clickPushImportantConfirmPopupBox = "click_push_important_confirm_popupbox";
    String clickPushOpenPopupBox = "click_push_open_popupbox";
    String identityLevelLabel = "身份等级";

    String normalAchievementLabel = "普通成就";
    String achievementWallLabel = "成就墙";

    String homepageOther = "homepage_other";
    String messageReply = "message_reply";
    String pageIdentity = "page_identity";

    //企业号神策埋点
    String enterpriseList = "enterprise_list";
    /**
     * videoDetail ("video_detail") and enterpriseList are snake_case values. liveDetail and
     * flashNewsDetail have similar _detail forms but are not built from one another.
     */
    String videoDetail = "video_detail";

    String clickDisclaimer = "click_disclaimer";
    String clickEnterpriseVideo = "click_enterprise_video";
    String channelRecommendHot = "channel_recommend_hot";
    /**
     * clchannelCityListHot's literal starts with "clchannel", not "channel". A search for
     * "channel_" will not find it.
     */
    String clchannelCityListHot = "clchannel_citylist_hot";
    String articleBarcode = "article_barcode";

    // 成就系统埋点
    String clickMyHomeAchievement = "click_myhome_achievement";
    /**
     * The achievement click events split by source into myhome, otherhome, comment and
     * message_reply, each written as a full literal. The popup pair shares
     * click_achievementpopupbox_.
     */
    String clickOtherHomeAchievement = "click_otherhome_achievement";
    String clickCommentAchievement = "click_comment_achievement";
    String clickMessageReplyAchievement = "click_message_reply_achievement";
    String clickAchievementPopupBoxShow = "click_achievementpopupbox_show";
    String clickAchievementPopupBoxView = "click_achievementpopupbox_view";

    //Feed流语音播报
    String clickVoiceBroadcast= "click_voice_broadcast";
    /**
     * voiceAnnouncements is the stem of the two click_voice_announcements_ events below, but those
     * events hold their own full literals.
     */
    String voiceAnnouncements = "voice_announcements";
    String clickVoiceAnnouncementsNext = "click_voice_announcements_next";
    String clickVoiceAnnouncementsClose = "click_voice_announcements_close";

    String clickMessageCenterPushOn = "click_messagecenter_pushon";

    String mediaVoiceBroadcast = "MediaVoiceBroadcast";

    /**
     * mediaVideoPlay and mediaClick below are PascalCase names. The click_mine_achievement_ events
     * between them extend clickMineAchievement's literal with one more segment.
     */
    String mediaVideoPlay = "MediaVideoPlay";
    String clickMineAchievement = "click_mine_achievement";
    String clickMineAchievementWall = "click_mine_achievement_wall";
    String clickMineAchievementShow = "click_mine_achievement_show";
    String clickMineAchievementWear = "click_mine_achievement_wear";
    String achievementWall = "achievement_wall";
    String pageAchievementRule = "page_achievement_rule";

    String mediaClick = "MediaClick";

    //短内容神策
    String shortContentFeed = "short_content_feed";
    /**
     * shortContent's literal is a prefix of shortContentFeed's and shortContentPicture's, so
     * startsWith(shortContent) matches all three.
     */
    String shortContent = "short_content";
    String shortContentPicture = "short_content_picture";

    //桌面小组件
    String clickSearchWidget = "click_search_widget";
    String clickViewRecordWidget = "click_view_record_widget";
    String clickVideoWidget = "click_video_widget";
    String clickAudioWidget = "click_audio_widget";
    String widgetNew = "widget_new";
    String shortContentFeedLabel = "短内容流";
    /**
     * touch3D's literal begins with a digit and contains an uppercase D, so it has to be matched
     * exactly as written.
     */
    String touch3D = "3Dtouch";

    String clickBrowseRecordEdit = "click_browse_record_edit";
    /**
     * earlyProjectPage holds "earlyproject_list", earlyProjectList holds "early_project_list", and
     * earlyProjectCode holds "earlyproject". The three names are close, but the strings all
     * differ.
     */
    String earlyProjectPage = "earlyproject_list";
    String clickRefundVirtualGold = "click_refund_virtualgold";

    //设置埋点
    String clickSettingUserProtocol = "click_setting_userprotocol";
    /**
     * The click_setting_ values join compound words without underscores, as in userprotocol and
     * privacypolicy. clickSettingInforCopy keeps "infor" exactly as written.
     */
    String clickSettingPrivacyPolicy = "click_setting_privacypolicy";
    String clickSettingPrivacySetting = "click_setting_privacysetting";
    String clickSettingInforCopy = "click_setting_infor_copy";

    String likeDetailPageLabel = "获赞详情页";
    String messageLike = "message_like";

    String praiseList = "praise_list";
    String history = "history";
    String barcode = "barcode";

    /**
     * choiceAudioSet runs audioset together, while audioSet further down holds "audio_set". The
     * choice_ prefix is shared, but the tails differ in shape.
     */
    String pageChoice = "page_choice";
    String choiceFeed = "choice_feed";
    String choiceAudioSet = "choice_audioset";
    String pageAudio = "page_audio";

    /**
     * The achievement-wall values differ in their first word (mine, other or page).
     * achievementWall alone is the base literal.
     */
    String mineAchievementWall = "mine_achievement_wall";
    String otherAchievementWall = "other_achievement_wall";
    String pageAchievement = "page_achievement";
    String homepageMine = "homepage_mine";
    String otherAchievementPopup = "other_achievement_popup";
    String mineAchievementPopup = "mine_achievement_popup";
    String pageAchievementWall = "page_achievement_wall";
    String mineIdentity = "mine_identity";
    String pageSelectedHotList = "page_selected_hot_list";
    String clickSelectedHotMore = "click_selected_hot_more";
    String clickSelectedHotSlide = "click_selected_hot_slide";

    String earlyProjectList = "early_project_list";
    String earlyProjectCode = "earlyproject";
    String selectedHot = "selected_hot";
    String clickInvestorEarlyProjectMore = "click_investor_early_project_more";
    String clickEarlyProjectListIntroduce = "click_early_project_list_introduce";
    String floatingWindow = "floating_window";

    /**
     * clickKaikeHomeMe reverses the click_me_kaike_ order of its neighbours; its literal is
     * click_kaike_home_me.
     */
    String clickMeKaikeHistoricalOrder = "click_me_kaike_historical_order";
    String clickKaikeHomeMe= "click_kaike_home_me";
    String clickMeKaikeBindingWechat = "click_me_kaike_binding_wechat";

    //企业号/开氪运营位 enterprise_operation
    String enterpriseOperation = "enterprise_operation";
    //消息-我的回复 message_replied
    String messageReplied = "message_replied";

    //设备id
    String krDeviceId = "kr_device_id";
    /**
     * krDeviceId ("kr_device_id") and deviceId ("device_id") are different keys, as are getuiId,
     * imei and oaid. Setting one does not fill the others.
     */
    String getuiId = "getui_id";

    //浮窗页面神策埋点
    String clickFloatingWindowJoin = "click_floating_window_join";
    /**
     * clickFloatingWindowJoin and clickFloatingWindowSlide contain floatingWindow's literal after
     * click_, written out in full rather than composed.
     */
    String clickFloatingWindowSlide = "click_floating_window_slide";

    /**
     * mediaLogin is PascalCase. clickMomentsReleaseMomentsRing below ends in momentsring, which is
     * momentsRing's literal further down.
     */
    String mediaLogin = "MediaLogin";

    String clickMomentsReleaseMomentsRing= "click_moments_release_momentsring";
    String mediaSourceContentId = "media_source_content_id";
    String pageMeInformation = "page_me_information";

    String homepageImprove = "homepage_improve";
    String homepageSetting = "homepage_setting";
    String pageSetting = "page_setting";
    String ventureLabel = "创投";
    /**
     * momentsSelf holds "momens_self", which does not start with "moments". A
     * startsWith("moments") test therefore skips it while matching momentsRing.
     */
    String momentsSelf = "momens_self";
    String mineDynamic = "mine_dynamic";
    String pageMomentsRingList = "page_momentsring_list";
    String pageMeAddLabel = "page_me_add_label";
    // 圈子详情页
    String hotMomentsRing = "hot_momentsring";
    /**
     * hotMomentsRing and selectedMomentsRing end with _momentsring, while newest and selected are
     * bare words. selected is also the start of selectedHot's literal.
     */
    String selectedMomentsRing = "selected_momentsring";
    String newest = "newest";
    String selected = "selected";
    String clickMomentsNewestMomentsRing = "click_moments_newest_momentsring";
    String clickMomentsSelectedMomentsRing = "click_moments_selected_momentsring";
    String circleDetailPageLabel = "圈子详情页";

    String releaseDynamics = "release_dynamics";

    // 我要表达tips
    String clickReleaseDynamicsTips = "click_release_dynamics_tips";

    /**
     * listenAudioChannelLabel holds the same text as listenAudioLabel near the top. equals cannot
     * tell them apart, so a value read back does not show which constant produced it.
     */
    String localLabel = "本地";
    String listenArticleLabel = "听文章";
    String listenAudioChannelLabel = "听音频";
    String listenFlashNewsLabel = "听快讯";
    String clickAudioChannelOneClick = "click_audiochannel_oneclick";
    String voiceGuide = "voice_guide";
    String choiceLabel = "精选";
    String pageThemeTab = "page_theme_tab";
    String choiceTheme = "choice_theme";
    String pageHotList = "page_hot_list";
    String choiceHot = "choice_hot";
    String choiceSelect = "choice_select";
    String clickPushNeverNotify = "click_push_never_notify";
    String choiceHotArea = "choice_hot_area";
    String videoFeed = "video_feed";

    String clickChoiceChannelOneClick = "click_choicechannel_oneclick";

    String mineLabel = "我的";
    String audioSet = "audio_set";

    /**
     * pageHot ("page_hot") is a prefix of pageHotList ("page_hot_list"), so startsWith(pageHot)
     * matches both pages.
     */
    String pageHot = "page_hot";
    String hotTop = "hot_top";
    String hotPopularity = "hot_popularity";
    String hotVideo = "hot_video";
    String hotComment = "hot_comment";
    String hotFavourite = "hot_favourite";
    String pageAudioVisual = "page_audio_visual";
    String pageInformation = "page_information";
    String clickHotPopularityMore = "click_hot_popularity_more";
    String pageNewsFlash = "page_newsflash";
    String discoverFeed = "discover_feed";
    String clickClearUnread= "click_clear_unread";
    String momentsRing = "momentsring";
    String clickMomentsReleaseDiscover = "click_moments_release_discover";
    /**
     * mediaSign is PascalCase, while queryTag, oaid and the favourites constants that follow are
     * snake_case or single words.
     */
    String mediaSign = "MediaSign";
    String pageDiscussionTagChoice = "page_discussion_tag_choice";
    String clickVideoMultiply = "click_video_multiply";
    String topicTagPageLabel = "话题标签页";
    String queryTag = "query_tag";
    String oaid = "oaid";
    /**
     * customFavouriteFolderLabel holds the same text as customFolderLabel in the later favourites
     * block, so either constant yields an equal string.
     */
    String customFavouriteFolderLabel = "自定义收藏夹";
    String pageFavouriteSearch = "page_favourite_search";
    String queryInputFavourite = "query_input_favourite";
    String queryHistoryFavourite = "query_history_favourite";
    /**
     * nonNull and nullValue are the texts "nonnull" and "null", not Java null. "null".equals(x) is
     * false when x is null, and x.equals(nullValue) throws NullPointerException when x is null.
     */
    String nonNull = "nonnull";
    String nullValue = "null";
    String clickFavouriteManage = "click_favourite_manage";
    String favouriteCancel = "favourite_cancel";
    String complete = "complete";
    String clickFavouriteMove = "click_favourite_move";
    String clickFavouriteManageReviseName= "click_favourite_manage_revise_name";
    String favouriteManageDelete = "favourite_manage_delete";
    /**
     * successFavourite, searchFavouriteResult and searchFavourite put favourite at different
     * positions in their literals, so none can be rebuilt from a single pattern.
     */
    String defaultFavouriteFolderLabel = "默认收藏夹";
    String successFavourite = "success_favourite";
    String searchFavouriteResult = "search_favourite_result";
    String searchFavourite = "search_favourite";
    String clickQueryHistoryFavouriteDelete = "click_query_history_favourite_delete";
    String queryHistoryFavouriteDelete = "query_history_favourite_delete";
    String pageHomePopupBox = "page_homepopupbox";
    String establishFavourite = "establish_favourite";
    String selectFavourite = "select_favourite";
    String clickVoiceGuide = "click_voice_guide";
    String pageAllNewAudio = "page_allnewaudio";
    String pushHistory = "push_history";
    String clickPushHistoryTab = "click_push_history_tab";
    String clickChainBroadcastMultiply = "click_chainbroadcast_multiply";

    String authorHomepageLabel = "作者主页";
    String browseHistoryLabel = "浏览记录";
    String pushHistoryLabel = "推送历史";
    String specialTopicLabel = "专题";
    String applets = "applets";

    // 快讯点击详情页
    String flashNewsDetail = "flashnews_detail";

    // 全部热榜埋点
    String pageAllHotList = "page_all_hot_list";

    // 推送方式埋点
    String getui = "getui"; // 个推通道
    /**
     * The push-channel values are bare lowercase words. The getui value differs from the getuiId
     * key ("getui_id"), which is a separate constant.
     */
    String huawei = "huawei";
    String xiaomi = "xiaomi";
    String vivo = "vivo";
    String oppo = "oppo";

    String allHotListPageLabel = "全部热榜页";
    String popularityLabel = "人气";
    String hotDiscussionLabel = "热议";
    String favouriteLabel = "收藏";
    String voiceBroadcast = "voice_broadcast";
    String clickAllHotListCalendar = "click_all_hot_list_calendar";

    // 话题标签
    String pageDiscussionTag = "page_discussion_tag";
    /**
     * pageDiscussionTag's literal is a prefix of pageDiscussionTagChoice's
     * ("page_discussion_tag_choice"), so a startsWith test on it matches both pages.
     */
    String pageReleaseDynamics = "page_release_dynamics";
    String clickDiscussionTagTab = "click_discussion_tag_tab";

    /**
     * mediaSearch is PascalCase, like the other constants whose values begin with Media.
     */
    String mediaSearch = "MediaSearch";
    String subscribeLabel = "订阅";

    //快讯个性化推荐
    String clickNewsFlashInterestCustom = "click_newsflash_interest_custom";
    String pushOn = "push_on";
    String pushOff = "push_off";
    String newsFlashPushInitial = "newsflash_push_Initial";
    /**
     * yesAnswer and noAnswer are the texts "yes" and "no". They are not booleans, and they differ
     * from onState, offState, pushOn and pushOff.
     */
    String yesAnswer = "yes";
    String noAnswer = "no";
    String newsFlashInterestModify = "newsflash_interest_modify";
    String custom = "custom";
    String clickNewsFlashUpdatePush = "click_newsflash_update_push";

    //文章详情页
    String clickArticleFontType = "click_article_font_type";
    /**
     * defaultFontLabel and sourceHanSerifLabel hold Chinese text and sit next to
     * clickArticleFontType. Nothing here restricts that event to these two values.
     */
    String defaultFontLabel = "默认字体";
    String sourceHanSerifLabel= "思源宋体";

    //自定义音频
    String clickAudioPlayerMore = "click_audioplayer_more";
    String pageShowNotes = "page_show_notes";
    String choiceColumnLabel = "精选栏目";
    String clickArticleReferItem= "click_article_referitem";

    //专栏
    String clickPushFollowColumn = "click_push_follow_column";
    String followColumn = "follow_column";
    String dailyNews = "daily_news";
    String eightQuarter = "eight_quarter";
    String bannerFlash = "banner_flash";
    String articleColumn = "article_column";
    String pageSecond = "page_second";
    String letter = "letter";
    String clickSecondBackHomepage = "click_second_backhomepage";

    /**
     * allHotListSubscriptionCancel's literal begins with allHotListSubscription's, so a prefix
     * test on "all_hot_list_subscription" matches both, while equals separates them.
     */
    String hotSubscription = "hot_subscription";
    String allHotListSubscription = "all_hot_list_subscription";
    String favouriteManageReviseName = "favourite_manage_revise_name";
    String clickFavouriteManageDelete = "click_favourite_manage_delete";

    String pageFavourite = "page_favourite";
    String allHotListSubscriptionCancel = "all_hot_list_subscription_cancel";
    String subscriptionCancel = "subscription_cancel";

    // 动态转发
    String dynamicForward = "dynamic_forward";
    /**
     * The bare values in this forward block are independent of the share values defined earlier,
     * such as qq and moments.
     */
    String feishu = "feishu";
    String dingtalk = "dingtalk";
    String system = "system";
    String clickDynamicForwardRelease = "click_dynamic_forward_release";

    // 自定义收藏夹
    String customFolderLabel = "自定义收藏夹";
    /**
     * customFolderLabel just above holds the same Chinese text as customFavouriteFolderLabel. The
     * collect-time and publish-time clicks are ordinary snake_case events.
     */
    String clickFavouritesCollectTime = "click_favourites_collect_time";
    String clickFavouritesPublishTime = "click_favourites_publish_time";

    // 音频神策
    String clickAudioCopyright = "click_audio_copyright";
    /**
     * clickAudioColumnViewAll contains audiocolumn, audioColumnCode's literal, rather than
     * audioColumnName's "audio_column".
     */
    String clickAudioColumnViewAll = "click_audiocolumn_view_all";

    /**
     * mediaPlayType ("media_play_type") sits with normal and fenestrule. fenestrule is also the
     * second segment of clickFenestruleVideoPlay's literal.
     */
    String clickFenestruleVideoPlay = "click_fenestrule_video_play";
    String mediaPlayType = "media_play_type";
    String normal = "normal";
    String fenestrule = "fenestrule";

    String clickDynamicForwardComment = "click_dynamic_forward_comment";

    // 专栏
    String clickAudioPlayerRetract = "click_audio_player_retract";
    /**
     * clickAudioColumnProfileMore and clickChainBroadcastProfileMore share the _profile_more
     * ending. chainbroadcast matches the stem of pageChainBroadcast.
     */
    String clickAudioColumnProfileMore = "click_audiocolumn_profile_more";
    String clickChainBroadcastProfileMore = "click_chainbroadcast_profile_more";
    /**
     * pageAllAudioColumn holds "page_all_audiocolumn", again with audiocolumn run together, so it
     * is distinct from audioColumnName's "audio_column".
     */
    String pageAllAudioColumn = "page_all_audiocolumn";

    /**
     * 自定义事件
     */

    /* 阅读文章详情 */
    String mediaRead = "MediaRead";
    //广告点击事件
    String mediaAppAd = "MediaAppAD";
    /* 交互文章 */
    String mediaReadList = "MediaReadList";
    /* 专栏 */
    String mediaColumn = "MediaColumn";
    /* 关注*/
    String mediaFollow = "MediaFollow";
    /* 收藏 */
    String mediaFavourite = "MediaFavourite";
    /* 评论 */
    String mediaComment = "MediaComment";
    /* 点赞 */
    String mediaLike = "MediaLike";
    /* 分享 */
    String mediaShare = "MediaShare";
    /* 文章曝光 */
    String mediaExposure = "MediaExposure";

}
