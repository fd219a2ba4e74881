/*
 * One page of feed items with a cursor and a next-page flag.
 */
package com.ixratia.app.entity;

import java.util.List;

public class RecommendTodayBean {


    public String pageCallback;
    public int hasNextPage;
    public List<FeedFlowInfo> itemList;

}
