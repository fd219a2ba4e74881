/*
 * Central table of int codes for MessageEvent: each constant is passed as the event's
 * MessageEventCode, and nested classes group the app state, home screen and login codes. Codes sit
 * in loose numeric bands, such as 600xx for App, 100xx for Home and 9200 to 9205 for live chat,
 * but members of one band are often declared far apart. Every value shown is distinct, and a new
 * code must stay so, because a MessageEvent carries only this int and two equal constants could
 * not be told apart.
 */
package com.ixratia.app.entity;

public class MessageEventCode {

    //更新下载详情
    public static final int DOWNLOAD_COMPLETE = 1063;
    //==========================================请写在对应的区域中===============================================================

    public static class App {
        /**
         * Foreground and background are the pair 60000 and 60001, and TAB_CHANGE_CUSTOM takes the
         * next number, 60002.
         */
        public static final int APP_ON_FOREGROUND = 60000;
        public static final int APP_ON_BACKGROUND = 60001;
        public static final int TAB_CHANGE_CUSTOM = 60002;//底部tab自定义修改事件
    }

    public static class Home {
        /**
         * Home codes run 10002 to 10004; no constant in this class uses 10000 or 10001.
         */
        public static final int REFREAH_HOME_INDICATOR = 10002;
        public static final int JUMP_CHANNEL = 10003;
        public static final int CHANNEL_CHANGE_CUSTOM = 10004;
    }

    //==========================================请写在对应的区域中===============================================================

    /**
     * 登录页使用eventbus回调回来的参数 已经初始化的代码key码
     */
    public static class UserLoginTran {
        //在UserTran 已经初始化的代码 1010 登录成功
        public static final int USER_LOGIN_SUCCESSFUL = 1010;
        //在UserTran 已经初始化的代码 1020 退出登录
        public static final int USER_LOGOUT_SUCCESSFUL = 1020;
    }

    /**
     * 微信登录后的回调参数 已经初始化的代码key码
     */
    public static final int WXENTRYACTIVITY_LISTENER = 8501;

    /**
     * 获取APPConfig配置的回调参数 已经初始化的代码key码
     */
    public static final int APPCONFIG_COMPLETE = 8502;

    /**
     * 语音播报接口回调的参数 已经初始化的代码key码
     */
    public static final int GET_JS_INFO = 1040;
    /**
     * Payment codes 1064, 1068 and 1069 share the 10xx band with download, share and audio codes;
     * 1065, 1066 and 1070 hold no constant.
     */
    public static final int SUBSCRIBE_PAY_FINISH_SUCCESS = 1064; //付费完成
    public static final int PAY_BALANCE_ENOUGH = 1068; //零钱余额足够，显示justpay
    public static final int PAY_BALANCE_UPDATE = 1069;
    public static final int AUDIO_BAR_VISIBLE = 1071; //音频栏是否可见
    public static final int COMMENT_NEED_REFRESH = 1072; // 评论列表需要刷新
    public static final int UPDATE_PERSONAL_INFO = 1074; // 修改个人信息
    public static final int UPDATE_FAVORITE_LIST = 1075;
    public static final int REFRESH_HOME_LIST = 1077; // 刷新 速递列表
    /**
     * 5003 is the only code in the 5000s.
     */
    public static final int ACTION_FEED_REFRESH_MAIN = 5003;

    /**
     * Hide and show of the follow red point are adjacent, 8860 and 8861, with 8862 as the refresh
     * code.
     */
    public static final int HIDE_FOLLOW_RED_POINT = 8860; // 关注 红点隐藏
    public static final int SHOW_FOLLOW_RED_POINT = 8861; // 关注 红点显示
    public static final int REFRESH_TAB_ME_RED_POINT = 8862; // 刷新关注tab 红点
    /**
     * The two jump steps are 8871 then 8872; 8870 just before them is
     * REFRESH_PERSONAL_FRAGMENT_SCORE, declared further down, so read the whole class before
     * reusing a nearby number.
     */
    public static final int TO_AUVI_LIVE_TAB_FIRST_STEP = 8871; //跳转看直播（达人秀页面）
    public static final int TO_AUVI_LIVE_TAB_SECOND_STEP = 8872; //跳转看直播（达人秀页面）

    /**
     * The 6001 to 6006 run is split: 6005 is here, 6001 to 6004 play audio lists, and 6006 is
     * ACTION_REFERENCE_FILTER further down.
     */
    public static final int SIGN_USER_OK = 6005; // user 在sign 做一些平台的登录操作完成
    public static final int PLAY_LOADED_AUDIO_MIAN_LIST = 6001;// 播放已经订阅专栏列表
    public static final int PLAY_LOADED_AUDIO_COLUMN = 6002;// 播放专栏栏目里得所有专栏文章
    public static final int PLAY_LOADED_AUDIO_ALL_LATEST = 6003;//播放订阅列表--->所有最新
    public static final int PLAY_LOADED_AUDIO_SUBSCRIBE = 6004;//播放订阅列表--->点击某个订阅
    public static final int SHOW_FOCUS_LIST_FRAGMENT = 1076;//显示某个用户下的列表
    public static final int UPDATE_DIALOG_AUDIO_LIST = 1083;// 更新弹框列表
    public static final int SUBSCRIBE_AUDIO_PRESENTER_START = 1084;

    public static final int STATION_CHANGE_CITY = 8720; //切换城市

    /**
     * 直播间相关 - start
     */
    public static final int CHAT_SHOW_NEW_MSG_BTN = 9200; //显示最新新消息按钮
    /**
     * In the 9200 to 9205 live chat block, each show and hide pair and the add and delete pair use
     * adjacent codes.
     */
    public static final int CHAT_HIDE_NEW_MSG_BTN = 9201; //隐藏最新新消息按钮
    public static final int LIVE_CHAT_RECEIVE_MSG_ADD = 9202; //聊天接收到新消息 --增加
    public static final int LIVE_CHAT_RECEIVE_MSG_DEL = 9203; //聊天接收到新消息 --删除
    public static final int LIVE_CHAT_HIDE_TOP_MSG = 9204;  //隐藏置顶消息View
    public static final int LIVE_CHAT_SHOW_TOP_MSG = 9205;
    /**
     * 直播间相关 - end
     */

    public static final int LOGOACTIVITY_FINISH = 8920;

    /**
     * 搜索历史记录
     */
    public static final int SEARCH_HISTORY = 8820;
    /**
     * Search codes are not contiguous: 8820, 7109 and 8840.
     */
    public static final int SEARCH_KEYWORD_UPDATE = 7109;
    public static final int SEARCH_RESULT_TYPE = 8840;

    public static final int SHARE_REFRESH = 1067;

    public static final int DAY_NIGHT_CHANGED = 8650;

    public static final int TO_FOLLOW_OR_SYNC_STATUS = 9013;

    public static final int REPORT_DIALOG_DISMISS = 9004;

    /**
     * 9001 sits in the 900x band beside the share and report dialog codes, apart from the other
     * praise codes at 8833 and 8834.
     */
    public static final int PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET = 9001;
    public static final int COMMENT_COUNT_CHANGED = 8835;
    /**
     * Comment add, delete and praise are 8400, 8401 and 8402 in that order.
     */
    public static final int COMMENT_ADD = 8400;
    public static final int COMMENT_DEL = 8401;
    public static final int COMMENT_PRAISE = 8402;
    /**
     * Collect, follow, praise and comment-count changes take 8832, 8831, 8833 and 8835; 8834 is
     * PRAISE_CHANGED_FROM_VIDEOSET, declared lower, and 8830 is BIND_PHONE_SUCCESS.
     */
    public static final int COLLECT_CHANGED = 8832;
    public static final int FOLLOW_CHANGED = 8831;
    public static final int PRAISE_CHANGED = 8833;

    public static final int H5_SCROLL = 9100;
    public static final int CHANGE_PHONE_BIND_AUTO_LOGIN = 8880;//绑定手机号里面点击自动登录之后的跳转
    public static final int CHANGE_PHONE_BIND_CANCEL = 8881;//绑定手机号里面点击取消按钮

    /**
     * Company industry and city selection are the pair 9300 and 9301.
     */
    public static final int COMPANY_SELECT_INDUSTRY_ID = 9300;//选中公司的行业
    public static final int COMPANY_SELECT_CITY_ID = 9301;//选中公司的所在城市

    public static final int PRAISE_CHANGED_FROM_VIDEOSET = 8834;

    /**
     * Audio refresh codes run 9131 to 9133, while 9320 here lies outside that run.
     */
    public static final int START_PLAY_ARTICLE_VOICE = 9320; //开始播放文章语音
    public static final int AUDIO_REFRESH_INFO = 9132;  // 刷新数据
    public static final int AUDIO_REFRESH_PLAY_PAUSE_BUTTON = 9131; //刷新播放按钮
    public static final int DISMISS_SCREEN_CAPTURE_DIALOG = 9133;//清理弹窗

    /**
     * Share dialog shown and dismissed are 9002 and 9003; 9001 and 9004 beside them are praise and
     * report dialog codes.
     */
    public static final int SHARE_DIALOG_SHOWED = 9002;
    public static final int SHARE_DIALOG_DISMISSED = 9003;

    public static final int HIDE_AUDIO_BAR = 1081;//隐藏普通音频条
    public static final int LATER_ON_SEE_SAVE_AUDIO_LIST = 9380; // 稍后再看保存播单列表

    public static final int COLLECT_LIST_SHOW_EMPTY_PAGE = 9667; //显示空页面
    public static final int REFRESH_SUBMIT_REPORT_LIST = 9370; //刷新投稿记录列表
    public static final int REFRESH_SUBMIT_REPORT_DETAIL = 9371; //刷新投稿详情

    /**
     * The collect block covers 9660 to 9668 but is declared out of order across the class; check
     * every entry in that range before adding one.
     */
    public static final int MY_COLLECT_BATCH_CANCEL_COLLECT_FINISH = 9668; //批量取消收藏完成
    public static final int TO_REPORT_PAGE = 9360; //跳转我要爆料页面

    public static final int POSITION_NEWS_CHILD_CHANNEL = 9511;  //定位到相应的快讯子频道
    public static final int MY_COLLECT_MOVE_TO_FINISH = 9666; //我的收藏移动完成
    public static final int CHANGE_HOME_PAGE_TOP_NAV = 9550;  //修改首页顶部导航栏样式

    public static final int TO_AUVI_VIDEO_TAB = 9401; //跳转达人秀页面视频中心

    public static final int SHOW_MINE_PAGE_GUIDE = 9541;  //显示我的页面引导指南
    public static final int FLASH_SUBSCRIBE_SUCCESS_AND_REPLACE_PAGE = 9740; //跳转订阅成功或者关注成功，关闭当前二级页面

    public static final int NOTIFY_ARTICLE_DETAIL_RESET_LISTENER = 9540;
    public static final int REFRESH_PERSONAL_FRAGMENT_SCORE = 8870; // 刷新积分
    public static final int REFRESH_MY_COLLECT_BOTTOM_UI = 9661;  //改变批量取消收藏Ui
    public static final int NEW_COLLECT_FOLDER_SUCCESS = 9660;  //新增收藏成功

    public static final int REFRESH_FOUND_LIST = 9521;  //刷新发现列表

    public static final int TO_MY_COLLECT_PAGE_MOVE_TO = 9665;  //跳转至我的收藏，并且选中某一个收藏子文件夹

    public static final int SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS=9523;

    public static final int INVEST_DETAIL_PRAISE = 8000;  //项目点赞

    public static final int INVEST_COMMENT = 8001;  //项目评论
    public static final int BIND_PHONE_SUCCESS = 8830; // 绑定手机成功
    /**
     * Flash audio play, pause, stop and error are 9620, 9621, 9622 and 9623 in that order, with
     * 9624 for the hot list, though they are declared apart.
     */
    public static final int FLASH_AUDIO_PLAY_OR_RESUME = 9620;  //语音快讯播放
    public static final int KAIKE_MESSAGE_CLOSE = 7600;  //Kaike入口关闭
    public static final int FLASH_AUDIO_PAUSE = 9621; //语音快讯暂停

    public static final int FINISH_ACTIVITY = 9662;  //结束当前无效页面

    public static final int FLASH_AUDIO_STOP = 9622;  //语音快讯停止

    public static final int REFRESH_UI_BY_MODIFY_FOLD_NAME = 9664;

    public static final int KAIKE_TRADERESULT = 8760;

    public static final int ACTION_REFERENCE_FILTER = 6006;

    public static final int CHANGE_FLASH_AUDIO_ICON_STATUS = 9580;

    /**
     * 9760 and 9761 share the 976x band with 9762 sync, 9763 status change and 9764 list refresh.
     */
    public static final int LOGIN_SUCCESS_AND_SUBSCRIBE_COLUMN = 9760; //登录成功并且订阅专栏
    public static final int LOGIN_SUCCESS_AND_SUBSCRIBE_COLUMN_DETAIL = 9761; //登录成功并且订阅专栏的详情页面

    /**
     * 9741 and 9742 sit beside 9740, the flash subscribe success code, in the 974x band.
     */
    public static final int LOGIN_SUCCESS_AND_SUBSCRIBE_INTEREST = 9741;//登录成功并且订阅兴趣

    public static final int RELOAD_WEB_VIEW = 9610; //刷新 重试

    public static final int REFRESH_NO_SUBSCRIBE_INTEREST = 9742; //无订阅兴趣页面

    public static final int FLASH_AUDIO_ERROR = 9623;  //语音快讯出错

    public static final int LOAD_HOT_POPULAR_LIST = 9624;  //语音快讯热门列表

    public static final int REFRESH_AUVI_LIST = 9764;

    /**
     * 9522 and 9523 for short content publishing are consecutive; 9520 and 9521 in the same band
     * refresh lists.
     */
    public static final int SHORT_CONTENT_PUBLISHING = 9522;  //短内容发布中

    public static final int SHORT_CONTENT_VOTE_CHANGE = 9430;

    /**
     * 9403 and 9405 both handle short content comment login; 9404 is unused, and 9401 and 9406
     * around them are unrelated codes.
     */
    public static final int SHORTCONTENT_COMMENT_LOGIN = 9403;  //短内容登录有评论内容

    public static final int SHORTCONTENT_LIST_COMMENT_LOGIN = 9405;  //短内容列表点击评论

    public static final int STOP_RECOM_TOP_BANNER_LOOP = 9406;

    public static final int SUBSCRIBE_COLUMN_STATUS_CHANGE = 9763;  //订阅专栏

    public static final int SUBSCRIBE_HOT_LOGIN = 9630;

    public static final int TO_SUBSCRIBE_OR_SYNC_STATUS = 9762;  //同步订阅状态

    public static final int CREATE_NEW_COLLECT_FOLDER = 9663;

    public static final int REFRESH_NEW_FLASH_LIST = 9520;

    public static final int REFRESH_FEEDBACK_RED_NUM = 9530;  //刷新意见反馈红点

    /**
     * 9510 and 9511 share the 951x band, and 9530 for the feedback red point sits just past the
     * 952x short content and list codes.
     */
    public static final int REFRESH_MSG_CENTER_RED_NUM = 9510;  //刷新消息中心红点

}
