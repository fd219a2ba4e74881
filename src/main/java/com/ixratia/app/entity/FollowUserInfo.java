/*
 * One page of users with paging fields; each UserList entry turns int codes into boolean checks.
 */
package com.ixratia.app.entity;

import java.util.List;

public class FollowUserInfo {
    public String pageCallback;
    public int hasNextPage;

    public List<UserList> userList;

    /**
     * An inner non-static class, so each instance needs an enclosing FollowUserInfo.
     */
    public class UserList {
        public String userId;
        public String userNick;
        public String userFace;
        public int userType;
        public int hasFollow; //0未关注，1已关注
        public int hasAuthor;
        public String userLabel;
        public String latestTitle;
        public String route;  //详情路由

        public boolean isCompany() {
            return userType == 4;
        }

        /**
         * Any userType other than 1 counts as an author, including 0 and 4, so a user for whom
         * isCompany is true is an author here too.
         */
        public boolean isAuthor() {
            return 1 != userType;
        }

        /**
         * Only 1 counts as followed, matching the field's comment.
         */
        public boolean isFollow() {
            return hasFollow == 1;
        }
    }

}
