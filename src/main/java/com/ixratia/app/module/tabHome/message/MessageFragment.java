/*
 * Shows the user's message list in a toolbar container activity and handles taps on its rows. The
 * adapter builds a MessageHolder for each row, with this fragment as its click listener. On a tap
 * the fragment routes to the message target and asks MessagePresenter to mark the message read. It
 * then records an analytics click by message type and tells the row's title to show as read.
 */
package com.ixratia.app.module.tabHome.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.UserMessageInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageFragment extends BaseListFragment<UserMessageInfo, MessagePresenter> implements View.OnClickListener {

    /**
     * The container is given the message title and this fragment's class name, from which it
     * creates the fragment.
     */
    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context, context.getString(R.string.message_title),
                MessageFragment.class.getName()));
    }

    @Override
    public MessagePresenter providePresenter() {
        return new MessagePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<UserMessageInfo> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<UserMessageInfo>(getContext()) {
            @Override
            protected BaseViewHolder<UserMessageInfo> createItemHolder(ViewGroup parent, int viewType) {
                // Every view type gets the same holder, so the list has a single row layout.
                return new MessageHolder(parent, MessageFragment.this);
            }
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeated taps are dropped but still reported to the analytics click tracker.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_detail_btn:
                // The detail button carries its route under its own id, not as the plain tag.
                Object route = v.getTag(R.id.tv_detail_btn);
                // A missing or non-String tag makes the tap do nothing beyond tracking.
                if (route instanceof String) {
                    RouterUtils.router(getActivity(), (String) route);
                }
                break;
            case R.id.ll_title:
            case R.id.fl_icon_root:
            case R.id.tv_content:
            case R.id.tv_protocol:
                // The title, icon, content and protocol views all carry the whole UserMessageInfo
                // as their plain tag, so one branch serves all four.
                Object object = v.getTag();
                if (object instanceof UserMessageInfo) {
                    UserMessageInfo info = (UserMessageInfo) object;
                    // hasCommentMsg equal to 1 opens the original text view for the route; any
                    // other value, such as 0, uses the general router.
                    if (info.hasCommentMsg == 1) {
                        RouterUtils.showOriginalTextRouter(getContext(), info.route, null);
                    } else {
                        RouterUtils.router(getActivity(), info.route);
                    }
                    mPresenter.readMessage(info.id);
                    // type 1 counts as follow and 2 as like; every other value, including 0,
                    // counts as system.
                    if (info.type == 1) {
                        SensorTracker.trackClick("click_message_follow");
                    } else if (info.type == 2) {
                        SensorTracker.trackClick("click_message_like");
                    } else {
                        SensorTracker.trackClick("click_message_system");
                    }
                }
                // This runs whether or not the plain tag held a message, so any row view carrying
                // the read listener marks its title read.
                if(v.getTag(R.id.holder_title_read) instanceof TextViewReadListener){
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
