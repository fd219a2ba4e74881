/*
 * Holds one trending entry with its title, its id, an A/B test flag and counters.
 */
package com.ixratia.app.entity;

/**
 * 24热门推荐
 */
public class HotListData {

    public String title;

    public boolean abtest;

    public Counter counters;//收藏数

    public String id;

}
