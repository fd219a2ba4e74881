/*
 * Holds one page of authors with their push subscription switch, plus an int next-page flag and a
 * callback string used for paging.
 */
package com.ixratia.app.entity.push;

import java.util.List;

public class PushFollowAuthorInfo {


    public int hasNextPage;
    public String pageCallback;
    public List<PushFollowAuthor> authorList;

    /**
     * Nested static class, so it can be created without an outer instance.
     */
    public static class PushFollowAuthor {
        /**
         * switchStatus : 0表示未订阅 1表示已订阅
         */

        public long authorId;
        public String authorFace;
        public String authorRoute;
        public int switchStatus;
        public String authorName;
    }
}
