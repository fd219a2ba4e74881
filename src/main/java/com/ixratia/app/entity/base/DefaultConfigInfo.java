/*
 * Holds configuration values as fields, each read through a getter, with a setter only for the
 * push tip interval. Most string getters turn a null field into an empty string, but the score
 * mall text, user agreement link, join_36kr and route regex list getters return the raw field and
 * can return null. The new-feed day count is stored as text and parsed on each read. Unset int and
 * float fields read as 0.
 */
package com.ixratia.app.entity.base;

import com.ixratia.app.entity.ContentRegex;

import java.util.List;

public class DefaultConfigInfo {

    private String my_subscribe_android;
    private String link_vclub;
    private String link_city_join; // 城市合伙人链接
    private int push_tip_interval;//消息推送提示的间隔
    private String wei_chat; // 微信名
    private String report_service_platform; // 举报服务平台
    private String feed_new_days;
    private String attendance; // 签到
    private int favourite_popup_frequency;//弹出次数
    private String score_mall_text;
    private String user_agreement_link; // 用户协议地址
    private int integral_read_times; // 每日（可获得积分的）阅读文章条数
    private int integral_share_times; // 每日（可获得积分的）分享文章条数
    private String join_36kr;
    private List<ContentRegex> biz_route_regex;

    private float app_start_ad_duration;

    /**
     * Reads the field my_subscribe_android despite the shorter getter name; null becomes an empty
     * string.
     */
    public String getMy_subscribe() {
        return my_subscribe_android == null ? "" : my_subscribe_android;
    }

    public String getLink_vclub() {
        return link_vclub == null ? "" : link_vclub;
    }

    public String getLink_city_join() {
        return link_city_join == null ? "" : link_city_join;
    }

    public int getPush_tip_interval() {
        return push_tip_interval;
    }

    public void setPush_tip_interval(int push_tip_interval) {
        this.push_tip_interval = push_tip_interval;
    }

    public String getWeiChat() {
        return wei_chat == null ? "" : wei_chat;
    }

    public String getReportServicelatform() {
        return report_service_platform == null ? "" : report_service_platform;
    }

    /**
     * Any parse failure gives 3: "7" gives 7, while null, "", " 7" or "abc" each make
     * Integer.parseInt throw, so the catch returns 3.
     */
    public int getNewDays() {
        try {
            return Integer.parseInt(feed_new_days);
        } catch (Exception e) {
            return 3;
        }
    }

    public int getFavouritePopupFrequency() {
        return favourite_popup_frequency;
    }

    /**
     * Unlike the null-guarded getters above, this returns the field as stored, so callers can get
     * null.
     */
    public String getScoreMallText() {
        return score_mall_text;
    }

    public int getReadTimesLimit() {
        return integral_read_times;
    }

    public int getShareTimesLimit() {
        return integral_share_times;
    }

    public String getAttendance() {
        return attendance == null ? "" : attendance;
    }

    public String getUserAgreementLink() {
        return user_agreement_link;
    }

    public String getJoin_36kr() {
        return join_36kr;
    }

    public float getApp_start_ad_duration() {
        return app_start_ad_duration;
    }

    /**
     * Returns the stored list itself, or null when the field was never set.
     */
    public List<ContentRegex> getBiz_route_regex() {
        return biz_route_regex;
    }
}
