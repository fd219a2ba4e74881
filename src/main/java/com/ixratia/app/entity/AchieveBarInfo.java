/*
 * Holds a count next to a list of icon records, each an id and an image.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * Description: 成就列表
 */
public class AchieveBarInfo {
    public int num;
    public List<AchieveIconInfo> list;
}
