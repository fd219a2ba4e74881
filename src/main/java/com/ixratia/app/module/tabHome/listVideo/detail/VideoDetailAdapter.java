/*
 * Adapts the parent comment adapter to a video detail screen with dark styling: a video detail
 * card (type 6) plus comment totals, titles, comments, replies and dividers, all using dark
 * layouts. Each row's type comes from its item's type field. Once there is more than one item, the
 * content count adds one trailing row, reported as type -1. Type -3 becomes an error row before
 * the parent's dispatch. Rows route clicks to the listeners passed in, mostly with the clicked
 * data set as the view's tag.
 */
package com.ixratia.app.module.tabHome.listVideo.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.ExpandableTextView;
import com.ixratia.app.entity.detail.VideoDetail;
import com.ixratia.app.module.comment.CommentAdapter2;
import com.ixratia.app.module.comment.CommentChildHolder;
import com.ixratia.app.module.comment.CommentDividerHolder;
import com.ixratia.app.module.comment.CommentHolder;
import com.ixratia.app.module.comment.CommentTitleHolder;
import com.ixratia.app.module.comment.CommentTotalHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

/**
 * Only holder creation, type lookup, content count and footer styling are overridden; the list,
 * footer and dispatch come from CommentAdapter2.
 */
class VideoDetailAdapter extends CommentAdapter2 {

    /**
     * Selects VideoDetailViewHolder; the value lies past the comment types 0 to 3 handled below.
     */
    static final int TYPE_VIDEO_DETAIL = 6;
    static final int TYPE_VIDEO_EXTRA = 7;

    VideoDetailAdapter(Context context,
                              View.OnClickListener clickListener,
                              View.OnLongClickListener longClickListener) {
        super(context, true, clickListener, longClickListener);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -3 is caught before the parent's dispatch so it gets the error layout; all other
        // types go through the parent.
        if (viewType == -3) {
            return new ErrorViewHolder(context, parent, clickListener);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void initFooterView(FrameLayout frameLayout) {
        // Recolors only the footer line, to white at alpha 0x28 of 0xff, so it shows faintly
        // against the dark rows.
        getFooterHolder().setLineColor(Color.parseColor("#28ffffff"));
    }

    @Override
    protected BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_VIDEO_DETAIL:
                holder = new VideoDetailViewHolder(context, parent, clickListener);
                break;
            // Comment rows use literal types 0 to 3, each mapped to its dark layout variant.
            case 3:
                holder = new CommentTotalHolder(context, parent, R.layout.holder_comment_total_dark, clickListener);
                break;
            case 0:
                holder = new CommentTitleHolder(context, parent, true);
                break;
            case 1:
                holder = new CommentHolder(context, parent, R.layout.holder_comment_dark, clickListener, longClickListener);
                break;
            case 2:
                holder = new CommentChildHolder(context, parent, R.layout.holder_comment_child_dark, clickListener, longClickListener);
                break;
            // Any other type, including the -1 given to the trailing extra row, gets a dark
            // divider.
            default:
                holder = new CommentDividerHolder(context, R.layout.holder_comment_divider_dark, parent);
                break;
        }
        return holder;
    }


    @Override
    protected int getContentItemViewType(int position) {
        // Example: with 3 items, position 3 is the extra row counted by getContentItemCount and
        // yields -1; positions 0 to 2 yield each item's own type.
        return items != null && position == items.size() ? -1 : items.get(position).type;
    }

    @Override
    protected int getContentItemCount() {
        // A null or empty list counts as no rows.
        int count = !ListUtils.isEmpty(items) ? items.size() : 0;
        // The trailing row is added only for two or more items, so one item gives a count of 1 and
        // 3 items give 4.
        if (count > 1) {
            ++count;// one extra item after the list
        }
        return count;
    }


    /**
     * Shows title, summary, author card, column, follow state, up to two tags, like count and
     * share buttons; its fields are filled by the generated binding before bind runs.
     */
    static class VideoDetailViewHolder extends BaseViewHolder<VideoDetailItem> {
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.column_name) TextView mColumnNameView;
        @BindView(R.id.time) TextView mTimeView;
        @BindView(R.id.follow) TextView mFollowView;
        @BindView(R.id.tags) View mTagsView;
        @BindView(R.id.tag1) TextView mTag1View;
        @BindView(R.id.tag2) TextView mTag2View;
        @BindView(R.id.detail_praise_container) View mPraiseContainerView;
        @BindView(R.id.praise) View mPraiseView;
        @BindView(R.id.praise_count) TextView mPraiseCountView;
        @BindView(R.id.wechat_friends) View mWechatFriendsView;
        @BindView(R.id.wechat_moments) View mWechatMomentsView;
        @BindView(R.id.empty) View mEmptyView;
        @BindView(R.id.sofa) View mSofaView;
        @BindView(R.id.container_title) View container_title;
        @BindView(R.id.expandView) ExpandableTextView expandTextView;
        @BindView(R.id.personVideoRoot) ViewGroup personVideoRoot;
        @BindView(R.id.personVideoIcon) ImageView personVideoIcon;
        @BindView(R.id.personVideoTitle) TextView personVideoTitle;
        @BindView(R.id.personVideoContent) TextView personVideoContent;


        VideoDetailViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.item_video, parent, listener, false);
        }

        @Override
        public void bind(VideoDetailItem item) {
            // A null item leaves every view showing whatever it held before.
            if (item != null) {
                mTitleView.setText(item.getTitle());
                // An empty summary hides the expandable text instead of showing a blank block.
                if (TextUtils.isEmpty(item.summary)) {
                    expandTextView.setVisibility(View.GONE);
                } else {
                    expandTextView.setVisibility(View.VISIBLE);
                    expandTextView.setText(item.summary);
                }

                if (item.personVideo != null) {
                    personVideoRoot.setVisibility(View.VISIBLE);
                    personVideoTitle.setText(item.personVideo.nickname);
                    personVideoContent.setText(item.personVideo.introduction);
                    ImageLoader.instance().disCropCircle(context, item.personVideo.avatar_url, personVideoIcon);
                    // The author id is stored as a String tag, so the shared click listener reads
                    // it from the clicked view.
                    personVideoRoot.setTag(String.valueOf(item.personVideo.id));
                    personVideoRoot.setOnClickListener(clickListener);
                } else {
                    personVideoRoot.setVisibility(View.GONE);
                }

                String time = item.getTime();
                mTimeView.setText(time);
                String columnName = item.getColumnName();
                // The follow button is visible only when there is a column name.
                if (!TextUtils.isEmpty(columnName)) {
                    mFollowView.setVisibility(View.VISIBLE);
                } else {
                    mFollowView.setVisibility(View.GONE);
                }
                // The suffixed string is used only when both column and time are present;
                // otherwise the raw column name, possibly empty, is shown.
                if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(time)) {
                    mColumnNameView.setText(ResourceUtils.getString(R.string.m_column_name_suffix, columnName));
                } else {
                    mColumnNameView.setText(columnName);
                }
                mColumnNameView.setOnClickListener(clickListener);
                // The column view carries the columns object while the follow view carries the
                // whole item, so one listener gets different data per view.
                mColumnNameView.setTag(item.getColumns());

                boolean follow = item.isFollow();
                mFollowView.setActivated(follow);
                // Activation and label change together, so the follow button's look and text
                // always match the item's follow flag.
                mFollowView.setText(follow ?
                        context.getString(R.string.follow_activated) : context.getString(R.string.follow_normal));
                mFollowView.setOnClickListener(clickListener);
                mFollowView.setTag(item);

                List<VideoDetail.Tag> tags = item.getTags();
                // getTags must not return null here, since isEmpty is called on it directly.
                if (tags.isEmpty()) {
                    mTagsView.setVisibility(View.GONE);
                } else {
                    mTagsView.setVisibility(View.VISIBLE);
                    // Only the first two tags are shown: with one tag the second view is hidden,
                    // and with three tags the third is skipped because the loop handles only
                    // indices 0 and 1.
                    mTag2View.setVisibility(tags.size() > 1 ? View.VISIBLE : View.GONE);
                    for (int i = 0, size = tags.size(); i < size; i++) {
                        if (i == 0) {
                            VideoDetail.Tag tag = tags.get(i);
                            mTag1View.setText(tag.getName());
                            mTag1View.setTag(tag);
                            mTag1View.setOnClickListener(clickListener);
                        } else if (i == 1) {
                            VideoDetail.Tag tag = tags.get(i);
                            mTag2View.setText(tag.getName());
                            mTag2View.setTag(tag);
                            mTag2View.setOnClickListener(clickListener);
                        }
                    }
                }

                mPraiseContainerView.setOnClickListener(clickListener);
                // The praise container carries the item, giving the listener the whole item when
                // it is clicked.
                mPraiseContainerView.setTag(item);

                String like = item.getLike();
                mPraiseCountView.setText(like);

                boolean isLike = item.isLike();
                // Like state activates both the icon and the count so their selectors change
                // together.
                mPraiseView.setActivated(isLike);
                mPraiseCountView.setActivated(isLike);

                mWechatFriendsView.setOnClickListener(clickListener);
                mWechatMomentsView.setOnClickListener(clickListener);
                // Both share buttons carry the same share object, so only the clicked view itself
                // tells the two apart.
                mWechatFriendsView.setTag(item.getShare());
                mWechatMomentsView.setTag(item.getShare());
                // The comment title and empty placeholder appear only when the item reports no
                // comments.
                container_title.setVisibility(item.hasComment() ? View.GONE : View.VISIBLE);
                mEmptyView.setVisibility(item.hasComment() ? View.GONE : View.VISIBLE);
                // The sofa view gets the listener but no tag, so its click carries no data.
                mSofaView.setOnClickListener(clickListener);
            }
        }
    }


    /**
     * Row for view type -3; its bind ignores the item, so the layout looks the same on every bind.
     */
    private static class ErrorViewHolder extends BaseViewHolder<Object> {
        ErrorViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_video_error, parent, clickListener);
        }

        @Override
        public void bind(Object item) {
        }
    }
}
