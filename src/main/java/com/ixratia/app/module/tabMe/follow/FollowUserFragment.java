/*
 * Shows the users someone follows and lets the viewer follow or unfollow them, open a profile
 * through its route, or browse suggested users. FollowUserPresenter loads the rows into
 * FollowUserAdapter, which reports clicks to onClick. Follow clicks go through LoginActionWrapper
 * with follow type 1. TO_FOLLOW_OR_SYNC_STATUS events for the user button either rebroadcast the
 * state or flip the button and call FollowPresenter. FOLLOW_CHANGED events of type 1 update the
 * matching row. EventBus and FollowPresenter are set up in initView2 and released in
 * onDestroyView.
 */
package com.ixratia.app.module.tabMe.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.FollowUserInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.user.FollowRecommendAuthorInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.ui.FocusUserActivity;
import com.ixratia.app.ui.dialog.CancelFollowDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowUserFragment extends BaseLazyListFragment<CommonItem, FollowUserPresenter> implements
        View.OnClickListener, FollowView {

    private String userId;
    private String userType;
    private FollowPresenter followPresenter;
    /**
     * Set on every follow-button click, before the null check, and read by followUser when the
     * cancel dialog is confirmed.
     */
    FollowUserInfo.UserList currentUser;
    /**
     * updateFollowState does nothing while this is null.
     */
    private FollowRecommendAuthorInfo.RecommendAuthor recommendAuthor;

    /**
     * Cleared whenever onFollowsChange runs.
     */
    private boolean followPending;

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_my_user_follow:
                // The follow button stores its user under a keyed tag; a click on a button without
                // that tag does nothing apart from tracking.
                currentUser = (FollowUserInfo.UserList) v.getTag(R.id.iv_my_user_follow);
                if (currentUser == null) break;
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                mediaEventBuilder.setMedia_content_id(currentUser.userId)
                        .setMedia_status(v.isActivated() ? "cancel" : "add")
                        .setMedia_source("follow_writer");
                // Any userType other than 4 or 1, including 0, is reported as "writer".
                if (currentUser.userType == 4) {
                    mediaEventBuilder.setMedia_content_type("enterprise");
                } else if (currentUser.userType == 1) {
                    mediaEventBuilder.setMedia_content_type("user");
                } else {
                    mediaEventBuilder.setMedia_content_type("writer");
                }
                SensorTracker.trackMediaFollow(mediaEventBuilder);
                // As in the theme list, an activated button means the user is already followed, so
                // unfollowing is confirmed through a dialog first.
                if (v.isActivated()) {
                    CancelFollowDialog dialog = CancelFollowDialog.instance();
                    dialog.setOnFollowListener(() -> followUser(v));
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                } else {
                    long followId = Long.parseLong(currentUser.userId);
                    // The follow type here is always 1, which matches the type-1 filter on
                    // FOLLOW_CHANGED events in onEvent.
                    LoginActionWrapper.wrapAction(v.getId(), context, v, followId, 1, "", 7013);
                }
                break;
            case R.id.holder_focus_user:
                // The profile row stores its user as the untagged view tag.
                FollowUserInfo.UserList userList = (FollowUserInfo.UserList) v.getTag();
                if (getActivity() == null) break;
                UriRouter.router(getActivity(), userList.route, MediaEventBuilder.onlySource("follow"));
                break;
            case R.id.item_dynamic_more_ll:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_columnname_type("mine")
                        .setMedia_source("user_tab")
                        .setMedia_event_value("click_more_user"));
                FocusUserActivity.start(this, null);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs from the cancel dialog, using currentUser as it stands when the user confirms.
     */
    private void followUser(View v) {
        long followId = Long.parseLong(currentUser.userId);
        LoginActionWrapper.wrapAction(v.getId(), context, v, followId, 1, "", 7013);
    }

    @Override
    public FollowUserPresenter providePresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("key_user_id");
            userType = bundle.getString("key_type");
        }
        return new FollowUserPresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new FollowUserAdapter(getContext(), this);
    }

    /**
     * Ignores the message passed in and always shows the fixed user text with the people image. It
     * also sets the empty button to open user suggestions.
     */
    @Override
    public void showEmptyPage(String emptyMessage) {
        emptyMessage = ResourceUtils.getString(R.string.your_attention_your_user);
        if (adapter != null) {
            adapter.setEmptyButtonString(ResourceUtils.getString(R.string.care_user));
            adapter.setOnEmptyClick(this::openFocusUser);
        }
        super.showEmptyPage(emptyMessage, R.drawable.img_people_default);
    }

    /**
     * Same tracked navigation as the "more" row, but recorded under a different event value.
     */
    private void openFocusUser() {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_columnname_type("mine")
                .setMedia_source("user_tab")
                .setMedia_event_value("click_interesting_user"));
        FocusUserActivity.start(this, null);
    }

    /**
     * Here mPtr is reset in onDestroyView before super, while the theme list resets it in
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        super.onDestroyView();
        if (followPresenter != null) followPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The sync path posts FOLLOW_CHANGED with isFollow = (followStatus == 1), and onEvent applies
     * it to the matching row. The other path passes followStatus == 0 to updateFollowState.
     */
    @Override
    public void onFollowsChange(String itemId, int type, int followStatus, boolean sync, View view) {
        followPending = false;
        if (sync) {
            EventBus.getDefault().post(
                    new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, itemId, followStatus == 1)));
        } else {
            updateFollowState(followStatus == 0);
        }
    }

    /**
     * Updates the local flag first, then sends no request when followPresenter.getFollowId()
     * equals the signed-in user's id or when userId is empty. Otherwise it sends a type-1 follow
     * or unfollow and tracks it.
     */
    private void updateFollow(String userId, boolean isFollow) {
        updateFollowState(isFollow);
        if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId())) return;
        if (TextUtils.isEmpty(userId)) return;
        if (isFollow) {
            followPresenter.follow(userId, 1);
            SensorTracker.trackMediaFollow("follow_user", "theme", userId, true);
        } else {
            followPresenter.unfollow(userId, 1);
            SensorTracker.trackMediaFollow("follow_user", "theme", userId, false);
        }
    }

    /**
     * Depends on recommendAuthor being set; it redraws the whole list, not one row.
     */
    private void updateFollowState(boolean isFollow) {
        if (recommendAuthor == null) return;
        recommendAuthor.hasFollow = isFollow ? 1 : 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView2() {
        super.initView2();
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeat call to initView2 from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (adapter != null) {
            adapter.getFooterHolder().setLoadMoreMsg(ResourceUtils.getString(R.string.all_user_follow), false);
            adapter.setMinCountShowFooter(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                if (adapter instanceof FollowUserAdapter) {
                    FollowEventEntity info = (FollowEventEntity) event.values;
                    // Only type-1 (user) changes are applied, so theme follow events posted on the
                    // same bus do not touch this list.
                    if (info.type == 1) {
                        int index = getUserIndex(info.id);
                        if (index >= 0) ((FollowUserAdapter) adapter).setFollowStatus(index, info.isFollow);
                    }
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Ignores events for other buttons, for example the theme list's follow button,
                // which uses a different view id.
                if (event.viewId != R.id.iv_my_user_follow || !(event.values instanceof View)) return;
                View mFollowImg = (View) event.values;
                FollowUserInfo.UserList data = (FollowUserInfo.UserList) mFollowImg.getTag(R.id.iv_my_user_follow);
                // The follow type is fixed at 1 in both branches. Without sync, the button's new
                // activated state decides between follow and unfollow.
                if (event.shouldSyn) {
                    onFollowsChange(data.userId, 1, !mFollowImg.isActivated() ? 1 : 0, true, mFollowImg);
                } else {
                    mFollowImg.setActivated(!mFollowImg.isActivated());
                    if (mFollowImg.isActivated()) {
                        followPresenter.follow(data.userId, 1, mFollowImg);
                    } else {
                        followPresenter.unfollow(data.userId, 1, mFollowImg);
                    }
                }
                break;
        }
    }

    /**
     * Calls start on each resume, which shows the loading indicator again.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    /**
     * Removes user rows from the adapter's list in place when ResourceUtils.hasBoolean rejects
     * their hasFollow. The i-- makes the loop re-check the row that moves into the freed slot.
     * Example: with users at 0, 1 and 2, where rows 1 and 2 fail, removing row 1 moves row 2 to
     * index 1, and i-- makes the loop visit it next.
     */
    private void removeUnfollowedItems() {
        if (adapter instanceof FollowUserAdapter) {
            List<CommonItem> list = adapter.getList();
            for (int i = 0; i < list.size(); i++) {
                CommonItem info = list.get(i);
                if (info.type == FollowUserAdapter.TYPE_USER && (info.object instanceof FollowUserInfo.UserList)) {
                    FollowUserInfo.UserList item = (FollowUserInfo.UserList) info.object;
                    if (!ResourceUtils.hasBoolean(item.hasFollow)) {
                        list.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when the adapter is not a FollowUserAdapter, so onEvent leaves the list
     * unchanged.
     */
    private int getUserIndex(String userId) {
        if (adapter instanceof FollowUserAdapter) {
            return ((FollowUserAdapter) adapter).getUserIdIndex(userId);
        } else {
            return -1;
        }
    }

    /**
     * Scrolls to the top only when clear is set, which the presenter does for a reload, so loading
     * more does not move the list.
     */
    @Override
    public void showContent(List<CommonItem> list, boolean clear) {
        super.showContent(list, clear);
        if (clear) mRecyclerView.scrollToPosition(0);
    }
}
