/*
 * Shows a discussion or vote detail screen as a comment list. Its headers carry an optional image
 * and title in slot 0 and the discussion or vote body in slot 1. The detail presenter is built
 * first from the intent extras. initData then creates the collect and vote presenters, the comment
 * fragment and the content header before starting the detail presenter, and callbacks such as
 * onShowDiscussion, onHasCollect and onStatPartake fill those headers. Vote choices go out through
 * VotePresenter and come back in onVoteResult. Comment-count updates are compared with the
 * header's number so that finish() can report whether the count changed.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CommentListHost;
import com.ixratia.app.module.common.DetailViewCallback;
import com.ixratia.app.module.common.VotePresenter;
import com.ixratia.app.module.detail.article.HeaderCallback;
import com.ixratia.app.ui.report.ReportDialog;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DisVoteDetailActivity extends SwipeBackActivity implements View.OnClickListener, CommentView, DetailViewCallback, CommentListHost,
        HeaderCallback, VotePlugView.VoteSelectListener, DisVoteCallback {

    public static final int REQUEST_CODE_COMMENT = 10034;
    /**
     * Fallback data type when the intent carries no _TYPE extra.
     */
    private static final int TYPE_DISCUSSION = 0;
    private static final int TYPE_VOTE = 1;

    @BindView(R.id.rl_input_comment) RelativeLayout rl_input_comment;

    /**
     * Last known collect state, set in onHasCollect and onCollectSuccess; onClick reads it to
     * choose between collect() and uncollect().
     */
    boolean isCollected;
    CollectPresenter collectPresenter;
    VotePresenter votePresenter;
    CommentFragment commentFragment;
    DisHeaderImageView headerImageView;
    DisHeaderContentView headerContentView;

    /**
     * articleId and dataType are read from the intent in createPresenter; the report dialog and
     * finish() use these fields, while most other code reads the presenter's copies.
     */
    private String articleId;
    private int dataType;

    /**
     * Reflects only the latest count update: with the header at 5, a count of 6 sets it true, and
     * a repeated 6 then sets it false. finish() turns it into the result code.
     */
    boolean commentCountChanged;

    @Override
    protected BasePresenter providePresenter() {
        // The rest of the class casts presenter back to DisVoteDetailPresenter, so this must
        // return that type.
        return createPresenter();
    }

    public static void start(Context context, String articleId, int dataType, MediaEventBuilder mediaEventBuilder) {
        // -1 means no request code, so the screen opens with a plain startActivity.
        start(context, articleId, dataType, mediaEventBuilder, -1);
    }

    public static void start(Context context, String articleId, int dataType, MediaEventBuilder mediaEventBuilder, int code) {
        Intent intent = new Intent(context, DisVoteDetailActivity.class)
                .putExtra("_ID", articleId)
                .putExtra("_TYPE", dataType)
                .putExtra("SENSOR_INFO", mediaEventBuilder);
        // A result is requested only when the context is an Activity and a code was given; from
        // any other context the code is ignored.
        if (context instanceof Activity && code != -1) {
            ((Activity) context).startActivityForResult(intent, code);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_topic_vote_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The input bar is shown at once; onShowError hides it again.
        rl_input_comment.setVisibility(View.VISIBLE);
        ArticleReadStore.saveReadArticle(((DisVoteDetailPresenter) presenter).articleId);
        collectPresenter = new CollectPresenter(((DisVoteDetailPresenter) presenter).articleId,
                ((DisVoteDetailPresenter) presenter).dataType);
        collectPresenter.attachView(this);

        // The fragment and headerContentView are created before the presenter starts, because the
        // show callbacks add headers to the fragment and bind data into the content view.
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.fl_content,
                ((DisVoteDetailPresenter) presenter).articleId, ((DisVoteDetailPresenter) presenter).dataType);
        commentFragment.setCommentCallback(this);

        headerContentView = new DisHeaderContentView(this);

        ((DisVoteDetailPresenter) presenter).start();
        votePresenter = new VotePresenter();
        votePresenter.attachView(this);

        // 日志
        MediaEventBuilder mediaEventBuilder = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        // Falls back to a fresh builder when the opener passed none, so the read event is still
        // tracked.
        if (mediaEventBuilder == null) {
            mediaEventBuilder = MediaEventBuilder.ofBean();
        }
        mediaEventBuilder.setMedia_content_id(((DisVoteDetailPresenter) presenter).articleId)
                .setMedia_content_type(((DisVoteDetailPresenter) presenter).isDiscussion() ? "discussion" : "vote")
                .setMedia_columnname_type(KrApplication.currentSCButtomNav);
        SensorTracker.trackDetailMediaRead(mediaEventBuilder);

        // Deferred with post so the fragment's view and RecyclerView are in place before the 64dp
        // bottom padding is set on it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                commentFragment.getRecyclerView().setPadding(0, 0, 0, ResourceUtils.dp(64));
            }
        });
    }

    protected DisVoteDetailPresenter createPresenter() {
        // finish() here only starts closing the screen; the method still goes on to return a
        // presenter built with the empty id.
        articleId = getIntent().getStringExtra("_ID");
        dataType = getIntent().getIntExtra("_TYPE", TYPE_DISCUSSION);
        if (EmptyUtils.isEmpty(articleId)) finish();
        return new DisVoteDetailPresenter(articleId, dataType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters attached in initData are detached here.
        collectPresenter.detachView();
        votePresenter.detachView();

    }

    @Override
    public void onCollectSuccess(String articleId, int operateType, int realGiveNum) {
        // The reported value is turned into the collect flag by ResourceUtils.hasBoolean, and the
        // header's collect state follows it.
        isCollected = ResourceUtils.hasBoolean(realGiveNum);
        headerContentView.setCollection(isCollected);
    }

    @Override
    public void onShowImageOrTitle(String image, String title) {
        // A new image header is built on each call and added at slot 0, ahead of the content
        // header at slot 1.
        headerImageView = new DisHeaderImageView(this);
        headerImageView.bindData(image, title);
        commentFragment.addHeader(0, headerImageView);
    }

    @Override
    public void onHasCollect(int isCollect) {
        isCollected = ResourceUtils.hasBoolean(isCollect);
        headerContentView.setCollection(isCollected);
    }

    @Override
    public void onStatPartake(int number) {
        // Only discussions show this number; for votes the value is dropped.
        if (((DisVoteDetailPresenter) presenter).isDiscussion()) headerContentView.bindData(number);
    }

    @Override
    public void onShowError(String msg) {
        // Tells the fragment that no header data arrived and hides the input bar; errorRetry
        // restarts the presenter.
        commentFragment.notifySetHeaderData(false);
        rl_input_comment.setVisibility(View.GONE);
    }

    @Override
    public void onShowDiscussion(DiscussionInfo discussion) {
        // Discussions and votes share the same content view in slot 1, with this activity passed
        // as both context and callback.
        headerContentView.bindData(this, discussion, this);
        commentFragment.addHeader(1, headerContentView);
        commentFragment.notifySetHeaderData(true);
    }

    @Override
    public void onShowVote(VoteInfo vote) {
        headerContentView.bindData(this, vote, this);
        commentFragment.addHeader(1, headerContentView);
        commentFragment.notifySetHeaderData(true);
    }

    @Override
    @OnClick(R.id.input_container)
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat tap is still reported to the tracker but triggers nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_collection:
                // The new state is not set here; it arrives later through onCollectSuccess.
                if (isCollected) {
                    collectPresenter.uncollect();
                } else {
                    collectPresenter.collect();
                }
                break;

            case R.id.img_more:
                ReportDialog.instance(this, articleId, dataType).showWindow(v);
                break;

            case R.id.input_container:
                commentFragment.input();
                break;
        }
        // Every path that is not a fast repeat ends by reporting the click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onVoteResult(String voteId, List<VoteCardInfo> result) {
        headerContentView.voteResultCallback(result);
    }

    @Override
    public void showCollect(boolean canShow, boolean animation) {

    }

    @Override
    public void onSelectedCallback(@NonNull VoteLocalInfo info, String voteId) {
        // A vote choice from the plug view is sent on through the vote presenter; the result comes
        // back in onVoteResult.
        votePresenter.commitVoteData(info, voteId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the read timer; onPause ends it with the content id and type, so the pair
        // brackets each stretch the screen is in the foreground.
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Falls through to "article" when the presenter reports neither a discussion nor a vote.
        String mediaType = ((DisVoteDetailPresenter) presenter).isDiscussion() ? "discussion"
                : (((DisVoteDetailPresenter) presenter).isVote() ? "vote" : "article");

        SensorTracker.trackTimeEndMediaRead(((DisVoteDetailPresenter) presenter).articleId, mediaType);
    }

    @Override
    public void errorRetry() {
        ((DisVoteDetailPresenter) presenter).start();
    }

    @Override
    public void updateCommentCount(String articleId, int commentCount) {
        // The comparison must run before bindData overwrites the header's number: a count of 7
        // against a header showing 5 sets the flag, and 5 against 5 clears it.
        commentCountChanged = commentCount != headerContentView.getNumber();
        headerContentView.bindData(commentCount);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("_ID", articleId);
        if (headerContentView != null) intent.putExtra("_INFO", headerContentView.getNumber());
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. Either way the caller gets the id and, once the
        // header exists, the current count under _INFO.
        setResult(commentCountChanged ? -1 : 0, intent);

        super.finish();
    }

    @Override
    public void onRyScrollToPosition(int position) {
        // Ignored until initData has created the fragment.
        if (commentFragment == null) return;
        commentFragment.smoothScrollToPosition(position);
    }

}
