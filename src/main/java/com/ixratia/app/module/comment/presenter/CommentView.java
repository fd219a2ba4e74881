package com.ixratia.app.module.comment.presenter;

import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.module.common.CollectView;

/**
 * 详情页评论部分callback
 */
public interface CommentView extends LoadingView, CollectView {

	/**
	 * 展示 评论 部分
	 */
	default void showCommentSend(boolean success, Comment comment) {}

	/**
	 * 展示 评论 部分
	 */
	default void showCommentAndItemId(boolean success, Comment comment, String itemId) {}


	/**
	 * 展示 删除 部分
	 */
	default void showCommentDelete(boolean success, Comment comment) {}

	/**
	 * 展示 点赞 部分
	 */
	default void showPraiseComment(PraiseState praiseState, Comment comment, boolean success) {}

	/**
	 * 展示 点赞 部分
	 */
	default void showPraiseComment(PraiseState praiseState, Comment comment, boolean success, Object... obj) {}

	/**
	 * 更新 评论 部分
	 */
	default void updateCommentCount(Comment comment) {}

	/**
	 * Default is a no-op like the other callbacks here, so a view overrides only what it needs;
	 * CommentPresenter never calls this one.
	 */
	default void showCommentShieldStatus(int originPic) {}
}
