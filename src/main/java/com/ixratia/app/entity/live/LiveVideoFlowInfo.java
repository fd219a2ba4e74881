/*
 * One page of live replay videos with a page cursor and a next-page flag.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.entity.VideoListItem;

import java.util.List;

/**
 * 直播回放视频列表
 */
public class LiveVideoFlowInfo {
    public List<VideoListItem> itemList;
    public String pageCallback;
    public int hasNextPage;
}
