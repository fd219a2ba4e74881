/*
 * Shows the topics and audio columns a user follows and lets the viewer open one, or follow and
 * unfollow it. FollowCategoryPresenter loads the pages, each row is a FocusContentHolder that
 * reports taps to onClick, and a FollowPresenter sends follow requests and answers in
 * onFollowsChange. The tapped row's item is changed in place and the list is redrawn. Login and
 * FOLLOW_CHANGED events come back through EventBus to onEvent. initView creates the
 * FollowPresenter and registers for events, and onDestroyView undoes both.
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
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.FollowEventEntity;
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
 * 关注列表-主题与音频专栏tab页
 */
public class FollowCategoryFragment extends BaseLazyListFragment<FollowCategoryInfo.CategoryList
        , FollowCategoryPresenter> implements View.OnClickListener, FollowView {
    /**
     * selectedItem is the row of the latest tap. Follow results, the resumed follow after login
     * and event 8831 about its item all apply to it, so a newer tap redirects them.
     */
    private String userId;
    private FollowCategoryInfo.CategoryList selectedItem;
    /**
     * Created and attached in initView and detached in onDestroyView. submitFollow calls it, so a
     * follow can only go out after initView.
     */
    private FollowPresenter followPresenter;
    /**
     * Set on a follow tap and cleared in onFollowsChange, on the login redirect or when no request
     * goes out. While set, further follow taps are ignored.
     */
    private boolean followPending;

    @NonNull
    @Override
    public FollowCategoryPresenter providePresenter() {
        // Without arguments userId stays null, and the presenter starts with null until a login
        // calls updateUserId.
        if (getArguments() != null) {
            userId = getArguments().getString("key_user_id");
        }
        return new FollowCategoryPresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FollowCategoryInfo.CategoryList> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<FollowCategoryInfo.CategoryList>(getContext()) {
            @Override
            protected BaseViewHolder<FollowCategoryInfo.CategoryList> onCreateHolder(ViewGroup parent, int viewType) {
                // Every view type gets the same holder, built with this fragment as its click
                // listener, so both row taps and button taps land in onClick.
                return new FocusContentHolder(parent, FollowCategoryFragment.this);
            }
        };
    }

    @Override
    protected void initView() {
        super.initView();
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != followPresenter) followPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat tap is dropped. Like every exit of this method, it still reports the click
        // to the tracking helper.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.holder_focus_content:// 进入频道/专栏
                // The tag is the row's item that FocusContentHolder.bind set, and its route
                // decides where the tap goes.
                selectedItem = (FollowCategoryInfo.CategoryList) v.getTag();
                if (getActivity() != null) {
                    RouterUtils.router(getActivity(), selectedItem.route, MediaEventBuilder.onlySource("follow"));
                }
                break;
            case R.id.tv_focus:// 关注
                if (followPending) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                followPending = true;
                selectedItem = (FollowCategoryInfo.CategoryList) v.getTag();
                if (selectedItem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Example: hasFollow 0 gives isFollow false, so the tap asks submitFollow to
                // follow; hasFollow 1 asks it to unfollow.
                boolean isFollow = selectedItem.hasFollow == 1;
                // A login is needed only to follow, not to unfollow. The class name is recorded as
                // the login's requester, so onEvent resumes the follow only for this fragment.
                if (!isFollow && !UserManager.getInstance().isLogin()) {
                    followPending = false;
                    LoginLauncher.start(mActivity, FollowCategoryFragment.class.getName());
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

    @Override
    public void showEmptyPage(String msg) {
        // The message from the caller is replaced by this fixed string.
        super.showEmptyPage(ResourceUtils.getString(R.string.your_attention_your_eyesight));
    }

    @Override
    public void showContent(List<FollowCategoryInfo.CategoryList> entities, boolean refresh) {
        super.showContent(entities, refresh);
    }

    @Override
    public void onDestroy() {
        mPtr.notifyReset();
        super.onDestroy();
    }

    @Override
    public void onFollowsChange(String id, int type, int status, boolean isLocal) {
        // Any answer ends the pending state, so the next follow tap is accepted again.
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
        // Local state and the list change just before the request. A type other than 2000 or
        // 3000, or an empty itemId, sends nothing and clears the pending flag.
        String targetId;
        int operatedType;
        String category;
        // itemType 2000 is sent as type 2 with category theme, and 3000 as type 3 with
        // audiocolumn. The same category string goes to the tracker.
        switch (selectedItem.itemType) {
            case 2000:
                targetId = selectedItem.itemId;
                operatedType = 2;
                category = "theme";
                break;
            case 3000:
                targetId = selectedItem.itemId;
                operatedType = 3;
                category = "audiocolumn";
                break;
            default:
                followPending = false;
                return;

        }
        if (TextUtils.isEmpty(targetId)) {
            followPending = false;
            return;
        }
        updateFollowState(isFollow);
        if (isFollow) {
            followPresenter.follow(targetId, operatedType);
            SensorTracker.trackMediaFollow("subscription", category, targetId, true);
        } else {
            followPresenter.unfollow(targetId, operatedType);
            SensorTracker.trackMediaFollow("subscription", category, targetId, false);
        }
    }

    /**
     * 更新关注本地状态
     */
    private void updateFollowState(boolean isFollowed) {
        if (selectedItem == null) return;
        if (isFollowed) {
            selectedItem.hasFollow = 1;
            // The whole list is redrawn because only the item object is known, not its position.
            // UPDATE_PERSONAL_INFO is posted on every change, in either direction.
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UPDATE_PERSONAL_INFO));
        } else {
            selectedItem.hasFollow = 0;
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UPDATE_PERSONAL_INFO));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent e) {
        // Null events, and events that arrive once the activity is gone or finishing, are dropped.
        if (getActivity() == null || getActivity().isFinishing() || e == null) return;
        switch (e.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // Only the login that this fragment started resumes here. FollowUserFragment
                // records its own class name, so one tab's login does not act in the other.
                if (TextUtils.equals(UserManager.getInstance().loginRequestName,
                        FollowCategoryFragment.class.getName())) {
                    // The presenter gets the new user id before the follow goes out, so later page
                    // loads use it. An empty id leaves the old one.
                    mPresenter.updateUserId(UserManager.getInstance().getUserId());
                    // The follow is resumed as true because the login path in onClick is taken
                    // only for an item that is not followed.
                    submitFollow(true);
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED: {
                if (!(e.values instanceof FollowEventEntity)) return;
                FollowEventEntity followEvent = (FollowEventEntity) e.values;
                if (selectedItem == null) return;
                // Only an event about selectedItem's own item applies to it.
                if (!TextUtils.equals(followEvent.id, selectedItem.itemId)) return;
                updateFollowState(followEvent.isFollow);
                break;
            }
            default:
                break;
        }
    }
}
