/*
 * Lists HotAuthor rows and handles two kinds of taps coming from HotAuthorHolder: a row tap opens
 * the author's home page, and a follow-button tap follows or unfollows through NewsApi. On a
 * successful result, the holder's author model and button are changed in place and an
 * UPDATE_PERSONAL_INFO event is posted on EventBus. The fragment is itself an EventBus subscriber
 * from onCreate to onDestroy and calls HotRefreshHelper.start after a login succeeds. Network
 * calls are bound to DESTROY, so their results are dropped once the fragment is destroyed.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.core.rx.MvpSubscriber;
import com.ixratia.core.rx.RxResponses;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.HotAuthor;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class HotAuthorFragment extends BaseListFragment<HotAuthor, HotAuthorPresenter> implements View.OnClickListener {

    private HorizontalDividerItemDecoration dividerDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, including while its view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public HotAuthorPresenter providePresenter() {
        return new HotAuthorPresenter();
    }


    @Override
    protected BaseRefreshLoadMoreAdapter<HotAuthor> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<HotAuthor>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new HotAuthorHolder(context, parent, HotAuthorFragment.this);
            }
        };
    }

    @Override
    protected void onSetupExtra() {
        // The field outlives the view, so the divider is built once per fragment instance and
        // attached to the current RecyclerView only once even if initItemDecoration runs again.
        if (dividerDecoration == null) {
            dividerDecoration = new HorizontalDividerItemDecoration.Builder(context).size(1).
                    color(ResourceUtils.getColor(R.color.divider_app_light)).
                    margin(ResourceUtils.dp(15), ResourceUtils.dp(15)).
                    showLastDivider(false).
                    build();
        }
        mRecyclerView.removeItemDecoration(dividerDecoration);
        mRecyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The holder gives its row the id holder_hot_author, while the follow button keeps its own
        // id tv_focus; any other id only reaches the trace exit.
        switch (v.getId()) {
            case R.id.holder_hot_author:
                Object tag = v.getTag();
                // The row's tag is the author id, so a null id fails the instanceof check and the
                // tap does nothing.
                if (tag instanceof String) {
                    SensorTracker.trackClick("click_discover_hotwriter");
                    UserHomeActivity.start(getContext(), String.valueOf(tag));
                }
                break;
            case R.id.tv_focus:
                // When goLogin returns true, the tap ends here with no request; each early return
                // closes the trace so enter and exit stay paired.
                if (UserManager.getInstance().goLogin(context)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The button's tag is the holder set in bind, which gives access to both the
                // author model and the view that must be restyled.
                final HotAuthorHolder holder = (HotAuthorHolder) v.getTag();
                if (holder == null || holder.author == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // State is read at tap time: for example, isFollow false sends a follow request,
                // and its success sets the value to true.
                final boolean isFollow = holder.author.isFollow;
                final String id = holder.author.id;
                final String name = holder.author.name;
                final String type = "user";
                // Tracked before the request with the pre-toggle state, whether or not the request
                // later succeeds.
                SensorTracker.trackMediaFollow("hotwriter", type, id, isFollow);
                if (!isFollow) {
                    SensorTracker.clickContentFollow("write", id, "hotwriter");
                    // Only handleOnNext is overridden, so the model and button change only when a
                    // Status arrives; with bindUntilEvent(DESTROY), a result arriving after
                    // destruction is not delivered.
                    NewsApiHolder.newsApi().follow(type, id)
                            .map(RxResponses.extractResponse())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .compose(RxTransformers.<Status>switchSchedulers())
                            .subscribe(new MvpSubscriber<Status>(this) {
                                @Override
                                protected void handleOnNext(Status status) {
                                    // The model and the button are flipped together so that a
                                    // later rebind of the row shows the same state, and the event
                                    // lets other subscribers refresh personal info.
                                    FollowGuideDialog.showDialog(HotAuthorFragment.this.getActivity());
                                    holder.author.isFollow = true;
                                    holder.updateFollowState(true);
                                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
                                }
                            });
                } else {
                    NewsApiHolder.newsApi().unfollow(type, id)
                            .map(RxResponses.extractResponse())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .compose(RxTransformers.<Status>switchSchedulers())
                            .subscribe(new MvpSubscriber<Status>(this) {

                                @Override
                                protected void handleOnNext(Status status) {
                                    // Mirrors the follow path, with a toast in place of the guide
                                    // dialog.
                                    ToastUtils.showMessage(R.string.follow_cancel);
                                    holder.author.isFollow = false;
                                    holder.updateFollowState(false);
                                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
                                }
                            });
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the login-success code acts; any other MessageEvent, including the
        // UPDATE_PERSONAL_INFO this fragment posts, is ignored.
        if (MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL == event.MessageEventCode) {
            HotRefreshHelper.start();
        }
    }
}
