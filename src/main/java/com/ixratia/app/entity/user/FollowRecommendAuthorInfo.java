/*
 * A named module of recommended authors with paging fields. Each RecommendAuthor keeps hasFollow
 * as a raw int and publishNumber as a string, with no conversion here.
 */
package com.ixratia.app.entity.user;

import java.util.List;

public class FollowRecommendAuthorInfo {

    public int hasNextPage;
    public String pageCallback;
    public String moduleName;
    public List<RecommendAuthor> authorList;

    public class RecommendAuthor {
        public String authorId;
        public String authorFace;
        public String authorName;
        public String authorRoute;
        public String latestTitle;
        public String publishNumber;
        public int hasFollow;
    }

}
