/*
 * Fills one subscribed-goods row from the first post of the goods: its published time, summary,
 * title, read state and cover. When there are no posts, it blanks those fields instead. The row is
 * then tagged with the item and wired to the shared click listener, so the listener can read the
 * item back.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Post;
import com.ixratia.app.entity.SubscribeGoods;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class SubscribeArticleViewHolder extends BaseViewHolder<SubscribeGoods> {

    @BindView(R.id.tv_column_name)
    TextView mColumnNameView;

    @BindView(R.id.tv_update_count)
    TextView mUpdateView;

    @BindView(R.id.tv_article_name)
    TextView mArticleNameView;

    @BindView(R.id.tv_article_desc)
    TextView mDescView;

    @BindView(R.id.tv_update_time)
    TextView mTimeView;

    @BindView(R.id.tv_view_article)
    TextView mReadView;

    @BindView(R.id.iv_article_cover)
    ImageView mCoverView;

    @BindView(R.id.iv_avatar)
    ImageView mAvatarView;

    @BindView(R.id.layout_subscribe)
    View mSubscribeView;

    static final String LOCAL_UPDATE_COUNT_KEY = "local_update_count";

    SubscribeArticleViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.item_subscribe_already, parent, clickListener, false);
    }

    @Override
    public void bind(SubscribeGoods subscribeGoods, int position) {
        // A null item returns without touching the views, so a recycled row keeps whatever it
        // showed last.
        if (subscribeGoods == null) {
            return;
        }
        // The goods itself is not null-checked here; only the post list is.
        List<Post> items = subscribeGoods.getGoods().getPosts();
        if (!StringUtils.isEmpty(items)) {
            Post post = items.get(0);
            // The published_at string is turned into a long first, then formatted for display.
            mTimeView.setText(DateTimeUtils.formatTime(DateTimeUtils.stringToLong(post.published_at)));
            mDescView.setText(post.summary);
            mArticleNameView.setText(post.title);
            // Read state is looked up by the post id as a string and applied as the title's style.
            ResourceUtils.setTextViewRead(mArticleNameView, ReadRecordUtils.readRecordStore.isRead(String.valueOf(post.id)));
            ImageLoader.instance().disImage(context, post.cover, mCoverView);
        } else {
            // Blanking is needed because holders are reused; without it a row with no posts would
            // show an earlier item's text and cover.
            mTimeView.setText("");
            mDescView.setText("");
            mArticleNameView.setText("");
            ImageLoader.instance().disImage(context, "", mCoverView);
        }
        // The id and tag are set on every bind so the shared listener can tell this row apart and
        // get its SubscribeGoods through getTag.
        itemView.setId(R.id.holder_article);
        itemView.setTag(subscribeGoods);
        itemView.setOnClickListener(clickListener);
    }

}
