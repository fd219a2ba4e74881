/*
 * Loads comments for one entity page by page and turns each response into a flat list of Comment
 * rows for a list view. A refresh clears the cursor and asks for the first page; load-more reuses
 * the cursor saved from the last response and stops when that cursor is empty. Each row is marked
 * by listItemType: 1000 for a title, 1001 for a comment and 1005 for a placeholder, whose object
 * field picks the kind. Detail mode adds placeholders and shows errors inline; normal mode adds a
 * title and uses the view's empty and error pages.
 */
package com.ixratia.app.module.comment;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 评论列表
 */
public class CommentListPresenter extends IRefreshPresenter<List<Comment>> {
    /**
     * Updated only from responses whose cursor is non-null.
     */
    protected volatile int statComment;
    /**
     * Switches to placeholder rows and inline errors instead of the loading indicator and
     * full-page states.
     */
    private boolean isDetailMode;
    public final String entityId;
    public final int entityType;

    CommentListPresenter(String entityId, int entityType, boolean isDetailMode) {
        this.isDetailMode = isDetailMode;
        this.entityId = entityId;
        this.entityType = entityType;
    }

    @Override
    public void start() {
        // Detail mode skips the full loading indicator.
        if (!isDetailMode) {
            getMvpView().showLoadingIndicator(true);
        }
    }

    @Override
    public void onRefresh() {
        loadComments(true);
    }

    @Override
    public void onLoadingMore() {
        loadComments(false);
    }

    protected void loadComments(boolean isRefresh) {
        if (isRefresh) {
            // 刷新
            cursor = "";
        } else if (StringUtils.isEmpty(cursor)) {
            // 加载更多时发现已无评论
            return;
        }
        // Page size is 20. The sixth argument is 0 for a refresh and 1 for load-more, and the
        // cursor is "" on refresh.
        ApiFactory.userAPI()
                .commentList(1, 1, entityId, entityType, 20, isRefresh ? 0 : 1, cursor)
                .map(ResponseFilters.filterCode())
                .map(new Func1<ApiResponse<ResponseList.CommentList>, ResponseList.CommentList>() {
                    @Override
                    public ResponseList.CommentList call(ApiResponse<ResponseList.CommentList> response) {
                        ResponseList.CommentList commentList = new ResponseList.CommentList();
                        List<Comment> parseComments = new ArrayList<>();
                        if (isDetailMode) {
                            parseDetailComments(response, parseComments, isRefresh);
                        } else {
                            parseComments(response, parseComments, isRefresh);
                        }
                        commentList.commentList = parseComments;
                        // The shield flag is copied even when the comment list is empty.
                        if (response != null && response.data != null) {
                            commentList.hasCommentShield = response.data.hasCommentShield;
                        }
                        return commentList;
                    }
                }).compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<ResponseList.CommentList>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(ResponseList.CommentList commentList) {
                        if (commentList != null) {
                            // A detail-mode refresh always yields at least one placeholder row, so
                            // only normal mode can reach the empty page here.
                            if (isRefresh && StringUtils.isEmpty(commentList.commentList)) {
                                getMvpView().showEmptyPage(ResourceUtils.getString(R.string.cmm_entity_empty));
                            } else {
                                ((ListPageView) getMvpView()).showContent(commentList.commentList, isRefresh);
                            }
                            // Only views that implement CommentView get the shield status.
                            if (getMvpView() instanceof CommentView) {
                                ((CommentView) getMvpView()).showCommentShieldStatus(commentList.hasCommentShield);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        // 详情页刷新失败时显示错误占位
                        if (isDetailMode) {
                            if (isRefresh) {
                                // A failed detail refresh replaces the list with a single error
                                // placeholder (object 4) instead of showing an error page.
                                ArrayList<Comment> data = new ArrayList<>();
                                addErrorPlaceholder(data);
                                ((ListPageView) getMvpView()).showContent(data, true);
                            } else {
                                getMvpView().showErrorPage(e.getMessage(), isRefresh);
                            }
                        } else {
                            // Normal mode hides its own loading indicator before showing the error
                            // page.
                            getMvpView().showLoadingIndicator(false);
                            getMvpView().showErrorPage(e.getMessage(), isRefresh);
                        }

                    }
                });
    }

    /**
     * 普通评论列表
     */
    private void parseComments(ApiResponse<ResponseList.CommentList> response, List<Comment> data, boolean isRefresh) {
        // An empty or missing list leaves cursor and nextState at their previous values. A refresh
        // that returns nothing therefore keeps the "" set in loadComments, and the next load-more
        // returns early.
        if (response != null && response.data != null && !StringUtils.isEmpty(response.data.commentList)) {
            cursor = response.data.pageCallback;
            nextState = response.data.hasNextPage;
            // A null cursor leaves statComment unchanged.
            if (cursor != null) {
                statComment = response.data.statComment;
            }
            if (isRefresh) {
                addTitle(data, ResourceUtils.getString(R.string.cmm_comment_zone));
            }
            addComments(data, response.data.commentList);
        }
    }

    // 将评论添加到list中
    private void addComments(List<Comment> data, List<Comment> commentList) {
        if (StringUtils.isEmpty(commentList)) {
            return;
        }
        // For entity types 20, 30, 40 and 80, the author flag is cleared on every comment and
        // sub-comment.
        boolean filterAuthor = 20 == entityType
                || 30 == entityType
                || 40 == entityType
                || 80 == entityType;
        for (Comment comment : commentList) {
            if (filterAuthor) {
                comment.setIsAuthor(false);// 主评论
            }
            comment.listItemType = 1001;
            List<Comment> subCommentList = comment.subCommentList;
            if (!StringUtils.isEmpty(subCommentList)) {
                for (Comment subComment : subCommentList) {
                    if (filterAuthor) {
                        subComment.setIsAuthor(false);// 子评论
                    }
                    // Each sub-comment takes its parent's commentId, overwriting the value in the
                    // response.
                    subComment.commentId = comment.commentId;
                }
            }
            data.add(comment);
        }
    }


    /**
     * 添加标题
     *
     * @param comment item
     * @param title   标题
     */
    public void addTitle(List<Comment> comment, String title) {
        // Appends a row with listItemType 1000 whose content is the given title.
        Comment titleComment = new Comment();
        titleComment.listItemType = 1000;
        titleComment.content = title;
        comment.add(titleComment);
    }

    //详情页面解析数据
    private void parseDetailComments(ApiResponse<ResponseList.CommentList> response, List<Comment> data, boolean isRefresh) {
        if (response != null && response.data != null) {
            cursor = response.data.pageCallback;
            nextState = response.data.hasNextPage;
            if (cursor != null) {
                statComment = response.data.statComment;
            }
            if (isRefresh) {
                // On refresh, no comments gives one empty placeholder (object 1); otherwise a
                // placeholder with object 3 comes first, followed by the comments.
                if (StringUtils.isEmpty(response.data.commentList)) {
                    addEmptyPlaceholder(data);
                } else {
                    addShieldPlaceholder(data);
                    addComments(data, response.data.commentList);
                }
            } else {
                addComments(data, response.data.commentList);// 加载更多
            }
        }

        // Covers a null response or null data on refresh. If the empty placeholder was already
        // added above, the size is 1 and nothing is added twice.
        if (isRefresh && data.size() == 0) {
            addEmptyPlaceholder(data);
        }
    }

    //添加空占位布局
    private void addEmptyPlaceholder(List<Comment> data) {
        Comment comment = new Comment();
        comment.listItemType = 1005;
        comment.object = 1;
        setCommentZoneContent(comment);
        data.add(comment);
    }

    //添加有评论时的占位布局
    private void addShieldPlaceholder(List<Comment> data) {
        Comment comment = new Comment();
        comment.listItemType = 1005;
        comment.object = 3;
        setCommentZoneContent(comment);
        data.add(comment);
    }

    //评论专区占位布局
    protected void addCommentZonePlaceholder(List<Comment> data) {
        // The same placeholder row, with object 0.
        Comment comment = new Comment();
        comment.listItemType = 1005;
        comment.object = 0;
        setCommentZoneContent(comment);
        data.add(comment);
    }

    //错误占位布局
    private void addErrorPlaceholder(List<Comment> data) {
        Comment comment = new Comment();
        comment.listItemType = 1005;
        comment.object = 4;
        setCommentZoneContent(comment);
        data.add(comment);
    }

    /**
     * Every placeholder carries the comment-zone string as its content.
     */
    private void setCommentZoneContent(Comment comment) {
        comment.content = ResourceUtils.getString(R.string.cmm_comment_zone);
    }
}
