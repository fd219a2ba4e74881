package com.ixratia.app.entity.live;

import com.ixratia.app.entity.base.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播预告
 */
public class LiveNoticeFlowInfo {
    private List<NoticeList> noticeList;
    public String pageCallback;
    public int hasNextPage;

    public List<NoticeList> getNoticeList() {
        // On null a fresh empty list is returned each call; items added to it are not kept.
        return noticeList == null ? new ArrayList<NoticeList>() : noticeList;
    }

    public class NoticeList {
        public long noticeTime; //时间戳

        private List<ItemList> itemList;

        public List<ItemList> getItemList() {
            // Same null rule: additions to the returned empty list are lost.
            return itemList == null ? new ArrayList<ItemList>() : itemList;
        }
    }
}
