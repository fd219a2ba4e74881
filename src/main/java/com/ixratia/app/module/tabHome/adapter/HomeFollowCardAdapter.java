/*
 * Lists the FeedFlowInfo items inside a follow card, choosing a holder from each item's
 * templateType: audio, live, video or short content, with the article holder for every other type.
 * setData replaces the list and redraws every row. bindItem gives each holder a divider flag that
 * is false only for the last row. It also remembers the holder bound at position 0 when that
 * holder is a short content holder, so bindPraiseView and updateCommentStat can update it
 * directly.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.AudioClickListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardArticleHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardAudioHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardShortContentHolder;
import com.ixratia.app.module.common.templateholder.follow.HmFollowCardVideoHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 关注_列表
 */
public class HomeFollowCardAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {

    /**
     * These listeners reach only holders created after they are set.
     */
    private ArticleClickListener articleClickListener;
    private AudioClickListener audioClickListener;
    private CommonLiveHolder.LiveListener liveClickListener;
    private VideoClickListener videoClickListener;
    private ShortContentListener followShortContentClickListener;

    /**
     * The vote callback is stored for every short content holder this adapter creates.
     */
    public HomeFollowCardAdapter(Context context,ShortContentVotePlugView.VoteCardCallback voteCardCallback) {
        super(context);
        this.votePlugListener=voteCardCallback;
    }

    private boolean hasMore;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public void setOnAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setOnLiveClickListener(CommonLiveHolder.LiveListener listener) {
        this.liveClickListener = listener;
    }

    public void setOnVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setOnFollowShortContentClickListener(ShortContentListener clickListener) {
        this.followShortContentClickListener = clickListener;
    }

    private View.OnClickListener onClickListener;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list are what the adapter reads.
     */
    public void setData(List<FeedFlowInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private ShortContentVotePlugView.VoteCardCallback votePlugListener;

    @Override
    protected BaseViewHolder<FeedFlowInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        // Types 102 and 105 share the video holder, and its boolean flag is true only for 102. Any
        // type not listed here uses the article holder.
        switch (viewType) {
            case 103:
                vh = new HmFollowCardAudioHolder(parent, audioClickListener);
                break;
            case 127:
                vh = new CommonLiveHolder(parent, liveClickListener);
                break;
            case 102:
            case 105:
                vh = new HmFollowCardVideoHolder(parent, videoClickListener, viewType == 102);
                break;
            case 143:
                vh = new HmFollowCardShortContentHolder(parent, followShortContentClickListener, votePlugListener);
                break;
            default:
                vh = new HmFollowCardArticleHolder(parent, articleClickListener);
                break;
        }
        return vh;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        int size = list.size();
        // With 4 items, positions 0 to 2 get a divider and position 3 does not.
        boolean showDivider = position != (size - 1);
        // bindPraiseView and updateCommentStat act on the holder now showing the first row, the
        // short content whose counts the feed updates.
        if (position == 0) {
            shortContentHolder = holder instanceof HmFollowCardShortContentHolder ? (HmFollowCardShortContentHolder) holder : null;
        }
        // 短内容
        if (holder instanceof HmFollowCardShortContentHolder){
            FeedFlowInfo feedFlowInfo = list.get(position);
            // A short content item without templateMaterial is not bound at all. The holder then
            // keeps whatever it showed before. positionInCard comes from the same material that
            // fromTempInfo converts.
            if (feedFlowInfo != null && feedFlowInfo.templateMaterial != null){
                ShortContentItemList shortContentItemList = ShortContentItemList.fromTempInfo(feedFlowInfo.templateMaterial);
                ((HmFollowCardShortContentHolder) holder).bind(shortContentItemList, feedFlowInfo.templateMaterial.positionInCard, showDivider);
            }
        }else if (holder instanceof CommonLiveHolder) {
            // Gives live items a 12dp top margin. The cast relies on the item view's params being
            // MarginLayoutParams, which RecyclerView.LayoutParams extends.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setMargins(0, ResourceUtils.dp(12), 0, 0);
            holder.bind(list.get(position), position);
        } else if (holder instanceof HmFollowCardAudioHolder) {
            ((HmFollowCardAudioHolder) holder).bind(list.get(position), position, showDivider);
        } else if (holder instanceof HmFollowCardVideoHolder) {
            ((HmFollowCardVideoHolder) holder).bind(list.get(position), position, showDivider);
        } else if (holder instanceof HmFollowCardArticleHolder) {
            ((HmFollowCardArticleHolder) holder).bind(list.get(position), position, showDivider);
        } else {
            holder.bind(list.get(position), position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // templateType doubles as the view type, so it selects the holder in
        // onCreateViewHolderInner.
        return list.get(position).templateType;
    }

    /**
     * Null whenever row 0 was last bound to any other kind of holder.
     */
    private HmFollowCardShortContentHolder shortContentHolder;

    /**
     * Both methods do nothing unless the first row is bound to a type-143 holder.
     */
    public void bindPraiseView(int praise, int praiseStat) {
        if (shortContentHolder != null) {
            shortContentHolder.bindPraiseView(praise, praiseStat);
        }
    }

    /**
     * i is passed on unchanged as the new comment count.
     */
    public void updateCommentStat(int i) {
        if (shortContentHolder != null){
            shortContentHolder.updateCommentStat(i);
        }
    }
}
