/*
 * One page of praise notifications, with paging state. Each notification carries the praised
 * content and the avatars of the users who praised it.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 赞态消息页面的实体类
 */

public class UserPraiseList {

    public List<UserPraiseInfo> itemList;
    public int hasNextPage;//是否有下一页 0、没有 1、有
    public String pageCallback;//下一页独有的参数

    /**
     * A non-static inner class. UserBean, also an inner class, is the element type of its
     * userList.
     */
    public class UserPraiseInfo {
        public long messagePraiseStatId;
        public int type;
        public int contentStatus;// 被删除或者下架(1：被删除/下架
        public String detailRoute;
        public String title;
        public String content;// 展示的内容或者content
        public String contentRoute;// 点击跳转的路由
        public String label;// 列表的最后算总的数量
        public long publishTime;
        public List<UserBean> userList;
    }

    public class UserBean {
        public String userFace;// 展示的头像
        public int authorInfoType;
    }

}
