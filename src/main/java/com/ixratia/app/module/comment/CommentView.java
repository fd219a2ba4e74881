/*
 * Callbacks that a comment-list page's view implements. Only showCollect and errorRetry must be
 * written. The scroll, praise, follow and comment-count hooks are empty defaults, so an
 * implementor overrides only the ones it reacts to.
 */
package com.ixratia.app.module.comment;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.user.PraiseState;

/**
 * Description：评论列表当前页的操作
 */
public interface CommentView extends AliveView {

    /**
     * 是否收藏
     *
     * @param isCollect
     */
    void showCollect(boolean isCollect, boolean needToast);

    default void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    default void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    default void showPraise(PraiseState state, boolean needCommentNum, boolean isSkip) {
    }

    default void showFollow(boolean isFollow, boolean needToast, int type, String userName) {

    }

    void errorRetry();

    /**
     * 更新评论数量
     */
    default void updateCommentCount(String commentId, int commentNum) {
    }
}
