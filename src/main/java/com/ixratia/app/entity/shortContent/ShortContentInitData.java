/*
 * Initial data for the short content feed, listing hot circles as a numeric id with a name.
 */
package com.ixratia.app.entity.shortContent;

import java.util.List;

/**
 * @描述: 短内容信息流返回的初始化数据
 */
public class ShortContentInitData {

    public List<HotMomentsRingListBean> hotMomentsRingList;

    public static class HotMomentsRingListBean {
        /**
         * 圈子id
         */
        public long itemId;
        /**
         * 圈子名字
         */
        public String itemName;
    }
}
