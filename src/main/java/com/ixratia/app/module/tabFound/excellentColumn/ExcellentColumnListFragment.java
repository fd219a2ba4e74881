/*
 * A lazily loaded list of columns, shown as two-column cards whose loading is handled by
 * ExcellentColumnPresenter through the base class. Card clicks open the column home page, and
 * follow clicks call follow or unfollow on the news API. On success the item's flag is updated,
 * the card label is redrawn if the holder still shows that item, and an update event is posted.
 * EventBus registration runs from onSetupExtra to onDestroyView so a login-success event can
 * reload the list.
 */
package com.ixratia.app.module.tabFound.excellentColumn;

import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.core.rx.MvpSubscriber;
import com.ixratia.core.rx.RxResponses;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.ui.mission.MissionAction;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 精选专栏
 */
@NBSInstrumented
public class ExcellentColumnListFragment extends BaseLazyListFragment<DataFoundItem, ExcellentColumnPresenter>
        implements View.OnClickListener {

    @Override
    public ExcellentColumnPresenter providePresenter() {
        return new ExcellentColumnPresenter();
    }

    @Override
    protected void onSetupExtra() {
        // Registration here is undone in onDestroyView, and the inherited scrollListener is
        // detached from the list.
        EventBus.getDefault().register(this);
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown so no event handler runs against a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<DataFoundItem> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<DataFoundItem>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // The fragment is the click listener for every holder, so card and follow clicks
                // both arrive in onClick.
                return new ExcellentColumnHolder(context, parent, ExcellentColumnListFragment.this);
            }

            @Override
            protected int getDataCount() {
                // A null or empty list gives a count of 0.
                return ListUtils.isEmpty(list) ? 0 : list.size();
            }

            @Override
            protected int getItemType(int position) {
                // Every row uses the same single view type.
                return 0;
            }
        };
    }

    @Override
    public void showContent(List<DataFoundItem> data, boolean isRefresh) {
        // Content uses a 2-column grid with 20 dp left, 5 dp right and 20 dp bottom padding; the
        // empty and error pages below switch back to 1 column with no padding so the state view
        // spans the full width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setPadding(ResourceUtils.dp(20), 0, ResourceUtils.dp(5), ResourceUtils.dp(20));
        super.showContent(data, isRefresh);
    }

    @Override
    public void showEmptyPage(String message) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        mRecyclerView.setPadding(0, 0, 0, 0);
        super.showEmptyPage(message);
    }

    @Override
    public void showErrorPage(String message, boolean showPage) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        mRecyclerView.setPadding(0, 0, 0, 0);
        super.showErrorPage(message, showPage);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The tag is the DataFoundItem set in bind. Audio and other columns both open
            // AudioHomeActivity, the column home page.
            case R.id.holder_choosen_column:
                Object object = v.getTag();
                if (object instanceof DataFoundItem) {
                    DataFoundItem dataFoundItem = (DataFoundItem) object;
                    if (dataFoundItem.isAudio()) {
                        AudioHomeActivity.start(getContext(), dataFoundItem.id, null);
                    } else {
                        AudioHomeActivity.start(getContext(), dataFoundItem.id, null);
                    }
                    // Every card click is tracked with the column title, whichever branch opened
                    // the page.
                    SensorTracker.clickDiscoverHotColumn(dataFoundItem.title);
                }
                break;
            case R.id.tv_focus:
                // A logged-out user is only sent to login; nothing is tracked or requested.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().goLogin(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The tag is the holder set in bind; a missing holder or item ends the click.
                ExcellentColumnHolder holder = (ExcellentColumnHolder) v.getTag();
                if (holder == null || holder.item == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The flag read before the request picks the call: true unfollows and false
                // follows, and the same value is tracked.
                final boolean isFollow = holder.item.isFollow;
                String page = "column";
                String columnId = holder.item.id;
                // The item is captured so the response updates the item that was clicked, even if
                // the holder has been rebound meanwhile.
                final DataFoundItem followItem = holder.item;
                SensorTracker.trackMediaFollow("hotcolumn", page, columnId, isFollow);
                if (isFollow) {
                    // 取消关注
                    NewsApiHolder.newsApi().unfollow(page, columnId)
                            .map(RxResponses.extractResponse())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .compose(RxTransformers.switchSchedulers()).subscribe(new MvpSubscriber(this) {
                        @Override
                        protected void handleOnNext(Object o) {
                            handleStatus((Status) o);
                        }

                        protected void handleStatus(Status s) {
                            ToastUtils.showMessage(R.string.follow_cancel);
                            followItem.isFollow = false;
                            // Example: if the holder has been scrolled and rebound to item B, A's
                            // flag is still set to false but B's label is left alone.
                            if (holder.item == followItem) {
                                holder.setFollowState(false);
                            }
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
                        }
                    });

                } else {
                    // Only the follow path records clickContentFollow; both paths recorded
                    // trackMediaFollow above.
                    SensorTracker.clickContentFollow(page, columnId, "hotcolumn");
                    NewsApiHolder.newsApi().follow(page, columnId)
                            .map(RxResponses.extractResponse())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .compose(RxTransformers.switchSchedulers()).subscribe(new MvpSubscriber(this) {
                        @Override
                        protected void handleOnNext(Object o) {
                            handleStatus((Status) o);
                        }

                        protected void handleStatus(Status s) {
                            // On follow success the guide dialog is shown, and then the same flag,
                            // label and event updates as unfollow are applied with true.
                            FollowGuideDialog.showDialog(ExcellentColumnListFragment.this.getActivity());
                            followItem.isFollow = true;
                            if (holder.item == followItem) {
                                holder.setFollowState(true);
                            }
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
                            // A follow also starts the follow-type mission through a new
                            // MissionAction.
                            MissionAction mMissionAction = new MissionAction();
                            mMissionAction.missionStart(MissionAction.MissionType.follow);
                        }
                    });
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 收到通知刷新
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the login-success code triggers tabTriggerRefresh; every other event code is
        // ignored, and MAIN mode delivers the event on the main thread.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            tabTriggerRefresh();
        }
    }

}
