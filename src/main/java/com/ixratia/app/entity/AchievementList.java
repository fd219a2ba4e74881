/*
 * Serializable per-achievement record: display text, a numeric status, a long acquire time, and
 * target and finished counts. Its achievementId is a String, unlike the long ids in
 * AchievementInfo.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class AchievementList implements Serializable {
    public String auxiliaryLanguage;
    public String achievementId;
    public String achievementName;//成就名称
    public String acquireCondition;//成就描述
    public String limit;// 成就最终展示
    public String achievementUrl;//成就URL
    public int status;//0不显示d,1显示未完成，2，显示完成。3显示等待
    public long acquireTime;//成就达成时间，格式yyyymmdd
    public String statusFormat;
    public int reachNum;//要达到数量
    public int finishedNum;//完成数量

}
