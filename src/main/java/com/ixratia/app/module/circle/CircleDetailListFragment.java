/*
 * Shows one circle's short-content items in a RecyclerView, loaded by a CircleDetailListPresenter
 * built from the circle id and list type in the fragment arguments. Clicks on item views are
 * dispatched by view id: route strings or data objects are read from view tags, and the click
 * either opens a route or calls the praise, comment, follow, share or vote presenters, which
 * answer through the view interfaces this class implements. Praise and follow changes are applied
 * to the UI at once and reverted when the presenter reports failure, and they are broadcast over
 * EventBus. The onEvent subscriber applies events posted elsewhere to the adapter. A scroll
 * listener and a GifHandler start gifs in the first fully visible gif item and stop the previously
 * tracked layout, and exposure tracking runs whenever the list becomes visible or scrolling stops.
 */
package com.ixratia.app.module.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShortContentTagBean;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.shortContent.ShortContentShareHelper;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabFound.holder.DynamicShortContentViewHolder;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleDetailListFragment extends BaseLazyListFragment2 implements View.OnClickListener,
    CommentView, FollowView, PraiseView2, VoteView, ShortContentVotePlugView.VoteCardCallback {
    /**
     * Argument keys written by instance() and read back by providePresenter, requestListData,
     * onClick and onEvent.
     */
    private static final String ARG_CIRCLE_ID = "CIRCLE_ID";
    private static final String ARG_LIST_TYPE = "LIST_TYPE";

    /**
     * Message codes for gifHandler; removeGifMessages clears both kinds, and handleMessage acts on
     * MSG_PLAY_GIF.
     */
    private static final int MSG_PLAY_GIF = 0x2;
    private static final int MSG_STOP_GIF = 0x3;

    /**
     * Overlay for empty and error states; hidden on create and again each time showContent
     * receives data.
     */
    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;

    /**
     * Praises whole items; its results come back through onPraiseStatus.
     */
    public PraisePresenter momentPresenter;

    private KRProgressDialog loadingDialog;

    private CommentPresenter commentPresenter;
    private VoteCommitPresenter votePresenter;
    private FollowPresenter followPresenter;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Nine-image layout of the holder last passed to toggleGif; resetCurrentGif stops it, and
     * checkGifPlay asks it whether gifs are still playing.
     */
    private NineImageLayout currentNineImageLayout;

    /**
     * Set from outside through setCircleTitle and passed as the event value in click, share and
     * praise tracking.
     */
    private String circleTitle;

    private ScrollListener scrollListener = new ScrollListener();
    /**
     * Adapter position of the last gif scheduled to play; -1 means none, and it is reset to -1 on
     * each refresh so the new first page is not mistaken for the old one.
     */
    private int gifPlayingPosition = -1;
    /**
     * Holds the fragment only weakly, see GifHandler.
     */
    private final GifHandler gifHandler = new GifHandler(this);

    /**
     * Becomes true after the first showContent, after which requestFirstData no longer loads.
     */
    private boolean dataLoaded2 = false;

    /**
     * Default 1; overwritten from the arguments in providePresenter.
     */
    private int listType = 1;

    // list type -> event bus tag of the page
    private Map<Integer, String> listTypeNames = new HashMap<>();

    /**
     * Circle id and list type go into the arguments bundle rather than fields, so they are still
     * available when the system recreates the fragment.
     */
    public static CircleDetailListFragment instance(String circleId, int listType) {
        CircleDetailListFragment fragment = new CircleDetailListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CIRCLE_ID, circleId);
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh is disabled here, so the first page comes from requestFirstData or
     * requestListData. Each presenter gets this fragment as its view and is detached again in
     * onDestroy; the isRegistered check keeps a second call from registering twice with EventBus,
     * which would throw.
     */
    @Override
    protected void initOnCreateView() {
        super.initOnCreateView();
        smartRefresh.setEnableRefresh(false);
        momentPresenter = new PraisePresenter(120, MediaEventBuilder.onlySource("momentsring"));
        momentPresenter.attachView(this);
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        commentPresenter = new CommentPresenter(null, 120);
        commentPresenter.attachView(this);
        votePresenter = new VoteCommitPresenter();
        votePresenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFrameLayout.setVisibility(View.GONE);
        // Tags compared with event.eventbusTagId in onEvent to pick out the page an event is meant
        // for.
        listTypeNames.put(1, "\u6700\u65b0");
        listTypeNames.put(2, "\u7cbe\u9009");
        // Shows the loading state until showContent binds the first page.
        if (mAdapter != null) {
            mAdapter.onShowLoading();
        }
    }

    /**
     * Reuses the current presenter, building one from the circle id argument only when none
     * exists, then switches its list type and reloads the first page. The listType field and
     * ARG_LIST_TYPE argument, which click tracking and onEvent read, are left unchanged.
     */
    public void requestListData(int listType) {
        if (presenter == null) {
            String circleId = getArguments() != null ? getArguments().getString(ARG_CIRCLE_ID, "") : "";
            presenter = new CircleDetailListPresenter(circleId, listType);
        }
        ((CircleDetailListPresenter) presenter).setListType(listType);
        ((CircleDetailListPresenter) presenter).loadData(true);
    }

    /**
     * After the base class installs its load-more listener, the layout manager is cached for
     * findGifPosition and exposure tracking, and the gif scroll listener is added next to it.
     */
    @Override
    protected void initLoadingMoreScrollListener() {
        super.initLoadingMoreScrollListener();
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Without arguments the circle id is empty and the list type 1; with arguments but no
     * ARG_LIST_TYPE key, Bundle.getInt yields 0. The new presenter is stored in the presenter
     * field as well as returned.
     */
    @Override
    public CircleDetailListPresenter providePresenter() {
        listType = 1;
        Bundle arguments = getArguments();
        String circleId = "";
        if (arguments != null) {
            circleId = getArguments().getString(ARG_CIRCLE_ID, "");
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
        presenter = new CircleDetailListPresenter(circleId, listType);
        return (CircleDetailListPresenter) presenter;
    }

    /**
     * The adapter receives this fragment, which implements both View.OnClickListener and the vote
     * card callback.
     */
    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        mAdapter = new CircleListAdapter(getActivity(), this, this);
        return mAdapter;
    }

    /**
     * Loads the first page only if no content has been shown yet and a presenter exists; later
     * calls do nothing.
     */
    public void requestFirstData() {
        if (!dataLoaded2 && presenter != null) {
            ((CircleDetailListPresenter) presenter).loadData(true);
        }
    }

    /**
     * Reports exposure for the rows now on screen and tries to resume the gif of the first visible
     * gif item.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            ExposureSensor.sensorNoScroll(0, mRecyclerView, linearLayoutManager,
                    CircleDetailListFragment.class.getSimpleName(), null, mAdapter, null);
        }
        checkGifPlay(false);
    }

    /**
     * Mirrors setUserVisibleHint: becoming shown re-reports exposure and restarts gifs, becoming
     * hidden stops the current gif layout.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (presenter != null) {
                ExposureSensor.sensorNoScroll(0, mRecyclerView, linearLayoutManager,
                        CircleDetailListFragment.class.getSimpleName(), null, mAdapter, null);
            }
            checkGifPlay(false);
        } else {
            resetCurrentGif();
        }
    }

    /**
     * A fast double click is still reported to the auto-tracker but otherwise ignored; every other
     * path reaches the trackViewOnClick call at the end.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.cons_author: {
                // The route for an author row is stored as a String under its own view id; any
                // other tag type is ignored.
                Object tag = view.getTag(R.id.cons_author);
                if (tag instanceof String) {
                    MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("momentsring")
                            .setMedia_event_value(circleTitle);
                    UriRouter.router(getContext(), (String) tag, builder);
                }
                break;
            }
            case R.id.ctv_short_content:
            case R.id.item_short_content: {
                Object itemTag = view.getTag(R.id.item_short_content);
                Object contentTag = view.getTag(R.id.ctv_short_content);
                view.getTag(R.id.short_content_list_position);
                // List type 2 is tracked as "selected", every other value, including the default 1
                // when there are no arguments, as "newest".
                int type = getArguments() != null ? getArguments().getInt(ARG_LIST_TYPE) : 1;
                MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("momentsring")
                        .setMedia_event_value(circleTitle).setMedia_type(type != 2 ? "newest" : "selected");
                // Both tags are checked on their own, so a view carrying a String under both ids
                // routes twice.
                if (itemTag instanceof String) {
                    UriRouter.router(getActivity(), (String) itemTag, builder);
                }
                if (contentTag instanceof String) {
                    UriRouter.router(getActivity(), (String) contentTag, builder);
                }
                break;
            }
            case R.id.lin_comment:
            case R.id.lin_comment_list:
            case R.id.tv_comment_content: {
                // Same pattern as the content case, with up to three routes opened if all three
                // tags are Strings.
                Object contentTag = view.getTag(R.id.tv_comment_content);
                Object listTag = view.getTag(R.id.lin_comment_list);
                Object commentTag = view.getTag(R.id.lin_comment);
                view.getTag(R.id.short_content_list_position);
                int type = getArguments() != null ? getArguments().getInt(ARG_LIST_TYPE) : 1;
                MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("momentsring")
                        .setMedia_event_value(circleTitle).setMedia_type(type != 2 ? "newest" : "selected");
                if (contentTag instanceof String) {
                    UriRouter.router(getActivity(), (String) contentTag, builder);
                }
                if (listTag instanceof String) {
                    UriRouter.router(getActivity(), (String) listTag, builder);
                }
                if (commentTag instanceof String) {
                    UriRouter.router(getActivity(), (String) commentTag, builder);
                }
                break;
            }
            case R.id.lin_link: {
                Object linkTag = view.getTag(R.id.lin_link);
                Object idTag = view.getTag(R.id.item_id);
                // Missing or non-String tags fall back to empty strings, so the router is always
                // called.
                String link = linkTag instanceof String ? (String) linkTag : "";
                String itemId = idTag instanceof String ? (String) idTag : "";
                MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("momens_self")
                        .setMedia_source_content_id("" + itemId);
                ApplinkRouterActivity.router(getActivity(), link, builder);
                break;
            }
            case R.id.lin_share: {
                Object tag = view.getTag(R.id.lin_share_data);
                // Sharing and its tracking happen only when the tag holds a TemplateMaterialInfo.
                if (tag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo info = (TemplateMaterialInfo) tag;
                    ShortContentShareHelper.share(ShortContentItemList.fromFoundTempInfo(info), 56, circleTitle);
                    SensorTracker.trackMediaShareClickWithEventValue("moments", "momentsring",
                            "" + info.itemId, circleTitle);
                }
                break;
            }
            case R.id.lin_zan: {
                Object tag = view.getTag(R.id.lin_zan_data);
                if (tag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo info = (TemplateMaterialInfo) tag;
                    // The new state is the inverse of the item's current praise flag.
                    // PRAISE_CHANGED is posted right away so rows update before the server
                    // answers; onPraiseStatus posts the opposite value if the request fails.
                    boolean praise = !ResourceUtils.hasBoolean(info.hasPraise);
                    momentPresenter.setMediaEventValue(circleTitle);
                    momentPresenter.praise(info.itemId, praise);
                    EventBus.getDefault()
                            .post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(info.itemId, Boolean.valueOf(praise))));
                }
                break;
            }
            case R.id.rela_praise: {
                Object commentTag = view.getTag(R.id.short_content_comment);
                Object positionTag = view.getTag(R.id.tv_comment_zan_counts);
                Object contentIdTag = view.getTag(R.id.short_content_view);
                // Without tags the comment position stays -1 and the content id null; both are
                // carried in the bean so a failed praise can find the same row again.
                int commentPosition = -1;
                String shortContentId = null;
                Comment comment = commentTag instanceof Comment ? (Comment) commentTag : null;
                if (positionTag instanceof Integer) {
                    commentPosition = (Integer) positionTag;
                }
                if (contentIdTag instanceof String) {
                    shortContentId = (String) contentIdTag;
                }
                ShortContentTagBean bean = new ShortContentTagBean();
                bean.commentpos = commentPosition;
                bean.shortContentId = shortContentId;
                if (comment != null) {
                    // The row is updated at once with the new state; showPraiseComment receives
                    // the bean back and flips the row again on failure.
                    commentPresenter.praiseComment(comment, !comment.isPraise(), bean);
                    if (mAdapter instanceof CircleListAdapter) {
                        ((CircleListAdapter) mAdapter).updateCommentPraiseItemUI(mRecyclerView, !comment.isPraise(),
                                commentPosition, shortContentId);
                    }
                }
                break;
            }
            case R.id.tv_follow_btn: {
                Object tag = view.getTag();
                if (tag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo info = (TemplateMaterialInfo) tag;
                    // Following is started only inside CircleDetailActivity and only when its page
                    // title is non-empty; otherwise the click does nothing.
                    if (getActivity() instanceof CircleDetailActivity) {
                        String pageTitle = ((CircleDetailActivity) getActivity()).getPageTitle();
                        if (EmptyUtils.notEmpty(pageTitle)) {
                            LoginActionWrapper.wrapAction(view.getId(), getActivity(), view, info.authorId, 1,
                                    pageTitle, 7013);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs on the main thread and dispatches on the raw event code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int code = event.MessageEventCode;
        // Rebinds every row and picks the footer text and line colors for dark or light mode.
        if (code == 8650) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                if (DarkModeUtils.isAppDarkMode()) {
                    mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                    mAdapter.setLineColor(R.color.C_40FFFFFF);
                } else {
                    mAdapter.setBottomTextColor(R.color.C_40262626);
                    mAdapter.setLineColor(R.color.C_40262626);
                }
            }
        } else if (code == 8831) {
            // The FollowEventEntity's id, follow flag and type are passed to the adapter to update
            // matching rows.
            if (event.values != null) {
                FollowEventEntity values = (FollowEventEntity) event.values;
                if (mAdapter instanceof CircleListAdapter) {
                    ((CircleListAdapter) mAdapter).updateFollowStatus(values.id, values.isFollow, values.type);
                }
            }
        } else if (code == 8833) {
            KVEntity values = (KVEntity) event.values;
            if (values != null && mAdapter instanceof CircleListAdapter) {
                ((CircleListAdapter) mAdapter).updatePraiseItemUI(mRecyclerView, (String) values.id,
                        (Boolean) values.value);
            }
        } else if (code == 8835) {
            KVEntity values = (KVEntity) event.values;
            if (mAdapter instanceof CircleListAdapter) {
                ((CircleListAdapter) mAdapter).updateCommentCounts((String) values.id, (Integer) values.value);
            }
        } else if (code == 9013) {
            // Resolves this page's tag from its list type; unknown types give null and end
            // handling at the check below.
            String tagId;
            if (getArguments() != null) {
                tagId = listTypeNames.get(getArguments().getInt(ARG_LIST_TYPE));
            } else {
                tagId = "";
            }
            // only the page whose list type matches the event tag handles it
            if (EmptyUtils.isEmpty(tagId) || !TextUtils.equals(tagId, event.eventbusTagId)) {
                return;
            }
            if (event.viewId == R.id.tv_follow_btn) {
                // When shouldSyn is set, the button of the user's own post is hidden; otherwise
                // the change is reported as already successful, with status 1 when the view is not
                // activated and 0 when it is.
                if (event.shouldSyn) {
                    Object values = event.values;
                    if (values instanceof View) {
                        View view = (View) values;
                        TemplateMaterialInfo info = (TemplateMaterialInfo) view.getTag();
                        if (info != null) {
                            if (UserManager.getInstance().getUserId() != null && info.authorId
                                    == Long.parseLong(UserManager.getInstance().getUserId())) {
                                view.setVisibility(View.GONE);
                            } else {
                                onFollowsChange("" + info.authorId, 1, !view.isActivated() ? 1 : 0, true, view);
                            }
                        }
                    }
                } else {
                    // Otherwise the button's activated state is flipped first and the request sent
                    // to match it; if it fails, onFollowsChange flips it back.
                    Object values = event.values;
                    if (values instanceof View) {
                        View view = (View) values;
                        TemplateMaterialInfo info = (TemplateMaterialInfo) view.getTag();
                        if (info != null) {
                            view.setActivated(!view.isActivated());
                            if (view.isActivated()) {
                                followPresenter.follow(String.valueOf(info.authorId), 1, view);
                            } else {
                                followPresenter.unfollow(String.valueOf(info.authorId), 1, view);
                            }
                        }
                    }
                }
            }
        } else if (code == 9430) {
            VoteLocalInfo values = (VoteLocalInfo) event.values;
            if (values != null && mAdapter instanceof CircleListAdapter) {
                ((CircleListAdapter) mAdapter).updateVote(values);
            }
        }
    }

    /**
     * On success, FOLLOW_CHANGED is posted with isFollow taken from status == 1, and the follow is
     * tracked as "add" or "cancel", with type 1 marked as "writer". On failure the optimistic flip
     * is undone: a button toggled from not activated to activated before the request returns to
     * not activated.
     */
    @Override
    public void onFollowsChange(String id, int type, int status, boolean success, View view) {
        if (success) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, status == 1)));
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            if (type == 1) {
                builder.setMedia_content_type("writer");
            }
            builder.setMedia_content_id(id).setMedia_status(status == 1 ? "add" : "cancel")
                    .setMedia_source("momentsring");
            SensorTracker.trackMediaFollow(builder);
        } else {
            view.setActivated(!view.isActivated());
        }
    }

    /**
     * Keeps the title for tracking and also passes it to the adapter for its rows.
     */
    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
        if (mAdapter instanceof CircleListAdapter) {
            ((CircleListAdapter) mAdapter).setCircleName(this.circleTitle);
        }
    }

    /**
     * Becoming visible re-reports exposure and restarts gifs; becoming invisible stops the current
     * gif layout.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter != null) {
                ExposureSensor.sensorNoScroll(0, mRecyclerView, linearLayoutManager,
                        CircleDetailListFragment.class.getSimpleName(), null, mAdapter, null);
            }
            checkGifPlay(false);
        } else {
            resetCurrentGif();
        }
    }

    /**
     * Stops whichever layout toggleGif last touched; does nothing before the first toggle.
     */
    private void resetCurrentGif() {
        NineImageLayout layout = this.currentNineImageLayout;
        if (layout != null) {
            layout.stopGifImages();
        }
    }

    /**
     * Only a holder currently laid out at that position and of type DynamicShortContentViewHolder
     * is affected. Its layout becomes currentNineImageLayout even when stopping, so the next reset
     * targets it.
     */
    private void toggleGif(int position, boolean play) {
        if (position >= 0 && mRecyclerView != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof DynamicShortContentViewHolder) {
                this.currentNineImageLayout = ((DynamicShortContentViewHolder) holder).nineImageLayout;
                NineImageLayout layout = this.currentNineImageLayout;
                if (layout != null) {
                    if (play) {
                        layout.startGifImages();
                    } else {
                        layout.stopGifImages();
                    }
                }
            }
        }
    }

    /**
     * When the first visible gif item is already the playing one and its layout still plays,
     * nothing is done unless force is set. For example, with position 3 playing, a scroll that
     * leaves 3 first returns early, while a scroll making 5 first clears pending messages and
     * schedules play for 5; the handler then stops the old layout before starting the new one.
     */
    private void checkGifPlay(boolean force) {
        int position = findGifPosition(1);
        if (position >= 0) {
            if (gifPlayingPosition == position) {
                NineImageLayout layout = this.currentNineImageLayout;
                // the same gif is already playing
                if (layout != null && layout.isGifImagesPlaying() && !force) {
                    return;
                }
            }
            removeGifMessages();
            sendGifMessage(position, MSG_PLAY_GIF);
            gifPlayingPosition = position;
        }
    }

    /**
     * First completely visible position of the given view type that holds a gif short content, or -1.
     */
    protected int findGifPosition(int viewType) {
        if (linearLayoutManager != null && mAdapter instanceof CircleListAdapter) {
            int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // Both edges at -1 means no item is completely visible, so there is nothing to scan.
            if (firstPosition < 0 && lastPosition < 0) {
                return -1;
            }
            // Scans upward and returns the earliest match; with rows 2 to 5 fully visible and gifs
            // in rows 4 and 5, the result is 4.
            for (; firstPosition <= lastPosition; firstPosition++) {
                if (viewType == mAdapter.getItemViewType(firstPosition)
                        && ((CircleListAdapter) mAdapter).isGifShortContent(firstPosition)) {
                    return firstPosition;
                }
            }
        }
        return -1;
    }

    protected void removeGifMessages() {
        gifHandler.removeMessages(MSG_PLAY_GIF);
        gifHandler.removeMessages(MSG_STOP_GIF);
    }

    /**
     * Replaces any pending message of the same kind, and ignores negative positions. A zero delay
     * still goes through the message queue, so the play step runs after the current work on the
     * main thread.
     */
    private void sendGifMessage(int position, int what) {
        gifHandler.removeMessages(what);
        if (position < 0) {
            return;
        }
        Message message = Message.obtain();
        message.arg1 = position;
        message.what = what;
        gifHandler.sendMessageDelayed(message, 0L);
    }

    /**
     * Refresh replaces the adapter list and load-more appends to it; a null list returns before
     * the footer or loading state is touched.
     */
    @Override
    public void showContent(List list, boolean isRefresh) {
        loadFrameLayout.setVisibility(View.GONE);
        if (list == null) {
            return;
        }
        // An empty first page shows the empty overlay with status 2 but still goes on to bind the
        // empty list and footer.
        if (list.size() == 0 && isRefresh) {
            showErrorShortContent(ResourceUtils.getString(R.string.empty_view_title), 2);
        }
        int footerState = 1;
        if (isRefresh) {
            if (mAdapter instanceof CircleListAdapter) {
                ((CircleListAdapter) mAdapter).setList(list);
            }
            // Cleared so the delayed checkGifPlay below does not skip a gif at the same position
            // in the new data.
            gifPlayingPosition = -1;
            if (mRecyclerView != null && presenter != null) {
                // The delays give the RecyclerView time to lay out the new rows before visible
                // positions are read.
                mRecyclerView.postDelayed(() -> sensorVisibleItems(), 300L);
            }
            ResourceUtils.postDelayed(() -> autoPlayGif(), 100L);
        } else {
            if (mAdapter instanceof CircleListAdapter) {
                ((CircleListAdapter) mAdapter).addToLast(list);
            }
            checkGifPlay(true);
        }
        dataLoaded2 = true;
        // Footer state stays 1 only after a load-more that returned nothing while the presenter
        // reports neither hasNext nor hasNextNoValue; a refresh always gives 0.
        if (isRefresh || !EmptyUtils.isEmpty(list) || ((CircleDetailListPresenter) presenter).hasNext()
                || ((CircleDetailListPresenter) presenter).hasNextNoValue()) {
            footerState = 0;
        }
        if (mAdapter instanceof CircleListAdapter) {
            ((CircleListAdapter) mAdapter).bindFooter(footerState);
        }
        // Lets the load-more listener ask for the next page again.
        if (mLoadingMoreScrollListener != null) {
            mLoadingMoreScrollListener.loadingFinish();
        }
        if (isRefresh) {
            finishRefreshLoading();
        }
    }

    private void sensorVisibleItems() {
        ExposureSensor.sensorNoScroll(0, mRecyclerView, linearLayoutManager,
                CircleDetailListFragment.class.getSimpleName(), null, mAdapter, null);
    }

    private void autoPlayGif() {
        checkGifPlay(false);
    }

    public void finishRefreshLoading() {
        if (getActivity() instanceof CircleDetailActivity) {
            ((CircleDetailActivity) getActivity()).showLoadingIndicator(false);
        }
    }

    /**
     * The overlay message depends on network availability: the given message when online, a fixed
     * network text and image when offline. A tap on it reloads the first page through the
     * presenter.
     */
    public void showErrorShortContent(String message, int status) {
        finishRefreshLoading();
        loadFrameLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(message, R.drawable.img_list_default);
        } else {
            loadFrameLayout.setErrorView("\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d",
                    R.drawable.img_nonetwork_default);
        }
        loadFrameLayout.bind(status);
        loadFrameLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CircleDetailListPresenter) CircleDetailListFragment.this.presenter).loadData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * On success nothing is posted, because onClick already posted the new state.
     */
    @Override
    public void onPraiseStatus(boolean praise, boolean succeed, String itemId) {
        // revert the optimistic praise state on failure
        if (!succeed) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(itemId, Boolean.valueOf(!praise))));
        }
    }

    /**
     * The bean is the ShortContentTagBean passed from onClick; without it, or when the praise
     * succeeded, the row is left as it is.
     */
    @Override
    public void showPraiseComment(PraiseState state, Comment comment, boolean isSucceed, Object... extras) {
        ShortContentTagBean bean;
        if (extras != null && extras.length > 0 && extras[0] instanceof ShortContentTagBean) {
            bean = (ShortContentTagBean) extras[0];
        } else {
            bean = null;
        }
        if (bean != null && !isSucceed && mAdapter instanceof CircleListAdapter) {
            ((CircleListAdapter) mAdapter)
                    .updateCommentPraiseItemUI(mRecyclerView, !comment.isPraise(), bean.commentpos, bean.shortContentId);
        }
    }

    /**
     * The selected option goes to the vote presenter, whose answer arrives in onVoteResult.
     */
    @Override
    public void onSelectedCallback(VoteLocalInfo info, String voteId) {
        votePresenter.commitVoteData(info, voteId);
    }

    @Override
    public void onClickShareBtnCallback(VoteLocalInfo info, String... args) {
        if (mAdapter instanceof CircleListAdapter) {
            ((CircleListAdapter) mAdapter).shareMyVote(info);
        }
    }

    /**
     * Marks the card expanded before broadcasting it, so listeners receive it in its expanded
     * state.
     */
    @Override
    public void onVoteResult(VoteLocalInfo info) {
        info.isExpand = true;
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, info));
    }

    /**
     * Detaches every presenter attached in initOnCreateView and unregisters from EventBus, so no
     * presenter or event reaches this fragment afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FollowPresenter follow = followPresenter;
        if (follow != null) {
            follow.detachView();
        }
        PraisePresenter praise = momentPresenter;
        if (praise != null) {
            praise.detachView();
        }
        CommentPresenter comment = this.commentPresenter;
        if (comment != null) {
            comment.detachView();
        }
        VoteCommitPresenter vote = this.votePresenter;
        if (vote != null) {
            vote.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    @Override
    public void showLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(getActivity());
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_circle_list;
    }

    /**
     * When scrolling stops, it re-evaluates which gif should play and reports exposure for the
     * items collected in exposureList.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (CircleDetailListFragment.this.linearLayoutManager != null) {
                    CircleDetailListFragment.this.checkGifPlay(false);
                }
                ExposureSensor.doSensor(0, CircleDetailListFragment.this.exposureList,
                        CircleDetailListFragment.class.getSimpleName(), null, null);
            }
        }
    }

    /**
     * Static and holding the fragment through a WeakReference, so queued messages do not keep a
     * destroyed fragment alive; once it is collected, messages are dropped.
     */
    private static class GifHandler extends Handler {
        private final WeakReference<CircleDetailListFragment> action;

        GifHandler(CircleDetailListFragment action) {
            this.action = new WeakReference<>(action);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CircleDetailListFragment fragment = action.get();
            if (fragment == null) {
                return;
            }
            // Stops the previously tracked layout first, then starts the one at the message's
            // position.
            if (msg.what == MSG_PLAY_GIF) {
                fragment.resetCurrentGif();
                fragment.toggleGif(msg.arg1, true);
            }
        }
    }
}
