/*
 * Holds one topic's id, cover, name, type and business type string.
 */
package com.ixratia.app.entity;

public class MotifInfo {

    public String id;
    public String cover;
    public String name;
    public String type;
    public String business_type; // normal 正常话题，已关注; unfollow 已关注，没有关注事件流 ；

}
