package com.ixratia.app.entity;

/**
 * 个人中心分享
 *
 * landPage 分享页路径
 */
public class AchievementShareInfo {
    /**
     * achievementId : 2
     * achievementName : 签到一周
     * auxiliaryLanguage : 连续7天签到
     */

    public AchievementInfo achievement;
    /**
     * userFace : xxxxxxxxxxx
     * nickName : xxxxxxxxxxx
     */
    public UserInfo user;
    public String landPage;

    /**
     * This is static nested, so it can be created without an AchievementShareInfo instance.
     */
    public static class UserInfo {
        public String userFace;
        public String nickName;
    }
}
