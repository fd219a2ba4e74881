/*
 * One page of categories with paging fields; each entry carries follow and push flags as ints,
 * read through helper methods.
 */
package com.ixratia.app.entity;

import java.util.List;

public class FollowCategoryInfo {
    public String pageCallback;
    public int hasNextPage;

    public List<CategoryList> categoryList;

    /**
     * An inner non-static class, so each instance keeps a reference to an enclosing
     * FollowCategoryInfo, and creating one directly needs an outer instance.
     */
    public class CategoryList {

        public String itemId;
        public String categoryTitle;
        public String categoryImage;
        public int hasFollow;
        public int hasPush;
        public int itemType;
        public String latestTitle;
        public String route;
        public int categoryTypeLocale;

        /**
         * Only 1 counts as true here and in isOpenPush.
         */
        public boolean isFollow() {
            return hasFollow == 1;
        }

        public boolean isOpenPush() {
            return hasPush == 1;
        }
    }
}
