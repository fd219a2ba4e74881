/*
 * Field-only record for one achievement: a long id, several URL strings and descriptive text. It
 * has no methods or checks.
 */
package com.ixratia.app.entity;

/**
 * Description: 成就详情列表
 */

public class AchieveDetaiInfo {
    public long achievementId;
    public String achievementName;
    public String achievementSmallUrl;
    public String achievementBigUrl;
    public String achievementUrl;
    public String acquireCondition;
    public String limit;
    public String auxiliaryLanguage;
}
