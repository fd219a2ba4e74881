/*
 * Wraps one list of AchieveDetaiInfo records and nothing else.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * Description: 成就列表汇总
 */
public class AchieveListInfo {

    public List<AchieveDetaiInfo> achievementList;
}
