/*
 * Carries named configuration strings plus one float duration, all held in private fields and read
 * through getters. Seven getters replace a null field with an empty string, so callers can use
 * their result directly. The other getters return the field as is, so their callers must check for
 * null. momentsPublishHintUrl is the only public field and has no getter, so code reads and writes
 * it directly.
 */
package com.ixratia.app.entity.base;

public class ContentConfig {

    private String kr_Invite_route;

    private String kr_Invite_image;//邀请图片

    private String my_subscribe_android;

    private String link_vclub;

    private String link_city_join;

    private String report_service_platform;//举报服务平台

    private String score_mall_text;

    private String attendance;

    private String user_agreement_link;

    private String join_36kr;

    private float app_start_ad_duration;

    private String user_agreement_linkV1;

    private String user_agreement_linkV2;

    private String comment_guide;

    private String achievement_link;

    private String project_introduction;//项目详情介绍

    private String project_mod_supplement;

    private String project_invoice;

    private String project_supplement;

    private String purchase_agreement;

    /**
     * Being public with no getter, this field gets none of the empty-string handling that some
     * getters apply, so readers must handle null themselves.
     */
    public String momentsPublishHintUrl;

    private String live_introduce;

    private String krypton_home;    /* 氪星  */

    private String krypton_order;

    private String user_info_download_url;//下载用户信息地址

    private String refund_url; //退款

    /**
     * Returns an empty string rather than null when the value was never set. The next five getters
     * and getAttendance do the same.
     */
    public String getKr_Invite_route() {
        return kr_Invite_route == null ? "" : kr_Invite_route;
    }

    public String getKrInviteImage() {
        return kr_Invite_image == null ? "" : kr_Invite_image;
    }

    public String getMy_subscribe() {
        return my_subscribe_android == null ? "" : my_subscribe_android;
    }

    public String getLink_vclub() {
        return link_vclub == null ? "" : link_vclub;
    }

    public String getLink_city_join() {
        return link_city_join == null ? "" : link_city_join;
    }

    public String getReportServicelatform() {
        return report_service_platform == null ? "" : report_service_platform;
    }

    /**
     * Unlike the getters just above it, this passes null through when the value is unset.
     */
    public String getScoreMallText() {
        return score_mall_text;
    }

    public String getAttendance() {
        return attendance == null ? "" : attendance;
    }

    /**
     * From here to the end of the class, every getter returns its field unchanged, so a missing
     * value comes back as null.
     */
    public String getUserAgreementLink() {
        return user_agreement_link;
    }

    public String getJoin_36kr() {
        return join_36kr;
    }

    /**
     * Returns 0 when the field was never assigned, since a float field defaults to zero.
     */
    public float getApp_start_ad_duration() {
        return app_start_ad_duration;
    }

    public String getUser_agreement_linkV1() {
        return user_agreement_linkV1;
    }

    public String getUser_agreement_linkV2() {
        return user_agreement_linkV2;
    }

    public String getComment_guide() {
        return comment_guide;
    }

    public String getAchievement_link() {
        return achievement_link;
    }

    public String getProject_introduction() {
        return project_introduction;
    }

    public String getProject_mod_supplement() {
        return project_mod_supplement;
    }

    public String getProject_invoice() {
        return project_invoice;
    }

    public String getProject_supplement() {
        return project_supplement;
    }

    public String getPurchase_agreement() {
        return purchase_agreement;
    }

    public String getLive_introduce() {
        return live_introduce;
    }

    public String getKrypton_home() {
        return krypton_home;
    }

    public String getKrypton_order() {
        return krypton_order;
    }

    public String getUser_info_download_url() {
        return user_info_download_url;
    }

    public String getRefund_url() {
        return refund_url;
    }
}
