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

    /**
     * A single upcoming live shown as its own row, with the reserve flag used by the notice list
     * (hasReserve 0 means the user can still reserve, as in TemplateMaterialInfo).
     */
    public static class CurrentLiveNotice {
        public String itemId;
        public String widgetImage;
        public String widgetTitle;
        public long liveTime;
        public int hasReserve;

        public boolean isReserve() {
            return hasReserve == 0;
        }
    }
}
