/*
 * Field-only achievement summary: a long id, a name, a share link, a condition and extra text.
 */
package com.ixratia.app.entity;

public class AchievementInfo {
    public long achievementId;//成就id
    public String achievementName;
    public String achievementUrl;//分享成就url
    public String acquireCondition;//成就详情
    public String auxiliaryLanguage;

}
