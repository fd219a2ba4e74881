/*
 * Shows reply notifications in a pull-to-refresh list of MyCommentViewHolder rows, and reacts both
 * to taps and to comment deletions. A tap on a row's title opens the replier's home page. A tap on
 * the reply content routes to the original text, reports the message read through the presenter
 * and the optional ReplyReadListener, and greys the row 800 ms later. A tap on an achievement
 * opens a detail dialog. Deletion events from EventBus arrive on the main thread and remove
 * matching rows from the adapter's own list. clearAllRedPoints changes only the local flags, and
 * firstShow drives the refresh on return and the background choice.
 */
package com.ixratia.app.module.tabHome.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.module.achieve.SingleAchieveDetailDialog;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.userBusiness.comment.MyCommentPresenter;
import com.ixratia.app.module.userBusiness.comment.MyCommentViewHolder;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgReplyListFragment extends BaseListFragment<MyCommentReplyInfo, MyCommentPresenter> implements View.OnClickListener {

    /**
     * Cleared on the first setUserVisibleHint call, whatever that call passes.
     */
    private boolean firstShow = true;

    public static MsgReplyListFragment newInstance() {
        return new MsgReplyListFragment();
    }

    @Override
    public MyCommentPresenter providePresenter() {
        return new MyCommentPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<MyCommentReplyInfo> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<MyCommentReplyInfo>(getContext()) {
            @Override
            protected BaseViewHolder<MyCommentReplyInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // The holder gets this fragment as its click listener, and onClick depends on the
                // tags the holder sets.
                return new MyCommentViewHolder(context, parent, MsgReplyListFragment.this);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check. BaseFragment.onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView2() {
        super.initView2();

        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
    }

    /**
     * Optional: it stays null unless setReadReplyMsgListener was called, and onClick checks it
     * before use.
     */
    private ReplyReadListener readReplyListener;

    public void setReadReplyMsgListener(ReplyReadListener l) {
        readReplyListener = l;
    }

    public interface ReplyReadListener {

        /**
         * Default no-op, so an implementer that does not override it gets no callback.
         */
        default void onReadReplyMsg(MyCommentReplyInfo myCommentReplyInfo) {

        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still tracked, but it skips routing and read marking.
        if (ClickUtils.isFastDoubleClick(MsgReplyListFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_title:
                // The replier's data is read from the view's plain tag, not from a keyed one.
                Object titleTag = v.getTag();
                if (titleTag instanceof MyCommentReplyInfo) {
                    MyCommentReplyInfo info = (MyCommentReplyInfo) titleTag;
                    // 点击头像或名字，跳转到个人主页
                    UserHomeActivity.start(context, info.replyUserId, MediaEventBuilder.onlySource("message_comment"));
                }
                break;
            case R.id.rl_reply_content:
                Object contentTag = v.getTag();
                if (contentTag instanceof MyCommentReplyInfo) {
                    MyCommentReplyInfo replyInfo = (MyCommentReplyInfo) contentTag;
                    // The builder carries the "message_replied" source, but it is passed only when
                    // the stored tag equals 1; any other value routes with null.
                    MediaEventBuilder ev = MediaEventBuilder.ofBean().setMedia_source("message_replied");
                    // Without an Integer under R.id.item_position no routing happens, yet the read
                    // steps below still run.
                    if (v.getTag(R.id.item_position) instanceof Integer) {
                        int type = (int) v.getTag(R.id.item_position);
                        UriRouter.showOriginalTextRouter(getContext(), replyInfo.route, type == 1 ? ev : null);
                    }
                    // Only rows whose hasRed counts as true call the server and the listener, so a
                    // second tap on an already read row sends nothing.
                    if (ResourceUtils.hasBoolean(replyInfo.hasRed)) { // 调接口把message的记录变成已读
                        presenter4.readMessage(replyInfo.messageId);
                        // The listener receives the same info object that was just tapped.
                        if (readReplyListener != null)
                            readReplyListener.onReadReplyMsg(replyInfo);
                    }

                    //已读处理
                    ResourceUtils.postDelayed(() -> {
                        // Runs 800 ms after the tap whether or not hasRed was set, and greys the
                        // row through the holder stored under R.id.holder_title_read.
                        markReplyItemRead(v);
                    }, 800);
                }

                SensorTracker.trackClick("click_message_commentReply");//【回复】点击我的回复
                break;
            case R.id.rl_achieve:
                Object achieve = v.getTag(R.id.achieve);
                Object uid = v.getTag(R.id.user_id);
                // Both tags must be present with the right types; otherwise the tap does nothing
                // except the final auto-track.
                if (achieve instanceof AchieveDetaiInfo && uid instanceof String) {
                    AchieveDetaiInfo achieveDetaiInfo = (AchieveDetaiInfo) achieve;
                    String userId = (String) uid;
                    AchievementList info = new AchievementList();
                    // Copies the detail into the AchievementList form the dialog takes, converting
                    // the id to a String and using the large image URL.
                    info.achievementId = String.valueOf(achieveDetaiInfo.achievementId);
                    info.achievementName = achieveDetaiInfo.achievementName;
                    info.achievementUrl = achieveDetaiInfo.achievementBigUrl;
                    info.acquireCondition = achieveDetaiInfo.acquireCondition;
                    info.limit = achieveDetaiInfo.limit;
                    info.auxiliaryLanguage = achieveDetaiInfo.auxiliaryLanguage;

                    SingleAchieveDetailDialog dialog = new SingleAchieveDetailDialog(info, userId);
                    // Requires the host context to be an AppCompatActivity; any other context
                    // makes this cast throw.
                    dialog.show((AppCompatActivity) context);
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_message_reply_achievement"));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void markReplyItemRead(View v) {
        if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
            TextViewReadListener listener = (TextViewReadListener) v.getTag(R.id.holder_title_read);
            listener.setTextViewRead();
        }
    }

    @Override
    public void showEmptyPage(String msg) {
        // Ignores msg and always shows the same fixed text and image.
        super.showEmptyPage(ResourceUtils.getString(R.string.comment_my_received_empty), R.drawable.img_list_default);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent e) {
        // 评论被删除
        if (e.MessageEventCode == MessageEventCode.COMMENT_DEL) {
            // Only COMMENT_DEL events with a Comment payload and a loaded list change anything;
            // other events are ignored.
            Object values = e.values;
            List<MyCommentReplyInfo> infoList = adapter.getList();
            if (infoList == null) {
                return;
            }
            if (!(values instanceof Comment)) return;
            Comment comment = (Comment) values;
            for (int index = 0; index < infoList.size(); index++) {
                String id = infoList.get(index).id;
                String rootId = infoList.get(index).rootId;

                String subCommentId = comment.subCommentId;
                String commentId = comment.commentId;
                // Subcomment deletions match a row by its own id. Top-level deletions match every
                // row whose rootId equals the deleted comment id, so one event can remove several
                // rows.
                if (comment.isSubComment()) {
                    if (TextUtils.equals(id, subCommentId)) {
                        deleteComment(infoList, index);
                        // Stepping back after a removal keeps the next row, now shifted into this
                        // index, from being skipped. Example: rows [A, B, C] where A and B share
                        // rootId r1; deleting r1 removes A at index 0, index goes to -1 and then
                        // 0, B is checked and removed, and C stays.
                        index--;
                    }
                } else {
                    if (TextUtils.equals(rootId, commentId)) {
                        deleteComment(infoList, index);
                        index--;
                    }
                }
            }
        }
    }

    /**
     * Removes by position, not by id, and redraws the whole adapter once for each removed row.
     */
    public void deleteComment(List<MyCommentReplyInfo> data, int id) {
        data.remove(id);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent(List<MyCommentReplyInfo> list, boolean isHomePage) {
        super.showContent(list, isHomePage);
        // After content arrives the list takes the second colour, which
        // applyDayNightChangedBackground also uses once firstShow is false.
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //第二次进入的时候自己滚动 刷新掉
        if (isVisibleToUser && !firstShow) {
            // If the first call passed false, firstShow is already cleared, so the first visible
            // call scrolls to the top and refreshes.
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
        // Picks the colour for the current stage again, so it follows the resources after a theme
        // change.
        if (firstShow) {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
        } else {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
        }
    }

    //一键已读
    public void clearAllRedPoints() {
        // Sets hasRed to 0 on each loaded row without calling the server or the listener, then
        // redraws once; rows loaded later keep the server's value.
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                MyCommentReplyInfo elem = adapter.getItemInfo(i);
                if (elem != null) {
                    elem.hasRed = 0;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
