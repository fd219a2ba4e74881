/*
 * Loads an article's comments page by page and posts new comments for CommentFragment. Each load
 * requests 20 comments after the cursor lastCommentId. The response is converted to CommentItems,
 * and the cursor moves to the last item's id. A refresh clears the cursor to start from the first
 * page. A successful send triggers a refresh and posts the 1057 event that the fragment uses to
 * reset its input.
 */
package com.ixratia.app.module.news.newsComment;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListContract;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.NewsComment;
import com.ixratia.app.entity.NewsCommentList;
import com.ixratia.app.entity.SendComment;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentPresenter
		extends BaseListContract.IRefreshPresenter<List<CommentItem>> {

	public static final String POST_TYPE = "post";

	private String articleId = "";
	/**
	 * Paging cursor: empty for the first page, otherwise the id of the last comment received. It
	 * is written inside the response stream and read when the next request is built.
	 */
	private volatile String lastCommentId = "";

	public CommentPresenter(String articleId) {
		this.articleId = articleId;
	}

	@Override
	public void start() {
		// The first load shows the loading indicator before refreshing.
		getMvpView().showLoadingIndicator(true);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		loadComments(true);
	}

	@Override
	public void onLoadingMore() {
		loadComments(false);
	}

	private void loadComments(boolean isRefresh) {
		if (isRefresh) {
			// Clearing the cursor makes the request start from the first page.
			lastCommentId = "";
		}
		ApiClient.newsApi().newsComment(POST_TYPE, articleId, lastCommentId, 20)
				.map(ResponseMapper.extractResponse())
				.map(this::convertComments)
				.compose(RxSchedulers.switchSchedulers()).compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
				.subscribe(new ApiSubscriber(getMvpView()) {
					@Override
					protected void handleOnNext(Object result) {
						showComments((List) result);
					}

					protected void showComments(List<CommentItem> items) {
						// An empty first page shows the empty-state page, while an empty later
						// page sets footer state 1.
						if (items.isEmpty()) {
							if (isRefresh) {
								CommentPresenter.this.getMvpView().showEmptyPage(ResourceUtils.getString(R.string.comment_empty));
							} else {
								// 1: no more items
								CommentPresenter.this.getMvpView().showFooter(1);
							}
						} else {
							((BaseListContract.ContentListView) CommentPresenter.this.getMvpView()).showContent(items, isRefresh);
						}
					}

					@Override
					protected void onError(Throwable t, boolean showToast) {
						CommentPresenter.this.getMvpView().showLoadingIndicator(false);
						// A failed refresh shows the full error page, and a failed load-more only
						// changes the footer, leaving loaded rows on screen.
						if (isRefresh) {
							CommentPresenter.this.getMvpView().showErrorPage("点击屏幕，重新加载");
						} else {
							// 2: loading failed
							CommentPresenter.this.getMvpView().showFooter(2);
						}
					}
				});
	}

	List convertComments(NewsCommentList nc) {
		List<CommentItem> list = new ArrayList<>();
		List<NewsComment> comments = nc.getItems();
		// An empty page leaves the cursor unchanged. Example: if the last comment's id is 39, the
		// next load-more asks for comments after "39".
		if (!comments.isEmpty()) {
			lastCommentId = String.valueOf(comments.get(comments.size() - 1).id);
		}
		for (NewsComment comment : comments) {
			CommentItem item = new CommentItem();
			item.setId(comment.getId());
			item.setName(comment.getName());
			item.setAvatar(comment.getAvatar());
			item.setAuthor(comment.isAuthor());
			item.setContent(comment.getContent());
			item.setReply(comment.getReply());
			// The server time string is parsed to a number and re-formatted for display.
			item.setTime(TimeUtils.formatTime(TimeUtils.stringToLong(comment.getTime())));
			list.add(item);
		}
		return list;
	}

	public void sendComment(String replyId, String content) {
		ApiClient.newsApi().newsAddComment(articleId, replyId, content)
				.compose(RxSchedulers.switchSchedulers())
				.map(ResponseMapper.filterResponse())
				.subscribe(new ApiSubscriber(getMvpView()) {
					@Override
					protected void handleOnNext(Object result) {
						onCommentSent((ApiResponse) result);
					}

					protected void onCommentSent(ApiResponse<SendComment> response) {
						// Reloads from the first page so the new comment shows, then tells the
						// fragment to clear its input.
						CommentPresenter.this.onRefresh();
						// 1057: a comment was posted successfully
						EventBus.getDefault().post(new MessageEvent(1057));
					}

					@Override
					protected void onError(Throwable t, boolean showToast) {
					}
				});
	}
}
