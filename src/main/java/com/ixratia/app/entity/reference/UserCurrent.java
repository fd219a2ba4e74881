/*
 * Holds the profile of the signed-in user, together with its institution and role. Most string
 * getters map a null field to "". getInstitution, getRole and RoleBean.getServer return a new
 * empty bean when the field is null, so callers can chain calls such as
 * getRole().getServer().getName() without null checks. Integer flags count as true only when they
 * equal 1. Only phone, nickname, avatar, the account and the five basic-info fields have setters
 * here.
 */
package com.ixratia.app.entity.reference;

import android.support.annotation.NonNull;

import com.ixratia.app.entity.UserInfoAccount;

public class UserCurrent {

    private String id;

    private String nickname;
    private String phone;
    private String family_name;
    private String realname;
    //是否允许vc创建
    private boolean has_tovc_rights;
    private String avatar_url;
    private String bp_recieve_email;
    private String email;
    private String job;
    private String industry;
    private String title;
    private InstitutionBean institution;
    private RoleBean role;
    private UserInfoAccount userInfoAccount;
    private String sex;
    private String birthday;
    private String introduction;
    /**
     * Read by isAuthor, where only the value 1 counts; 0, 2 or -1 all mean not an author.
     */
    private int is_author;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isAuthor() {
        return is_author == 1;
    }

    public @NonNull String getFamilyName() {
        return family_name == null ? "" : family_name;
    }

    /**
     * Reads and writes nickname, not realname; getRealname returns the other field.
     */
    public String getName() {
        return nickname;
    }

    public void setName(String name) {
        this.nickname = name;
    }

    public String getRealname() {
        return realname;
    }

    public String getBpReceiveEmail() {
        return bp_recieve_email;
    }

    public boolean hasToVCRights() {
        return has_tovc_rights;
    }

    public UserInfoAccount getUserInfoAccount() {
        return userInfoAccount;
    }


    public void setUserInfoAccount(UserInfoAccount userInfoAccount) {
        this.userInfoAccount = userInfoAccount;
    }

    /**
     * When the field is null, each call builds a fresh InstitutionBean whose name is "". Nothing
     * put into that bean is stored back here.
     */
    public @NonNull InstitutionBean getInstitution() {
        return institution == null ? new InstitutionBean() : institution;
    }

    public @NonNull RoleBean getRole() {
        return role == null ? new RoleBean() : role;
    }

    @NonNull
    public String getSex() {
        return sex == null ? "" : sex;
    }

    @NonNull
    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    @NonNull
    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    @NonNull
    public String getJob() {
        return job == null ? "" : job;
    }

    public @NonNull String getIndustry() {
        return industry == null ? "" : industry;
    }

    public @NonNull String getTitle() {
        return title == null ? "" : title;
    }

    public String getAvatar() {
        return avatar_url;
    }

    public void setAvatar(String avatar) {
        this.avatar_url = avatar;
    }

    public String getUserId() {
        return id;
    }

    /**
     * Stores each argument as given, nulls included; the matching getters then turn any null into
     * "".
     */
    public void setBasicInfo(String sex, String birthday, String introduction, String job, String industry) {
        this.sex = sex;
        this.introduction = introduction;
        this.birthday = birthday;
        this.job = job;
        this.industry = industry;
    }

    /**
     * The name starts as "", but getName still checks for null before returning it.
     */
    public static class InstitutionBean {

        private String name = "";

        public @NonNull String getName() {
            return name == null ? "" : name;
        }
    }

    public static class RoleBean {
        private ServerBean server;

        /**
         * Uses the same null fallback as getRole: a new ServerBean whose getters return "" and
         * whose isAuthor returns false.
         */
        public @NonNull ServerBean getServer() {
            return server == null ? new ServerBean() : server;
        }

        public static class ServerBean {
            private String name;
            private String wechat;
            private String avatar_url;
            private int is_author;

            public @NonNull String getName() {
                return name == null ? "" : name;
            }

            public @NonNull String getWechat() {
                return wechat == null ? "" : wechat;
            }

            public @NonNull String getAvatar() {
                return avatar_url == null ? "" : avatar_url;
            }

            /**
             * This author flag is separate from the outer is_author, but follows the same rule
             * that only 1 counts.
             */
            public boolean isAuthor() {
                return is_author == 1;
            }
        }
    }
}
