/*
 * Holds a short content's id, comment count, praise flag and two view positions.
 */
package com.ixratia.app.entity;

public class ShortContentTagBean {
    public String shortContentId;
    public String commentCount;
    public boolean hasPraise;
    public int shortContentViewPos;
    public int commentpos;
}
