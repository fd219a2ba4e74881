/*
 * Holds the material behind one found-feed widget: title, description, image, ad fields, vote data
 * and comment previews. Through widgetList a widget can hold child widgets of the same type.
 */
package com.ixratia.app.entity.found;

import android.text.TextUtils;

import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteInfo;

import java.util.List;

public class FoundTemplateMaterialInfo {

    /**
     * widgetTitle标题
     */
    public String widgetTitle;
    public String widgetDesc;
    public String widgetImage;
    public List<FoundWidgetListInfo> widgetList;

    public String adJsonContent;
    public List<String> adExposureUrlList;
    public List<String> adClickUrlList;
    public String adSdk;
    public String flag;
    public String itemId;
    /**
     * 评论条数
     */
    public int statComment;
    public VoteInfo vote;
    public List<VoteCardInfo> voteItemList;
    public int widgetType;
    public int positionId;
    public int widgetStatus;
    /**
     * 有没有评论 1表示有，0表示无
     */
    public int hasCommentList;
    public List<CommentList> commentList;
    public int hasVote;
    public int templateType;

    /**
     * Null or empty titles become "", so callers always get a non-null string; the description
     * getter below follows the same rule.
     */
    public String getWidgetTitle() {
        return TextUtils.isEmpty(widgetTitle) ? "" : widgetTitle;
    }

    public String getWidgetDesc() {
        return TextUtils.isEmpty(widgetDesc) ? "" : widgetDesc;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing material instance to be created.
     */
    public class CommentList {

        public String comment;
        public String userName;
        public String userId;
    }
}
