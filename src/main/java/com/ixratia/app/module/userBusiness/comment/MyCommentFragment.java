/*
 * Lists the comment replies the user has received, built on the shared list fragment.
 * MyCommentPresenter loads the data, and the adapter creates MyCommentViewHolder rows that send
 * their clicks back to this fragment. A click opens either the reply's route or the replier's home
 * page. The fragment stays registered on the default EventBus from onCreate to onDestroy, so a
 * comment deletion elsewhere removes the matching rows from the adapter's list.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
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

public class MyCommentFragment
        extends BaseListFragment<MyCommentReplyInfo, MyCommentPresenter>
        implements View.OnClickListener {
    /**
     * Opens this fragment inside a generic toolbar activity, titled with the received-comments
     * string and identified by class name.
     */
    public static void start(Context c) {
        c.startActivity(ContainerToolbarActivity.newInstance(c, c.getString(R.string.comment_my_received),
                MyCommentFragment.class.getName()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public MyCommentPresenter providePresenter() {
        return new MyCommentPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<MyCommentReplyInfo> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<MyCommentReplyInfo>(getContext()) {
            @Override
            protected BaseViewHolder<MyCommentReplyInfo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Passing this fragment as the click listener routes row clicks to onClick.
                return new MyCommentViewHolder(context, parent, MyCommentFragment.this);
            }
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        // Reply-content taps follow the item's route. The tracking event is sent even when the tag
        // is not a MyCommentReplyInfo.
        if (id == R.id.rl_reply_content) {
            Object tag = view.getTag();
            if (tag instanceof MyCommentReplyInfo) {
                MyCommentReplyInfo data = (MyCommentReplyInfo) tag;
                RouterUtils.showOriginalTextRouter(getContext(), data.route, null);
            }
            SensorTracker.trackClick("click_message_commentReply");
        } else if (id == R.id.rl_title) {
            Object tag = view.getTag();
            if (tag instanceof MyCommentReplyInfo) {
                MyCommentReplyInfo data = (MyCommentReplyInfo) tag;
                UserHomeActivity.start(activity, data.replyUserId, MediaEventBuilder.onlySource("message_comment"));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showEmptyPage(String empty) {
        // The text passed in is ignored, and a fixed empty message and image are always shown.
        super.showEmptyPage(ResourceUtils.getString(R.string.comment_my_received_empty), R.drawable.img_comment_default);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only COMMENT_DEL events carrying a Comment are handled. A null list or any other payload
        // returns at once.
        if (event.MessageEventCode == MessageEventCode.COMMENT_DEL) {
            Object values = event.values;
            List<MyCommentReplyInfo> list = adapter.getList();
            if (list == null) return;
            if (!(values instanceof Comment)) return;
            Comment comment = (Comment) values;
            for (int i = 0; i < list.size(); i++) {// 循环列表列表，移除要变成删除状态的评论
                String id = list.get(i).id;
                String rootId = list.get(i).rootId;
                String ccId = comment.subCommentId;
                String cId = comment.commentId;
                // A sub-comment deletion removes the row whose own id matches it. A top-level
                // deletion removes every row whose rootId matches, which is every reply in that
                // thread.
                if (comment.isSubComment()) {
                    if (id.equals(ccId)) {
                        deleteComment(list, i);
                        // Stepping i back after a removal keeps the shifted next row from being
                        // skipped. For example, removing index 2 of 5 sets i to 1, and the loop's
                        // i++ returns to 2, which now holds the old index-3 row.
                        i--;
                    }
                } else {
                    if (rootId.equals(cId)) {
                        deleteComment(list, i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Removes by index and refreshes the whole adapter each time, so several matches cause several
     * full refreshes.
     */
    public void deleteComment(List<MyCommentReplyInfo> list, int i) {
        list.remove(i);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
