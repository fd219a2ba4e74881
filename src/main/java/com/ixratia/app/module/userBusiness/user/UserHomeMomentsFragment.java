/*
 * Shows one user's home-page moments list and keeps it in step with likes, comments, votes,
 * deletions and GIF playback. The presenter is built from the fragment arguments, and row clicks
 * are routed through UriRouter along with a media-source analytics builder. Like, comment-count
 * and vote results arrive on the main thread through EventBus, and each one patches the matching
 * list item in place instead of reloading the list. A delete goes from the row's more button to a
 * bottom dialog, then a confirm dialog, then the presenter, and returns through deleteSuccess to
 * drop the row. GIF playback picks the first fully visible GIF row on scroll-idle, resume,
 * visibility changes and new data, and posts it to a weakly held handler that stops the previous
 * grid and starts the new one.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.card.ShortContentItem;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.ShortContentShareHelper;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is both the list host and the callback target for praise, vote, vote-card and
 * delete results, which is why the adapter and both presenters are handed this instance.
 */
public class UserHomeMomentsFragment extends BaseLazyListFragment<DynamicsInfo.DynamicsItemList, UserHomeMomentsPresenter>
        implements View.OnClickListener, PraiseView2, VoteView, ShortContentVotePlugView.VoteCardCallback, DeleteCallback {

    /**
     * Static, so it holds the value from the most recent newInstance call and is shared by every
     * instance. Each instance keeps its own copy from its arguments in pageUserType.
     */
    public static int userType;
    /**
     * newInstance stores the user type under this key, and providePresenter reads it back, falling
     * back to the static userType when the key is absent.
     */
    private static final String KEY_USER_TYPE = "extra_user_type";
    /**
     * This per-instance copy is filled in providePresenter and chooses the media source for circle
     * clicks, so it is unaffected when another instance is created later.
     */
    private int pageUserType;
    public static final String EXTRA_AUTHOR_FACE = "extra_author_face";
    public static final String EXTRA_AUTHOR_NAME = "extra_author_name";

    /**
     * Set from the arguments in providePresenter; initView2 reads it to decide whether to start
     * the presenter right away.
     */
    private static final String KEY_IS_ONLY_DYNAMIC = "isOnlyDynamic";
    private UserHomeDynamicsAdapter dynamicsAdapter;
    public String authorFace;
    public String authorName;
    private VoteCommitPresenter votePresenter;
    public PraisePresenter praisePresenter;
    private boolean onlyDynamic;
    private static int AUDIT_STATUS_UNKNOWN = -1;
    private static int AUDIT_STATUS_PASSED = 1;
    //GIF播放
    private int currentGifPosition = -1;
    /**
     * The grid most recently started by updateGifPlayback; stopNineImageGif acts only on this
     * grid, so at most one grid is tracked as playing.
     */
    private NineImageLayout nineImageLayout;
    private final MomentsHandler handler = new MomentsHandler(this);
    /**
     * The handler acts only on MSG_PLAY_GIF; MSG_PAUSE_GIF is only ever removed from the queue,
     * never sent.
     */
    private static final int MSG_PLAY_GIF = 2;
    private static final int MSG_PAUSE_GIF = 3;

    /**
     * Writes the static userType as a side effect before building the arguments. providePresenter
     * and provideAdapter both read these arguments, so they must be set before the base class asks
     * for the presenter or adapter.
     */
    public static UserHomeMomentsFragment newInstance(String userId, int userType, boolean isOnlyShowDynamic, String authorFace, String authorName) {
        UserHomeMomentsFragment.userType = userType;
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        bundle.putString(EXTRA_AUTHOR_FACE, authorFace);
        bundle.putString(EXTRA_AUTHOR_NAME, authorName);
        bundle.putBoolean(KEY_IS_ONLY_DYNAMIC, isOnlyShowDynamic);
        bundle.putInt(KEY_USER_TYPE, userType);
        UserHomeMomentsFragment dynamicsFragment = new UserHomeMomentsFragment();
        dynamicsFragment.setArguments(bundle);
        return dynamicsFragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Switches off the pull-to-refresh container, so reloading comes only from the list flow
        // and not from a pull gesture.
        mPtr.setEnabled(false);
        votePresenter = new VoteCommitPresenter();
        votePresenter.attachView(this);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration
        // happens only when this instance is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Praise requests from this screen carry the short_content_feed source for analytics;
        // onPraiseStatus receives the results through attachView.
        praisePresenter = new PraisePresenter(120, MediaEventBuilder.onlySource("short_content_feed"));
        praisePresenter.attachView(this);
        // The presenter is started here only in only-dynamic mode; otherwise start is not called
        // from this method.
        if (onlyDynamic) {
            presenter3.start();
        }
    }

    @Override
    protected void onListReady() {
        super.onListReady();
        // Cached for findGifItemPosition and the scroll listener, both of which do nothing while
        // it is null.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            // When scrolling settles, the listener triggers a GIF check so playback follows the
            // rows that are now on screen.
            mRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public UserHomeMomentsPresenter providePresenter() {
        // userId stays empty when there are no arguments. onlyDynamic and pageUserType get their
        // values only in this method, so anything that reads them relies on it having run first.
        String userId = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("extra_user_id");
            onlyDynamic = bundle.getBoolean(KEY_IS_ONLY_DYNAMIC, false);
            pageUserType = bundle.getInt(KEY_USER_TYPE, userType);
        } else {
            pageUserType = userType;
        }
        return new UserHomeMomentsPresenter(userId, pageUserType);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<DynamicsInfo.DynamicsItemList> provideAdapter() {
        String userId = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("extra_user_id");
        }
        // The last argument tells the adapter whether the profile belongs to the signed-in user,
        // found by comparing the argument's user id with UserManager's id.
        dynamicsAdapter = new UserHomeDynamicsAdapter(getContext(), this, this,
                userId.equals(UserManager.getInstance().getUserId()));
        dynamicsAdapter.setOnFollowShortContentClickListener(new ShortContentListener() {
            @Override
            public void onShortContentClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) shortContentItem;
                    if (shortContentItemList.audit != null && shortContentItemList.audit.status != AUDIT_STATUS_UNKNOWN && shortContentItemList.audit.status != AUDIT_STATUS_PASSED) {
                        // The media source comes from the presenter's flags, with company checked
                        // before author; when neither flag is set the source is user.
                        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                                .setMedia_source(presenter3.isCompany() ? "enterprise" : presenter3.isAuthor() ?
                                        "writer" : "user");
                        UriRouter.router(context, shortContentItemList.route, mediaEventBuilder);
                    }
                }
            }

            @Override
            public void onShortContentLinkClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) shortContentItem;
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("momens_self")
                            .setMedia_source_content_id(String.valueOf(shortContentItemList.widgetId));
                    ApplinkRouterActivity.router(context, shortContentItemList.link.linkUrl, mediaEventBuilder);
                }
            }

            @Override
            public void onShortContentCircleClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) shortContentItem;
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                    // This handler takes the role from pageUserType through UserRoleUtils,
                    // checking author before company, unlike the presenter-based choice in the
                    // other handlers.
                    mediaEventBuilder.setMedia_source(UserRoleUtils.isAuthor(pageUserType) ?
                            "writer" : UserRoleUtils.isCompany(pageUserType) ? "enterprise" : "user");
                    mediaEventBuilder.setMedia_source_content_id(String.valueOf(shortContentItemList.widgetId));
                    UriRouter.router(context, shortContentItemList.momentsRing.route, mediaEventBuilder);
                }
            }

            @Override
            public void onShortContentShareClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) shortContentItem;
                    if (shortContentItemList != null) {
                        // Shares the item using its widget id in string form, then records a share
                        // click whose source is always writer, whatever the profile's user type.
                        ShortContentShareHelper.share(shortContentItemList, 51, shortContentItemList.widgetId + "", 120, "");
                        SensorTracker.trackMediaShareClick("moments", "writer", shortContentItemList.widgetId + "");
                    }
                }
            }

            @Override
            public void onShortContentCommentClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) shortContentItem;
                    if (shortContentItemList.audit != null && shortContentItemList.audit.status != AUDIT_STATUS_UNKNOWN && shortContentItemList.audit.status != AUDIT_STATUS_PASSED) {
                        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source(presenter3.isCompany() ? "enterprise" : presenter3.isAuthor() ? "writer" : "user");
                        UriRouter.router(context, shortContentItemList.commentRoute, mediaEventBuilder);
                    }
                }
            }

            @Override
            public void onShortContentVoteClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentItemList shortContentItemList = (ShortContentItemList) shortContentItem;
                    // Sends the opposite of the current like state, so a liked item is unliked and
                    // the reverse; the outcome comes back through onPraiseStatus.
                    praiseDynamic(String.valueOf(shortContentItemList.widgetId), !ResourceUtils.hasBoolean(shortContentItemList.hasPraise));
                }
            }
        });
        // 删除回调
        dynamicsAdapter.setOnShortContentMoreClickListener((holder, shortContentItemList) -> showShortContentDialog(holder, shortContentItemList));
        return dynamicsAdapter;
    }

    /**
     * 删除动态
     */
    private void showShortContentDialog(UserShortContentHolder holder, ShortContentItemList shortContentItemList) {
        // The sheet receives the widget id, and its click listener passes the tapped view back to
        // handleMoreAction together with the item.
        ShortContentDialogFragment.instance(v -> handleMoreAction(shortContentItemList, v),
                String.valueOf(shortContentItemList.widgetId))
                .show(getFragmentManager());
    }

    private void handleMoreAction(ShortContentItemList shortContentItemList, View v) {
        // Only the delete action opens a confirm dialog; any other view id is only recorded by the
        // analytics call below.
        if (v.getId() == R.id.delete) {
            new KrDialog.Builder().title(getString(R.string.dialog_delete_content))
                    .content(getString(R.string.dialog_delete_desc))
                    .positiveText(getString(R.string.dialog_action_confirm))
                    .btnDividerShow(true)
                    .contentMarginBottom(ResourceUtils.dp(29))
                    .bottomActionSpaceHeight(ResourceUtils.dp(52))
                    .windowHorizontalMargin(ResourceUtils.dp(45))
                    .lineHeight(ResourceUtils.dp(1))
                    .lineColor(ResourceUtils.getColor(getContext(), R.color.C_000000_FFFFFF))
                    .build()
                    .setListener((dialog, which) -> onDeleteConfirm(shortContentItemList, dialog, which)).showDialog(getFragmentManager());
        }
        // Records the click for analytics whichever action was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDeleteConfirm(ShortContentItemList shortContentItemList, DialogInterface dialog, int which) {
        // Only the positive button asks the presenter to delete; the removal from the list happens
        // later, in deleteSuccess.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter3.deleteDynamic(String.valueOf(shortContentItemList.widgetId));
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still recorded by analytics before it is ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.container_passage://点击最新文章
                if (v.getTag() instanceof DynamicsInfo.TemplateMaterial) {
                    DynamicsInfo.TemplateMaterial passage = (DynamicsInfo.TemplateMaterial) v.getTag();
                    // The media event combines the content type converted from the widget type
                    // with a role string picked in the same company, writer, user order as the
                    // click handlers.
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.create(ContentHelper.convertSensorsContentType(passage.widgetType), presenter3.isCompany() ? "enterprise" : presenter3.isAuthor() ? "writer" : "user");
                    UriRouter.router(getContext(), passage.widgetRoute, mediaEventBuilder);
                }
                break;
            case R.id.item:
                Object object = v.getTag();
                if (object instanceof DynamicsInfo.DynamicsItemList) {
                    DynamicsInfo.DynamicsItemList item = (DynamicsInfo.DynamicsItemList) object;
                    int itemType = item.itemType;
                    // Item types 2 and 3 open through showOriginalTextRouter with no media event.
                    // The method returns right after tracking so the shared tracking call at the
                    // end does not record the click a second time.
                    if (itemType == 2 || itemType == 3) {
                        UriRouter.showOriginalTextRouter(getContext(), item.route, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        UriRouter.router(getContext(), item.route);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events are dropped once the host activity is gone or finishing, so no list updates run
        // against a dead screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int code = event.MessageEventCode;
        // Each code expects a particular payload type and casts it directly. The 8833 payload has
        // the KVEntity(id, Boolean) shape that onPraiseStatus posts, so this fragment also
        // receives its own like results.
        if (code == 8833) {
            // 点赞状态变化
            KVEntity praiseInfo = (KVEntity) event.values;
            updatePraiseState((Boolean) praiseInfo.value, (String) praiseInfo.id);
        } else if (code == 8835) {
            // 评论数变化
            KVEntity commentCount = (KVEntity) event.values;
            updateCommentCount((String) commentCount.id, (Integer) commentCount.value);
        } else if (code == 9430) {
            // 投票提交成功
            VoteLocalInfo voteLocalInfo = (VoteLocalInfo) event.values;
            if (voteLocalInfo == null) {
                return;
            }
            // Scans the whole list and updates every row whose vote itemId matches, not just the
            // first one.
            List<DynamicsInfo.DynamicsItemList> results = dynamicsAdapter.getList();
            for (int i = 0; i < results.size(); i++) {
                DynamicsInfo.DynamicsItemList dynamicsItemList = results.get(i);
                if (dynamicsItemList == null || dynamicsItemList.templateMaterial == null) {
                    continue;
                }
                VoteLocalInfo info = dynamicsItemList.templateMaterial.vote;
                if (info == null || !info.itemId.equals(voteLocalInfo.itemId)) {
                    continue;
                }
                // Takes the submitted options, marks the vote as cast and adds one participant;
                // for example, statJoin 7 becomes 8.
                info.voteItemList = voteLocalInfo.voteItemList;
                info.hasVote = 1;
                info.statJoin = info.statJoin + 1;
                // The vote_short_list payload asks the adapter for a partial rebind of that row
                // rather than a full one.
                dynamicsAdapter.notifyItemChanged(i, R.id.vote_short_list);
            }
        }
    }

    /**
     * Adjusts the like count by one and sets hasPraise; for example, praiseStat 5 with
     * praiseStatus true becomes 6 with hasPraise 1. Only a holder currently on screen is rebound
     * directly, and rows off screen show the new values from the model when they are next bound.
     */
    private void updatePraiseState(boolean praiseStatus, String contentId) {
        if (dynamicsAdapter == null) {
            return;
        }
        List<DynamicsInfo.DynamicsItemList> homeDataModelList = dynamicsAdapter.getList();
        // 更新信息流的点赞数，不重新刷新列表
        int pos = getPosByItemId(homeDataModelList, contentId);
        if (pos < 0) {
            return;
        }
        DynamicsInfo.DynamicsItemList shortContentItemList = homeDataModelList.get(pos);
        if (shortContentItemList != null) {
            DynamicsInfo.TemplateMaterial templateMaterial = shortContentItemList.templateMaterial;
            if (praiseStatus) {
                templateMaterial.praiseStat += 1;
            } else {
                templateMaterial.praiseStat -= 1;
            }
            templateMaterial.hasPraise = praiseStatus ? 1 : 0;
            if (mRecyclerView != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(pos);
                if (viewHolder instanceof UserShortContentHolder) {
                    ((UserShortContentHolder) viewHolder).bindPraiseView(templateMaterial.hasPraise,
                            templateMaterial.praiseStat);
                }
            }
        }
    }

    /**
     * Unlike the like count, the comment count is replaced with the absolute value from the event,
     * and the row is then rebound through the lin_comment_list payload.
     */
    private void updateCommentCount(String itemId, int commentStat) {
        if (dynamicsAdapter == null) {
            return;
        }
        List<DynamicsInfo.DynamicsItemList> homeDataModelList = dynamicsAdapter.getList();
        int pos = getPosByItemId(homeDataModelList, itemId);
        if (pos < 0) {
            return;
        }
        DynamicsInfo.DynamicsItemList dynamicsItemList = homeDataModelList.get(pos);
        if (dynamicsItemList != null) {
            DynamicsInfo.TemplateMaterial templateMaterial = dynamicsItemList.templateMaterial;
            templateMaterial.commentStat = commentStat;
        }
        dynamicsAdapter.notifyItemChanged(pos, R.id.lin_comment_list);
    }

    /**
     * Compares each widgetId in string form and keeps scanning to the end, so with duplicates it
     * returns the last match; -1 means no match, and null entries are skipped.
     */
    public int getShortContentPosByItemId(List<ShortContentItemList> list, String widgetId) {
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && TextUtils.equals(list.get(i).widgetId + "", widgetId)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Same last-match scan as the method above, but keyed on each row's itemId; -1 when nothing
     * matches.
     */
    public int getPosByItemId(List<DynamicsInfo.DynamicsItemList> list, String itemId) {
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && TextUtils.equals(list.get(i).itemId + "", itemId)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Does nothing unless the adapter is a UserHomeDynamicsAdapter. After removal, an empty list
     * replaces the content with the empty-page message.
     */
    public void updateItemAfterDelete(String itemId) {
        if (adapter instanceof UserHomeDynamicsAdapter) {
            ((UserHomeDynamicsAdapter) adapter).removeItem(itemId);
            if (adapter.getList() != null && adapter.getList().size() <= 0) {
                showEmptyPage(ResourceUtils.getString(R.string.user_home_dynamics_empty_user));
            }
        }
    }

    private void praiseDynamic(String itemId, boolean isPraise) {
        // Empty ids are ignored, so no praise request is sent for an item without a widget id.
        if (StringUtils.isEmpty(itemId)) {
            return;
        }
        praisePresenter.praise(itemId, isPraise);
    }

    @Override
    public void onPraiseStatus(boolean isPraise, boolean status, String contentId) {
        // Broadcasts only when the request succeeded; every subscriber, this fragment included,
        // then updates its copy of the like count.
        if (status) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(contentId, isPraise)));
        }
    }

    @Override
    public void onVoteResult(VoteLocalInfo voteLocalInfo) {
        // The expand flag is set before broadcasting, so subscribers receive the vote already
        // marked as expanded.
        voteLocalInfo.isExpand = true;
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, voteLocalInfo));
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo vote, String id) {
        // Submits the chosen options; the server result returns through onVoteResult, which
        // rebroadcasts it.
        votePresenter.commitVoteData(vote, id);
    }

    @Override
    public void onClickShareBtnCallback(VoteLocalInfo vote, String... id) {
        // Reloads the author face and name from the arguments on every call, overwriting the
        // public fields, so the shared card always uses the values passed to newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            authorFace = bundle.getString(EXTRA_AUTHOR_FACE);
            authorName = bundle.getString(EXTRA_AUTHOR_NAME);
        }
        // The adapter looks up the short content by the vote's local index; when it finds nothing,
        // no share happens.
        ShortContentItemList shortContentItemList = dynamicsAdapter.getShortContentInfo(vote.localIndex);

        if (shortContentItemList != null) {
            ShortContentDetailBean contentDetail = ShortContentDetailBean.fromShortContentList(shortContentItemList);
            contentDetail.authorFace = authorFace;
            contentDetail.author = authorName;
            // This is the ShortContentShareHelper from the common share package, not the imported
            // one. It fetches the detail before sharing and needs the context to be an
            // AppCompatActivity.
            com.ixratia.app.module.common.share.ShortContentShareHelper.requestShortContentDetail((AppCompatActivity) context,
                    contentDetail.widgetId + "", contentDetail, 47, true);
        }
    }

    @Override
    public void deleteSuccess(String widgetId) {
        updateItemAfterDelete(widgetId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts GIF playback for whatever is fully visible, without forcing a restart
        // of a grid that is already playing.
        playVisibleGif(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops only the grid recorded in nineImageLayout.
        stopNineImageGif();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //该fragment可见
            playVisibleGif(false);
        } else {
            //该fragment不可见
            stopNineImageGif();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //该fragment可见
            playVisibleGif(false);
        } else {
            //该fragment不可见
            stopNineImageGif();
        }
    }

    private void stopNineImageGif() {
        if (nineImageLayout != null) {
            nineImageLayout.stopGifImages();
        }
    }

    /**
     * A position with no bound holder on screen, or a holder of another type, leaves
     * nineImageLayout unchanged. Otherwise the grid is recorded, so a later stopNineImageGif can
     * find it.
     */
    private void updateGifPlayback(int position, boolean startPlay) {
        if (position < 0 || mRecyclerView == null) return;
        RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolderForAdapterPosition instanceof UserShortContentHolder) {
            UserShortContentHolder userShortContentHolder = (UserShortContentHolder) viewHolderForAdapterPosition;
            nineImageLayout = userShortContentHolder.getNineImageLayout();
            if (nineImageLayout == null) {
                return;
            }
            if (startPlay) {
                nineImageLayout.startGifImages();
            } else {
                nineImageLayout.stopGifImages();
            }
        }
    }

    @Override
    public void showContent(List<DynamicsInfo.DynamicsItemList> list, boolean isNew) {
        super.showContent(list, isNew);
        if (isNew) {
            // Resetting to -1 keeps the first GIF row of fresh data from being mistaken for the
            // row that is already playing.
            currentGifPosition = -1;
            // 刷新重置为 -1，下次刷新后能正常播放GIF
            if (mRecyclerView != null) {
                // Jumps to the top, then after 1000 ms fakes a scroll-idle event, and separately
                // checks GIFs after 100 ms, giving the new rows time to lay out.
                mRecyclerView.scrollToPosition(0);
                ResourceUtils.postDelayed(this::triggerScrollCheck, 1000);
            }
            ResourceUtils.postDelayed(this::checkGifPlayback, 100);
        } else {
            // 加载新数据片段，持续播放新数据片段的GIF
            playVisibleGif(true);
        }
    }

    private void triggerScrollCheck() {
        // Reuses the listener's idle handling instead of calling playVisibleGif directly, so the
        // layoutManager check there still applies.
        scrollListener.onScrollStateChanged(mRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

    private void checkGifPlayback() {
        playVisibleGif(false);
    }

    private void playVisibleGif(boolean force) {
        // 11: 查找GIF动态
        int itemPosition = findGifItemPosition(11);
        if (itemPosition >= 0) {
            // 同一位置的GIF正在播放时不重复播放
            if (currentGifPosition == itemPosition
                    && nineImageLayout != null
                    && (nineImageLayout == null || nineImageLayout.isGifImagesPlaying())
                    && !force) {
                return;
            }
            // Clearing pending messages first means only the most recent position is played when
            // several checks happen close together.
            removeGifMessages();
            sendGifMessage(itemPosition, MSG_PLAY_GIF);
            currentGifPosition = itemPosition;
        }
    }

    protected int findGifItemPosition(int itemType) {
        if (layoutManager == null
                || !(adapter instanceof UserHomeDynamicsAdapter)) {
            return -1;
        }
        // Only rows that are completely on screen count, so a GIF row that is partly scrolled out
        // is never chosen.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisibleItemPosition < 0 && lastVisibleItemPosition < 0) {
            return -1;
        }
        switch (itemType) {
            case 11:
                // Returns the topmost match; for example, with rows 2 to 5 fully visible and GIFs
                // at 4 and 5, the result is 4.
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    if (((UserHomeDynamicsAdapter) adapter).isGifShortContent(i)) {
                        return i;
                    }
                }
                break;
            default:
                break;
        }
        return -1;
    }

    protected void removeGifMessages() {
        handler.removeMessages(MSG_PLAY_GIF);
        handler.removeMessages(MSG_PAUSE_GIF);
    }

    private void sendGifMessage(int position, int what) {
        handler.removeMessages(what);
        if (position < 0) {
            return;
        }
        // The position travels in arg1; a delay of 0 still defers handling to a later turn of the
        // handler's message loop.
        Message message = Message.obtain();
        message.arg1 = position;
        message.what = what;
        handler.sendMessageDelayed(message, 0);

    }

    private static class MomentsHandler extends Handler {

        /**
         * Held weakly, so queued messages do not keep the fragment in memory; once it is
         * collected, messages are ignored.
         */
        private final WeakReference<UserHomeMomentsFragment> fragmentRef;

        MomentsHandler(UserHomeMomentsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserHomeMomentsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PLAY_GIF:
                    int position = msg.arg1;
                    // Stops the previously recorded grid before starting the one at the new
                    // position, so only one grid plays at a time.
                    fragment.stopNineImageGif();
                    fragment.updateGifPlayback(msg.arg1, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A single instance serves both as the RecyclerView listener added in onListReady and as the
     * target that triggerScrollCheck calls directly.
     */
    private ScrollListener scrollListener = new ScrollListener();

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // Only the idle state acts; dragging and settling are ignored so playback does not
                // change in the middle of a scroll.
                case RecyclerView.SCROLL_STATE_IDLE: {
                    if (layoutManager != null) {
                        playVisibleGif(false);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded registration in initView2, so a recreated view registers again
        // cleanly.
        EventBus.getDefault().unregister(this);
    }
}
