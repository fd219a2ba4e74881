/*
 * Detail screen for one discussion or vote, whose comment list hosts two headers: an image and
 * title header at slot 0 and a content header at slot 1. The id and type arrive as intent extras
 * through start and become a DiscussionVotePresenter, whose callbacks fill the headers. Collecting
 * runs through CollectPresenter and vote submission through VoteCommitPresenter; initData2
 * attaches both and onDestroy detaches them. On finish the screen returns the id and the header's
 * count, with a result code that depends on whether the comment count changed.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.report.ReportPopupWindow;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscussDetailActivity extends SwipeBackActivity<DiscussionVotePresenter> implements View.OnClickListener, CommentInputDialogFragment.InputDialogListener,
        CommentView, CollectView, VoteView, OnScrollToPositionListener, VotePlugView.VoteSelectedCallback, DiscussionVoteView {

    public static final int REQUEST_CODE = 10034;
    @BindView(R.id.rl_input_comment)
    RelativeLayout rl_input_comment;
    DisHeaderImageView imageHeader;
    private String discussId;
    private int discussType;
    DisHeaderContentView contentHeader;
    CommentFragment commentFragment;
    CollectPresenter collectPresenter;
    VoteCommitPresenter votePresenter;
    private final CollectSuccessPopHelper collectPopView = new CollectSuccessPopHelper();

    boolean collected;
    boolean commentShielded;
    boolean commentCountChanged;
    private static final int TYPE_DISCUSS = 0;
    private static final int TYPE_VOTE = 1;

    @Override
    protected DiscussionVotePresenter providePresenter() {
        // initData2 reads presenter fields, so the presenter is built from the intent extras here.
        return configureSwipeBackLayout();
    }

    public static void start(Context context, String id, int type, MediaEventBuilder sensorInfo) {
        start(context, id, type, sensorInfo, -1);
    }

    /**
     * A requestCode of -1, which the shorter overload passes, or a context that is not an Activity
     * starts the screen without asking for a result. Otherwise the caller gets the extras set in
     * finish through onActivityResult.
     */
    public static void start(Context context, String id, int type, MediaEventBuilder sensorInfo, int requestCode) {
        Intent intent = new Intent(context, DiscussDetailActivity.class).putExtra("_ID", id).putExtra("_TYPE", type)
                .putExtra("SENSOR_INFO", sensorInfo);
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle("");
        rl_input_comment.setVisibility(View.VISIBLE);
        ReadRecordUtils.readRecordStore.saveOrUpdate(presenter.itemId);
        collectPresenter = new CollectPresenter(presenter.itemId, presenter.itemType);
        collectPresenter.attachView(this);
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.fl_content, presenter.itemId, presenter.itemType);
        commentFragment.setCommentCallback(this);
        // The content header is created before presenter.start() so that callbacks such as
        // onShowTopic and onHasCollect find it in place. It is added to the list only when topic
        // or vote data arrives.
        contentHeader = new DisHeaderContentView(this);
        presenter.start();
        votePresenter = new VoteCommitPresenter();
        votePresenter.attachView(this);
        //神策埋点
        MediaEventBuilder mediaEventBuilder = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        // A missing analytics extra falls back to a fresh builder, so the read event is still
        // tracked with this item's id and type.
        if (mediaEventBuilder == null) mediaEventBuilder = MediaEventBuilder.ofBean();
        mediaEventBuilder.
                setMedia_content_id(presenter.itemId).
                setMedia_content_type(presenter.isDiscussion() ? "discussion" : "vote").
                setMedia_columnname_type(KrApplication.currentSCButtomNav);
        SensorTracker.addReadValueFromPush(mediaEventBuilder);
        SensorTracker.trackDetailMediaRead(mediaEventBuilder);
        //沉侵式 底部输入框加padding
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The call is posted to a later main-thread pass, after the comment fragment added
                // above has had a chance to build its list. The 64dp bottom padding keeps the last
                // rows clear of the input bar.
                commentFragment.getRecyclerView().setPadding(0, 0, 0, ResourceUtils.dp(64));
            }
        });
        StatusBarUtils.setStatusBar(this, false);
    }

    /**
     * Reads the extras written by start, and the type defaults to discussion. An empty id requests
     * finish, but a presenter is still created and returned with that id.
     */
    protected DiscussionVotePresenter configureSwipeBackLayout() {
        discussId = getIntent().getStringExtra("_ID");
        discussType = getIntent().getIntExtra("_TYPE", TYPE_DISCUSS);
        if (StringUtils.isEmpty(discussId)) {
            finish();
        }
        return new DiscussionVotePresenter(discussId, discussType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        collectPresenter.detachView();
        votePresenter.detachView();
    }

    /**
     * Replies to both collect and uncollect land here. The icon follows the new state, and only a
     * response of 1 also shows the collect-success popup.
     */
    @Override
    public void onCollectSuccess(String itemId, int itemType, int response) {
        collected = ResourceUtils.hasBoolean(response);
        contentHeader.setCollection(collected);
        if (response == 1) {
            List<EntityBean> list = new ArrayList<>();
            list.add(new EntityBean(itemId, 30));
            collectPopView.showCollectSuccessPopView(this, list);
        }
    }

    @Override
    public void onShowImageOrTitle(String imageUrl, String title) {
        imageHeader = new DisHeaderImageView(this);
        imageHeader.bindData(imageUrl, title);
        commentFragment.addHeader(0, imageHeader);
    }

    @Override
    public void onHasCollect(int response) {
        collected = ResourceUtils.hasBoolean(response);
        contentHeader.setCollection(collected);
    }

    /**
     * Participant counts are shown only for discussions. For votes the header count, and so
     * getNumber, stays 0.
     */
    @Override
    public void onStatPartake(int response) {
        if (presenter.isDiscussion()) {
            contentHeader.bindData(response);
        }
    }

    @Override
    public void onHasCommentShield(int response) {
        commentShielded = ResourceUtils.hasBoolean(response);
        if (commentFragment != null) {
            commentFragment.setCommentShield(response);
        }
    }

    /**
     * When loading fails, the headers are marked as having no data and the comment input bar is
     * hidden.
     */
    @Override
    public void onShowError(String message) {
        commentFragment.notifySetHeaderData(false);
        rl_input_comment.setVisibility(View.GONE);
    }

    /**
     * Topic and vote data both go into header slot 1, below the image header at slot 0, and then
     * the fragment is told the header data is ready.
     */
    @Override
    public void onShowTopic(DiscussionInfo info) {
        contentHeader.bindData(this, info, this);
        commentFragment.addHeader(1, contentHeader);
        commentFragment.notifySetHeaderData(true);
    }

    @Override
    public void onShowVote(VoteInfo info) {
        contentHeader.bindData(this, info, this);
        commentFragment.addHeader(1, contentHeader);
        commentFragment.notifySetHeaderData(true);
    }

    @OnClick(R.id.input_container)
    @Override
    public void onClick(View v) {
        // A quick repeat click is still reported to the analytics helper but otherwise ignored.
        // The collect and more icons reach this method through the listener given to the content
        // header, and the input bar reaches it through its click binding.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_collection:
                // The local collected flag, kept current by onHasCollect and onCollectSuccess,
                // chooses between uncollect and collect.
                if (collected) {
                    collectPresenter.uncollect();
                } else {
                    collectPresenter.collect();
                }
                break;
            case R.id.img_more:
                ReportPopupWindow.instance(this, discussId, discussType).showWindow(v);
                break;
            case R.id.input_container:
                // While comments are shielded, a toast is shown instead of opening the input
                // dialog.
                if (!commentShielded) {
                    commentFragment.input(this);
                } else {
                    ToastUtils.showMessage("当前内容已关闭评论");
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onVoteResult(String voteId, List<VoteCardInfo> result) {
        contentHeader.voteResultCallback(result);
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo info, String service) {
        votePresenter.commitVoteData(info, service);
    }

    @Override
    public void showCollect(boolean showDialog, boolean collected) {

    }

    @Override
    public void onResume() {
        super.onResume();
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Content type for the read-time event: discussion or vote as the presenter reports it,
        // with article as the fallback.
        String contentType = "article";
        if (presenter.isDiscussion()) contentType = "discussion";
        else if (presenter.isVote()) contentType = "vote";
        SensorTracker.trackTimeEndMediaRead(presenter.itemId, contentType);
    }

    @Override
    public void errorRetry() {
        presenter.start();
    }

    @Override
    public void updateCommentCount(String itemId, int number) {
        // Raises the flag when the reported comment count differs from the header's stored count.
        // With a header count of 5, an update of 6 sets the flag, and a later update back to 5
        // clears it again.
        commentCountChanged = number != contentHeader.getNumber();
    }


    /**
     * The result carries the id and the header's count, not the count from updateCommentCount; -1
     * is RESULT_OK and 0 is RESULT_CANCELED. Any exception while building it is swallowed, so
     * super.finish() still runs.
     */
    @Override
    public void finish() {
        try {
            Intent intent = new Intent();
            intent.putExtra("_ID", presenter.itemId);
            intent.putExtra("_INFO", contentHeader.getNumber());
            setResult(commentCountChanged ? -1 : 0, intent);
        } catch (Exception ignored) {
        }
        super.finish();
    }

    @Override
    public void onRyScrollToPosition(int position) {
        if (commentFragment == null) {
            return;
        }
        commentFragment.smoothScrollToPosition(position);
    }

    /**
     * A cancelled draft is kept in the fragment, in the user slot or the entity slot depending on
     * userInput, and the cancel is then tracked.
     */
    @Override
    public void onInputDialogCancel(boolean userInput, String content) {
        if (userInput) {
            commentFragment.setUserLastInputComment(content);
        } else {
            commentFragment.setEntityLastInputComment(content);
        }
        SensorTracker.trackClick(MediaEventBuilder.ofBean().
                setMedia_content_id(presenter.itemId).
                setMedia_content_type(presenter.isDiscussion() ? "discussion" : "vote").
                setMedia_event_value("click_popup_yes").
                setMedia_status("cancel"));
    }
}
