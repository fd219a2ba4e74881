/*
 * List item for one short content post, carrying its content, images, vote, link, circle, author
 * data, counts and routes. Static factories build it from a dynamics record, from template records
 * whose source fields have different names, or from a ShortContentDetailBean, and each fills a
 * different subset of fields while the rest keep Java defaults. The AuthorSummary and
 * ShortContentItem overrides only read these fields, and setHasFollow is the single method that
 * writes one.
 */
package com.ixratia.app.entity.shortContent;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.module.common.card.AuthorSummary;
import com.ixratia.app.module.common.card.ShortContentItem;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * @描述:短内容返回的列表数据
 */
public class ShortContentItemList implements AuthorSummary, ShortContentItem {
    public List<ImageItemlist> widgetImageList;
    public int statCollect; //短内容收藏数
    public int praiseStat; //短内容点赞
    public int commentStat; //评论数
    /**
     * Read back through hasPraise(); the factories copy it unchanged from the source.
     */
    public int hasPraise; //   用户对短内容的点赞状态(0 未赞， 1醉合心意)
    public int hasCollect;
    public int userType; /// 1 普通用户, 2 官方用户,3 作者,4 vip用户
    /// 权限下的提示语
    public String dynamicTitle;
    public String dynamicTime; ///动态行为发布时间
    /**
     * No method here reads or writes this flag, so it starts false.
     */
    public boolean isShowTipToPraise;// false需要提示(在我的页面中使用)
    public String author; //作者
    /**
     * Read by both hasFollow() and authorHasFollow(), and written by setHasFollow.
     */
    public int authorHasFollow;
    public String authorFace;
    public String authorIntro; //作者描述
    public long widgetId;
    public String widgetContent;
    public VoteLocalInfo vote;
    public Integer choice; //观点类型
    public long authorId; //作者id
    public String route;
    public String commentRoute;
    public String authorRoute;
    public long publishTime;
    public ShortContentLinkInfo link;
    public CircleList.MomentsRingListBean momentsRing;
    /**
     * Filled only by fromFoundTempInfo; every other factory leaves it null.
     */
    public List<Comment> commentList; //用于在详情里面的(热门评论)列表; 只返回2条数据
    /**
     * None of the factories here set this field, so factory-built items keep 0.
     */
    public int momentsType; //动态类型; 通用类型:1 动态行为:2  转发:3 活动报名:4
    public DynamicsInfo.AuditInfo audit; //审核信息
    public String tag; //标签类型：1. 本日话题

    /**
     * The author parameter goes into route, not into author, which is taken from item.author.
     * widgetContent comes from item.widgetTitle. dynamicTime holds the string from item.getTime(),
     * while publishTime takes the long item.dynamicTime. authorId stays 0. A widgetId that is not
     * a decimal long makes Long.parseLong throw.
     */
    public static ShortContentItemList getShortContentInfoFromDynamicsInfo(DynamicsInfo.TemplateMaterial item, String author) {
        if (item == null) return null;
        ShortContentItemList shortContentInfo = new ShortContentItemList();
        /// 动态标题则为行为时间
        shortContentInfo.dynamicTime = item.getTime();
        shortContentInfo.dynamicTitle = item.dynamicTitle;
        shortContentInfo.widgetId = Long.parseLong(item.widgetId);
        shortContentInfo.widgetContent = item.widgetTitle;
        shortContentInfo.widgetImageList = item.widgetImageList;

        shortContentInfo.link = item.link;
        shortContentInfo.momentsRing = item.momentsRing;

        shortContentInfo.praiseStat = item.praiseStat;
        shortContentInfo.commentStat = item.commentStat;
        shortContentInfo.hasPraise = item.hasPraise;
        shortContentInfo.commentRoute = item.commentRoute;
        shortContentInfo.route = author;
        shortContentInfo.vote = item.vote;
        shortContentInfo.audit = item.audit;
        shortContentInfo.author = item.author;
        shortContentInfo.authorFace = item.authorFace;
        shortContentInfo.authorIntro = item.authorIntro;
        shortContentInfo.publishTime = item.dynamicTime;
        shortContentInfo.userType = item.userType;
        return shortContentInfo;
    }

    /**
     * 热门话题标签快讯盾流对象
     */
    public static ShortContentItemList fromTopicTagTempInfo(TemplateMaterialInfo shortContentItem) {
        if (shortContentItem == null) return null;
        ShortContentItemList shortContentInfo = new ShortContentItemList();
        // Reads the widget-prefixed and plain author fields of the template. authorId,
        // authorRoute, authorIntro and authorHasFollow stay 0 or null.
        shortContentInfo.widgetId = Long.parseLong(shortContentItem.itemId);
        shortContentInfo.widgetContent = shortContentItem.widgetContent;
        shortContentInfo.widgetImageList = shortContentItem.widgetImageList;
        shortContentInfo.praiseStat = shortContentItem.praiseStat;
        shortContentInfo.commentStat = shortContentItem.commentStat;
        shortContentInfo.hasPraise = shortContentItem.hasPraise;
        shortContentInfo.vote = shortContentItem.vote;
        //现在观点类型改为查看类型
        shortContentInfo.choice = shortContentItem.choice;
        shortContentInfo.publishTime = shortContentItem.publishTime;

        shortContentInfo.author = shortContentItem.author;
        shortContentInfo.authorFace = shortContentItem.authorFace;
        shortContentInfo.route = shortContentItem.route;
        shortContentInfo.commentRoute = shortContentItem.commentRoute;

        shortContentInfo.link = shortContentItem.link;
        shortContentInfo.momentsRing = shortContentItem.momentsRing;
        shortContentInfo.userType = shortContentItem.userType;
        return shortContentInfo;
    }

    /**
     * Reads content, imageList, authorName and authorFaceUrl, like
     * ShortContentDetailBean.fromTemplate. Unlike fromTopicTagTempInfo, it also copies
     * authorHasFollow and authorRoute, but authorId stays 0.
     */
    public static ShortContentItemList fromTempInfo(TemplateMaterialInfo shortContentItem) {
        if (shortContentItem == null) return null;
        ShortContentItemList shortContentInfo = new ShortContentItemList();
        shortContentInfo.widgetId = Long.parseLong(shortContentItem.itemId);
        shortContentInfo.widgetContent = shortContentItem.content;
        shortContentInfo.widgetImageList = shortContentItem.imageList;
        shortContentInfo.praiseStat = shortContentItem.praiseStat;
        shortContentInfo.commentStat = shortContentItem.commentStat;
        shortContentInfo.hasPraise = shortContentItem.hasPraise;
        shortContentInfo.vote = shortContentItem.vote;
        //现在观点类型改为查看类型
        shortContentInfo.choice = shortContentItem.choice;
        shortContentInfo.publishTime = shortContentItem.publishTime;

        shortContentInfo.author = shortContentItem.authorName;
        shortContentInfo.authorFace = shortContentItem.authorFaceUrl;
        shortContentInfo.route = shortContentItem.route;
        shortContentInfo.commentRoute = shortContentItem.commentRoute;

        shortContentInfo.link = shortContentItem.link;
        shortContentInfo.momentsRing = shortContentItem.momentsRing;
        shortContentInfo.userType = shortContentItem.userType;
        shortContentInfo.authorHasFollow = shortContentItem.authorHasFollow;
        shortContentInfo.authorRoute = shortContentItem.authorRoute;
        return shortContentInfo;
    }

    /**
     * 发现页面需要的字段
     */
    public static ShortContentItemList fromFoundTempInfo(TemplateMaterialInfo shortContentItem) {
        if (shortContentItem == null) return null;
        ShortContentItemList shortContentInfo = new ShortContentItemList();
        shortContentInfo.widgetId = Long.parseLong(shortContentItem.itemId);
        shortContentInfo.widgetContent = shortContentItem.widgetContent;
        shortContentInfo.widgetImageList = shortContentItem.widgetImageList;
        shortContentInfo.praiseStat = shortContentItem.praiseStat;
        shortContentInfo.commentStat = shortContentItem.commentStat;
        shortContentInfo.hasPraise = shortContentItem.hasPraise;
        shortContentInfo.vote = shortContentItem.vote;
        //现在观点类型改为查看类型
        shortContentInfo.choice = shortContentItem.choice;
        shortContentInfo.publishTime = shortContentItem.publishTime;

        shortContentInfo.author = shortContentItem.author;
        shortContentInfo.authorFace = shortContentItem.authorFace;
        shortContentInfo.authorHasFollow = shortContentItem.authorHasFollow;
        shortContentInfo.authorIntro = shortContentItem.authorIntro;
        shortContentInfo.authorRoute = shortContentItem.authorRoute;
        shortContentInfo.authorId = shortContentItem.authorId;

        shortContentInfo.route = shortContentItem.route;
        shortContentInfo.commentRoute = shortContentItem.commentRoute;

        shortContentInfo.link = shortContentItem.link;
        shortContentInfo.momentsRing = shortContentItem.momentsRing;
        shortContentInfo.userType = shortContentItem.userType;
        shortContentInfo.commentList = shortContentItem.commentList;
        shortContentInfo.tag = shortContentItem.tag;
        return shortContentInfo;
    }

    /**
     * Copies back only the content, author name and face, images, vote, choice, time, link, circle
     * and user type. authorId, authorRoute and authorIntro are dropped, and all counts and routes
     * stay 0 or null. For example, an item with authorId 42 turned into a detail bean and back
     * ends with authorId 0.
     */
    public static ShortContentItemList fromShortContentDetail(ShortContentDetailBean shortContentDetailBean) {
        if (shortContentDetailBean == null) return null;
        ShortContentItemList bean = new ShortContentItemList();
        bean.widgetId = shortContentDetailBean.widgetId;
        bean.widgetContent = shortContentDetailBean.widgetContent;

        bean.authorFace = shortContentDetailBean.authorFace;
        bean.author = shortContentDetailBean.author;

        bean.widgetImageList = shortContentDetailBean.widgetImageList;

        bean.vote = shortContentDetailBean.vote;
        bean.choice = shortContentDetailBean.choice;

        bean.publishTime = shortContentDetailBean.publishTime;

        bean.link = shortContentDetailBean.link;
        bean.momentsRing = shortContentDetailBean.momentsRing;
        bean.userType = shortContentDetailBean.userType;
        return bean;
    }

    /**
     * Gives the collect count as text, capped at 999. For example, 5 gives "5", 999 gives "999",
     * and 1000 gives "999+". Zero or a negative count gives the localized string resource instead.
     * The factories never set statCollect, so items they build get that resource string until the
     * field is assigned.
     */
    public String getStatCollectInfo() {
        String name = "";
        if (statCollect > 0) {
            if (statCollect <= 999) {
                name = statCollect + "";
            } else {
                name = "999+";
            }
        } else {
            name = ResourceUtils.getString(R.string.video_list_collection);
        }
        return name;
    }

    /**
     * Same value as getAuthorId(); one serves AuthorSummary and the other ShortContentItem.
     */
    @Override
    public long authorId() {
        return authorId;
    }

    @Override
    public String authorName() {
        return author;
    }

    @Override
    public String authorFace() {
        return authorFace;
    }

    /**
     * publishNumber, latestTitle and userLabel all return null for this type, so callers through
     * AuthorSummary must accept null.
     */
    @Override
    public String publishNumber() {
        return null;
    }

    @Override
    public String latestTitle() {
        return null;
    }

    @Override
    public String userLabel() {
        return null;
    }

    @Override
    public String authorRoute() {
        return authorRoute;
    }

    /**
     * Returns the same field as authorHasFollow() below, so a change made through setHasFollow
     * shows in both.
     */
    @Override
    public int hasFollow() {
        return authorHasFollow;
    }

    @Override
    public int userType() {
        return userType;
    }

    @Override
    public long getWidgetId() {
        return widgetId;
    }

    @Override
    public String getWidgetContent() {
        return widgetContent;
    }

    @Override
    public List<ImageItemlist> getWidgetImageList() {
        return widgetImageList;
    }

    @Override
    public int getPraiseStat() {
        return praiseStat;
    }

    @Override
    public int getCommentStat() {
        return commentStat;
    }

    @Override
    public int hasPraise() {
        return hasPraise;
    }

    @Override
    public VoteLocalInfo getVote() {
        return vote;
    }

    @Override
    public Integer getChoice() {
        return choice;
    }

    @Override
    public long getPublishTime() {
        return publishTime;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public String getAuthorFace() {
        return authorFace;
    }

    @Override
    public int authorHasFollow() {
        return authorHasFollow;
    }

    @Override
    public String getAuthorIntro() {
        return authorIntro;
    }

    @Override
    public String getAuthorRoute() {
        return authorRoute;
    }

    @Override
    public long getAuthorId() {
        return authorId;
    }

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public String getCommentRoute() {
        return commentRoute;
    }

    @Override
    public ShortContentLinkInfo getShortContentLinkInfo() {
        return link;
    }

    @Override
    public CircleList.MomentsRingListBean getMomentsRing() {
        return momentsRing;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public List<Comment> getCommentList() {
        return commentList;
    }

    @Override
    public String getTag() {
        return tag;
    }


    /**
     * The only writer of authorHasFollow outside the factories. It stores the int as given, with
     * no range check.
     */
    @Override
    public void setHasFollow(int follow) {
        authorHasFollow = follow;
    }
}
