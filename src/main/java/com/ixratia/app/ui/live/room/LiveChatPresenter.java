/*
 * Drives a live room's chat list. initChatRoom fetches the room setup, stores the room id,
 * prepares an optional notice item, pushes introducers and a pinned top message to the view, joins
 * the chat room and then calls onRefresh. onRefresh pages history backward through the cursor the
 * server returns, handing rows to the list view. isFirstLoad changes both the page size and
 * whether the notice is added, and is cleared after the first handled response. Helpers build the
 * pinned-message text, find a message's adapter position and turn a header into a "no history"
 * bar.
 */
package com.ixratia.app.ui.live.room;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.LiveChatHistoryMsgInfo;
import com.ixratia.app.entity.live.LiveChatMsgType;
import com.ixratia.app.entity.live.LiveChatRoomInitRec;
import com.ixratia.app.entity.live.LiveChatRoomTopMsg;
import com.ixratia.app.im.ChatCustomMessage;
import com.ixratia.app.im.ChatRoomManager;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveChatPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Zero until room init succeeds; onRefresh treats zero as "no room yet" and only hides the
     * loading indicator.
     */
    public long           chatRoomId;
    /**
     * True until the first history response is handled; it selects the smaller first page and
     * appending the notice. Errors leave it set.
     */
    private boolean       isFirstLoad = true;
    /**
     * May be null, so every use below is null-checked.
     */
    private LiveRoomView  chatView;
    private LiveChatRoomInitRec roomInfo;
    /**
     * Built only when the room has a non-empty notice, and added only to the first history page.
     */
    private CommonItem noticeItem;

    public LiveChatPresenter(LiveRoomView liveChatFragment) {
        chatView = liveChatFragment;
    }

    /**
     * Pulling to refresh loads the next older page, because the cursor is kept between calls.
     */
    @Override
    public void onRefresh() {
        if (chatRoomId == 0) {
            getMvpView().showLoadingIndicator(false);
        } else {
            getHistoryMsg();
        }
    }

    /**
     * Left empty: older history arrives through onRefresh, not through load-more.
     */
    @Override
    public void onLoadingMore() {

    }

    /**
     * Only shows the indicator; no data is requested until initChatRoom succeeds.
     */
    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * Success and failure both hide the indicator. On success with data, the room is joined with
     * the returned token before onRefresh asks for history.
     */
    public void initChatRoom(String liveId) {
        ApiFactory.getLiveApi()
                .liveChatRoomInit(1L, 1L, liveId, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<LiveChatRoomInitRec>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(LiveChatRoomInitRec data) {
                        handleRoomInit(data);
                    }

                    protected void handleRoomInit(LiveChatRoomInitRec data) {
                        getMvpView().showLoadingIndicator(false);
                        // Stored even when null, so a null response also clears any earlier room
                        // info.
                        roomInfo = data;
                        if (data != null) {
                            chatRoomId = data.chatroomId;
                            if (roomInfo != null && StringUtils.notEmpty(roomInfo.notice)) {
                                noticeItem = new CommonItem();
                                noticeItem.object = roomInfo.notice;
                                noticeItem.type = LiveChatMsgType.MSG_TYPE_NOTICE;
                            }
                            if (roomInfo != null && chatView != null) {
                                chatView.showIntroducerList(roomInfo.introducerList);
                            }

                            ChatRoomManager.getInstance().connectAndJoinChatroom(data.token, chatRoomId);

                            LiveChatRoomTopMsg topMessage = data.topMessage;

                            if (chatView != null && topMessage != null) {
                                chatView.showTopMsg(topMessage);
                            }
                            // chatRoomId is now set from the response, so this normally goes on to
                            // getHistoryMsg instead of just hiding the indicator.
                            onRefresh();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isEmptyAlert) {
                        super.onHandleError(e, isEmptyAlert);
                        // Without this the indicator shown by start would stay visible after a
                        // failed init.
                        getMvpView().showLoadingIndicator(false);
                    }
                });
    }

    // 拉取历史消息
    public void getHistoryMsg() {
        // The first page asks for 10 messages and every later page for 20.
        int pageCount = 20;

        if (isFirstLoad) {
            pageCount = 10;
        }
        ApiFactory.getLiveApi()
                .getLiveChatHistoryMsg(1L, 1L, chatRoomId, pageCount, 2, cursor)
                .map(ResponseFilters.filterCode())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<LiveChatHistoryMsgInfo>(getMvpView()) {

                    @Override
                    protected void onHandleSuccess(LiveChatHistoryMsgInfo data) {
                        handleHistoryMsg(data);
                    }

                    protected void handleHistoryMsg(LiveChatHistoryMsgInfo data) {
                        getMvpView().showLoadingIndicator(false);
                        if (data != null) {
                            // Saving pageCallback makes the next onRefresh continue from where
                            // this page ended.
                            cursor = data.pageCallback;
                            List<ChatCustomMessage> list = data.messageList;
                            List<CommonItem> commonItemList = new ArrayList<>();
                            if (StringUtils.notEmpty(list)) {
                                for (ChatCustomMessage msg : list) {
                                    CommonItem remoteMsg = new CommonItem();
                                    remoteMsg.object = msg;
                                    // The item type is copied from the message's msgType so the
                                    // adapter can pick a holder per message kind.
                                    remoteMsg.type = msg.msgType;
                                    commonItemList.add(remoteMsg);
                                }
                            }
                            // The notice goes after the messages, so 3 messages give a 4-item
                            // first page with the notice last.
                            if (isFirstLoad) {

                                if (noticeItem != null) {
                                    commonItemList.add(noticeItem);
                                }
                            } else {
                                // Only a later page that comes back empty shows the bar; an empty
                                // first page does not.
                                if (StringUtils.isEmpty(commonItemList) && chatView != null) {
                                    chatView.showNoHistoryBar();
                                }
                            }

                            // isFirstLoad is passed through so the view can tell the first page
                            // from later ones; empty lists are not sent at all.
                            if (StringUtils.notEmpty(commonItemList)) {
                                ((ListPageView) getMvpView()).showContent(commonItemList, isFirstLoad);
                            }
                        }
                        // Cleared even when data is null, so the next call uses 20 per page and
                        // skips the notice.
                        isFirstLoad = false;
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isEmptyAlert) {
                        super.onHandleError(e, isEmptyAlert);
                        getMvpView().showLoadingIndicator(false);
                    }
                });

    }

    /**
     * chatMsg Spannable
     */
    public SpannableString getTopMsgString(Context ctx, String content, String author) {
        // Empty content gives empty text; content without an author is returned without styling or
        // icon.
        if (StringUtils.isEmpty(content)) {
            return new SpannableString("");
        } else {
            if (StringUtils.isEmpty(author)) {
                return new SpannableString(content);
            } else {
                //topMessage, authorName
                //icon+space+SSSSSSS+"："+content
                String fontPre = "   ";
                String fontPost = "：";
                // For author "ab" and content "hi" the text is three spaces, then "ab：hi", and the
                // coloured span covers "ab：" at indices 3 to 6.
                author = author + fontPost;
                SpannableString sb = new SpannableString(fontPre + author + content);
                // name
                sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(ctx, R.color.C_60FFFFFF)),
                        sb.toString().indexOf(author),
                        sb.toString().indexOf(author) + author.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                //icon
                Drawable icon = ResourceUtils.getDrawable(ResourceUtils.getApplicationContext(), R.drawable.ic_top_msg);
                // Bounds must be set, or the image span has no size to draw.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                // The icon replaces only the first space; the other two spaces keep it apart from
                // the name.
                sb.setSpan(new CenterImageSpan(icon),
                        0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return sb;
            }
        }
    }

    // 根据msgId找到位置
    public int getItemPosition(BaseRefreshLoadMoreAdapter adapter, long msgId) {
        // Linear scan returning the first index whose object is a ChatCustomMessage with this
        // msgId; items of other kinds, such as the notice, are skipped. Gives -1 for a null or
        // empty adapter, no match, or any exception.
        try {
            if (adapter != null && adapter.getItemCount() > 0) {
                List<CommonItem> dataList = adapter.getList();
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    Object object = dataList.get(i).object;
                    if (object instanceof ChatCustomMessage && ((ChatCustomMessage) object).msgId == msgId) {
                        return i;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }
    /**
     * Freezes the header, hides its arrow and loading view, collapses its margins to wrap the
     * content, and shows the empty view if there is one. krHeader must not be null.
     */
    public void showNoHistoryBar(KrHeader krHeader) {
        krHeader.frozen = true;
        krHeader.arrowImage.setVisibility(View.GONE);
        krHeader.loadingView.setVisibility(View.GONE);
        // The cast assumes headerLayout sits inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) krHeader.headerLayout.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        krHeader.headerLayout.setLayoutParams(layoutParams);
        if (krHeader.emptyView != null) {
            krHeader.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
