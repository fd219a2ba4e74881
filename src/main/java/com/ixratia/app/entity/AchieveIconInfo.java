/*
 * Pairs a long identifier with an image string, with no logic attached.
 */
package com.ixratia.app.entity;

/**
 * Description: 成就图标
 */

public class AchieveIconInfo {
    public long id;
    public String image;
}
