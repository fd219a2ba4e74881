/*
 * Gathers push-related constants: channel name strings, key names, and suffixes that callers can
 * append to a base name to form a key, plus a few int type values. As interface fields they are
 * implicitly public static final, and being literal constant expressions they are inlined into
 * callers at compile time, so changing one requires recompiling every user.
 */
package com.ixratia.app.config2;

public interface PushConstants {
    // 个推的渠道名称
    String GETUI_CHANNEL = "getui";
    String GETUI_VIVO_CHANNEL = "getuiVivo";
    String GETUI_OPPO_CHANNEL = "getuiOppo";
    String ZHUOXIN_ID = "zhuoxinId";
    String ORIGINAL_HUAWEI_CHANNEL = "originalHuawei";
    String DEFAULT_SOURCE_CODE = "6";
    int TOPIC_TYPE_ID = 390;
    String NEWEST_AUDIO_MODULE_TAG = "recommend_newest_audio_module_tag";
    int FIRST_TYPE = 1;
    int SECOND_TYPE = 2;
    // 默认code
    String DEFAULT_CODE = "0000";
    // id后缀
    String ID_SUFFIX = "_ID";
    // key后缀
    String KEY_SUFFIX = "_KEY";
    // key为字符串
    String KEY_STRING = "key_string";
    // key为神策
    String SENSOR_KEY = "forSensor";
    // type后缀
    String TYPE_SUFFIX = "_TYPE";
    // key为根据id
    String KEY_ID = "key_id";
    // key为职业
    String PROFESSION_KEY = "profession";
    // key为产业
    String INDUSTRY_KEY = "industry";
    // info后缀
    String INFO_SUFFIX = "_INFO";
    // url后缀
    String URL_SUFFIX = "_URL";
    // msg后缀
    String MSG_SUFFIX = "_MSG";
    // sensor_info
    String SENSOR_INFO_KEY = "SENSOR_INFO";
    // _from后缀
    String FROM_KEY = "_from";
    // isFollow key
    String IS_FOLLOW_KEY = "isFollow";
    // path key
    String PATH_KEY = "path";
    // data key
    String DATA_KEY = "data";
    // code key
    String CODE_KEY = "code";
    // msg key
    String MSG_KEY = "msg";
    int ZERO_VALUE = 0;

    /**
     * Market channel names are plain strings kept beside the getui vendor channels; each channel
     * string here differs from the others.
     */
    String MARKETS_NO5_CHANNEL = "markets_No5";
    String MARKETS_NO11_CHANNEL = "markets_No11";
    // 协议1
    String PROTOCOL_ONE = "protocol1";
    // 协议2
    String PROTOCOL_TWO = "protocol2";
    // 小米厂商个推渠道
    String GETUI_XIAOMI_CHANNEL = "getuiXiaomi";
    // 华为厂商个推渠道
    String GETUI_HUAWEI_CHANNEL = "getuiHuawei";
}
