/*
 * Shows a feed of short content items and handles praise, comment, collect, follow, vote, share
 * and routing taps on its rows. Most taps update the row at once, then call a presenter; failure
 * callbacks undo the change. Praise, follow, vote and comment-count changes are broadcast on
 * EventBus, and this fragment also receives those events in onEvent and applies them to the
 * adapter's list. A Handler holding a weak reference runs delayed messages: a praise tip 5 s after
 * scrolling stops, and GIF playback 100 ms after a scroll. initView2 creates and attaches the
 * presenters and registers for events, and onDestroyView detaches and unregisters them.
 */
package com.ixratia.app.module.shortContent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShortContentTagBean;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the comment, collect, follow, praise and vote presenters and for the list
 * presenter, and as the click listener for the list rows; provideAdapter passes this fragment to
 * the adapter twice.
 */
public class ShortContentListFragment extends BaseListFragment<ShortContentItemList, ShortContentListPresenter>
        implements View.OnClickListener, CommentView, CollectView, FollowView, PraiseView2, VoteView, ShortContentView,
        ShortContentVotePlugView.VoteCardCallback, com.xiaoguang.selecttext.b_2 {

    /**
     * Argument key written by start and read back in onPreCreate.
     */
    private static final String ARG_ITEM_ID = "ITEM_ID";

    public PraisePresenter praisePresenter;

    private FollowPresenter followPresenter;

    private ShortContentListAdapter shortContentAdapter;

    /**
     * TIP_DELAY_MS applies only to MSG_TIP_PRAISE, and SHORT_DELAY_MS applies to both GIF
     * messages; scheduleMessage chooses between them.
     */
    private static final int TIP_DELAY_MS = 5 * 1000;
    private static final int SHORT_DELAY_MS = 100;
    private static final int MSG_TIP_PRAISE = 1;
    private static final int MSG_PLAY_GIF = 2;
    private static final int MSG_RESUME_GIF = 3;

    private LinearLayoutManager layoutManager;
    /**
     * Holds -1 when nothing has been scheduled yet, and showContent resets it to -1 on a refresh
     * so the first GIF plays again.
     */
    private int gifPosition = -1; // 当前正在播放的 gif 位置
    /**
     * Set from the row's position tag when a row is opened. COLLECT_CHANGED events apply their
     * state to this row, because those events carry no position. The value stays at the last
     * opened row.
     */
    private int clickedPosition = -1; // 点击进入的条目位置
    private CollectPresenter collectPresenter;
    /**
     * Saved before the collect request so that onCollectError can revert the same row. It stays at
     * the last tapped row.
     */
    private int collectPosition = -1;

    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;
    public String itemId;

    private final CollectSuccessPopHelper collectSuccessPopHelper = new CollectSuccessPopHelper();
    private CommentPresenter commentPresenter;

    private CommentInputDialogFragment commentInputDialog;
    private VoteCommitPresenter voteCommitPresenter;
    /**
     * Handler for the tip and GIF messages; scheduleMessage posts to it and MessageHandler
     * dispatches back into the fragment.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Grid whose GIFs were last started by startGifAt. It stays set after its row scrolls away,
     * until another grid replaces it, so stopGif and startGif still act on it.
     */
    private NineImageLayout nineImageLayout; // 当前正在播放的九宫格

    /**
     * Drives GIF playback and the praise tip from scroll state. refreshGifOnIdle also calls it
     * directly after a refresh.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Skip the work once the activity is gone, because the queued messages would touch
            // views.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The check runs both when a scroll stops and when a drag starts, so the GIF updates
            // as soon as the user moves the list.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                int gifPosition = findFirstGifPosition();
                if (gifPosition >= 0) { // 可见范围内查找到第一个 Gif
                    // A new play message is queued only for a different position, or when the
                    // current grid has stopped. Otherwise the same GIF would restart on every
                    // scroll event.
                    if (ShortContentListFragment.this.gifPosition != gifPosition || (nineImageLayout != null
                            && !nineImageLayout.isGifImagesPlaying())) {
                        scheduleMessage(MSG_PLAY_GIF, gifPosition);
                        ShortContentListFragment.this.gifPosition = gifPosition;
                    }
                } else if ((layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0 && nineImageLayout == null)
                        || (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0
                        && ShortContentListFragment.this.gifPosition > 0)) { // 可见范围内未查找到 Gif
                    if (((ShortContentListAdapter) adapter).isGifImage(0)) { // 但是第一个内容是 Gif
                        scheduleMessage(MSG_PLAY_GIF, 0);
                        ShortContentListFragment.this.gifPosition = 0;
                    }
                }
            }
            // 停止滑动后，延迟显示点赞提示
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisibleItemPosition = getFirstVisiblePosition();
                scheduleMessage(MSG_TIP_PRAISE, firstVisibleItemPosition);

                // This local shadows the field and is read from the RecyclerView itself.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Unlike the GIF scan, this range includes partly visible rows.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                ((ShortContentListAdapter) adapter).pkAnimStart(layoutManager, firstVisibleItem, lastVisibleItem);
            }
        }
    };

    /**
     * Packs the item id and the analytics builder into arguments and opens the container activity,
     * titled with the app name, which hosts this fragment by class name. onPreCreate reads both
     * keys back.
     */
    public static void start(Context cxt, String itemId, MediaEventBuilder builder) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ITEM_ID, itemId);
        bundle.putSerializable("SENSOR_INFO", builder);
        cxt.startActivity(ContainerToolbarActivity.newInstance(cxt, ResourceUtils.getString(R.string.app_name),
                ShortContentListFragment.class.getName(), bundle));
    }

    @Override
    protected void initView2() {
        super.initView2();

        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFrameLayout.setVisibility(View.GONE);

        // The code 120 is passed to these presenters, and onCollectSuccess uses the same code for
        // its EntityBean.
        praisePresenter = new PraisePresenter(120, MediaEventBuilder.onlySource("short_content_feed"));
        praisePresenter.attachView(this);
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);

        commentPresenter = new CommentPresenter(null, 120);
        commentPresenter.attachView(this);

        collectPresenter = new CollectPresenter(null, 120, MediaEventBuilder.onlySource("short_content_feed"));
        collectPresenter.attachView(this);

        voteCommitPresenter = new VoteCommitPresenter();
        voteCommitPresenter.attachView(this);

        // Until this runs, scrolling neither plays GIFs nor schedules the tip.
        mRecyclerView.addOnScrollListener(scrollListener);

        // 关闭条目刷新时的变化动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        // Only a ContainerToolbarActivity host receives this fragment as its dispatch-touch
        // listener.
        if (getActivity() instanceof ContainerToolbarActivity) {
            ((ContainerToolbarActivity) getActivity()).setDispatchTouchListener(this);
        }
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        // Before this assignment the field is null, and getFirstVisiblePosition and
        // findFirstGifPosition return -1.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    /**
     * Queues one message of a kind and cancels pending messages of the same group first, so only
     * the latest request runs. The first position goes in arg1, and a negative position aborts
     * without sending. With no positions, arg1 stays 0. For example, MSG_TIP_PRAISE with position
     * 3 runs showTipToPraise(3) 5000 ms later, unless the tip was already shown before.
     */
    private void scheduleMessage(int what, int... positions) {
        removePendingMessages(what);
        // 已展示过点赞提示则不再提示
        if (what == MSG_TIP_PRAISE && AppSettings.showedTipsPraiseShortContent()) {
            return;
        }
        Message message = Message.obtain();

        if (positions != null && positions.length > 0) {
            message.arg1 = positions[0]; // 第一个 position
            if (message.arg1 < 0) {
                return;
            }
        }
        message.what = what;
        int delayMs = (what == MSG_TIP_PRAISE) ? TIP_DELAY_MS : SHORT_DELAY_MS;
        messageHandler.sendMessageDelayed(message, delayMs);
    }

    /**
     * 删除待处理的消息，用于清理冗余消息
     */
    protected void removePendingMessages(int what) {
        // Play and resume form one group, so queuing either cancels both. A resume can't restart
        // the old grid after a new play was queued, and the reverse also holds.
        if (what == MSG_PLAY_GIF || what == MSG_RESUME_GIF) {
            messageHandler.removeMessages(MSG_PLAY_GIF);
            messageHandler.removeMessages(MSG_RESUME_GIF);
        }
        if (what == MSG_TIP_PRAISE) {
            messageHandler.removeMessages(MSG_TIP_PRAISE);
        }
    }

    /**
     * Touch callback; it only resets the holder at adapter position 0, and only when that row is
     * bound.
     */
    @Override
    public void onPointDown() {
        if (mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
            if (viewHolder instanceof ShortContentViewHolder) {
                ShortContentViewHolder holder = (ShortContentViewHolder) viewHolder;
                holder.postReset(150);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events can arrive while the activity is finishing; they are dropped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            // The event carries no position, so the state goes to clickedPosition, the row last
            // opened. The event is ignored when no row has been opened yet.
            case MessageEventCode.COLLECT_CHANGED:
                if (event.values instanceof KVEntity) {
                    if (clickedPosition > -1) {
                        KVEntity kvEntity = (KVEntity) event.values;
                        Boolean collectState = (Boolean) kvEntity.value;
                        updateCollectView(clickedPosition, collectState);
                    }
                }
                break;
            // Sent by praiseContent and onPraiseStatus. The payload must be a KVEntity with a
            // String id and a Boolean value, because it is cast without checks.
            case MessageEventCode.PRAISE_CHANGED:
                KVEntity kvEntity = (KVEntity) event.values;
                Boolean isPraise = (Boolean) kvEntity.value;
                String itemId = (String) kvEntity.id;
                updatePraiseState(isPraise, itemId);
                break;
            // Opens the comment dialog for the view carried in the event, with this fragment as
            // the send listener that handles R.id.send.
            case MessageEventCode.SHORTCONTENT_LIST_COMMENT_LOGIN:
                if (event.values instanceof View) {
                    showCommentInput((View) event.values, this);
                }
                break;
            // Posted by postCommentStat; the value is the row's new comment count.
            case MessageEventCode.COMMENT_COUNT_CHANGED:
                KVEntity kvEntity1 = (KVEntity) event.values;
                updateCommentStat((String) kvEntity1.id, (int) kvEntity1.value);
                break;
            // 关注、取关接口回调
            case MessageEventCode.FOLLOW_CHANGED:
                // Every row by the same author is updated, not just the tapped one.
                if (event.values != null) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                    updateFollowStatus(followEventEntity.id, followEventEntity.isFollow, followEventEntity.type);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Only events tagged with this class's simple name are handled. onClick passes the
                // same name to LoginActionWrapper.
                if (!ShortContentListFragment.class.getSimpleName().equals(event.eventbusTagId)) {
                    return;
                }
                if (event.viewId == R.id.tv_follow_btn) {
                    // When shouldSyn is set, no request is made here. The user's own author row
                    // hides the button. Other rows report a successful change with followState set
                    // to the inverse of the button's activated flag. For example, an inactive
                    // button gives 1, which broadcasts a follow and tracks "add".
                    if (event.shouldSyn) {
                        if (event.values instanceof View) {
                            View tv_follow_btn = (View) event.values;
                            ShortContentItemList shortContentItemList = (ShortContentItemList) tv_follow_btn.getTag();
                            if (shortContentItemList == null) {
                                return;
                            }
                            UserManager userManager = UserManager.getInstance();
                            if (userManager.getUserId() != null && shortContentItemList.authorId == Long.parseLong(
                                    userManager.getUserId())) {
                                tv_follow_btn.setVisibility(View.GONE);
                            } else {
                                onFollowsChange(shortContentItemList.authorId + "", 1, !tv_follow_btn.isActivated() ? 1 : 0,
                                        true, tv_follow_btn);
                            }
                        }
                    } else {
                        if (event.values instanceof View) {
                            View tv_follow_btn = (View) event.values;
                            ShortContentItemList shortContentItemList = (ShortContentItemList) tv_follow_btn.getTag();
                            if (shortContentItemList == null) {
                                return;
                            }
                            // The button is toggled before the request, so the new activated state
                            // picks follow or unfollow. onFollowsChange flips it back on failure.
                            tv_follow_btn.setActivated(!tv_follow_btn.isActivated());
                            if (tv_follow_btn.isActivated()) {
                                followPresenter.follow(shortContentItemList.authorId + "", 1, tv_follow_btn);
                            } else {
                                followPresenter.unfollow(shortContentItemList.authorId + "", 1, tv_follow_btn);
                            }
                        }
                    }
                }
                break;
            // Posted by onVoteResult. Each row whose vote has the same non-empty itemId takes the
            // new option data, is marked voted and gets one more participant, then is redrawn.
            case MessageEventCode.SHORT_CONTENT_VOTE_CHANGE:
                VoteLocalInfo localInfo = (VoteLocalInfo) event.values;
                if (localInfo == null) {
                    return;
                }
                List<ShortContentItemList> list = adapter.getList();
                if (list == null || list.size() <= 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    ShortContentItemList contentItemList = list.get(i);
                    VoteLocalInfo voteLocalInfo = contentItemList.vote;
                    if (voteLocalInfo != null && StringUtils.notEmpty(voteLocalInfo.itemId)) {
                        if (TextUtils.equals(voteLocalInfo.itemId, localInfo.itemId)) {
                            voteLocalInfo.voteItemList = localInfo.voteItemList;
                            voteLocalInfo.hasVote = 1;
                            voteLocalInfo.statJoin++;
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * On success, broadcasts FOLLOW_CHANGED, which this fragment also receives to update
     * authorHasFollow on matching rows, and tracks the follow. followType 1 is tracked as
     * "writer". On failure, the button's activated flag is flipped back to undo the early toggle
     * in onEvent.
     */
    @Override
    public void onFollowsChange(String cataId, int followType, int followState, boolean isSuccess, View view) {
        if (isSuccess) {
            // 关注、取关后发送消息
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(followType, cataId, followState == 1)));
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            if (followType == 1) {
                builder.setMedia_content_type("writer");
            }
            builder.setMedia_content_id(cataId)
                    .setMedia_status(followState == 1 ? "add" : "cancel")
                    .setMedia_source("short_content_feed");
            SensorTracker.trackMediaFollow(builder);
        } else {
            view.setActivated(!view.isActivated());
        }
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Reads the item id, which providePresenter hands to ShortContentListPresenter, and
        // reports the page view. When no builder was passed, a fresh one is used.
        if (getArguments() != null) {
            itemId = getArguments().getString(ARG_ITEM_ID);
            MediaEventBuilder builder = (MediaEventBuilder) getArguments().getSerializable("SENSOR_INFO");
            if (builder == null) {
                builder = MediaEventBuilder.ofBean();
            }
            builder.setMedia_value_name("短内容流");
            builder.setMedia_content_id(itemId + "");
            SensorTracker.mediaPageView(builder);
        }
    }

    @Override
    public ShortContentListPresenter providePresenter() {
        // Also stores the presenter in the base class's presenter field before returning it.
        presenter = new ShortContentListPresenter(itemId);
        return (ShortContentListPresenter) presenter;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ShortContentItemList> provideAdapter() {
        shortContentAdapter = new ShortContentListAdapter(getActivity(), this, this);
        return shortContentAdapter;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, with the key being this class's name, but the click is
        // still tracked before returning.
        if (ClickUtils.isFastDoubleClick(ShortContentListFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each case reads its data from tags that the adapter set on the clicked view; missing or
        // mistyped tags fall back to empty strings, 0 or -1.
        switch (v.getId()) {
            case R.id.tv_follow_btn:
                Object object = v.getTag();
                if (object instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) object;
                    // Following needs a login, so the action goes through LoginActionWrapper with
                    // the author id and this class's name as the event tag.
                    LoginActionWrapper.wrapAction(v.getId(), context, v, shortContentItemList.authorId, 1,
                            ShortContentListFragment.class.getSimpleName(), 7013);
                }
                break;
            case R.id.cons_author:
                Object authorRoute = v.getTag(R.id.cons_author);
                String authorId = "";
                Object authorid = v.getTag(R.id.rl_user_id);
                // The author id goes into analytics only when it is a Long, and navigation happens
                // only when the route tag is a String.
                if (authorid instanceof Long) {
                    authorId = authorid + "";
                }
                String authorRouteString = "";
                if (authorRoute instanceof String) {
                    authorRouteString = (String) authorRoute;
                    MediaEventBuilder builder = MediaEventBuilder.ofBean()
                            .setMedia_source("short_content_feed")
                            .setMedia_type("writer")
                            .setMedia_event_value("page_homepage")
                            .setMedia_content_id(authorId);
                    UriRouter.router(getContext(), authorRouteString, builder);
                }
                break;
            case R.id.item_short_content:
            case R.id.ctv_short_content:
                Object tagItem = v.getTag(R.id.item_short_content);
                Object tagCtv = v.getTag(R.id.ctv_short_content);
                String tagItemString = "";
                String tagCtvString = "";
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("short_content_feed");
                // Both routes are followed when both tags are strings.
                if (tagItem instanceof String) {
                    tagItemString = (String) tagItem;
                    UriRouter.router(context, tagItemString, builder);
                }
                if (tagCtv instanceof String) {
                    tagCtvString = (String) tagCtv;
                    UriRouter.router(context, tagCtvString, builder);
                }
                // The position tag must be an Integer, because it is unboxed directly.
                // COLLECT_CHANGED uses this value later.
                clickedPosition = (int) v.getTag(R.id.short_content_list_position);
                break;
            case R.id.rela_praise:
                // 最新评论点赞
                Object tag1 = v.getTag(R.id.short_content_comment);
                Object tag2 = v.getTag(R.id.tv_comment_zan_counts);
                Object tagViewPos = v.getTag(R.id.short_content_view);
                Comment comment = null;
                if (tag1 instanceof Comment) {
                    comment = (Comment) tag1;
                }
                int commentpos = 0;
                if (tag2 instanceof Integer) {
                    commentpos = (int) tag2;
                }
                int viewPos = 0;
                if (tagViewPos instanceof Integer) {
                    viewPos = (int) tagViewPos;
                }
                praiseComment(comment.commentId, !comment.isPraise(), commentpos, comment, viewPos);
                break;
            case R.id.tv_comment_content:
            case R.id.lin_comment_list:
            case R.id.lin_comment:
                //最新评论
                Object tag6 = v.getTag(R.id.tv_comment_content);
                Object tag7 = v.getTag(R.id.lin_comment_list);
                Object tag8 = v.getTag(R.id.lin_comment);
                String tag6String = "";
                String tag7String = "";
                String tag8String = "";
                MediaEventBuilder builder1 = MediaEventBuilder.ofBean()
                        .setMedia_source("short_content_feed");

                if (tag6 instanceof String) {
                    tag6String = (String) tag6;
                    UriRouter.router(context, tag6String, builder1);
                }
                if (tag7 instanceof String) {
                    tag7String = (String) tag7;
                    UriRouter.router(context, tag7String, builder1);
                }
                if (tag8 instanceof String) {
                    tag8String = (String) tag8;
                    UriRouter.router(context, tag8String, builder1);
                }
                break;
            case R.id.ll_collect_root:
                Object tag3 = v.getTag(R.id.ll_collect_root);
                // The position is saved even when the item tag is missing, so onCollectError
                // targets the tapped row. The new state is the opposite of hasCollect.
                collectPosition = (int) v.getTag(R.id.ll_collect_root_position);
                if (tag3 instanceof ShortContentItemList) {
                    ShortContentItemList shortContentInfo = (ShortContentItemList) tag3;
                    collectItem("" + shortContentInfo.widgetId, collectPosition, !ResourceUtils.hasBoolean(shortContentInfo.hasCollect));
                }
                break;
            case R.id.send:
                // Send button of the comment dialog. The text is in the plain tag and the forward
                // flag defaults to false. The comment targets the id set by showCommentInput.
                Object tag10 = v.getTag();
                Object cl_forward = v.getTag(R.id.cl_forward);
                boolean shouldForwardMoments = false;
                if (cl_forward instanceof Boolean) {
                    shouldForwardMoments = (boolean) cl_forward;
                }
                if (tag10 instanceof String) {
                    String commentText = tag10.toString();
                    commentPresenter.commentWidget(commentText, shouldForwardMoments);
                }
                break;
            case R.id.lin_circles:
                Object tagLinCircles = v.getTag(R.id.lin_circles);
                Object tagLinShareData = v.getTag(R.id.item_short_content);
                MediaEventBuilder builder2 = MediaEventBuilder.ofBean();
                String announceString = "";
                builder2.setMedia_source("short_content_feed");
                if (tagLinCircles instanceof String) {
                    announceString = (String) tagLinCircles;
                }
                // The id stays -1 when the view has no Long tag.
                long id = -1;
                if (tagLinShareData instanceof Long) {
                    id = (long) tagLinShareData;
                }
                builder2.setMedia_source_content_id(id + "");
                UriRouter.router(context, announceString, builder2);
                break;
            case R.id.lin_share:
                // 短内容分享
                Object shareTag = v.getTag(R.id.lin_share_data);
                if (shareTag instanceof ShortContentItemList) {
                    ShortContentItemList item = (ShortContentItemList) shareTag;
                    // The row item itself is the share payload, and the share-click event reports
                    // its widgetId.
                    ShortContentShareHelper.share(item, 47);
                    // 分享点击
                    SensorTracker.trackMediaShareClick("moments", "short_content_feed", item.widgetId + "");
                }
                break;
            case R.id.lin_zan:
                // 短内容点赞
                Object zanTag = v.getTag(R.id.lin_zan);
                // The tag is the adapter position; the praise toggles the item's current
                // hasPraise.
                if (zanTag instanceof Integer) {
                    int position = (int) zanTag;
                    ShortContentItemList contentInfo = shortContentAdapter.getShortContentInfo(position);
                    praiseContent(contentInfo.widgetId + "", !ResourceUtils.hasBoolean(contentInfo.hasPraise));
                }
                break;
            case R.id.lin_link:
                Object tagLinLink = v.getTag(R.id.lin_link);
                Object tagItemId = v.getTag(R.id.item_id);
                String router = "";
                if (tagLinLink instanceof String) {
                    router = (String) tagLinLink;
                }
                // This local shadows the itemId field, and -1 is sent when the tag is missing.
                long itemId = -1;
                if (tagItemId instanceof Long) {
                    itemId = (long) tagItemId;
                }
                MediaEventBuilder builder3 = MediaEventBuilder.ofBean();
                builder3.setMedia_source("momens_self")
                        .setMedia_source_content_id(itemId + "");

                ApplinkRouterActivity.router(context, router, builder3);
                break;
            case R.id.ll_input_comment:
                LoginActionWrapper.wrapAction(v.getId(), context, v, 7002);
                break;
        }
        // Every handled or unhandled id is tracked once after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Points the comment presenter at the row's id when the view carries a Long tag; otherwise the
     * previous id stays. A fresh dialog instance is built on each call, then shown, or dismissed
     * if already added.
     */
    private void showCommentInput(View view, View.OnClickListener commentSendListener) {
        int commentItemType = 1;
        Object object = view.getTag(R.id.ll_input_comment);
        if (object instanceof Long) {
            long id = (long) object;
            commentPresenter.updateId(id + "");
        }
        commentInputDialog =
                CommentInputDialogFragment.instance(commentSendListener, "",
                        "", commentItemType);
        if (commentInputDialog.isAdded()) {
            commentInputDialog.dismiss();
        } else {
            commentInputDialog.show(getActivity(), getFragmentManager());
        }
    }

    /**
     * The event is posted before the request, so onEvent updates the count and icon right away. An
     * empty widgetId does nothing.
     */
    private void praiseContent(String widgetId, boolean isPraise) {
        if (StringUtils.isEmpty(widgetId)) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(widgetId, isPraise)));
        praisePresenter.praise(widgetId, isPraise);
    }

    /**
     * Finds the row by widgetId, adjusts praiseStat by one and sets hasPraise. For example, 9
     * praises becomes 10 on a praise and 8 on an unpraise. Only a row that is bound on screen is
     * redrawn here.
     */
    private void updatePraiseState(boolean isPraise, String itemId) {
        if (adapter == null) {
            return;
        }
        List<ShortContentItemList> data = adapter.getList();
        int itemPosition = getShortContentPosByItemId(data, itemId);
        if (itemPosition < 0) {
            return;
        }
        ShortContentItemList item = data.get(itemPosition);
        if (isPraise) {
            item.praiseStat++;
        } else {
            item.praiseStat--;
        }
        item.hasPraise = isPraise ? 1 : 0;
        if (mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(itemPosition);
            if (viewHolder instanceof ShortContentViewHolder) {
                ShortContentViewHolder holder = (ShortContentViewHolder) viewHolder;
                holder.bindPraiseView(item.hasPraise, item.praiseStat);
            }
        }
    }

    /**
     * The tag bean keeps the comment index and row position, which showPraiseComment needs to
     * revert a failed request.
     */
    private void praiseComment(String commentId, boolean praiseIt, int pos, Comment comment, int viewPos) {
        if (StringUtils.isEmpty(commentId)) {
            return;
        }
        ShortContentTagBean tagBean = new ShortContentTagBean();
        tagBean.commentpos = pos;
        tagBean.shortContentViewPos = viewPos;
        updateCommentPraise(praiseIt, pos, viewPos);
        commentPresenter.praiseComment(comment, praiseIt, tagBean);
    }

    /**
     * viewPos and commentpos must be valid indexes into the list and that row's comments, because
     * List.get throws otherwise. The row is fully rebound afterwards.
     */
    private void updateCommentPraise(boolean isHasPraised, int commentpos, int viewPos) {
        List<ShortContentItemList> data = adapter.getList();
        if (data == null) {
            return;
        }
        ShortContentItemList shortContentItemList = data.get(viewPos);
        List<Comment> commentList = shortContentItemList.commentList;
        Comment comment = commentList.get(commentpos);
        if (isHasPraised) {
            comment.statPraise++;
        } else {
            comment.statPraise--;
        }
        comment.hasPraise = isHasPraised ? 1 : 0;
        adapter.notifyItemChanged(viewPos);
    }

    /**
     * 点赞状态变化
     */
    @Override
    public void onPraiseStatus(boolean isPraising, boolean isPraise, String itemId) {
        // Acts only when isPraise is false. It then broadcasts the opposite of isPraising, so
        // onEvent moves the count the other way; for example, isPraising true posts false and
        // decrements praiseStat.
        if (isPraise) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(itemId, !isPraising)));
    }

    @Override
    public void showCommentAndItemId(boolean success, Comment comment, String itemId) {
        if (success) {
            ToastUtils.showMessage(R.string.comment_send_success);
            // Only a successful send changes the list; failures are silent here.
            addComment(comment, itemId);
        }
    }

    /**
     * Puts the new comment at the head of the row's comments and adds one to commentStat. Existing
     * comments get the new one with listItemType 1001 via prependComment, and a first comment is
     * added as-is. For example, 3 comments become 4. The new count is broadcast 500 ms later.
     */
    private void addComment(Comment comment, String itemId) {
        List<ShortContentItemList> data = adapter.getList();
        if (data == null) {
            return;
        }
        int itemPos = getShortContentPosByItemId(data, itemId);
        if (itemPos < 0) {
            return;
        }
        ShortContentItemList item = data.get(itemPos);
        List<Comment> commentList = new ArrayList<>();
        if (StringUtils.notEmpty(item.commentList)) { // 已经有评论
            commentList = item.commentList;
            comment.listItemType = 1001;
            commentList = prependComment(commentList, comment);
            item.commentList = commentList;
        } else { // 当前为第一条评论
            commentList.add(comment);
            item.commentList = commentList;
        }
        item.commentStat++;
        // The comment list is passed as the change payload so the adapter can do a partial rebind.
        adapter.notifyItemChanged(itemPos, item.commentList);
        ResourceUtils.postDelayed(() -> postCommentStat(itemId, item), 500);
    }

    /**
     * Static, so the delayed lambda captures only the id and the item. The COMMENT_COUNT_CHANGED
     * it posts is handled by updateCommentStat.
     */
    private static void postCommentStat(String id, ShortContentItemList data) {
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COMMENT_COUNT_CHANGED,
                new KVEntity(id, data.commentStat)));
    }

    /**
     * 更新评论总数
     */
    private void updateCommentStat(String commentId, int commentStat) {
        List<ShortContentItemList> data = adapter.getList();
        if (data == null) {
            return;
        }
        int itemPos = getShortContentPosByItemId(data, commentId);
        if (itemPos < 0) {
            return;
        }
        ShortContentItemList item = data.get(itemPos);
        item.commentStat = commentStat;
        adapter.notifyItemChanged(itemPos, item);
    }

    /**
     * 集合头部添加一条评论
     */
    private List<Comment> prependComment(List<Comment> commentList, Comment comment) {
        List<Comment> dest = new ArrayList<>();
        for (int i = 0; i < commentList.size(); i++) {
            if (i == 0) {
                dest.add(comment);
            }
            dest.add(commentList.get(i));
        }
        return dest;
    }

    /**
     * 根据 widgetId 获取对应 position
     */
    public int getShortContentPosByItemId(List<ShortContentItemList> data, String itemId) {
        // When no item matches, -1 is returned.
        // When several items share the id, the last match wins.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                if (TextUtils.equals(data.get(i).widgetId + "", itemId)) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * 评论点赞结果，失败时恢复点赞状态
     */
    @Override
    public void showPraiseComment(PraiseState state, Comment comment, boolean success, Object... objects) {
        // The first extra argument is the tag bean from praiseComment. Only a failure with that
        // bean present reverts, applying the opposite of the comment's current praised flag at the
        // saved positions.
        ShortContentTagBean tagBean = null;
        if (objects != null && objects.length > 0) {
            Object object = objects[0];
            if (object instanceof ShortContentTagBean) {
                tagBean = (ShortContentTagBean) object;
            }
        }
        if (tagBean != null && !success) {
            updateCommentPraise(!comment.isPraise(), tagBean.commentpos, tagBean.shortContentViewPos);
        }
    }

    @Override
    public void showCommentSend(boolean success, Comment comment) {
    }

    @Override
    public void showErrorShortContent(String errorMsg) {
        // Shows the error overlay with the given message, or a fixed network message when no
        // network is available. Tapping the overlay refreshes through presenter4.
        loadFrameLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(errorMsg, R.drawable.img_list_default);
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
        }
        loadFrameLayout.bind(1);
        loadFrameLayout.setOnErrorClickListener(v -> {
            presenter4.onRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onVoteResult(VoteLocalInfo info) {
        info.isExpand = true;
        // 发送投票后的所有选项的数据
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, info));
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo info, String itemList) {
        // The selected options go to the vote presenter, whose result arrives in onVoteResult.
        voteCommitPresenter.commitVoteData(info, itemList);
    }

    @Override
    public void onClickShareBtnCallback(VoteLocalInfo info, String... itemIds) {
        // 投票分享
        ShortContentItemList contentInfo = shortContentAdapter.getShortContentInfo(info.localIndex);
        com.ixratia.app.module.common.share.ShortContentShareHelper.requestShortContentDetail((AppCompatActivity) context, contentInfo.widgetId + "",
                ShortContentDetailBean.fromShortContentList(contentInfo), 47, true);
    }

    @Override
    public void showContent(List<ShortContentItemList> datas, boolean isRefresh) {
        super.showContent(datas, isRefresh);
        loadFrameLayout.setVisibility(View.GONE);
        if (isRefresh && mRecyclerView != null) {
            gifPosition = -1;
            mRecyclerView.scrollToPosition(0);
            ResourceUtils.postDelayed(this::refreshGifOnIdle, 1000);
            ResourceUtils.postDelayed(this::scheduleTipPraise, 100);
        }
    }

    /**
     * Calls the scroll listener directly, so GIF start and tip scheduling happen without a real
     * scroll.
     */
    private void refreshGifOnIdle() {
        scrollListener.onScrollStateChanged(mRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * 提示点赞
     */
    private void scheduleTipPraise() {
        int firstVisibleItemPosition = getFirstVisiblePosition();
        scheduleMessage(MSG_TIP_PRAISE, firstVisibleItemPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleMessage(MSG_TIP_PRAISE, getFirstVisiblePosition());
        scheduleMessage(MSG_RESUME_GIF);
    }

    @Override
    public void onPause() {
        super.onPause();
        removePendingMessages(MSG_TIP_PRAISE);
        stopGif();
    }

    private void showTipToPraise(int position) {
        ((ShortContentListAdapter) adapter).showTipToPraise(position);
    }

    /**
     * Static with a weak reference, so delayed messages don't keep the fragment alive; a message
     * whose fragment was collected is dropped.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<ShortContentListFragment> fragmentRef;

        MessageHandler(ShortContentListFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShortContentListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            int position = msg.arg1;
            switch (msg.what) {
                case MSG_TIP_PRAISE: {
                    fragment.showTipToPraise(position);
                }
                break;
                case MSG_PLAY_GIF: {
                    // Stop before start, so that only one grid plays at a time.
                    fragment.stopGif();     // 停止上次 Gif
                    fragment.startGifAt(position);   // 开启新的 Gif
                }
                break;
                case MSG_RESUME_GIF: {
                    fragment.startGif();    // 如果上次查看的碰巧是 Gif，继续开启
                }
                break;
            }
        }
    }

    /**
     * Returns the first completely visible position, or -1 when the list isn't ready or no row
     * fits fully. For example, fully visible rows 2 to 4 give 2; a row taller than the screen
     * gives -1.
     */
    private int getFirstVisiblePosition() {
        if (layoutManager == null || adapter == null) {
            return -1;
        }
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstCompletelyVisibleItemPosition < 0 && lastCompletelyVisibleItemPosition < 0) {
            return -1;
        }
        if (firstCompletelyVisibleItemPosition <= lastCompletelyVisibleItemPosition) {
            return firstCompletelyVisibleItemPosition;
        }
        return -1;
    }

    /**
     * Gif图片可见范围内查找第一个 Gif 位置
     */
    private int findFirstGifPosition() {
        if (layoutManager == null || adapter == null) {
            return -1;
        }
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstCompletelyVisibleItemPosition < 0 && lastCompletelyVisibleItemPosition < 0) {
            return -1;
        }
        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            if (((ShortContentListAdapter) adapter).isGifImage(i)) {
                return i;
            }
        }
        return -1;
    }

    private void stopGif() {
        if (nineImageLayout != null) {
            nineImageLayout.stopGifImages();
        }
    }

    private void startGif() {
        if (nineImageLayout != null) {
            nineImageLayout.startGifImages();
        }
    }

    /**
     * Only a bound holder can start; it becomes the current grid. When no holder is found, the
     * previous grid reference remains, already stopped by the message handler.
     */
    private void startGifAt(final int position) {
        if (position < 0) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof ShortContentViewHolder) {
            ShortContentViewHolder holder = (ShortContentViewHolder) viewHolder;
            nineImageLayout = holder.nineImageLayout;
            if (nineImageLayout != null) {
                nineImageLayout.startGifImages();
            }
        }
    }

    /**
     * Only followType 1, author follows, changes rows; each row by that author gets the new flag.
     * id must not be null.
     */
    public void updateFollowStatus(String id, boolean isFollow, int followType) {
        if (adapter == null) {
            return;
        }
        List<ShortContentItemList> list = adapter.getList();
        if (!StringUtils.notEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ShortContentItemList shortContentItemList = list.get(i);
            if (shortContentItemList == null) {
                continue;
            }
            if (followType == 1 && id.equals(String.valueOf(shortContentItemList.authorId))) {
                shortContentItemList.authorHasFollow = isFollow ? 1 : 0;
                adapter.notifyItemChanged(i, shortContentItemList);
            }
        }
    }


    /**
     * Updates the row at once, then sends the request to the presenter. onCollectError reverts a
     * failure through collectPosition.
     */
    private void collectItem(String itemId, int position, boolean isCollect) {
        if (StringUtils.isEmpty(itemId)) {
            return;
        }
        updateCollectView(position, isCollect);
        collectPresenter.update(itemId);
        if (isCollect) {
            collectPresenter.collect();
        } else {
            collectPresenter.uncollect();
        }
    }

    /**
     * Applies the icon, count and colour for the new state. For example, statCollect 5 becomes 6
     * on collect. The model fields change only when the row's holder is bound, so an off-screen
     * row keeps its old values.
     */
    private void updateCollectView(int position, boolean isCollect) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof ShortContentViewHolder) {
            ShortContentViewHolder holder = (ShortContentViewHolder) viewHolder;
            holder.iv_collect.setImageDrawable(ResourceUtils.getDrawable(getContext(), isCollect ? R.drawable.ic_collection_selected_24 : R.drawable.ic_collection_grey_normal));
            ShortContentItemList shortContentInfo = shortContentAdapter.getShortContentInfo(position);
            int currentCollect = shortContentInfo.statCollect;
            if (isCollect) {
                currentCollect++;
            } else {
                currentCollect--;
            }
            shortContentInfo.statCollect = currentCollect;
            shortContentInfo.hasCollect = isCollect ? 1 : 0;
            holder.tv_collect_counts.setTextColor(ResourceUtils.getColor(getContext(), ResourceUtils.hasBoolean(
                    shortContentInfo.hasCollect) ? R.color.C_FFA511 : R.color.C_40262626_40FFFFFF));
            holder.tv_collect_counts.setText(shortContentInfo.getStatCollectInfo());
        }
    }

    @Override
    public void onCollectError(String widgetId, int widgetType, int isCollectNow) {
        if (collectPosition!=-1){
            updateCollectView(collectPosition, !ResourceUtils.hasBoolean(isCollectNow));
        }
    }

    @Override
    public void onCollectSuccess(String widgetId, int widgetType, int isCollectNow) {
        // The success popup appears only when the item is now collected, using code 120 like the
        // presenters.
        if (isCollectNow == 1) { // 收藏成功并且已经收藏
            if (getActivity() != null) {
                List<EntityBean> entityBeans = new ArrayList<>();
                entityBeans.add(new EntityBean(widgetId, 120));
                collectSuccessPopHelper.showCollectSuccessPopView(getActivity(), entityBeans, null);
            }
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_short_content_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are detached when the view goes away.
        voteCommitPresenter.detachView();
        followPresenter.detachView();
        praisePresenter.detachView();
        collectPresenter.detachView();
        commentPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showLoadingDialog(boolean isRefresh) {

    }
}
