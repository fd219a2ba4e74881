/*
 * Groups the response payload shapes for list screens as nested classes with public fields and no
 * logic. Seven of these shapes carry both a string pageCallback and an int hasNextPage, while
 * AuthorList and ThemeList carry only pageCallback. FlowList is generic, and besides its items it
 * carries ad items, recommendation blocks and a top widget. The author and theme entries inside
 * those blocks implement AuthorSummary and CategoryCard, so they can be passed wherever those
 * interfaces are expected.
 */
package com.ixratia.app.entity.base;

import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.AdPreInfo;
import com.ixratia.app.entity.AudioDetailInfo;
import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.entity.OperationHot;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.common.card.AuthorSummary;
import com.ixratia.app.module.common.card.CategoryCard;

import java.util.ArrayList;
import com.ixratia.app.entity.InvestFeedInfo;
import java.util.List;

public class ResponseList {

    /**
     * Banner-page payload that holds several banner and article lists alongside a single
     * operationBanner and an OperationHot block. Each field stays null if it is never assigned.
     */
    public static class BannerList {
        public List<BannerInfo> bannerList;

        public List<TodayArticleInfo> articleList;

        public List<TodayArticleInfo> newsflashList;

        public List<TodayArticleInfo> morningReport;

        public List<BannerInfo> operationThemeList;

        public List<BannerInfo> operationBannerList;

        public BannerInfo operationBanner;

        public OperationHot operationHot;
    }

    /**
     * Generic feed page. T is the element type of both itemList and adItemList, while followList
     * always holds FeedFlowInfo whatever T is.
     */
    public static class FlowList<T> {

        public String pageCallback;

        public int hasNextPage;

        public List<T> itemList;

        public List<T> adItemList;

        public String moreVideoRoute;

        public List<FeedFlowInfo> followList;

        public int refreshResult;

        public RecomTheme recomTheme;

        public RecomAuthor recomAuthor;

        public int tipType;

        public OperationTop operationTop;

        /**
         * Has the same three fields as HomeHotList.OperationTop but is a separate type, so a value
         * of one cannot be assigned to the other.
         */
        public static class OperationTop {
            public String widgetTitle;
            public String widgetRoute;
            public long widgetId;
        }

        /**
         * Recommended-author block made up of a title, a route for the full list and the author
         * entries themselves.
         */
        public static class RecomAuthor {
            public String title;
            public String allRoute;
            public List<Author> authorList;

            /**
             * Each override returns its same-named field unchanged, so a null or 0 in the parsed
             * data passes straight through to AuthorSummary callers.
             */
            public static class Author implements AuthorSummary {
                public long authorId;
                public String authorName;
                public String authorFace;
                public String authorRoute;
                public int hasFollow;
                public String publishNumber;
                public String latestTitle;
                public String userLabel;
                public int userType;

                @Override
                public long authorId() {
                    return authorId;
                }

                @Override
                public String authorName() {
                    return authorName;
                }

                @Override
                public String authorFace() {
                    return authorFace;
                }

                @Override
                public String authorRoute() {
                    return authorRoute;
                }

                @Override
                public int hasFollow() {
                    return hasFollow;
                }

                @Override
                public String publishNumber() {
                    return publishNumber;
                }

                @Override
                public String latestTitle() {
                    return latestTitle;
                }

                @Override
                public String userLabel() {
                    return userLabel;
                }

                @Override
                public int userType() {
                    return userType;
                }
            }

        }

        /**
         * Recommended-theme block with the same title and allRoute shape as RecomAuthor, holding
         * Theme entries.
         */
        public static class RecomTheme {
            public String title;
            public String allRoute;
            public List<Theme> themeList;

            /**
             * Each CategoryCard method returns its same-named field. statFollow and
             * statFollowFormat are stored separately, and neither is derived from the other here.
             */
            public static class Theme implements CategoryCard {
                public long categoryId;
                public String categoryTitle;
                public int statFollow;
                public int hasFollow;
                public String statFollowFormat;
                public String categoryImage;
                public String latestTitle;
                public String route;

                @Override
                public long categoryId() {
                    return categoryId;
                }

                @Override
                public String categoryTitle() {
                    return categoryTitle;
                }

                @Override
                public String categoryImage() {
                    return categoryImage;
                }

                @Override
                public int statFollow() {
                    return statFollow;
                }

                @Override
                public String statFollowFormat() {
                    return statFollowFormat;
                }

                @Override
                public int hasFollow() {
                    return hasFollow;
                }

                @Override
                public String latestTitle() {
                    return latestTitle;
                }

                @Override
                public String route() {
                    return route;
                }
            }
        }
    }

    /**
     * Declared non-static, unlike most sibling classes, so creating one with new requires an
     * enclosing ResponseList instance.
     */
    public class NavInfoList {
        public List<NavTabInfo> navList;
    }

    /**
     * HotBestList and HotCollectList have identical fields but remain distinct types.
     */
    public static class HotBestList {
        public String pageCallback;

        public int hasNextPage;

        public List<FeedFlowInfo> itemList;
    }

    public static class HotCollectList {
        public String pageCallback;

        public int hasNextPage;

        public List<FeedFlowInfo> itemList;
    }

    /**
     * Also non-static, so constructing it directly needs an outer ResponseList instance.
     */
    public class MyCommentReplyInfoList {
        public String pageCallback;

        public int hasNextPage;

        public List<MyCommentReplyInfo> itemList;
    }

    /**
     * Unlike the other paged lists, names its list commentList and adds a total count and a shield
     * flag alongside the paging pair.
     */
    public static class CommentList {

        public int hasNextPage;

        public String pageCallback;

        public List<Comment> commentList;
        /**
         * 评论总数
         */
        public int statComment;
        /**
         * 评论的屏蔽状态 0-可评论 1 -不可评论
         */
        public int hasCommentShield;
    }

    /**
     * Has a pageCallback but no hasNextPage, and holds two separate lists of AuthorClassInfo.
     */
    public static class AuthorList {
        public String pageCallback;

        public List<AuthorClassInfo> authorClassList;

        public List<AuthorClassInfo> authorList;
    }

    /**
     * Declares both fields as ArrayList rather than List, so any value assigned to them must be an
     * ArrayList. Like AuthorList, it has no hasNextPage.
     */
    public static class ThemeList {
        public String pageCallback;

        public ArrayList<ThemeRecommendInfo> themeList;

        public ArrayList<ThemeRecommendInfo> themeClassList;
    }

    public static class StationList {

        public List<StationInfo> stationList;

    }

    /**
     * count is an int kept apart from the size of audioList, and nothing here checks one against
     * the other.
     */
    public static class AudioList {

        public int count;

        public int hasNextPage;

        public String pageCallback;

        public List<AudioDetailInfo> audioList;

    }

    /**
     * AdInfoList and AdInfoPreList use the same field name, adList, but hold different element
     * types.
     */
    public static class AdInfoList {
        public List<AdInfo> adList;
    }

    public static class AdInfoPreList {
        public List<AdPreInfo> adList;
    }

    /**
     * 投资快讯列表
     */
    public static class InvestList {
        /**
         * Uses the same paging pair as the other lists, with the entries held in feedList.
         */
        public String pageCallback;
        public int hasNextPage;
        public List<InvestFeedInfo> feedList;
    }
}
