/*
 * Sends content reports and fetches comment-share data through ApiFactory. Both requests pass
 * through RxSchedulers.switchSchedulers, and their results arrive in ApiSubscriber callbacks. A
 * successful report posts REPORT_DIALOG_DISMISS on EventBus, which makes ReportDialogFragment
 * close, and then shows a success toast. shareComment shows a progress dialog that is created on
 * first use, requests the poster data, then hides the dialog and opens
 * ArticleWordCommentPosterDialog. The activity given to the constructor hosts both the progress
 * dialog and the poster.
 */
package com.ixratia.app.ui.report;

import androidx.fragment.app.FragmentActivity;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShareCommentBean;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ArticleWordCommentPosterDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ReportPresenter extends BasePresenter {
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private KRProgressDialog loadingDialog;
    private FragmentActivity activity;

    public ReportPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void report(String thirdId, int thirdType, int reason) {
        // The first two arguments are fixed at 1L; what onHandleSuccess receives is the output of
        // ResponseFilters.filterCode, cast there to ApiResponse.
        ApiFactory.getContentApi()
                .report(1L, 1L, thirdId, thirdType, reason)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        handleReportSuccess((ApiResponse) result);
                    }

                    protected void handleReportSuccess(ApiResponse result) {
                        // ReportDialogFragment.onEvent turns this into dismissDialog, so the
                        // report dialog closes only after the request succeeds.
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REPORT_DIALOG_DISMISS));
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.report_success));
                    }
                });
    }

    public void shareComment(int type, String commentId, String articleId, boolean isShowFace) {
        showLoadingDialog(true);
        // The id is articleId when it is non-empty, otherwise commentId, otherwise "0"; for
        // example, articleId "" and commentId "42" give 42L.
        ApiFactory.userAPI().shareComment(1L, 1L, Long.parseLong(StringUtils.isEmpty(articleId) ? (StringUtils.isEmpty(commentId) ? "0" : commentId) : articleId))
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        // The result is the output of ResponseFilters.filterData, cast to
                        // ShareCommentBean.
                        showPoster((ShareCommentBean) result);
                    }

                    protected void showPoster(ShareCommentBean shareCommentBean) {
                        if (shareCommentBean == null) {
                            return;
                        }
                        showLoadingDialog(false);
                        // Every text field falls back to "" when it is empty; the reply comment
                        // also sets the style argument, 2 without a reply and 3 with one, and
                        // commentId is passed through unchanged.
                        ArticleWordCommentPosterDialog.newInstance(
                                StringUtils.isEmpty(shareCommentBean.getComment()) ? "" : shareCommentBean.getComment(),
                                StringUtils.isEmpty(shareCommentBean.getLandPage()) ? "" : shareCommentBean.getLandPage(),
                                commentId,
                                StringUtils.isEmpty(shareCommentBean.getTitle()) ? "" : shareCommentBean.getTitle(),
                                StringUtils.isEmpty(shareCommentBean.getReplyComment()) ? "" : shareCommentBean.getReplyComment(),
                                StringUtils.isEmpty(shareCommentBean.getReplyComment()) ? 2 : 3,
                                type,
                                isShowFace,
                                StringUtils.isEmpty(shareCommentBean.getCommentUserNick()) ? "" : shareCommentBean.getCommentUserNick(),
                                StringUtils.isEmpty(shareCommentBean.getCommentUserFace()) ? "" : shareCommentBean.getCommentUserFace(),
                                StringUtils.isEmpty(shareCommentBean.getReplyCommentUserNick()) ? "" : shareCommentBean.getReplyCommentUserNick(),
                                StringUtils.isEmpty(shareCommentBean.getReplyCommentUserFace()) ? "" : shareCommentBean.getReplyCommentUserFace())
                                .show(activity.getSupportFragmentManager());
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean netEnable) {
                        // On error only the loading dialog is hidden; nothing else is shown here.
                        showLoadingDialog(false);
                    }
                });
    }

    public void showLoadingDialog(boolean show) {
        // The lazily created dialog is bound to the activity given to the constructor.
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(activity);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void start() {
    }
}
