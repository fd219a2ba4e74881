/*
 * Holds the fields of one short content item for passing between screens. It is built by three
 * null-tolerant factories that copy fields from a template record or a list item, and
 * ShortContentItemList.fromShortContentDetail turns it back into a list item. References such as
 * the image list, vote, link and circle are assigned, not copied, so both objects share them.
 */
package com.ixratia.app.entity.shortContent;

import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;

import java.util.List;

/**
 * @描述:短内容Bean（只用于传值）
 */
public class ShortContentDetailBean {
    public long widgetId;
    public String widgetContent;
    public List<ImageItemlist> widgetImageList;
    public VoteLocalInfo vote;
    public Integer choice; //观点类型
    public String author; //作者
    public long authorId; //作者ID
    public String authorFace;//作者头像
    public String authorIntro; //作者描述
    public String authorRoute; //作者路由
    public long publishTime;
    public ShortContentLinkInfo link;
    public CircleList.MomentsRingListBean momentsRing;
    /**
     * No factory here sets momentsType or voteId, so beans they build keep 0 in both.
     */
    public int userType; /// 1 普通用户, 2 官方用户,3 作者,4 vip用户
    public int momentsType;
    public long voteId;

    /**
     * Null input gives null. Long.parseLong throws NumberFormatException when itemId is null or
     * not a decimal long, so itemId must be numeric. This reads content, authorName, authorFaceUrl
     * and imageList; choice, authorIntro and authorRoute stay null.
     */
    public static ShortContentDetailBean fromTemplate(TemplateMaterialInfo shortContentItem) {
        if (shortContentItem == null) return null;
        ShortContentDetailBean shortContentInfo = new ShortContentDetailBean();
        shortContentInfo.widgetId = Long.parseLong(shortContentItem.itemId);
        shortContentInfo.widgetContent = shortContentItem.content;
        shortContentInfo.author = shortContentItem.authorName;
        shortContentInfo.authorId = shortContentItem.authorId;
        shortContentInfo.authorFace = shortContentItem.authorFaceUrl;
        shortContentInfo.publishTime = shortContentItem.publishTime;
        shortContentInfo.widgetImageList = shortContentItem.imageList;
        shortContentInfo.vote = shortContentItem.vote;
        shortContentInfo.link = shortContentItem.link;
        shortContentInfo.momentsRing = shortContentItem.momentsRing;
        shortContentInfo.userType = shortContentItem.userType;
        return shortContentInfo;
    }

    /** 动态落地页字段和其他相同业务的字段不同，不能直接解析*/
    public static ShortContentDetailBean fromDynamicTemplate(TemplateMaterialInfo shortContentItem) {
        // Same shape as fromTemplate, but reads widgetContent, author, authorFace and
        // widgetImageList instead of content, authorName, authorFaceUrl and imageList, so a record
        // filled under one naming gives null text, author and images through the other factory.
        if (shortContentItem == null) return null;
        ShortContentDetailBean shortContentInfo = new ShortContentDetailBean();
        shortContentInfo.widgetId = Long.parseLong(shortContentItem.itemId);
        shortContentInfo.widgetContent = shortContentItem.widgetContent;
        shortContentInfo.author = shortContentItem.author;
        shortContentInfo.authorId = shortContentItem.authorId;
        shortContentInfo.authorFace = shortContentItem.authorFace;
        shortContentInfo.publishTime = shortContentItem.publishTime;
        shortContentInfo.widgetImageList = shortContentItem.widgetImageList;
        shortContentInfo.vote = shortContentItem.vote;
        shortContentInfo.link = shortContentItem.link;
        shortContentInfo.momentsRing = shortContentItem.momentsRing;
        shortContentInfo.userType = shortContentItem.userType;
        return shortContentInfo;
    }


    /**
     * widgetId is already a long here, so no parsing can fail. This is the only factory that also
     * fills choice and authorRoute. authorIntro and the list item's counts are not carried over.
     */
    public static ShortContentDetailBean fromShortContentList(ShortContentItemList shortContentList) {
        if (shortContentList == null) return null;
        ShortContentDetailBean shortContentInfo = new ShortContentDetailBean();
        shortContentInfo.widgetId = shortContentList.widgetId;
        shortContentInfo.widgetContent = shortContentList.widgetContent;
        shortContentInfo.author = shortContentList.author;
        shortContentInfo.authorId = shortContentList.authorId;
        shortContentInfo.choice = shortContentList.choice;
        shortContentInfo.authorFace = shortContentList.authorFace;
        shortContentInfo.authorRoute = shortContentList.authorRoute;
        shortContentInfo.publishTime = shortContentList.publishTime;
        shortContentInfo.widgetImageList = shortContentList.widgetImageList;
        shortContentInfo.vote = shortContentList.vote;
        shortContentInfo.link = shortContentList.link;
        shortContentInfo.momentsRing = shortContentList.momentsRing;
        shortContentInfo.userType = shortContentList.userType;
        return shortContentInfo;
    }
}
