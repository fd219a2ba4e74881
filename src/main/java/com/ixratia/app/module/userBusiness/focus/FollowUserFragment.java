/*
 * Shows the users a user follows and lets the viewer open a profile, or follow and unfollow a
 * user. FollowUserPresenter loads the pages, rows report taps to onClick, and a FollowPresenter
 * sends follow requests and answers in onFollowsChange. The tapped row's item is changed in place
 * and the list is redrawn, while login and FOLLOW_CHANGED events return through EventBus to
 * onEvent. initView creates the FollowPresenter and registers for events, and onDestroyView undoes
 * both, so follow requests need initView to have run.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.FollowUserInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注列表-用户tab页
 */
public class FollowUserFragment extends BaseLazyListFragment<FollowUserInfo.UserList, FollowUserPresenter> implements
        View.OnClickListener, FollowView {
    /**
     * selectedItem is the row of the latest tap. Follow results, the resumed follow after login
     * and event 8831 about its user all apply to it, so a newer tap redirects them.
     */
    private String userId;
    private FollowUserInfo.UserList selectedItem;
    /**
     * submitFollow reads and calls it, so a follow can only go out after initView has created it.
     */
    private FollowPresenter followPresenter;
    /**
     * Set on a follow tap and cleared in onFollowsChange, on the login redirect or when no request
     * goes out. While set, further follow taps are ignored.
     */
    private boolean followPending;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.holder_focus_user:// 进入用户主页
                // The tag is the row's user item, and its route decides which page opens.
                selectedItem = (FollowUserInfo.UserList) v.getTag();
                if (getActivity() != null) {
                    RouterUtils.router(getActivity(), selectedItem.route, MediaEventBuilder.onlySource("follow"));
                }
                break;
            case R.id.tv_focus: // 关注用户按钮
                if (followPending) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                followPending = true;
                selectedItem = (FollowUserInfo.UserList) v.getTag();
                if (selectedItem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Example: hasFollow 0 gives isFollow false, so submitFollow follows; hasFollow 1
                // makes it unfollow.
                boolean isFollow = selectedItem.hasFollow == 1;
                // Only following needs a login. The class name marks this fragment as the login's
                // requester, so onEvent resumes the follow here and not in FollowCategoryFragment.
                if (!isFollow && !UserManager.getInstance().isLogin()) {
                    followPending = false;
                    LoginLauncher.start(mActivity, FollowUserFragment.class.getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                submitFollow(!isFollow);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public FollowUserPresenter providePresenter() {
        if (getArguments() != null) {
            // Without arguments userId stays null until a login passes the new id through
            // updateUserId.
            userId = getArguments().getString("key_user_id");
        }
        return new FollowUserPresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FollowUserInfo.UserList> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<FollowUserInfo.UserList>(getContext()) {
            @Override
            protected BaseViewHolder<FollowUserInfo.UserList> onCreateHolder(ViewGroup parent, int viewType) {
                // Every view type uses FocusUserHolder, built with this fragment as its click
                // listener, so its taps arrive in onClick, which switches on the view id.
                return new FocusUserHolder(mContext, parent, FollowUserFragment.this);
            }
        };
    }

    @Override
    public void showEmptyPage(String msg) {
        // The message from the caller is replaced by a fixed string and the no-user picture.
        super.showEmptyPage(ResourceUtils.getString(R.string.your_attention_your_user),R.drawable.pic_no_user_default);
    }

    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        super.onDestroyView();
        if (null != followPresenter) followPresenter.detachView();
        // Unregistering ends the event delivery set up in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showContent(List<FollowUserInfo.UserList> entities, boolean refresh) {
        super.showContent(entities, refresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent e) {
        // Null events, and events arriving once the activity is gone or finishing, are dropped.
        if (getActivity() == null || getActivity().isFinishing() || e == null) return;
        switch (e.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                if (TextUtils.equals(UserManager.getInstance().loginRequestName, FollowUserFragment.class.getName())) {
                    // The new user id goes to the presenter before the resumed follow, so later
                    // page loads use it. An empty id keeps the old one.
                    mPresenter.updateUserId(UserManager.getInstance().getUserId());
                    // Resumed as a follow, since the login path in onClick runs only for a user
                    // who is not yet followed.
                    submitFollow(true);
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED: {
                if (!(e.values instanceof FollowEventEntity)) return;
                FollowEventEntity followEvent = (FollowEventEntity) e.values;
                if (selectedItem == null) return;
                // Only an event about selectedItem's own user applies to it.
                if (!TextUtils.equals(followEvent.id, selectedItem.userId)) return;
                updateFollowState(followEvent.isFollow);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFollowsChange(String id, int type, int status, boolean isLocal) {
        // Any answer ends the pending state, so the next follow tap is accepted.
        followPending = false;
        if (isLocal) {
            // A local change is rebroadcast as event 8831. This fragment receives it too, and
            // onEvent applies the state to selectedItem.
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id,
                    status == 1)));
        } else {
            // For an answer that is not local, status 0 sets hasFollow to 1 and any other status
            // sets it to 0.
            updateFollowState(status == 0);
        }
    }

    private void submitFollow(boolean isFollow) {
        // Local state flips only once a request is going out. When getFollowId equals the
        // logged-in user's id, or userId is empty, nothing is sent and the pending flag is cleared.
        if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId())) {
            followPending = false;
            return;
        }
        String targetId = selectedItem.userId;
        if (TextUtils.isEmpty(targetId)) {
            followPending = false;
            return;
        }
        // Every user follow or unfollow is sent with type 1 and reported to the tracker with
        // category user.
        updateFollowState(isFollow);
        if (isFollow) {
            followPresenter.follow(targetId, 1);
            SensorTracker.trackMediaFollow("subscription", "user", targetId, true);
        } else {
            followPresenter.unfollow(targetId, 1);
            SensorTracker.trackMediaFollow("subscription", "user", targetId, false);
        }
    }

    /**
     * 更新关注本地状态
     */
    private void updateFollowState(boolean isFollowed) {
        if (selectedItem == null) return;
        if (isFollowed) {
            selectedItem.hasFollow = 1;
            // The list is redrawn whole because only the item is at hand, not its position.
            // UPDATE_PERSONAL_INFO is posted for either direction.
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UPDATE_PERSONAL_INFO));
        } else {
            selectedItem.hasFollow = 0;
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UPDATE_PERSONAL_INFO));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Created before registration, so a login event handled right after can already call
        // submitFollow.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }
}
