/*
 * Models a page of dynamics entries, each with an id, an int type, a route and a TemplateMaterial.
 * The TemplateMaterial carries the content, author, comment and moderation fields, holds an
 * AuditInfo, and derives a display time from dynamicTime. Everything else is public data with no
 * checks.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;
import com.ixratia.app.utils.DateTimeUtils;

import java.util.List;

public class DynamicsInfo {

    public List<DynamicsItemList> itemList;
    public String pageCallback;

    public int hasNextPage;

    /**
     * DynamicsItemList, TemplateMaterial and AuditInfo are non-static inner classes, so each
     * instance is tied to an enclosing DynamicsInfo.
     */
    public class DynamicsItemList {
        public String itemId;
        public int itemType;
        public String route;
        public TemplateMaterial templateMaterial;


    }

    public class TemplateMaterial {
        /**
         * widgetStatus : 状态信息，1：展示，3：删除
         * commentStatus ：审核状态 1：待审核；2：审核通过；3：未通过
         * userAuthSign ：1：加V 0：不加V
         * <p>
         * hasPraise 是否点赞，0：未点赞，1：点赞
         * <p>
         * audit ：审核信息
         *
         */

        public String widgetId;
        public AuditInfo audit;
        public String content;
        public String author;
        public int widgetType;
        public int widgetStatus;
        public int commentStatus;
        public String widgetRoute;
        public String widgetTitle;
        public String categoryId;
        public String categoryTitle;
        public int userAuthSign;
        public int commentStat;
        public int hasPraise;
        public int praiseStat;
        public String label;
        public String userLabel;
        public String commentRoute;
        public String commentId;
        public String userFace;
        public String userNick;
        public String userId;
        public int userType;
        public String dynamicTitle;
        public String authorIntro;
        public String authorFace;
        public String authorName;
        public String widgetImage;
        public String vtype;
        public VoteLocalInfo vote;
        public CircleList.MomentsRingListBean momentsRing;
        public ShortContentLinkInfo link;
        public List<ImageItemlist> widgetImageList;

        // 评论加载
        public String parentContent;
        public String parentUserNick;
        public int parentCommentStatus;
        public long dynamicTime;

        /**
         * Formats dynamicTime through DateTimeUtils.formatTime on every call and caches nothing,
         * so a change to dynamicTime shows up in the next result.
         */
        public String getTime() {
            return DateTimeUtils.formatTime(dynamicTime);
        }
    }

    public class AuditInfo {
        /**
         * reason : 审核失败原因
         */

        public int status;
        public String reason;
        public String protocolUrl;
    }
}
