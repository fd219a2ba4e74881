/*
 * A named module of recommended themes plus an allRoute string and paging fields. Each
 * RecommendTheme carries both a numeric statFollow and a separate formatted statFollowFormat
 * string, and nothing here keeps the two in step.
 */
package com.ixratia.app.entity.user;

import java.util.List;

public class FollowRecommendThemeInfo {

    public int hasNextPage;
    public String pageCallback;
    public String moduleName;
    public List<RecommendTheme> themeList;
    public String allRoute;

    public class RecommendTheme {
        public String categoryId;
        public String categoryTitle;
        public String categoryImage;
        public int hasFollow;
        public String latestTitle;
        public String route;
        public int statFollow;
        public String statFollowFormat;
    }

}
