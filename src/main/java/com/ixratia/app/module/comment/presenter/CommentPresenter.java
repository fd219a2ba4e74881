/*
 * Sends comment, reply, delete, praise and collect actions for one content item to the user API,
 * and reports each outcome back to the view. Each public action builds the same Rx chain: call the
 * API, then filter or extract the response, then switch schedulers, sometimes show a loading
 * dialog, and finally subscribe with an ApiSubscriber whose success and error hooks call the MVP
 * view or the header callback. commentWidget, praiseWidget and collect share the itemId and
 * itemType fields. Replies, deletes and comment praises take their ids from the Comment they are
 * given. praiseWidget and collect do nothing until setCommentHeaderCallback has supplied a
 * callback.
 */
package com.ixratia.app.module.comment.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.app.login.exception.LoginException;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShortContentTagBean;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.module.userBusiness.user.ImproveDataDialogHelper;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import org.greenrobot.eventbus.EventBus;

public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * This callback is the CommentView type from the comment package, not this presenter's own
     * view interface, and it receives the praise and collect results for the header. It is null
     * until setCommentHeaderCallback is called, and while it is null praiseWidget and collect
     * return at once.
     */
    private com.ixratia.app.module.comment.CommentView headerCallback;
    private String itemId = "";
    private int itemType = 0;

    /**
     * Keeps the field defaults. Afterwards only updateId can change the item id, and itemType
     * stays 0.
     */
    public CommentPresenter() {

    }

    public CommentPresenter(String itemId, int itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    /**
     * Needs no setup; all work starts from the public action methods.
     */
    @Override
    public void start() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setCommentHeaderCallback(com.ixratia.app.module.comment.CommentView callback) {
        headerCallback = callback;
    }

    /**
     * 评论
     */
    public void commentWidget(String content, boolean isShow) {
        // isShow is sent as 1 or 0. extractCommentResponse turns the reply into a Comment, and the
        // loading dialog stays up for the whole request.
        ApiFactory.userAPI().commentWidget(1l, 1l, itemId, itemType, content, isShow ? 1 : 0)
                .map(ResponseFilters.extractCommentResponse())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(getMvpView()))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleCommentSent((Comment) o);
                    }

                    protected void handleCommentSent(Comment comment) {
                        // On success the view gets the new comment twice, once alone and once with
                        // the current itemId. Then it is asked to refresh the count, and the
                        // profile-data prompt is checked.
                        getMvpView().showCommentSend(true, comment);
                        getMvpView().showCommentAndItemId(true, comment, itemId);
                        getMvpView().updateCommentCount(comment);
                        ImproveDataDialogHelper.checkImproveUserDataDialog();
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isFailed) {
                        Logger.e(e.toString());
                        // A login failure opens the account exception screen and skips the view's
                        // failure callbacks. Any other error reports failure with a null comment.
                        if (e instanceof LoginException) {
                            AccountExceptionActivity.start(1001, e.getMessage());
                        } else {
                            getMvpView().showCommentSend(false, null);
                            getMvpView().showCommentAndItemId(false, null, itemId);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        // Only login errors suppress the subscriber's toast; all other errors keep
                        // it.
                        return !(e instanceof LoginException);
                    }
                });
    }

    /**
     * 回复
     */
    public void commentReply(String content, int type, Comment parent, boolean isSubReply, boolean isList) {
        if (parent == null) {
            return;
        }
        // For a sub-comment the top-level commentId is sent as null, so only subCommentId
        // identifies the target. For a top-level comment both ids are sent as they are.
        String commentId = parent.isSubComment() ? null : parent.commentId;
        // The item id comes from the parent comment rather than the itemId field, and the type
        // argument is sent in place of itemType.
        ApiFactory.userAPI().commentReply(1l, 1l, parent.itemId, type, commentId, parent.subCommentId,
                content, isList ? 1 : 0)
                .map(ResponseFilters.<Comment>extractCommentResponse())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(getMvpView()))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleCommentReply((Comment) o);
                    }

                    protected void handleCommentReply(Comment comment) {
                        // Both branches copy parent.commentId onto the reply. Only the top-level
                        // branch also attaches the reply to the parent and takes the server's
                        // statComment for the parent.
                        if (isSubReply) {
                            // 子回复
                            comment.commentId = parent.commentId;
                            getMvpView().showCommentSend(true, comment);
                        } else {
                            // 普通评论
                            comment.commentId = parent.commentId;
                            parent.addSubComment(comment);
                            parent.statComment = comment.statComment;
                            getMvpView().showCommentSend(true, comment);
                        }
                        getMvpView().updateCommentCount(comment);
                        ImproveDataDialogHelper.checkImproveUserDataDialog();
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isFailed) {
                        Logger.e(e.toString());
                        if (e instanceof LoginException) {
                            AccountExceptionActivity.start(1001, e.getMessage());
                        } else {
                            // As in commentWidget, a login error goes to the account screen.
                            // Unlike commentWidget, a failure here never calls
                            // showCommentAndItemId.
                            getMvpView().showCommentSend(false, null);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return !(e instanceof LoginException);
                    }
                });
    }

    /**
     * 删除评论、回复
     */
    public void deleteComment(Comment comment) {
        if (comment == null) {
            return;
        }
        // Uses the same id rule as commentReply: a sub-comment is deleted by subCommentId alone.
        String commentId = comment.isSubComment() ? null : comment.commentId;
        // filterCode keeps the whole ApiResponse, so the handler can read data.statComment.
        ApiFactory.userAPI().commentDelete(1l, 1l, commentId, comment.subCommentId)
                .map(ResponseFilters.<ApiResponse<Comment>>filterCode())
                .compose(RxSchedulers.<ApiResponse<Comment>>switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(getMvpView()))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleCommentDelete((ApiResponse<Comment>) o);
                    }

                    protected void handleCommentDelete(ApiResponse<Comment> response) {
                        // If the response carries no data, the count is left alone, but the
                        // deletion is still reported as a success.
                        if (response != null && response.data != null) {
                            comment.statComment = response.data.statComment;
                            getMvpView().updateCommentCount(comment);
                        }
                        getMvpView().showCommentDelete(true, comment);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isFailed) {
                        // Every error, including a login error, is reported as a failed deletion
                        // with a null comment. There is no account-screen branch here.
                        getMvpView().showCommentDelete(false, null);
                    }
                });
    }

    /**
     * 评论点赞
     */
    public void praiseComment(Comment comment, boolean isPraise, Object... args) {
        ShortContentTagBean bean = null;
        // Only the first extra argument is used, and only when it is a ShortContentTagBean; any
        // other arguments are ignored.
        if (args != null && args.length > 0 && args[0] instanceof ShortContentTagBean) {
            bean = (ShortContentTagBean) args[0];
        }
        // A sub-comment is targeted by subCommentId with flag 1, and a top-level comment by
        // commentId with flag 0.
        String targetId = comment.isSubComment() ? comment.subCommentId : comment.commentId;
        // The anonymous subscriber below can capture only effectively final locals, so the bean is
        // copied into one here.
        ShortContentTagBean finalBean = bean;
        // No loading dialog is composed here, and none in praiseWidget or collect.
        ApiFactory.userAPI().praiseComment(1l, 1l, targetId, comment.isSubComment() ? 1 : 0, isPraise ? 1 : 0)
                .map(ResponseFilters.<PraiseState>filterData())
                .compose(RxSchedulers.<PraiseState>switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handlePraiseComment((PraiseState) o);
                    }

                    protected void handlePraiseComment(PraiseState praiseState) {
                        // With a bean, the vararg overload of showPraiseComment is called with the
                        // bean passed on. Without one, the three-argument overload is used. The
                        // same choice is made on failure, with a null state.
                        if (finalBean != null) {
                            getMvpView().showPraiseComment(praiseState, comment, true, finalBean);
                        } else {
                            getMvpView().showPraiseComment(praiseState, comment, true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isFailed) {
                        if (finalBean != null) {
                            getMvpView().showPraiseComment(null, comment, false, finalBean);
                        } else {
                            getMvpView().showPraiseComment(null, comment, false);
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    public void praiseWidget(boolean isPraise) {
        if (headerCallback == null) {
            return;
        }
        // The item is identified by the shared itemId and itemType fields, and the request
        // direction is sent as 1 or 0.
        ApiFactory.userAPI().praiseWidget(1l, 1l, itemId, itemType, isPraise ? 1 : 0)
                .map(ResponseFilters.<PraiseState>filterData())
                .compose(RxSchedulers.<PraiseState>switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handlePraiseWidget((PraiseState) o);
                    }

                    protected void handlePraiseWidget(PraiseState praiseState) {
                        // isPraise is passed back on success and on failure, so the header knows
                        // which direction was requested.
                        headerCallback.showPraise(praiseState, true, isPraise);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isFailed) {
                        headerCallback.showPraise(null, false, isPraise);
                    }
                });
    }

    /**
     * 收藏
     */
    public void collect(boolean isCollect) {
        if (headerCallback == null) {
            return;
        }
        // filterCode only checks the response code; no payload from the response is used on
        // success.
        ApiFactory.userAPI().collect(1l, 1l, itemId, itemType, isCollect ? 1 : 0)
                .map(ResponseFilters.<ApiResponse>filterCode())
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleCollect((ApiResponse) o);
                    }

                    protected void handleCollect(ApiResponse response) {
                        headerCallback.showCollect(true, isCollect);

                        // onCollectSuccess is called only when collecting, not when un-collecting.
                        if (isCollect) {
                            getMvpView().onCollectSuccess(itemId, itemType, 1);
                        }
                        // For both directions, a COLLECT_CHANGED event carrying itemId and
                        // isCollect is posted on the default EventBus after a success.
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COLLECT_CHANGED, new KVEntity
                                (itemId, isCollect)));
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isFailed) {
                        // The header is told the request failed, and the toast text is chosen by
                        // the requested direction.
                        headerCallback.showCollect(false, isCollect);
                        if (isCollect) {
                            ToastUtils.showMessage(R.string.collect_fail);
                        } else {
                            ToastUtils.showMessage(R.string.uncollect_fail);
                        }
                    }
                });
    }

    /**
     * Replaces only itemId; itemType is unchanged. Requests made after this call use the new id.
     */
    public void updateId(String itemId) {
        this.itemId = itemId;
    }
}
