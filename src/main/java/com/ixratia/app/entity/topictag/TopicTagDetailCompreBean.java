/*
 * Groups the result lists for a topic tag's combined view: articles, newsflashes, audio, authors,
 * videos, votes, themes, topics, live, moments, projects, companies and recommended articles. The
 * lists are private and have no setters in this class. Each getter substitutes a fresh empty
 * container when its field is null, so callers can chain calls without null checks. Nested classes
 * model single items and turn some int or string flags into booleans. Header and Footer are small
 * value holders built through constructors.
 */
package com.ixratia.app.entity.topictag;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicTagDetailCompreBean {
    /**
     * Field names and getter names differ in places: articleResult is read through getArticle,
     * videoResult through getVideo, liveResult through getLive and momentsResult through
     * getMoments.
     */
    private SearchResultInfo.EntityList<SearchResultInfo.Article> articleResult;
    private SearchResultInfo.EntityList<SearchResultInfo.Newsflash> newsflash;
    private SearchResultInfo.EntityList<SearchResultInfo.Audio> audio;
    private SearchResultInfo.EntityList<SearchResultInfo.Author> author;
    /**
     * Video and live results are typed as FeedFlowInfo lists, and moments as TemplateMaterialInfo,
     * not as the Video, Live and MomentsItem classes nested below.
     */
    private SearchResultInfo.EntityList<FeedFlowInfo> videoResult;
    private SearchResultInfo.EntityList<SearchResultInfo.Vote> vote;
    private SearchResultInfo.EntityList<SearchResultInfo.Discussion> theme;
    private SearchResultInfo.EntityList<SearchResultInfo.Topic> topic;
    private SearchResultInfo.EntityList<FeedFlowInfo> liveResult;
    private SearchResultInfo.EntityList<TemplateMaterialInfo> momentsResult;
    private SearchResultInfo.EntityList<SearchResultInfo.ProjectItem> project;
    private SearchResultInfo.EntityList<SearchResultInfo.CompanyItem> company;
    private List<SearchResultInfo.RecomArticle> recomArticleList;

    /**
     * Each getter here returns a new empty object when its field is null but does not store it, so
     * anything added to that returned object is lost on the next call.
     */
    public SearchResultInfo.EntityList<SearchResultInfo.Article> getArticle() {
        return articleResult == null ? new SearchResultInfo.EntityList<SearchResultInfo.Article>() : articleResult;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.Newsflash> getNewsflash() {
        return newsflash == null ? new SearchResultInfo.EntityList<SearchResultInfo.Newsflash>() : newsflash;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.Audio> getAudio() {
        return audio == null ? new SearchResultInfo.EntityList<SearchResultInfo.Audio>() : audio;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.Author> getAuthor() {
        return author == null ? new SearchResultInfo.EntityList<SearchResultInfo.Author>() : author;
    }

    public SearchResultInfo.EntityList<FeedFlowInfo> getVideo() {
        return videoResult == null ? new SearchResultInfo.EntityList<FeedFlowInfo>() : videoResult;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.Vote> getVote() {
        return vote == null ? new SearchResultInfo.EntityList<SearchResultInfo.Vote>() : vote;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.Discussion> getTheme() {
        return theme == null ? new SearchResultInfo.EntityList<SearchResultInfo.Discussion>() : theme;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.Topic> getTopic() {
        return topic == null ? new SearchResultInfo.EntityList<SearchResultInfo.Topic>() : topic;
    }

    public SearchResultInfo.EntityList<FeedFlowInfo> getLive() {
        return liveResult == null ? new SearchResultInfo.EntityList<FeedFlowInfo>() : liveResult;
    }

    public SearchResultInfo.EntityList<TemplateMaterialInfo> getMoments() {
        return momentsResult == null ? new SearchResultInfo.EntityList<TemplateMaterialInfo>() : momentsResult;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.ProjectItem> getProject() {
        return project == null ? new SearchResultInfo.EntityList<SearchResultInfo.ProjectItem>() : project;
    }

    /**
     * recomArticleList is a plain List, so this getter falls back to an ArrayList rather than an
     * EntityList.
     */
    public List<SearchResultInfo.RecomArticle> getRecomArticleList() {
        return recomArticleList == null ? new ArrayList<SearchResultInfo.RecomArticle>() : recomArticleList;
    }

    public SearchResultInfo.EntityList<SearchResultInfo.CompanyItem> getCompany() {
        return company == null ? new SearchResultInfo.EntityList<SearchResultInfo.CompanyItem>() : company;
    }

    @Override
    public String toString() {
        // Prints only the article, newsflash, audio, author and video lists, each through its own
        // toString; the other fields never appear in this string.
        return "SearchResult{" +
                "articleResult=" + articleResult +
                ", newsflash=" + newsflash +
                ", audio=" + audio +
                ", author=" + author +
                ", videoResult=" + videoResult +
                '}';
    }

    /**
     * Static, so it can be built without an enclosing instance. Its fields are public and may be
     * null, and getItemList is its only null-safe accessor.
     */
    public static class EntityList<T> {
        public List<T> itemList;
        public int totalCount;
        public int hasNextPage;
        public String pageCallback;
        public String route;
        public List<SearchResultInfo.RecomArticle> recomArticleList;

        /**
         * A null itemList yields a new empty ArrayList that is not kept, so adding to the result
         * changes nothing when itemList is null.
         */
        public List<T> getItemList() {
            return itemList == null ? new ArrayList<T>() : itemList;
        }
    }

    /**
     * A non-static inner class, so creating one needs an enclosing TopicTagDetailCompreBean
     * instance; the same holds for every item class below except Header and Footer.
     */
    public class Article {
        public String itemId;
        public String widgetTitle;
        public String widgetContent;
        public String widgetImage;
        public String entityFlag;
        public String author;
        public String companyNick;
        public long publishTime;
        public String route;
        public String goodsId;
        public String hasFree;
        public String hasToVc;
        public int userType;

        @Override
        public String toString() {
            return "Article{" +
                    "itemId='" + itemId + '\'' +
                    ", widgetTitle='" + widgetTitle + '\'' +
                    ", author='" + author + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    ", widgetContent='" + widgetContent + '\'' +
                    ", route='" + route + '\'' +
                    '}';
        }


        /**
         * True only when userType is exactly 4; any other value, including the default 0, gives
         * false.
         */
        public boolean isCompany() {
            return userType == 4;
        }

        /**
         * goodsId and hasToVc both go through Integer.valueOf, so a null or non-numeric value
         * throws NumberFormatException. hasFree is compared with "1" null-safely, so null and "0"
         * both give false. For example, goodsId "12", hasFree "1" and hasToVc "0" pass "post", 12,
         * true and 0 to ContentHelper.getType.
         */
        public String getType() {
            return ContentHelper.getType("post", Integer.valueOf(goodsId), "1".equals(hasFree), Integer.valueOf(hasToVc));
        }
    }

    public class Newsflash {
        public String itemId;
        public String widgetTitle;
        public long publishTime;
        public String route;
    }


    public class Audio {
        public String itemId;
        public String widgetTitle;
        public String author;
        public String widgetImage;
        public String column;
        public long publishTime;
        public long duration;
        public String route;
    }


    public class Author {
        public String authorId;
        public String authorFace;
        public String authorName;
        public String authorTitle;
        public String route;
        private int hasFollow;

        /**
         * True only for 1; 0, 2 or any other stored value reads as false.
         */
        public boolean getHasFollow() {
            return hasFollow == 1;
        }

        public void setHasFollow(int hasFollow) {
            this.hasFollow = hasFollow;
        }
    }


    public class Video {
        public String itemId;
        public String widgetTitle;
        public String widgetImage;
        public String author;
        public long publishTime;
        public String route;
        public String vtype;
        public long duration;

        /**
         * Case-sensitive and null-safe: "vertical" gives true, while "Vertical" or a null vtype
         * gives false.
         */
        public boolean isVerticalVideo() {
            return "vertical".equals(vtype);
        }
    }


    public class Live {
        public String itemId;
        public String widgetTitle;
        public String widgetImage;
        public long liveTime;
        public String route;
        public int widgetStatus;
    }


    public class Vote {
        public String itemId;
        public String widgetTitle;
        public long publishTime;
        public String route;
    }


    public class Discussion {
        public String itemId;
        public String widgetTitle;
        public long publishTime;
        public String route;
    }


    public class Topic {
        public String itemId;
        public String widgetTitle;
        public long publishTime;
        public String route;
        public String entityFlag;
    }


    public class MomentsItem {
        public String authorFaceUrl;
        public String authorName;
        public String authorRoute;
        public String itemId;
        public String route;
        public String widgetTitle;
        public long publishTime;
        public String authorIntro;
    }

    public class ProjectItem {
        /**
         * itemId : 公司id或产品id
         */

        public String itemId;
        public String itemName;
        public String logo;
        public String briefIntro;
        public String route;
    }

    public class CompanyItem {
        /**
         * 公司id
         */
        public String companyId;
        /**
         * 公司名称
         */
        public String companyNick;
        /**
         * 公司logo
         */
        public String companyLogo;
        /**
         * 用户标签
         */
        public String userLabel;
        /**
         * 公司认证昵称
         */
        public String companyCertifyNick;
        /**
         * 公司页路由
         */
        public String route;
        private int hasFollow; // 是否已关注，0:未关注,1:已关注

        /**
         * Maps the stored int to true only for 1, so any value other than 0 or 1 also reads as
         * false.
         */
        public boolean getHasFollow() {
            return hasFollow == 1;
        }

        public void setHasFollow(int hasFollow) {
            this.hasFollow = hasFollow;
        }
    }

    public class RecomArticle {
        public String itemId;
        public String route;
        public TemplateMaterialInfo templateMaterial;
    }


    /**
     * Static value holder. title is set only by a constructor and read through getTitle, while
     * router is public and stays null when the one-argument constructor is used.
     */
    public static class Header {
        private String title;
        public String router;

        public String getTitle() {
            return title;
        }

        public Header(String title) {
            this.title = title;
        }

        public Header(String title, String router) {
            this.title = title;
            this.router = router;
        }
    }

    /**
     * Both fields are private, with getters and no setters, so a Footer keeps the keyword and type
     * it was built with.
     */
    public static class Footer {
        private String keyword;
        private String type;

        public Footer(String keyword, String type) {
            this.keyword = keyword;
            this.type = type;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }
    }
}
