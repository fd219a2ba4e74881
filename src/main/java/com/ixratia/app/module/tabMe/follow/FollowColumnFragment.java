/*
 * Lists the columns a user follows, loaded through FollowThemePresenter with the column category,
 * and reloads on every resume. A separate FollowPresenter handles subscribing. A subscribe tap
 * goes through LoginActionWrapper, comes back as a TO_SUBSCRIBE_OR_SYNC_STATUS event tagged with
 * TAG_ID, and then calls subscribe or unSubscribe. The outcome arrives in onSubscribeChange, which
 * updates the row and posts FOLLOW_CHANGED. Every registered list, including this one, applies
 * that event through setFollowStatus.
 */
package com.ixratia.app.module.tabMe.follow;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixratia.app.entity.ThemeRecommendInfo;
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

/**
 * 我关注的专栏（FocusActivity 第一页）。用户 id 来自参数 "key_user_id"，列表与专题页同一接口，
 * categoryType 为专栏。订阅变化经 EventBus 8831 同步到其它列表。
 */
public class FollowColumnFragment extends BaseLazyListFragment<CommonItem, FollowThemePresenter> implements
        View.OnClickListener, FollowView {

    /**
     * mis/me/follow/category 的 categoryType：0 专题，1 专栏
     */
    public static final int CATEGORY_TYPE_COLUMN = 1;
    /**
     * 专栏订阅的关注类型（与 FocusSuggestActivity 相同）
     */
    private static final int FOLLOW_TYPE_COLUMN = 2;
    /**
     * Identifies this page in subscribe events, so onEvent ignores events started by other pages.
     */
    private static final String TAG_ID = FollowColumnFragment.class.getSimpleName();

    private FollowPresenter subscribePresenter;
    private String userId;

    @Override
    public FollowThemePresenter providePresenter() {
        // userId is set here, before the presenter exists, and stays null when the fragment has no
        // arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("key_user_id");
        }
        return new FollowThemePresenter(userId, CATEGORY_TYPE_COLUMN);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new FollowColumnAdapter(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first lazy load, so the list reflects changes made on
        // other screens.
        presenter.start();
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Kept apart from the list presenter. It is attached here and detached in onDestroyView,
        // matching the view's lifetime.
        subscribePresenter = new FollowPresenter(FOLLOW_TYPE_COLUMN);
        subscribePresenter.attachView(this);
        // EventBus throws if the same subscriber registers twice, which could happen when the view
        // is recreated while still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (adapter != null) {
            // The footer text is shown once the list has at least one item.
            adapter.getFooterHolder().setLoadMoreMsg(ResourceUtils.getString(R.string.all_column_follow), false);
            adapter.setMinCountShowFooter(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribePresenter != null) subscribePresenter.detachView();
        // Pairs with the registration in initView2.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, but they are still passed to analytics tracking.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            //订阅/取消订阅
            case R.id.ll_subscribe: {
                // The adapter stores the column on the button under its own id. A missing tag ends
                // the click.
                ThemeRecommendInfo column = (ThemeRecommendInfo) v.getTag(R.id.ll_subscribe);
                if (column == null) break;
                // The tracked status is the action about to happen: a followed column logs
                // "cancel" and an unfollowed one logs "add".
                SensorTracker.trackMediaFollow(MediaEventBuilder.ofBean()
                        .setMedia_content_id(String.valueOf(column.categoryId))
                        .setMedia_status(column.isFollow() ? "cancel" : "add")
                        .setMedia_source("follow_column")
                        .setMedia_content_type("column"));
                // Unfollowing waits for confirmation in the dialog, while following starts at
                // once.
                if (column.isFollow()) {
                    // 取消订阅先确认
                    CancelFollowDialog dialog = CancelFollowDialog.instance();
                    dialog.setOnFollowListener(() -> subscribeColumn(v, column));
                    // requireNonNull throws if the fragment is no longer attached to an activity.
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                } else {
                    subscribeColumn(v, column);
                }
                break;
            }
            case R.id.item_theme: {
                ThemeRecommendInfo column = (ThemeRecommendInfo) v.getTag(R.id.item_theme);
                if (getActivity() != null && column != null) {
                    UriRouter.router(getActivity(), column.router, MediaEventBuilder.ofBean()
                            .setMedia_content_type("column")
                            .setMedia_content_id(String.valueOf(column.categoryId))
                            .setMedia_source("follow"));
                }
                break;
            }
            case R.id.item_dynamic_more_ll:
                // Both this link and the empty-page button open the suggestion screen with
                // different event values.
                openFocusSuggest("click_more_column");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void subscribeColumn(View v, ThemeRecommendInfo column) {
        // 结果由 9762（带本页 tag）回到 onEvent
        LoginActionWrapper.wrapAction(v.getId(), context, v, column.categoryId, FOLLOW_TYPE_COLUMN, TAG_ID, 7025);
    }

    private void openFocusSuggest(String eventValue) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_columnname_type("mine")
                .setMedia_source("column_tab")
                .setMedia_event_value(eventValue));
        FocusSuggestActivity.start(this,
                MediaEventBuilder.ofBean().setMedia_source("columnlist").setMedia_value_name("follow_column_tab"));
    }

    @Override
    public void showEmptyPage(String emptyMessage) {
        // The incoming message is replaced with this page's own text, and an action button is
        // added.
        emptyMessage = ResourceUtils.getString(R.string.no_follow_column);
        if (adapter != null) {
            adapter.setEmptyButtonString(ResourceUtils.getString(R.string.care_column));
            adapter.setOnEmptyClick(() -> openFocusSuggest("click_interesting_column"));
        }
        super.showEmptyPage(emptyMessage);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean clear) {
        super.showContent(list, clear);
        // On a full refresh the list is scrolled to the top, so the first item is in view.
        if (clear) mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        mPtr.notifyReset();
        super.onDestroy();
    }

    /**
     * 专栏订阅结果：成功后更新该行并广播 8831
     */
    @Override
    public void onSubscribeChange(String itemId, int kind, int state, int source, boolean isSubscribe,
                                  boolean isNewSubscribe, View view) {
        // A failed result changes nothing. State 1 means followed. The posted FOLLOW_CHANGED also
        // reaches this fragment's own onEvent, which sets the same status again with no further
        // effect.
        if (!isSubscribe) return;
        setFollowStatus(itemId, state == 1);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(kind, itemId, state == 1)));
    }

    private void setFollowStatus(String itemId, boolean isFollow) {
        // Updates only the first row whose category itemId equals the given id as a string, then
        // stops. No match leaves the list untouched.
        if (adapter == null || adapter.getList() == null) return;
        List<CommonItem> items = adapter.getList();
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).object;
            if (object instanceof FollowCategoryInfo.CategoryList
                    && TextUtils.equals(itemId, ((FollowCategoryInfo.CategoryList) object).itemId)) {
                ((FollowCategoryInfo.CategoryList) object).hasFollow = isFollow ? 1 : 0;
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                // Any event whose values are not a FollowEventEntity is ignored.
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity info = (FollowEventEntity) event.values;
                    setFollowStatus(info.id, info.isFollow);
                }
                break;
            case MessageEventCode.TO_SUBSCRIBE_OR_SYNC_STATUS: {
                // Events from another page's TAG_ID, or for a view other than the subscribe
                // button, return without action.
                if (!TAG_ID.equals(event.eventbusTagId)) return;
                if (event.viewId != R.id.ll_subscribe || !(event.values instanceof View)) return;
                View view = (View) event.values;
                Object tag = view.getTag(R.id.ll_subscribe);
                if (!(tag instanceof ThemeRecommendInfo)) return;
                String columnId = String.valueOf(((ThemeRecommendInfo) tag).categoryId);
                // isFollow is read from the tag as it was before this action, so it names the
                // current state, not the target.
                boolean isFollow = ((ThemeRecommendInfo) tag).isFollow();
                if (event.shouldSyn) {
                    // 服务端状态已是目标状态，只同步页面
                    onSubscribeChange(columnId, FOLLOW_TYPE_COLUMN, isFollow ? 0 : 1, 0, true, false, view);
                } else if (isFollow) {
                    // Unfollows an already-followed column; the else branch follows a column not
                    // yet followed. Either result returns through onSubscribeChange.
                    subscribePresenter.unSubscribe(columnId, FOLLOW_TYPE_COLUMN, view);
                } else {
                    subscribePresenter.subscribe(columnId, FOLLOW_TYPE_COLUMN, view);
                }
                break;
            }
        }
    }
}
