/*
 * Holds the current user's profile: identity, contact and basic info, institution, role, account,
 * counters and sign-in data, mostly in private fields read through getters. Most string getters
 * turn null into an empty string, and the object getters return a fresh empty bean instead of
 * null, so callers can chain getRole().getServer().getName() without null checks. Counter getters
 * fall back to "0". Only a few setters exist, and setBasicInfo replaces five profile fields at
 * once.
 */
package com.ixratia.app.entity;

import android.support.annotation.NonNull;

public class UserCurrentInfo {

    private String id;
    private String avatar_url;
    private String nickname;
    private String realname;
    private String email;
    private String sex;

    private boolean has_tovc_rights;

    private String bp_recieve_email;


    /**
     * 是否认证问答作者(创作者) 1是 0否
     */
    private int is_author;

    private String phone;
    /**
     * Public and may be null; unlike the other nested objects it has no null-safe getter.
     */
    public SignData sign;

    private String introduction;
    private String birthday;

    private String job;
    private String industry;

    /** 公司/机构 */
    private InstitutionBean institution;

    private String title;
    private String family_name;

    private RoleBean role;

    private UserInfoAccount userInfoAccount;
    private Counters counters;

    public String getBpReceiveEmail() {
        return bp_recieve_email;
    }

    public boolean hasToVCRights() {
        return has_tovc_rights;
    }

    /**
     * Only the value 1 counts as author; 0 or any other value gives false.
     */
    public boolean isAuthor() {
        return is_author == 1;
    }

    public UserInfoAccount getUserInfoAccount() {
        return userInfoAccount;
    }

    public void setUserInfoAccount(UserInfoAccount userInfoAccount) {
        this.userInfoAccount = userInfoAccount;
    }

    public String getUserId() {
        return id;
    }

    /**
     * Writes nickname, the same field getName reads; realname is left unchanged.
     */
    public void setName(String name) {
        this.nickname = name;
    }

    public void setAvatar(String url) {
        this.avatar_url = url;
    }

    public String getAvatar() {
        return avatar_url;
    }

    public String getName() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Counts are held as strings, not numbers, so the getters pass them through as text.
     */
    private class Counters {
        private String follow;//动态关注的人的数量
        private String fan;//粉丝数量
        private String integral;//当前积分
        private String post_create;//创作的总文章数
        private String video_create;//创作的总短视频数
        private String dynamic;//发布的动态数
    }

    /**
     * Returns "0" when the counters object or its dynamic value is missing, so a view can show the
     * result directly.
     */
    public String getDynamicCount() {
        if (counters == null) {
            return "0";
        }
        return counters.dynamic != null ? counters.dynamic : "0";
    }

    public String getIntegral() {
        if (counters == null) {
            return "0";
        }
        return counters.integral != null ? counters.integral : "0";
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @NonNull
    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    @NonNull
    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    @NonNull
    public String getJob() {
        return job == null ? "" : job;
    }

    @NonNull
    public String getSex() {
        return sex == null ? "" : sex;
    }

    @NonNull
    public String getIndustry() {
        return industry == null ? "" : industry;
    }

    @NonNull
    public String getFamilyName() {
        return family_name == null ? "" : family_name;
    }

    /**
     * Overwrites all five fields, null included, and the null-safe getters then return "" for any
     * that were null. Parameter order differs from assignment order: birth goes to birthday and
     * intro to introduction.
     */
    public void setBasicInfo(String sex, String birth, String intro, String job, String industry) {
        this.sex = sex;
        this.introduction = intro;
        this.birthday = birth;
        this.job = job;
        this.industry = industry;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * When institution is missing, each call returns a new empty bean, so changes made to it are
     * not kept; its name then reads as "".
     */
    @NonNull
    public InstitutionBean getInstitution() {
        return institution == null ? new InstitutionBean() : institution;
    }

    /**
     * Name defaults to "", and getName still maps a null value to "".
     */
    public static class InstitutionBean {
        private String name = "";

        @NonNull
        public String getName() {
            return name == null ? "" : name;
        }
    }

    @NonNull
    public RoleBean getRole() {
        return role == null ? new RoleBean() : role;
    }

    /**
     * getServer builds a new empty ServerBean when server is null, so getRole().getServer() never
     * returns null.
     */
    public static class RoleBean {
        private ServerBean server;

        @NonNull
        public ServerBean getServer() {
            return server == null ? new ServerBean() : server;
        }

        public static class ServerBean {
            private String name;
            private String avatar_url;
            private String wechat;

            /**
             * Separate from the outer is_author; ServerBean.isAuthor reads only this one.
             */
            private int is_author;

            @NonNull
            public String getName() {
                return name == null ? "" : name;
            }

            @NonNull
            public String getAvatar() {
                return avatar_url == null ? "" : avatar_url;
            }

            @NonNull
            public String getWechat() {
                return wechat == null ? "" : wechat;
            }

            public boolean isAuthor() {
                return is_author == 1;
            }

        }
    }

    /**
     * Both values are 0 unless set.
     */
    public static class SignData {
        public int sign_state = 0;
        public int next_sign_integral = 0;
    }
}
