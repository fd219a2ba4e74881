/*
 * Callbacks through which DiscussionVotePresenter hands loaded discussion or vote data, suggest
 * flags and load errors to the screen.
 */
package com.ixratia.app.module.detail.dis_vote;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.entity.VoteInfo;

public interface DiscussionVoteView extends AliveView {

    /**
     * 收藏
     */
    void onHasCollect(int hasCollect);

    /**
     * 评论
     */
    void onHasCommentShield(int hasCommentShield);

    void onShowVote(VoteInfo voteInfo);

    void onShowTopic(DiscussionInfo discussionInfo);

    /**
     * 展示参与人数
     */
    void onStatPartake(int statPartake);

    /**
     * 展示加载错误
     */
    void onShowError(String error);

    /**
     * Called by both detail loaders with the item's widget image and title, just before
     * onShowTopic or onShowVote.
     */
    void onShowImageOrTitle(String image, String title);

}
