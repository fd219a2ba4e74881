/*
 * Shows a paged list of what one user follows, either users or content, and lets the viewer open
 * an entry or toggle its follow state. The arguments pick the user and the list type, which decide
 * both the presenter's query and the row holder. A follow tap stores the item in pendingItems
 * under its target id and sends the request through a lazily created FollowPresenter.
 * onFollowsSuccess later takes the item back out by id, flips follow_status, redraws the list and
 * posts an update event.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.column.Column;
import com.ixratia.app.entity.FocusItem;
import com.ixratia.app.entity.FollowUser;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.MotifInfo;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailBusinessActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.tabFound.holder.DividerHolder;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.mission.MissionHelper;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注列表-用户／专题／内容
 */
public class FocusListFragment extends BaseLazyListFragment<FocusItem, FocusPresenter> implements
        View.OnClickListener, FollowView {

    /**
     * The item whose follow button was tapped last. A follow result is applied to the item that
     * sent the request for its id.
     */
    private FocusItem      selectedItem;
    /**
     * Items waiting for a follow result, keyed by the target's id. A second tap on the same id
     * before the result arrives replaces the entry.
     */
    private final Map<String, FocusItem> pendingItems = new HashMap<>();
    /**
     * This default applies only when there are no arguments. When arguments exist but lack
     * "key_string", listType is left null, and the adapter's else branch handles that.
     */
    private String         listType = "user";
    private FollowPresenter followPresenter;

    @Override
    public FocusPresenter providePresenter() {
        // Without arguments the presenter gets an empty user id, which showEmptyPage treats as not
        // the signed-in user.
        String userId = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("key_user_id");
            listType = bundle.getString("key_string");
        }
        return new FocusPresenter(userId, listType);
    }

    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FocusItem> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<FocusItem>(mContext) {
            @Override
            protected BaseViewHolder createHolder(ViewGroup parent, int viewType) {
                // The holder depends only on listType and viewType is ignored, so every row in one
                // list uses the same holder: "user" and "content" get their own, anything else,
                // null included, gets a DividerHolder.
                if ("user".equals(listType)) {
                    return new FocusUserHolder(mContext, parent, FocusListFragment.this);
                } else if ("content".equals(listType)) {
                    return new FocusContentHolder(parent, FocusListFragment.this);
                } else {
                    return new DividerHolder(parent);
                }
            }
        };
    }

    @Override
    public void showEmptyPage(String emptyMsg) {
        // The incoming message is replaced: one text when the list owner is the signed-in user,
        // the other for any other user or an empty id.
        boolean isMine = !TextUtils.isEmpty(mPresenter.userId) &&
               mPresenter.userId.equals(UserManager.getInstance().getUserId());
        emptyMsg = isMine ? ResourceUtils.getString(R.string.your_attention_your_eyesight)
               : ResourceUtils.getString(R.string.so_lazy_not_focus);
        super.showEmptyPage(emptyMsg);
    }

    @Override
    public void showContent(List<FocusItem> data, boolean hasMore) {
        super.showContent(data, hasMore);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any navigation or follow request.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.holder_focus_user:// jump to user home
                FollowUser user = (FollowUser) v.getTag();
                if (getActivity() != null) {
                    UserHomeActivity.start(getActivity(), user.id);
                }
                break;
            case R.id.holder_focus_content:
                Object tag = v.getTag();
                // A content row's tag is either a Column, which opens the audio home, or a
                // MotifInfo, which opens a theme page; any other tag does nothing.
                if (tag instanceof Column) {
                    Column column = (Column) tag;
                    if (getActivity() != null) {
                        AudioHomeActivity.start(getActivity(), column.id,
                                SensorInfo.onlySource("follow"));
                    }
                } else if (tag instanceof MotifInfo) {
                    MotifInfo motif = (MotifInfo) tag;
                    if (getActivity() != null) {
                        // 商业专题进入单独的详情页
                        if ("commercial".equals(motif.business_type)) {
                            ThemeDetailBusinessActivity.start(getActivity(), motif.id,
                                    SensorInfo.onlySource("follow"));
                        } else {
                            ThemeDetailHomeActivity.start(getActivity(), motif.id,
                                    SensorInfo.onlySource("follow"));
                        }
                    }
                }
                break;
            case R.id.tv_focus:
                // Also kept in the field as a fallback for onFollowsSuccess when the result's id
                // is null or not pending.
                selectedItem = (FocusItem) v.getTag();
                if (selectedItem == null) {
                    return;
                }
                boolean followed = selectedItem.follow_status;
                // Created and attached on the first follow tap, then reused for every later one.
                if (followPresenter == null) {
                    followPresenter = new FollowPresenter();
                    followPresenter.attachView(this);
                }
                int type;
                String id = null;
                String name = null;
                // Maps the item kind to a request type code, the target id and an analytics name:
                // user is 1, motif 2, column 3. Any other kind, or an item without its target,
                // ends here without a request.
                switch (selectedItem.getFollowType()) {
                    case "user":
                        type = 1;
                        id = selectedItem.follow_user == null ? null : selectedItem.follow_user.id;
                        name = "user";
                        break;
                    case "column":
                        type = 3;
                        id = selectedItem.column != null ? selectedItem.column.id : id;
                        name = "audiocolumn";
                        break;
                    case "motif":
                        type = 2;
                        id = selectedItem.motif != null ? selectedItem.motif.id : id;
                        name = "theme";
                        break;
                    default:
                        return;
                }
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                pendingItems.put(id, selectedItem);
                // The request is the opposite of the current state. The analytics event is sent at
                // once, before any result, with true for a follow.
                if (followed) {
                    followPresenter.unfollow(id, type);
                    SensorTracker.trackMediaFollow("subscription", name, id, false);
                } else {
                    followPresenter.follow(id, type);
                    SensorTracker.trackMediaFollow("subscription", name, id, true);
                }
                break;
        }

    }

    @Override
    public void onFollowsSuccess(String followId, int followKey, int type) {
        // Example: tapping a column with id "42" stored the item under "42", so a result for "42"
        // updates that item even if another button was tapped since. selectedItem is used only
        // when no pending entry matches.
        FocusItem item = followId == null ? null : pendingItems.remove(followId);
        if (item == null) {
            item = selectedItem;
        }
        if (item == null) {
            return;
        }
        // A type of 1 is handled as a completed follow, and every other value as an unfollow.
        if (type == 1) {
            item.follow_status = true;
            String name = "";
            if (item.follow_user != null) {
                name = item.follow_user.name;
            }
            // The author guide, which takes a name and an id, appears only in the user list;
            // everywhere else the plain guide is shown.
            if ("user".equals(listType) && item.isAuthor()) {
                FollowGuideDialog.showDialog(getActivity(), name, followId);
            } else {
                FollowGuideDialog.showDialog(getActivity());
            }
            // The whole list is redrawn because the item's position is not tracked.
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
            // 完成[每日任务-关注]
            if ("content".equals(listType)) {
                new MissionHelper().missionStart(MissionHelper.MissionType.follow);
            }
        } else {
            item.follow_status = false;
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_PERSONAL_INFO));
        }
    }

}
