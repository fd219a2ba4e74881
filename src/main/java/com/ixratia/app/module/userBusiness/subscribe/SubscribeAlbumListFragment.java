/*
 * Lazily loads the user's subscribed albums into SubscribeCenterAlbumHolder rows, with data from
 * SubscribeAlbumListPresenter. One click handler serves every row: it drops fast repeated clicks,
 * then switches on the clicked view's id to open a column, user, tag or album page, or to toggle
 * following an album. A toggle calls the follow or unfollow API, and on success flips the item's
 * follow_status and redraws the list. Setup registers the fragment with EventBus, and a
 * login-success event refreshes the tab.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.core.rx.MvpSubscriber;
import com.ixratia.core.rx.RxResponses;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.column.Column;
import com.ixratia.app.entity.FollowUser;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.entity.Tag;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.mission.MissionAction;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ClickUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SubscribeAlbumListFragment extends BaseLazyListFragment<SubscribeAlbumItem, SubscribeAlbumListPresenter>
        implements View.OnClickListener {
    /**
     * Kept so the divider is added only once, even if setup runs more than once.
     */
    private HorizontalDividerItemDecoration mDividerDecoration;

    @Override
    public SubscribeAlbumListPresenter providePresenter() {
        return new SubscribeAlbumListPresenter();
    }

    @Override
    protected void onSetupExtra() {
        // Without this registration, onEvent would never receive the login event.
        EventBus.getDefault().register(this);
        // A second setup would otherwise stack another divider and double the line under each row.
        if (mDividerDecoration == null) {
            mDividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .size(2)
                    .color(ResourceUtils.getColor(R.color.divider_app_light))
                    .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                    .showLastDivider(false)
                    .build();
            mRecyclerView.addItemDecoration(mDividerDecoration);
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<SubscribeAlbumItem> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<SubscribeAlbumItem>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new SubscribeCenterAlbumHolder(context, parent, SubscribeAlbumListFragment.this);
            }
        };
    }

    @Override
    public void showEmptyPage(String tips) {
        // The passed tips are ignored, so the empty page always shows the fixed string resource.
        super.showEmptyPage(ResourceUtils.getString(R.string.your_attention_your_eyesight));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The early return still calls the exit hook, so every enter stays paired with an exit.
        if (ClickUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The ids come from the holders: holder_album_item is set on a whole album row, and
        // tv_focus on its follow button; the view's tag holds the matching entity.
        switch (view.getId()) {
            case R.id.holder_focus_column:
                Column column = (Column) view.getTag();
                if (column.isAudio()) {
                    AudioHomeActivity.start(context, column.id, null);
                } else {
                    AudioHomeActivity.start(context, column.id, null);
                }
                break;
            case R.id.holder_focus_user:
                FollowUser followUser = (FollowUser) view.getTag();
                UserHomeActivity.start(context, followUser.id);
                break;
            case R.id.holder_focus_tag:
                Tag tagBean = (Tag) view.getTag();
                TopicTagActivity.start(context, tagBean.name, null);
                break;
            case R.id.holder_album_item:
                SubscribeAlbumItem albumItem = (SubscribeAlbumItem) view.getTag();
                // The numeric album id is passed as a string, and the media source is tagged as
                // "albumlist".
                AudioAlbumActivity.start(context, String.valueOf(albumItem.id), MediaEventBuilder.ofBean().setMedia_source("albumlist"));
                break;
            case R.id.tv_focus:
                // When goLogin returns true the click stops here, before any follow request is
                // sent.
                if (UserManager.getInstance().goLogin(context)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Only album items are toggled here; a tv_focus view tagged with anything else
                // does nothing.
                if (view.getTag() instanceof SubscribeAlbumItem) {
                    SubscribeAlbumItem item = (SubscribeAlbumItem) view.getTag();
                    // The state read at click time picks both the tracked value and the API call.
                    // For example, follow_status true reports false to tracking and calls
                    // unfollow.
                    final boolean isFollowed = item.follow_status;
                    final String id = item.id + "";
                    String type = "album";
                    SensorTracker.trackMediaFollow("albumlist", type, id, !isFollowed);

                    if (isFollowed) {
                        // The response is unwrapped and bound to the fragment's DESTROY event, so
                        // a result that arrives after the fragment is destroyed is dropped.
                        NewsApiHolder.newsApi().unfollow(type, id)
                                .map(RxResponses.extractResponse())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .compose(RxTransformers.switchSchedulers())
                                .subscribe(new MvpSubscriber<Status>(this) {
                                    @Override
                                    protected void handleOnNext(Status status) {
                                        // The item changes only after the server call succeeds.
                                        // notifyDataSetChanged rebinds the rows so the button's
                                        // text and activated state follow the new status.
                                        // UPDATE_PERSONAL_INFO is then posted so that listeners
                                        // can reload.
                                        item.follow_status = false;
                                        ToastUtils.showMessage(R.string.follow_cancel);
                                        adapter.notifyDataSetChanged();
                                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
                                    }
                                });
                    } else {
                        NewsApiHolder.newsApi().follow(type, id)
                                .map(RxResponses.extractResponse())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .compose(RxTransformers.switchSchedulers())
                                .subscribe(new MvpSubscriber<Status>(this) {
                                    @Override
                                    protected void handleOnNext(Status status) {
                                        // On a successful follow, the status is set, the follow
                                        // guide dialog is shown, the list is redrawn and the
                                        // follow mission is started.
                                        item.follow_status = true;
                                        FollowGuideDialog.showDialog(getActivity());
                                        adapter.notifyDataSetChanged();
                                        //日常任务，关注任务
                                        new MissionAction().missionStart(MissionAction.MissionType.follow);
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only a login-success code triggers a refresh; tabTriggerRefresh reloads this tab's list.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            tabTriggerRefresh();
        }
    }
}
