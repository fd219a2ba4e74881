/*
 * One page of users shown for a praise, with paging state.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 点赞显示的用户列表详情
 */

public class UserPraiseDetail {

    public List<UserDetail> itemList;
    public int hasNextPage;//是否有下一页 0、没有 1、有
    public String pageCallback;//下一页独有的参数

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * UserPraiseDetail.
     */
    public class UserDetail {
        public String userName;// 用户标题，或者title
        public String userFace;// 展示的头像
        public String route;
        public int authorInfoType;
        public int userType;
    }
}
