/*
 * Loads one root comment and its replies 20 at a time and flattens them into the row list the
 * detail screen shows. A refresh clears the cursor and the local id filter, then builds root,
 * divider and title rows followed by either the replies or an empty row. Load-more appends later
 * replies using the cursor stored in pageCallback. Replies whose ids were recorded through
 * addMockIds are dropped, and the root's shield flag is copied onto the remaining replies.
 */
package com.ixratia.app.module.comment.detail;

import android.text.TextUtils;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CommentDetailPresenter extends IRefreshPresenter<List<Comment>> {

	/**
	 * Cursor from the latest response. It is null before the first load or when the server sends
	 * none, and while it is null load-more does nothing.
	 */
	private String pageCallback;

	String userName;

	public String itemId;

	public String originRoute;

	public int itemType;

	String commentId;

	// 本地记录的评论 id，用于剔除重复的子评论
	private List<String> mockIds = new ArrayList<>();

	CommentDetailPresenter(String commentId) {
		this.commentId = commentId;
	}

	@Override
	public void start() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Clearing first lets a refresh show every reply the server sends, with no local id
		// filtered out.
		mockIds.clear();
		requestComments(true);
	}

	@Override
	public void onLoadingMore() {
		requestComments(false);
	}

	private void requestComments(final boolean isRefresh) {
		final int loadTypeValue;
		if (isRefresh) {
			pageCallback = null;
			loadTypeValue = 0;
		} else {
			if (pageCallback == null) return;
			loadTypeValue = 1;
		}
		ApiFactory
			.userAPI()
			.commentDetail(1L, 1L, commentId, 20, loadTypeValue, pageCallback)
			.map(ResponseFilters.<ApiResponse<Comment>>filterCode())
			.map(response -> parseResponse(isRefresh, response))
			.compose(RxSchedulers.<List<Comment>>switchSchedulers())
			.compose(RxSchedulers.<List<Comment>>dismissLoadingIndicator(getMvpView()))
			.subscribe(new ApiSubscriber<List<Comment>>() {

			@Override
			protected void onHandleSuccess(List<Comment> commentList) {
				showList(commentList);
			}

			@Override
			protected void onHandleError(Throwable e, boolean success) {
				getMvpView().showLoadingIndicator(false);
				getMvpView().showErrorPage(e.getMessage(), isRefresh);
			}

			protected void showList(List<Comment> comments) {
				// A refresh that gets this far always carries header rows, so the empty page
				// appears only when parseResponse rejected the response, for example one with a
				// blank commentId.
				if (isRefresh && StringUtils.isEmpty(comments)) {
					getMvpView().showEmptyPage(ResourceUtils.getString(R.string.cmm_entity_empty));
				} else {
					getMvpView().showContent(comments, isRefresh);
				}
			}
		});
	}

	private List<Comment> parseResponse(boolean isRefresh, ApiResponse<Comment> res) {
		// On this path pageCallback and nextState keep their previous values, so a load-more that
		// hits it leaves the old cursor in place.
		if (res == null || res.data == null || TextUtils.isEmpty(res.data.commentId)) {
			return new ArrayList<>();
		}
		pageCallback = res.data.pageCallback;
		return buildCommentList(isRefresh, res.data);
	}

	private List<Comment> buildCommentList(boolean isRefresh, Comment comment) {
		List<Comment> res = new ArrayList<>();
		if (comment == null) return res;
		if (isRefresh) {
			// Screen fields are captured on refresh only; a blank nick falls back to the default
			// name.
			userName = TextUtils.isEmpty(comment.userNick) ? ResourceUtils.getString(R.string.comment_name_default) :
				comment.userNick;
			itemId = comment.itemId;
			itemType = comment.itemType;
			originRoute = comment.originRoute;
			res.add(comment);
			// 添加分割线
			Comment divider = new Comment();
			divider.listItemType = 1004;
			res.add(1, divider);
			// 添加标题
			Comment title = new Comment();
			title.listItemType = 1000;
			title.content = "全部回复";

			res.add(2, title);
		}

		comment.subCommentList = removeRepeat(comment.subCommentList);
		setIsCommentShield(comment.subCommentList, comment);

		pageCallback = comment.pageCallback;
		nextState = comment.hasNextPage;
		// Example: a refresh whose root has no replies yields four rows: root, divider 1004, title
		// 1000 and empty row 1005, so that list is never empty.
		if (isRefresh && StringUtils.isEmpty(comment.subCommentList)) {
			// 无评论也要添加空界面
			Comment empty = new Comment();
			empty.listItemType = 1005;
			empty.object = 1;
			res.add(empty);
		} else if (comment.subCommentList != null) {
			res.addAll(comment.subCommentList);
		}

		// The author flag is cleared on every row here, header rows included.
		if (20 == itemType || 30 == itemType || 40 == itemType) {
			for (Comment comment0: res) {
				comment0.setIsAuthor(false);
			}
		}
		return res;
	}

	/**
	 * 去重
	 */
	public List<Comment> removeRepeat(List<Comment> comments) {
		// With no local ids the same list instance comes back. Example: mockIds [a] and replies a,
		// b give a new list holding only b.
		if (comments == null || mockIds.isEmpty()) {
			return comments;
		}
		List<Comment> temp = new ArrayList<>();
		for (Comment comment: comments) {
			if (mockIds.contains(comment.subCommentId)) {
				continue;
			}
			temp.add(comment);
		}
		return temp;
	}

	/**
	 * 给根评论的 hasCommentShield 字段赋值给子评论
	 */
	public List<Comment> setIsCommentShield(List<Comment> comments, Comment commentRoot) {
		if (commentRoot == null || comments == null) {
			return comments;
		}
		for (Comment comment: comments) {
			if (mockIds.contains(comment.subCommentId)) {
				continue;
			}
			// 添加字段
			comment.hasCommentShield = commentRoot.hasCommentShield;
		}
		return comments;
	}

	/**
	 * 记录本地评论 id
	 */
	public void addMockIds(String id) {
		mockIds.add(id);
	}

	public void removeMockIds(String id) {
		mockIds.remove(id);
	}

}
