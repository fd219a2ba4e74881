/*
 * Shows one feedback thread as a refreshable list and lets the user reply to it. start launches
 * the screen inside ContainerToolbarActivity with the feedback id in the arguments, and
 * providePresenter reads it back for the list presenter. A separate FeedbackReplyPresenter sends
 * replies; it is created in onSetupExtra and detached in onDestroyView. The reply button opens a
 * CommentInputDialogFragment seeded with the draft in replyText, and the dialog's input, cancel
 * and send clicks come back through onClick. A successful onReply either disables further replies
 * or appends the user's reply before a rebuilt bottom row.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.entity.feedback.HistoryFeedbackReplyResult;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.feedback.presenter.FeedbackReplyPresenter;
import com.ixratia.app.module.feedback.presenter.HistoryFeedbackDetailPresenter;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户意见详情页面
 */
public class HistoryFeedbackDetailFragment extends BaseListFragment<CommonItem, HistoryFeedbackDetailPresenter> implements
        View.OnClickListener, HistoryFeedbackView {

    /**
     * Set from argument key _ID in providePresenter; stays 0 if no arguments were given.
     */
    private long feedbackId;

    private FeedbackReplyPresenter replyPresenter;

    /**
     * Draft reply text kept between dialog openings; cleared only after a reply is added to the
     * list.
     */
    private String replyText = "";

    /**
     * Shown when the reply button is tapped while replies are disabled; taken from the reply
     * result.
     */
    private String toastMessage;

    private HistoryFeedbackDetailAdapter adapter2;
    /**
     * Becomes true when a successful reply result reports hasFiled, after which the button shows
     * toastMessage instead of opening the dialog.
     */
    private boolean replyDisabled = false;

    /**
     * The id is stored under _ID, the same key providePresenter reads.
     */
    public static void start(Context context, long feedbackId) {
        Bundle bundle = new Bundle();
        bundle.putLong("_ID", feedbackId);
        context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.feedback_detail), HistoryFeedbackDetailFragment.class
                .getName(), bundle));
    }

    @Override
    protected void initView2() {
        super.initView2();
        // hideFooterNoMore reads adapter, so it runs after the base setup.
        hideFooterNoMore();
    }


    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new HistoryFeedbackDetailAdapter(getActivity(), this);
    }

    @Override
    public HistoryFeedbackDetailPresenter providePresenter() {
        // Without arguments, feedbackId keeps its current value, which is 0 initially.
        if (getArguments() != null) feedbackId = getArguments().getLong("_ID");
        return new HistoryFeedbackDetailPresenter(feedbackId);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are tracked but not handled.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_feedback_reply_btn:
                if (replyDisabled) {
                    if (StringUtils.notEmpty(toastMessage)) ToastUtils.showMessage(toastMessage);
                } else {
                    // The dialog opens with the saved draft, skips the login and phone-binding
                    // checks, and turns on the text length check with 200.
                    CommentInputDialogFragment commentInputDialogFragment = CommentInputDialogFragment.instanceNoHint(this, replyText);
                    commentInputDialogFragment.setNeedCheckLogin(false);
                    commentInputDialogFragment.setNeedCheckBindPhone(false);
                    commentInputDialogFragment.setNeedCheckTextLength(true, 200);
                    commentInputDialogFragment.show(getActivity(), getFragmentManager());
                }
                break;
            case R.id.iv_feedback_img_1:
            case R.id.iv_feedback_img_2:
            case R.id.iv_feedback_img_3:
                // Each image view carries the full URL list and its own index as tags, so the
                // viewer opens at the tapped image.
                ArrayList<String> feedbackImages = (ArrayList<String>) v.getTag(R.id.history_feedback_img_urls);
                int index = (int) v.getTag(R.id.history_feedback_img_index);
                startActivity(ImageShowActivity.newInstance(context, feedbackImages, index, false));
                break;
            case R.id.input:
                // Input clicks from the dialog save the current text as the draft.
                if (v instanceof EditText) replyText = ((EditText) v).getText().toString();
                break;
            case R.id.cancel:
                // Cancel carries the dialog text in its tag, which is kept as the draft for next
                // time.
                if (v.getTag() instanceof String) replyText = (String) v.getTag();
                break;
            case R.id.send:
                // Send carries the text in its tag; the draft holds that text until a successful
                // onReply clears it.
                if (replyPresenter != null && v.getTag() instanceof String) {
                    replyPresenter.reply(feedbackId, (String) v.getTag());
                    replyText = (String) v.getTag();
                }
                break;
            default:
                break;
        }
        // Every click that was not a fast double click is tracked once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_history_feedback_detail;
    }

    @Override
    public void showLoadingIndicator(boolean isRefresh) {
        // true shows the pull-to-refresh indicator; false ends the refresh.
        if (isRefresh) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        super.onDestroyView();
        // The reply presenter is attached apart from the list presenter, so it is detached here as
        // well.
        if (replyPresenter != null) replyPresenter.detachView();
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        replyPresenter = new FeedbackReplyPresenter();
        replyPresenter.attachView(this);
    }


    /**
     * Only success changes state; on failure the list and draft stay as they were.
     */
    @Override
    public void onReply(long feedbackId, String content, HistoryFeedbackReplyResult historyFeedbackReplyResult, boolean success) {
        if (success) {
            replyDisabled = ResourceUtils.hasBoolean(historyFeedbackReplyResult.hasFiled);
            if (replyDisabled) {
                ToastUtils.showMessage(historyFeedbackReplyResult.toastMsg);
                toastMessage = historyFeedbackReplyResult.toastMsg;
            } else {
                // Returns early, leaving the draft, if the list or adapter is not ready or has no
                // rows.
                if (adapter == null || mRecyclerView == null) return;
                List<CommonItem> items = adapter.getList();
                if (StringUtils.isEmpty(items)) return;
                // The last row is taken as the bottom row and replaced: the user's reply (type 3)
                // is appended, then a new bottom row (type 4). For example, rows [A, B, bottom]
                // become [A, B, user reply, bottom].
                CommonItem lastItem = items.get(items.size() - 1);
                items.remove(items.size() - 1);
                CommonItem replyItem = new CommonItem();
                HistoryFeedbackDetail.FeedbackReply reply = new HistoryFeedbackDetail.FeedbackReply();
                reply.content = content;
                reply.type = HistoryFeedbackDetail.FeedbackReply.FEEDBACK_REPLY_TYPE_USER;
                replyItem.object = reply;
                replyItem.type = 3;
                items.add(replyItem);
                CommonItem bottomItem = new CommonItem();
                // The old bottom row's text is kept if it was a String; otherwise the reply string
                // resource is used.
                if (lastItem.object instanceof String) bottomItem.object = lastItem.object;
                else bottomItem.object = ResourceUtils.getString(R.string.reply);
                bottomItem.type = 4;
                items.add(bottomItem);
                adapter.notifyDataSetChanged();
                // Scrolls so the new reply and bottom row are visible.
                mRecyclerView.scrollToPosition(items.size() - 1);
                replyText = "";
            }
        }
    }

    /**
     * 隐藏没有更多的view
     */
    private void hideFooterNoMore() {
        // A missing footer holder is skipped.
        FooterViewHolder footerViewHolder = adapter.getFooterHolder();
        if (footerViewHolder != null) footerViewHolder.hideNoMoreView(true);
    }
}
