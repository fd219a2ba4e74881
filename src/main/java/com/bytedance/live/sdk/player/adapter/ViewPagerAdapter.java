/*
 * Builds the two comment pages on demand for a ViewPager: position 0 inflates the chat layout and
 * any other position the hot comment layout. Each page gets the shared CommentModel and the global
 * CustomSettings. Its list is wired to the adapter that the model owns, so the model keeps the
 * comment data and the pages only display it. Pages are removed from the container when the pager
 * destroys them.
 */
package com.bytedance.live.sdk.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.databinding.TvuCommentChattingBinding;
import com.bytedance.live.sdk.databinding.TvuCommentHotCommentBinding;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.CommentModel;

/**
 * 评论区的两页：聊天（普通评论与输入框）和热门评论。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final CommentModel mCommentModel;
    private final Context mContext;

    public ViewPagerAdapter(CommentModel commentModel, Context context) {
        this.mCommentModel = commentModel;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at two pages; any position other than 0 yields the hot comment page.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View page;
        if (position == 0) {
            TvuCommentChattingBinding binding = DataBindingUtil.inflate(inflater, R.layout.tvu_comment_chatting, container, false);
            binding.setCommonCommentModel(mCommentModel);
            binding.setCustomSettings(CustomSettings.Holder.mSettings);
            // Each page needs a fresh layout manager because a LayoutManager serves only one
            // RecyclerView. The list adapter itself is reused from the model whenever a page is
            // recreated.
            binding.commentList.setLayoutManager(new LinearLayoutManager(mContext));
            binding.commentList.setAdapter(mCommentModel.getCommonAdapter());
            page = binding.getRoot();
        } else {
            TvuCommentHotCommentBinding binding = DataBindingUtil.inflate(inflater, R.layout.tvu_comment_hot_comment, container, false);
            binding.setCommentModel(mCommentModel);
            binding.setCustomSettings(CustomSettings.Holder.mSettings);
            binding.commentList.setLayoutManager(new LinearLayoutManager(mContext));
            binding.commentList.setAdapter(mCommentModel.getHotAdapter());
            page = binding.getRoot();
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view is enough; a new binding is inflated at the next instantiateItem.
        container.removeView((View) object);
    }
}
