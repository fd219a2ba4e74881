/*
 * Builds the second-floor list from FeedFlowInfo articles, optionally followed by one trailing
 * "more" tile. Positions below the list size are articles and the position just past the end is
 * the tile. Article cards reuse ArticleItemBinder and then restyle the background and text colours
 * for night or day. The tile shows an icon at night and text by day. Article clicks and tile
 * clicks go to two separate optional listeners.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.article.ArticleItemBinder;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmSecondFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ARTICLE = 0x2001;
    private static final int VIEW_TYPE_MORE = 0x2002;

    private Context context;
    private List<FeedFlowInfo> items;
    private ArticleClickListener articleClickListener;
    private LayoutInflater inflater;
    /**
     * Defaults to true, so the "more" tile appears unless it is turned off; the flag is read only
     * when the count is computed.
     */
    private boolean showMore = true;
    private SecondFloorMoreClickListener moreClickListener;
    /**
     * Fixed at construction; it picks the article background and which of the tile's two views is
     * shown.
     */
    private boolean nightMode;

    public HmSecondFloorAdapter(Context context, List<FeedFlowInfo> items, boolean nightMode) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.nightMode = nightMode;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a non-null list; getItemCount returns 0 for null, so this is not called in that
        // case. With 3 items and showMore, positions 0 to 2 are articles and 3 is the tile.
        if (position < items.size()) {
            return VIEW_TYPE_ARTICLE;
        }
        return VIEW_TYPE_MORE;
    }

    public void setOnArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public void setOnSecondFloorMoreClickListener(SecondFloorMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MORE) {
            return new HmSecondFloorMoreHolder(inflater.inflate(R.layout.item_second_floor_more, parent, false));
        }
        return new HmSecondFloorHolder(inflater.inflate(R.layout.item_second_floor_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's runtime class, which matches the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof HmSecondFloorHolder) {
            ((HmSecondFloorHolder) holder).bind(items.get(position));
        } else if (holder instanceof HmSecondFloorMoreHolder) {
            ((HmSecondFloorMoreHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows nothing, not even the tile; otherwise showMore adds one
        // slot, for example 3 items become 4.
        return items == null || items.isEmpty() ? 0 : showMore ? items.size() + 1 : items.size();
    }

    public class HmSecondFloorHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView shortDescView;
        private TextView longDescView;

        private ArticleItemBinder articleHolder;

        public HmSecondFloorHolder(View itemView) {
            super(itemView);
            // The binder shares this itemView with the title and description views looked up
            // below.
            articleHolder = new ArticleItemBinder(context, itemView, 2);
            titleView = itemView.findViewById(R.id.item_common_article_title_tv);
            shortDescView = itemView.findViewById(R.id.item_common_article_info_short_desc_tv);
            longDescView = itemView.findViewById(R.id.item_common_article_info_long_desc_tv);
        }

        public void bind(FeedFlowInfo feedFlowInfo) {
            itemView.setOnClickListener(v -> onItemClick(feedFlowInfo, v));
            // Blanks these fields on the list's own FeedFlowInfo object before the binder reads
            // it, so the change stays on the item; templateMaterial must be non-null.
            feedFlowInfo.templateMaterial.creationType = "";
            feedFlowInfo.templateMaterial.statShowFormat = "";
            itemView.setBackgroundResource(nightMode ? R.drawable.bg_round_12_302d71 : R.drawable.bg_round_12_1f407b);
            articleHolder.bind(feedFlowInfo, false);
            // These colours are applied after articleHolder.bind, so they are the ones left on the
            // views.
            titleView.setTextColor(ResourceUtils.getColor(context, R.color.C_FFFFFFFF));
            shortDescView.setTextColor(ResourceUtils.getColor(context, R.color.C_60FFFFFF));
            longDescView.setTextColor(ResourceUtils.getColor(context, R.color.C_60FFFFFF));
        }

        private void onItemClick(FeedFlowInfo feedFlowInfo, View view) {
            if (articleClickListener != null) {
                // The first argument is always null from this adapter.
                articleClickListener.onArticleClick(null, feedFlowInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public class HmSecondFloorMoreHolder extends RecyclerView.ViewHolder {
        private TextView moreTextView;
        private ImageView moreIconView;

        public HmSecondFloorMoreHolder(View itemView) {
            super(itemView);
            moreTextView = itemView.findViewById(R.id.item_second_floor_more_tv);
            moreIconView = itemView.findViewById(R.id.item_second_floor_more_iv);
        }

        public void bind() {
            itemView.setOnClickListener(v -> onItemClick(v));
            if (nightMode) {
                moreIconView.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, keeps the hidden view's space, so the tile keeps the same
                // size in both modes.
                moreTextView.setVisibility(View.INVISIBLE);
            } else {
                moreTextView.setVisibility(View.VISIBLE);
                moreIconView.setVisibility(View.INVISIBLE);
            }
        }

        private void onItemClick(View view) {
            if (moreClickListener != null) {
                moreClickListener.onSecondFloorMoreClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public interface SecondFloorMoreClickListener {
        void onSecondFloorMoreClick();
    }
}
