/*
 * Shows system messages in a pull-to-refresh list of MessageHolder rows. A tap on a detail button
 * routes to the String stored on that button. A tap on a message's title, icon, content or
 * protocol opens its target, notifies the optional SysMsgReadListener for unread messages, asks
 * the presenter to mark the message read, and greys the row 800 ms later. The firstShow flag is
 * cleared at the first visibility hint; it drives the scroll-and-refresh on return and the
 * background chosen by applyDayNightChangedBackground.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.UserMessageInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MsgSystemListFragment extends BaseListFragment<UserMessageInfo, MessageListPresenter> implements View.OnClickListener {

    /**
     * Cleared on the first setUserVisibleHint call, whatever that call passes.
     */
    private boolean firstShow = true;

    public static MsgSystemListFragment newInstance() {
        return new MsgSystemListFragment();
    }

    /**
     * Optional: it stays null unless set, and it is checked before each use.
     */
    private SysMsgReadListener readNewSysMsgListener;

    public void setReadNewSysMsgListener(SysMsgReadListener l) {
        readNewSysMsgListener = l;
    }

    public interface SysMsgReadListener {

        default void onReadNewSysMsg(UserMessageInfo userMessageInfo) {

        }
    }

    @Override
    public MessageListPresenter providePresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<UserMessageInfo> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<UserMessageInfo>(getContext()) {
            @Override
            protected BaseViewHolder<UserMessageInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // MessageHolder gets this fragment as its click listener and must set the tags
                // that onClick reads.
                return new MessageHolder(parent, MsgSystemListFragment.this);
            }
        };
    }

    @Override
    protected void initView2() {
        super.initView2();

        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
    }

    @Override
    public void showEmptyPage(String msg) {
        // msg is ignored, so the empty state is always the same fixed text and image.
        super.showEmptyPage(ResourceUtils.getString(R.string.comment_my_received_empty), R.drawable.img_list_default);
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are tracked but do nothing else.
        if (ClickUtils.isFastDoubleClick(MsgSystemListFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_detail_btn:
                // The route is stored under the button's own id, and anything other than a String
                // is ignored.
                Object btn = v.getTag(R.id.tv_detail_btn);
                if (btn instanceof String) {
                    UriRouter.router(getActivity(), (String) btn);
                }
                break;
            case R.id.ll_title:
            case R.id.fl_icon_root:
            case R.id.tv_content:
            case R.id.tv_protocol:
                Object tag = v.getTag();
                if (tag instanceof UserMessageInfo) {
                    UserMessageInfo messageInfo = (UserMessageInfo) tag;
                    // Type 12 opens detailRoute. Every other type uses route: it goes to the
                    // original text with no event when hasCommentMsg is 1, and otherwise through
                    // the router with the "message" source.
                    if (messageInfo.messageType != 12) {
                        if (messageInfo.hasCommentMsg == 1) {
                            UriRouter.showOriginalTextRouter(getContext(), messageInfo.route, null);
                        } else {
                            MediaEventBuilder ev = MediaEventBuilder.ofBean().setMedia_source("message");
                            UriRouter.router(getActivity(), messageInfo.route, ev);
                        }
                    } else {
                        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("message");
                        UriRouter.router(context, messageInfo.detailRoute, builder);
                    }

                    // Here hasRead counts as true for messages already read, the opposite of
                    // hasRed in the reply list, so the listener fires only for unread messages.
                    if (!ResourceUtils.hasBoolean(messageInfo.hasRead)) {
                        if (readNewSysMsgListener != null)
                            readNewSysMsgListener.onReadNewSysMsg(messageInfo);
                    }
                    // Sent on every tap, even for messages already read.
                    presenter4.readMessage(messageInfo.id);//调接口把message的记录变成已读

                    //已读处理
                    ResourceUtils.postDelayed(() -> {
                        // Greys the row 800 ms after the tap, through the holder stored under
                        // R.id.holder_title_read.
                        markSystemItemRead(v);
                    }, 800);

                    SensorTracker.trackClick("click_message_system");//【消息】点击消息
                }
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void markSystemItemRead(View v) {
        if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
            TextViewReadListener listener = (TextViewReadListener) v.getTag(R.id.holder_title_read);
            listener.setTextViewRead();
        }
    }

    @Override
    public void showContent(List<UserMessageInfo> list, boolean isHomePage) {
        super.showContent(list, isHomePage);
        // Switches to the list colour once content is shown.
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //第二次进入的时候自己滚动 刷新掉
        if (isVisibleToUser && !firstShow) {
            // If the first call passed false, the next visible call already scrolls to the top and
            // refreshes.
            if (mPtr != null) {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                mPtr.autoRefresh();
            }
        }
        firstShow = false;
    }

    public void applyDayNightChangedBackground() {
        if (firstShow) {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
        } else {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
        }
    }

    //一键已读
    public void clearAllRedPoints() {
        // Sets hasRead to 1 on each loaded row locally, with no server call and no listener
        // callback, then redraws once.
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                UserMessageInfo elem = adapter.getItemInfo(i);
                if (elem != null) {
                    elem.hasRead = 1;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
