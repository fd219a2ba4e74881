/*
 * Groups a count string, an identity level and the list of achievement records.
 */
package com.ixratia.app.entity;

import java.util.List;

public class AchievementListInfo {
    public String num; //完成成就个数
    public IdentityLevel identityLevel;  /*身份等级，0：无分享，1：初级，2：中级，3：高级*/
    public List<AchievementList> achievementList;//成就
}
