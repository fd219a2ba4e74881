package com.ixratia.app.ui.live.room;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.LiveChatMsgType;
import com.ixratia.app.entity.live.LiveChatRoomTopMsg;
import com.ixratia.app.entity.live.LiveSendRec;
import com.ixratia.app.im.ChatCustomMessage;
import com.ixratia.app.im.ChatRoomManager;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天 tab：先初始化聊天室（房间信息、置顶消息、公告、引导语），下拉加载更早的历史消息，
 * 聊天室推送的新消息（9202）追加到底部；不在底部时累计未读数并通知直播间显示“新消息”（9200），
 * 回到底部时隐藏（9201）。消息被撤回（9203）时移除，置顶消息的撤销/更新（9204/9205）刷新顶部条。
 * 点击一条普通消息可举报。
 */
public class LiveChatFragment extends BaseListFragment<CommonItem, LiveChatPresenter> implements LiveRoomView,
        LiveChatSendListener, View.OnClickListener {

    private static final String KEY_LIVE_ID = "key_live_id";

    /**
     * 直播间用聊天室返回的引导语（介绍人列表）填充输入框的引导词。
     */
    public interface OnIntroducerLoadedListener {
        void onLoadedIntroducerList(List<String> introducerList);
    }

    private String liveId;
    private TextView tvTopMsg;
    private OnIntroducerLoadedListener introducerLoadedListener;
    private int unreadCount;

    public static LiveChatFragment newInstance(String liveId) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LIVE_ID, liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setChatIntroducerLoadedListener(OnIntroducerLoadedListener listener) {
        this.introducerLoadedListener = listener;
    }

    @Override
    protected void onPreCreate() {
        if (getArguments() != null) {
            liveId = getArguments().getString(KEY_LIVE_ID);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    public LiveChatPresenter providePresenter() {
        return new LiveChatPresenter(this);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveChatAdapter(getContext(), this);
    }

    @Override
    protected void onSetupExtra() {
        tvTopMsg = rootView.findViewById(R.id.tv_top_msg);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom() && unreadCount > 0) {
                    unreadCount = 0;
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.CHAT_HIDE_NEW_MSG_BTN));
                }
            }
        });
    }

    @Override
    protected void onPostStart() {
        // 先显示加载中，再初始化聊天室；聊天室 id 到达后由 presenter 拉取第一页历史消息。
        presenter4.initChatRoom(liveId);
    }

    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    public long getChatRoomId() {
        return presenter4 == null ? 0 : presenter4.chatRoomId;
    }

    /**
     * 第一页替换列表并滚到底部；更早的历史页插到顶部。
     */
    @Override
    public void showContent(List<CommonItem> data, boolean isRefresh) {
        if (adapter == null) {
            return;
        }
        if (isRefresh) {
            adapter.setList(data);
            gotoChatBottom();
        } else {
            adapter.addToFirst(data);
        }
        adapter.bindFooter(1);
        scrollListener.loadingFinish();
    }

    public void gotoChatBottom() {
        unreadCount = 0;
        if (mRecyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean isAtBottom() {
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        return last == RecyclerView.NO_POSITION || last >= adapter.getItemCount() - 1;
    }

    private void appendMessage(CommonItem item) {
        if (adapter == null || item == null) {
            return;
        }
        // 同一条消息（自己发送后又被推送回来）只显示一次
        if (item.object instanceof ChatCustomMessage
                && presenter4.getItemPosition(adapter, ((ChatCustomMessage) item.object).msgId) >= 0) {
            return;
        }
        boolean atBottom = isAtBottom();
        List<CommonItem> list = new ArrayList<>();
        list.add(item);
        if (adapter.getList() == null || adapter.getList().isEmpty()) {
            adapter.setList(list);
        } else {
            ((LiveChatAdapter) adapter).addData(list);
        }
        if (atBottom) {
            gotoChatBottom();
        } else {
            unreadCount++;
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.CHAT_SHOW_NEW_MSG_BTN, unreadCount));
        }
    }

    @Override
    public void onChatSendSuccess(String text, LiveSendRec result) {
        if (result == null || StringUtils.isEmpty(text)) {
            return;
        }
        // 自己发送的消息立即显示在底部
        CommonItem item = ChatRoomManager.getInstance().buildMessageItem(result.messageId,
                UserManager.getInstance().getNickName(), text, LiveChatMsgType.MSG_TYPE_GENERAL);
        if (item.object instanceof ChatCustomMessage) {
            ((ChatCustomMessage) item.object).msgTime = result.messageTime;
        }
        appendMessage(item);
        gotoChatBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.LIVE_CHAT_RECEIVE_MSG_ADD:
                if (event.values instanceof CommonItem) {
                    appendMessage((CommonItem) event.values);
                }
                break;
            case MessageEventCode.LIVE_CHAT_RECEIVE_MSG_DEL:
                if (event.values instanceof Long && adapter != null) {
                    int position = presenter4.getItemPosition(adapter, (Long) event.values);
                    if (position >= 0) {
                        adapter.onlyRemove(position);
                    }
                }
                break;
            case MessageEventCode.LIVE_CHAT_HIDE_TOP_MSG:
                hideTopMsg();
                break;
            case MessageEventCode.LIVE_CHAT_SHOW_TOP_MSG:
                if (event.values instanceof LiveChatRoomTopMsg) {
                    showTopMsg((LiveChatRoomTopMsg) event.values);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTopMsg(LiveChatRoomTopMsg msg) {
        if (tvTopMsg == null || msg == null || StringUtils.isEmpty(msg.content)) {
            return;
        }
        tvTopMsg.setText(presenter4.getTopMsgString(getContext(), msg.content, msg.fromUserNick));
        tvTopMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopMsg() {
        if (tvTopMsg != null) {
            tvTopMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoHistoryBar() {
        if (mPtr != null && mPtr.getHeaderView() instanceof KrHeader) {
            presenter4.showNoHistoryBar((KrHeader) mPtr.getHeaderView());
        }
    }

    @Override
    public void showIntroducerList(List<String> imgUrls) {
        if (introducerLoadedListener != null) {
            introducerLoadedListener.onLoadedIntroducerList(imgUrls);
        }
    }

    /**
     * 点击普通消息弹出举报；举报后该条消息从列表移除。
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.report) {
            Object position = v.getTag(R.id.position);
            if (position instanceof Integer && adapter != null
                    && (Integer) position >= 0 && (Integer) position < adapter.getItemCount()) {
                adapter.onlyRemove((Integer) position);
            }
        } else {
            Object tag = v.getTag(R.id.item);
            Object position = v.getTag(R.id.position);
            if (tag instanceof ChatCustomMessage && position instanceof Integer && getActivity() != null) {
                LiveChatReportDialog.instance(this, (Integer) position, ((ChatCustomMessage) tag).msgId,
                        MediaEventBuilder.ofBean().setMedia_content_id(liveId))
                        .show(getChildFragmentManager());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
