/*
 * Holds the comment area state and exposes it to data binding. Two CommentAdapter lists own the
 * rows. Polling results from setComments append ordinary comments and replace hot ones,
 * addOldComments inserts history at the top, and setCommentConfig refreshes theme, hint, like
 * image and top comment. A scroll listener tracks whether the ordinary list is at its bottom;
 * comments arriving while it is not raise the unread count, which reaching the bottom or tapping
 * the tip resets.
 */
package com.bytedance.live.sdk.player.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.ServiceApi;
import com.bytedance.live.sdk.player.listener.CommentEditTextListener;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间评论区：普通评论（轮询到的新评论追加在末尾，拉到的历史评论插在开头）、热门评论、置顶评论、
 * 未读新评论数、输入框提示与主题色，以及点赞同步。评论配置来自房间数据的 "CommentConfig"，
 * 单条评论为 {"Common": {"MsgId", "UserName", "IsPresenter"}, "TextContent", "LikeNum", "Rank", "IsLiked"}。
 */
public class CommentModel extends BaseObservable {

    /**
     * Passed to every parsed comment and to the input listener, so all of them use the same
     * service.
     */
    private final ServiceApi mServiceApi;
    private EventBus mEventBus;
    /**
     * Ordinary rows use tvu_single_comment; the hot adapter uses tvu_single_hot_comment and
     * receives only SingleHotCommentModel entries from parse.
     */
    private final CommentAdapter mCommonAdapter;
    private final CommentAdapter mHotAdapter;
    private final CommentEditTextListener mEditViewListener;

    @Bindable
    private boolean mNoComment = true;
    @Bindable
    private boolean mNoHotComment = true;
    @Bindable
    private int mNewCommentsCount;
    @Bindable
    private String mTopCommentNickname;
    @Bindable
    private String mTopCommentContent;
    @Bindable
    private boolean mLightTheme = true;
    /**
     * Default nickname color, replaced by a valid "FontColor" from room data.
     */
    @Bindable
    private int mFontColor = 0xFF333333;
    @Bindable
    private String mThumbUpUrl;
    private String mHintText = "说点什么...";
    /**
     * Starts true so comments arriving before any scroll do not count as unread; only onScrolled
     * updates it.
     */
    private boolean mListAtBottom = true;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false when the list cannot move further down, that is,
            // when the last row is fully shown.
            mListAtBottom = !recyclerView.canScrollVertically(1);
            if (mListAtBottom && mNewCommentsCount != 0) {
                setNewCommentsCount(0);
            }
        }
    };

    public CommentModel(JSONObject roomData, ServiceApi serviceApi) {
        this.mServiceApi = serviceApi;
        this.mCommonAdapter = new CommentAdapter(R.layout.tvu_single_comment);
        this.mHotAdapter = new CommentAdapter(R.layout.tvu_single_hot_comment);
        this.mEditViewListener = new CommentEditTextListener(serviceApi);
        setCommentConfig(roomData);
    }

    /**
     * 房间数据（或轮询到的房间数据）里的评论配置：主题、字色、提示文字、点赞图、置顶评论。
     */
    public void setCommentConfig(JSONObject roomData) {
        if (roomData == null) {
            return;
        }
        JSONObject config = roomData.optJSONObject("CommentConfig");
        if (config != null) {
            // A ThemeStyle of 0, or a missing key, selects the light theme; any other value
            // selects dark.
            mLightTheme = config.optInt("ThemeStyle", 0) == 0;
            String hint = config.optString("PlaceholderText", "");
            if (hint.length() > 0) {
                mHintText = hint;
            }
            // An absent key gives null here rather than an empty string.
            mThumbUpUrl = config.optString("ThumbUpUrl", null);
            JSONObject top = config.optJSONObject("TopComment");
            if (top != null) {
                // "UserName" is preferred with "Nickname" as fallback, and likewise "TextContent"
                // before "Content".
                mTopCommentNickname = top.optString("UserName", top.optString("Nickname", ""));
                mTopCommentContent = top.optString("TextContent", top.optString("Content", ""));
            } else {
                // A config without TopComment clears the previous top comment.
                mTopCommentNickname = null;
                mTopCommentContent = null;
            }
        }
        // Read from the room data itself, not from CommentConfig, and applied even when
        // CommentConfig is missing.
        String fontColor = roomData.optString("FontColor", "");
        if (fontColor.length() > 0) {
            try {
                // Accepts forms parseColor understands, such as "#RRGGBB"; an unparsable string
                // keeps the previous color.
                mFontColor = android.graphics.Color.parseColor(fontColor);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // notifyChange refreshes every bound property, including the non-bindable hint.
        notifyChange();
    }

    /**
     * 轮询结果：Data 为新评论（按时间先后），HotData 为当前热门评论。
     */
    public void setComments(JSONObject result) {
        if (result == null) {
            return;
        }
        List<SingleCommentModel> newComments = parse(result.optJSONArray("Data"), false);
        if (!newComments.isEmpty()) {
            mCommonAdapter.append(newComments);
            setNoComment(false);
            if (!mListAtBottom) {
                // Counts only while the user has scrolled away from the bottom: 2 unread plus 3
                // new gives 5.
                setNewCommentsCount(mNewCommentsCount + newComments.size());
            }
        }
        JSONArray hot = result.optJSONArray("HotData");
        // A missing "HotData" leaves the hot list untouched; an empty array clears it and marks it
        // empty.
        if (hot != null) {
            List<SingleCommentModel> hotComments = parse(hot, true);
            mHotAdapter.replace(hotComments);
            mNoHotComment = hotComments.isEmpty();
            notifyPropertyChanged(BR.noHotComment);
        }
    }

    /**
     * 拉取到的更早评论（按时间倒序），插到列表开头。
     */
    public void addOldComments(JSONArray data) {
        List<SingleCommentModel> old = parse(data, false);
        if (old.isEmpty()) {
            return;
        }
        List<SingleCommentModel> ordered = new ArrayList<>();
        // Input is newest first, so it is reversed before prepending to keep the list oldest to
        // newest: [c3, c2, c1] is inserted at the top as [c1, c2, c3]. The unread count is not
        // affected.
        for (int i = old.size() - 1; i >= 0; i--) {
            ordered.add(old.get(i));
        }
        mCommonAdapter.prepend(ordered);
        setNoComment(false);
    }

    private List<SingleCommentModel> parse(JSONArray array, boolean hot) {
        List<SingleCommentModel> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            JSONObject common = item.optJSONObject("Common");
            // Without a "Common" object the id is 0, the nickname empty and the presenter flag
            // false.
            long msgId = common == null ? 0 : common.optLong("MsgId");
            String nickname = common == null ? "" : common.optString("UserName", common.optString("Nickname", ""));
            boolean presenter = common != null && common.optInt("IsPresenter") == 1;
            String content = item.optString("TextContent", item.optString("Content", ""));
            boolean liked = item.optInt("IsLiked") == 1;
            if (hot) {
                // Hot entries take "LikeNum" (0 if absent) and "Rank", which defaults to the array
                // position plus one, so the third entry ranks 3. Skipped non-object entries still
                // use up a position.
                list.add(new SingleHotCommentModel(content, nickname, liked, presenter, msgId, mServiceApi,
                        item.optInt("LikeNum"), item.optInt("Rank", i + 1)));
            } else {
                list.add(new SingleCommentModel(content, nickname, liked, presenter, msgId, mServiceApi));
            }
        }
        return list;
    }

    public CommentAdapter getCommonAdapter() {
        return mCommonAdapter;
    }

    public CommentAdapter getHotAdapter() {
        return mHotAdapter;
    }

    public boolean isNoComment() {
        return mNoComment;
    }

    private void setNoComment(boolean noComment) {
        // Notifies only on a real change, unlike setNewCommentsCount, which notifies every time.
        if (mNoComment != noComment) {
            mNoComment = noComment;
            notifyPropertyChanged(BR.noComment);
        }
    }

    public boolean isNoHotComment() {
        return mNoHotComment;
    }

    public int getNewCommentsCount() {
        return mNewCommentsCount;
    }

    public void setNewCommentsCount(int count) {
        mNewCommentsCount = count;
        notifyPropertyChanged(BR.newCommentsCount);
    }

    public String getTopCommentNickname() {
        return mTopCommentNickname;
    }

    public String getTopCommentContent() {
        return mTopCommentContent;
    }

    public boolean isLightTheme() {
        return mLightTheme;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public String getThumbUpUrl() {
        return mThumbUpUrl;
    }

    public String getHintText() {
        return mHintText;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    public CommentEditTextListener getEditViewListener() {
        return mEditViewListener;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
        notifyPropertyChanged(BR.eventBus);
    }

    /**
     * 点击“新消息”提示：清零未读数，列表由视图滚到底部。
     */
    public void onClickNewMessageTip(View view) {
        setNewCommentsCount(0);
        if (view != null && view.getRootView() != null) {
            // Searches the whole window's view tree for the first view with id comment_list and
            // scrolls it to its last row.
            RecyclerView list = view.getRootView().findViewById(R.id.comment_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
    }

    /**
     * 点赞直播间（需先登记昵称）。
     */
    public void onClickLike(View view) {
        if (mServiceApi != null && view != null) {
            mServiceApi.checkHasRegistered(view.getContext());
        }
    }

    public void expandTopComment(View view) {
        // Without an event bus the tap does nothing; the posted message carries no payload.
        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.SHOW_EXPENDED_TOP_COMMENT, null));
        }
    }

    /**
     * 评论列表：每行是一个 SingleCommentModel（热门列表为 SingleHotCommentModel），用对应的数据绑定布局显示。
     */
    public static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

        private final int mLayoutId;
        private final List<SingleCommentModel> mComments = new ArrayList<>();

        CommentAdapter(int layoutId) {
            this.mLayoutId = layoutId;
        }

        void append(List<SingleCommentModel> comments) {
            int start = mComments.size();
            mComments.addAll(comments);
            // The new rows are announced as one range starting at the old size.
            notifyItemRangeInserted(start, comments.size());
        }

        void prepend(List<SingleCommentModel> comments) {
            mComments.addAll(0, comments);
            // Inserting at 0 shifts every existing row down by the inserted count.
            notifyItemRangeInserted(0, comments.size());
        }

        void replace(List<SingleCommentModel> comments) {
            mComments.clear();
            mComments.addAll(comments);
            // Refreshes the whole list because rows are not matched between the old and new lists.
            notifyDataSetChanged();
        }

        /**
         * 另一列表里点赞了同一条评论时同步状态。
         */
        public void onCommentThumbed(long msgId, boolean thumbed) {
            // Updates every row with the given id, so entries that all lack an id (MsgId 0) change
            // together.
            for (SingleCommentModel comment : mComments) {
                if (comment.getMsgId() == msgId) {
                    comment.setThumbed(thumbed);
                }
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutId, parent, false);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            SingleCommentModel comment = mComments.get(position);
            // Each row layout must declare a commentModel variable; in the hot layout the value
            // must be a SingleHotCommentModel for the cast in its setVariable.
            holder.binding.setVariable(BR.commentModel, comment);
            // Binding at once stops a recycled row from briefly showing the previous comment.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mComments.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ViewDataBinding binding;

            Holder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
