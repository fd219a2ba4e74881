/*
 * Shows the themes a user follows in a lazily loaded, refreshable list and lets the viewer follow
 * or unfollow a theme, open it, or browse theme suggestions. FollowThemePresenter loads pages into
 * FollowThemeAdapter, and the adapter's views report clicks back to onClick here. A follow click
 * goes through LoginActionWrapper. TO_FOLLOW_OR_SYNC_STATUS events for the theme button either
 * rebroadcast the state as FOLLOW_CHANGED or flip the button and call FollowPresenter. Any
 * FOLLOW_CHANGED event on the default bus updates the matching theme row. The bus registration and
 * presenter attachment made in initView2 are undone in onDestroyView.
 */
package com.ixratia.app.module.tabMe.follow;

import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.ui.FocusSuggestActivity;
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

public class FollowThemeFragment extends BaseLazyListFragment<CommonItem, FollowThemePresenter> implements
        View.OnClickListener, FollowView {

    /**
     * Created in initView2 and attached with this fragment as its FollowView, and detached in
     * onDestroyView. It is used in onEvent to send follow and unfollow requests.
     */
    private FollowPresenter followPresenter;
    /**
     * Read from the "key_user_id" argument in providePresenter. It stays null when the fragment
     * has no arguments, and null is then passed to the presenter.
     */
    private String userId;
    /**
     * The theme of the most recent follow-button click. It is overwritten before the null check,
     * so a click on a button without a theme tag sets it to null. The cancel dialog's callback
     * reads it only when the dialog is confirmed, so the id used is the one current at that
     * moment.
     */
    private FollowCategoryInfo.CategoryList mCurrentFollowTheme;

    /**
     * Takes the user id from the arguments before building the presenter, so the presenter always
     * loads that user's themes.
     */
    @Override
    public FollowThemePresenter providePresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("key_user_id");
        }
        return new FollowThemePresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new FollowThemeAdapter(getContext(), this);
    }

    /**
     * On each resume this only calls start, which shows the loading indicator. The page requests
     * come from the presenter's onRefresh and onLoadingMore.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    /**
     * The isRegistered check is needed because EventBus throws if the same subscriber is
     * registered twice. This can happen if initView2 runs again before onDestroyView.
     */
    @Override
    protected void initView2() {
        super.initView2();
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (adapter != null) {
            adapter.getFooterHolder().setLoadMoreMsg(ResourceUtils.getString(R.string.all_theme_follow), false);
            adapter.setMinCountShowFooter(1);
        }
    }

    /**
     * Releases what initView2 set up, so no bus event or presenter callback reaches a fragment
     * whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (followPresenter != null) followPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // A fast second tap is dropped, but it is still reported to the auto-track helper. Every
        // other path reports at the end of the method instead.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            //关注
            case R.id.iv_my_follow:
                mCurrentFollowTheme = (FollowCategoryInfo.CategoryList) v.getTag(R.id.iv_my_follow);
                // The button must carry a follow_type tag, because casting a missing tag to
                // Integer and unboxing it throws NullPointerException.
                int followType = (Integer) v.getTag(R.id.follow_type);
                if (mCurrentFollowTheme == null) break;
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                // An activated button means the theme is already followed, so the event records
                // "cancel" for it and "add" otherwise.
                mediaEventBuilder.setMedia_content_id(mCurrentFollowTheme.itemId)
                        .setMedia_status(v.isActivated() ? "cancel" : "add")
                        .setMedia_source("follow_theme")
                        .setMedia_content_type("theme");
                SensorTracker.trackMediaFollow(mediaEventBuilder);
                // Unfollowing asks for confirmation first. Both branches end in the same
                // LoginActionWrapper call; the dialog only delays it until the user confirms.
                if (v.isActivated()) {
                    CancelFollowDialog dialog = CancelFollowDialog.instance();
                    dialog.setOnFollowListener(() -> followTheme(v, followType));
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                } else {
                    // Long.parseLong throws NumberFormatException if itemId is not a decimal
                    // number.
                    long followId = Long.parseLong(mCurrentFollowTheme.itemId);
                    LoginActionWrapper.wrapAction(v.getId(), context, v, followId, followType, "", 7013);
                }
                break;
            case R.id.holder_focus_content:
                // This holder stores its theme as the untagged view tag, unlike the follow button,
                // which uses a keyed tag.
                FollowCategoryInfo.CategoryList categoryList = (FollowCategoryInfo.CategoryList) v.getTag();
                if (getActivity() != null && categoryList != null) {
                    UriRouter.router(getActivity(), categoryList.route, MediaEventBuilder.ofBean()
                            .setMedia_content_type("theme")
                            .setMedia_content_id(categoryList.itemId)
                            .setMedia_source("follow"));
                }
                break;
            // Both the in-list "more" row and the all-themes view lead to the same tracked
            // suggestions screen.
            case R.id.item_dynamic_more_ll:
            case R.id.tv_all_theme:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_columnname_type("mine")
                        .setMedia_source("theme_tab")
                        .setMedia_event_value("click_more_theme"));
                FocusSuggestActivity.start(this,
                        MediaEventBuilder.ofBean().setMedia_source("themelist").setMedia_value_name("follow_theme_tab"));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs from the cancel dialog. It repeats the direct follow call using mCurrentFollowTheme as
     * it stands when the user confirms.
     */
    private void followTheme(View v, int followType) {
        long followId = Long.parseLong(mCurrentFollowTheme.itemId);
        LoginActionWrapper.wrapAction(v.getId(), context, v, followId, followType, "", 7013);
    }

    /**
     * Ignores the message passed in and always shows the fixed theme text. It also sets the empty
     * page's button to open theme suggestions.
     */
    @Override
    public void showEmptyPage(String emptyMessage) {
        emptyMessage = ResourceUtils.getString(R.string.your_attention_your_eyesight);
        if (adapter != null) {
            adapter.setEmptyButtonString(ResourceUtils.getString(R.string.care_theme));
            adapter.setOnEmptyClick(this::openFocusSuggest);
        }
        super.showEmptyPage(emptyMessage);
    }

    private void openFocusSuggest() {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_columnname_type("mine")
                .setMedia_source("theme_tab")
                .setMedia_event_value("click_interesting_theme"));
        FocusSuggestActivity.start(this,
                MediaEventBuilder.ofBean().setMedia_source("themelist").setMedia_value_name("follow_theme_tab"));
    }

    /**
     * mPtr is reset before the base class runs its own teardown.
     */
    @Override
    public void onDestroy() {
        mPtr.notifyReset();
        super.onDestroy();
    }

    /**
     * Trace: a TO_FOLLOW_OR_SYNC_STATUS event with shouldSyn for an inactive button calls this
     * with followStatus 1 and sync true. The posted FOLLOW_CHANGED event then carries isFollow
     * true, and onEvent marks that theme as followed.
     */
    @Override
    public void onFollowsChange(String itemId, int type, int followStatus, boolean sync, View view) {
        if (sync) {
            EventBus.getDefault().post(
                    new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                            new FollowEventEntity(type, itemId, followStatus == 1)));
        } else {
            updateFollowState(followStatus == 0);
        }
    }

    /**
     * Does nothing until a follow button has set mCurrentFollowTheme. Otherwise it redraws the
     * whole list rather than a single row.
     */
    private void updateFollowState(boolean isFollow) {
        if (mCurrentFollowTheme == null) return;
        mCurrentFollowTheme.hasFollow = isFollow ? 1 : 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns -1 when the adapter is of another type; otherwise it returns the adapter's lookup
     * result. Callers treat any negative value as not found.
     */
    private int getThemeIndex(String id) {
        if (adapter instanceof FollowThemeAdapter) {
            return ((FollowThemeAdapter) adapter).getThemeIdIndex(id);
        }
        return -1;
    }

    /**
     * showContent receives clear = true when a reload has finished, so a refresh also scrolls the
     * list back to the top.
     */
    @Override
    public void showContent(List<CommonItem> list, boolean clear) {
        super.showContent(list, clear);
        if (clear) mRecyclerView.scrollToPosition(0);
    }

    /**
     * Runs on the main thread, so it can change views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                if (adapter instanceof FollowThemeAdapter) {
                    // The cast assumes that FOLLOW_CHANGED values are FollowEventEntity, as posted
                    // in onFollowsChange. Unlike the user list, it does not filter on follow type,
                    // so any id is looked up among the themes.
                    FollowEventEntity info = (FollowEventEntity) event.values;
                    int index = getThemeIndex(info.id);
                    if (index >= 0) ((FollowThemeAdapter) adapter).setFollowStatus(index, info.isFollow);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Events meant for other buttons, such as the user list's follow button, are
                // ignored.
                if (event.viewId != R.id.iv_my_follow || !(event.values instanceof View)) return;
                View mFollowImg = (View) event.values;
                FollowCategoryInfo.CategoryList data = (FollowCategoryInfo.CategoryList) mFollowImg.getTag(R.id.iv_my_follow);
                // With shouldSyn, only the state is broadcast and no request is sent. Otherwise
                // the button is flipped first, and the new state picks the call: an inactive
                // button becomes activated and sends follow.
                if (event.shouldSyn) {
                    onFollowsChange(data.itemId, event.followType, !mFollowImg.isActivated() ? 1 : 0, true, mFollowImg);
                } else {
                    mFollowImg.setActivated(!mFollowImg.isActivated());
                    if (mFollowImg.isActivated()) {
                        followPresenter.follow(data.itemId, event.followType, mFollowImg);
                    } else {
                        followPresenter.unfollow(data.itemId, event.followType, mFollowImg);
                    }
                }
                break;
        }
    }
}
