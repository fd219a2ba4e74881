/*
 * Describes a ranked module with a name, light and dark images and a list of operations.
 */
package com.ixratia.app.entity;

import java.util.List;

public class DiscussionRank {

    public String moudleName;

    public String moudleImageUrl;

    public List<Operation> operationList;

    public String moudleDarkImageUrl;

    /**
     * Each operation carries a numeric id, a title, a route and an image URL.
     */
    public static class Operation {
        public long itemId;

        public String title;

        public String route;

        public String imageUrl;
    }

}
