/*
 * Comment or reply with author, reply target, content, time, flags and praise count. Flags arrive
 * as ints and are read through boolean helpers where 1 means true. Sub-comments live in
 * subCommentList. addSubComment and removeSubComment keep that list and statSubComment moving
 * together, so the count changes by one each time the list does. isSelf compares the author id
 * with the current user from UserManager, and getPublishTime formats the stored time with
 * DateTimeUtils.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    /**
     * Starts at -1, so no list item type is set until a caller assigns one.
     */
    public int listItemType = -1;
    public String commentId;
    public String itemId;                       //条目id
    public String userId;                       //用户id
    public String userNick;                     //昵称
    public String userFace;                     //头像
    private int hasAuthor;                   // 显示作者 {0:不显示, 1:显示}
    public String replyUserId;                  //回复谁
    public String replyUserNick;
    public int itemType;
    public String content;                      //评论内容
    private long publishTime;                   //发布时间
    public int hasCommentShield;                //是否屏蔽
    public String pageCallback;                 //下一页评论传入的pageCallBack
    public String originRoute;                   //举报跳转路由
    public String intro;
    public String source;
    public int hasNextPage;
    public int statComment;
    private int hasDel;
    private int hasSubComment;
    private int hasTop;
    private int hasBest;
    public int hasPraise;
    public int statPraise;//点赞数
    public String userRoute;
    private int replyIsAuthor;
    public Object object;
    public int statSubComment; //子评论数
    public boolean isHideForReport;//是否被举报隐藏
    public AchieveDetaiInfo userAchievementBean;//用户勋章数据集

    public String subCommentId;
    public int authorInfoType;
    public String replyUserRoute;
    public List<Comment> subCommentList;

    public IdentityLevelDetailInfo identityLevel;

    public boolean isAuthor() {
        return hasAuthor == 1;
    }

    public boolean isReplyAuthor() {
        return replyIsAuthor == 1;
    }

    //自客户端自行设置
    public void setIsAuthor(boolean isAuthor) {
        // Stores 1 or 0, so isAuthor reads back exactly what was set here.
        this.hasAuthor = isAuthor ? 1 : 0;
    }

    public boolean isSubComment() {
        // A comment counts as a sub-comment when its subCommentId is non-empty; null and "" both
        // mean top level.
        return !TextUtils.isEmpty(subCommentId);
    }

    public boolean isPraise() {
        return hasPraise == 1;
    }

    public boolean isDelete() {
        return hasDel == 1;
    }

    public void setPraise(boolean praise) {
        hasPraise = praise ? 1 : 0;
        // The count moves by one on every call whatever the previous state, so call this only when
        // the praise state actually flips. For example, statPraise 10 and setPraise(true) gives
        // 11, and setPraise(false) then gives 10.
        statPraise += (praise ? 1 : -1);
    }

    public boolean hasSubComment() {
        return hasSubComment == 1;
    }

    public boolean isSelf() {
        // String.valueOf turns a null userId into "null", so the comparison never throws here even
        // when the id is missing.
        return String.valueOf(userId).equals(UserManager.getInstance().getUserId());
    }

    public boolean isStick() {
        return hasTop == 1;
    }

    public boolean isBest() {
        return hasBest == 1;
    }

    public String getPublishTime() {
        return DateTimeUtils.formatTime(publishTime);
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void addSubComment(Comment comment) {
        if (subCommentList == null) {
            subCommentList = new ArrayList<>();
        }
        // The new reply goes to the head of the list so it appears first, and it takes the
        // parent's commentId so later actions can find the parent.
        subCommentList.add(0, comment);
        comment.commentId = commentId;
        statSubComment++;
    }

    public void removeSubComment(String subCommentId) {
        // Returns with no change when StringUtils.isEmpty reports the list empty or when the id is
        // empty, so the count is left alone.
        if (StringUtils.isEmpty(subCommentList) || TextUtils.isEmpty(subCommentId)) {
            return;
        }
        for (int i = 0; i < subCommentList.size(); i++) {
            // Only the first match is removed, and statSubComment drops by one just for that
            // removal. An id that matches nothing leaves both the list and the count unchanged.
            if (subCommentId.equals(subCommentList.get(i).subCommentId)) {
                subCommentList.remove(i);
                statSubComment--;
                return;
            }
        }
    }

    public String getStatPraiseInfo() {
        if (statPraise > 0) {
            // 1 to 999 show as the number, and anything above shows as "999+", so 1500 gives
            // "999+". Zero or below falls through to the praise label string resource.
            if (statPraise <= 999) {
                return statPraise + "";
            } else {
                return "999+";
            }
        }
        return ResourceUtils.getString(R.string.video_list_praise);
    }

}
