/*
 * Data holder for the followed-circle list; each entry carries the same string fields as
 * AllCircleList entries plus an int status, and the entry type is reused by the short-content
 * beans as their momentsRing.
 */
package com.ixratia.app.entity.shortContent;

import java.util.List;

/**
 * 用于「用户关注的情况下」的列表查询接口，用于返回用户已关注的圈子列表
 */
public class CircleList {

    public List<MomentsRingListBean> momentsRingList;

    public static class MomentsRingListBean {
        /**
         * 圈子已下线（不可用）
         */
        public static final int CIRCLE_STATUS_VALID = 9;

        public String itemId;
        public String headUrl;
        public String itemName;
        public String route;
        public String detail;
        public String activeNum;
        public int status;
    }
}
