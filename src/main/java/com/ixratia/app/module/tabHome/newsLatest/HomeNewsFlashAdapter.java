/*
 * Feeds news flash items to a RecyclerView that shows sticky date headers. Each item carries its
 * own header id and title in templateMaterial. hasNewHeader compares neighbouring ids to find
 * where a date group starts, and bindItem uses that to set the item's top margin and divider.
 * Binds that carry payloads go to NewsFlashHolder.bindPayloads. updatePraiseItemUI edits like
 * state in place and refreshes the visible rows.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFlashAdapter extends BaseRefreshLoadMoreAdapter<FeedNewsUpdateInfo>
        implements StickyRecyclerHeadersAdapter<NewsFlashDateHolder> {
    /**
     * This gap is applied between items of the same date group; the first item of a group gets
     * none.
     */
    private int topMargin = ResourceUtils.dp(12);
    private NewsFlashHolder.OnFlashListener flashClickListener;
    private String source;

    public HomeNewsFlashAdapter(Context context, NewsFlashHolder.OnFlashListener onItemClickListener, String source) {
        super(context);
        this.flashClickListener = onItemClickListener;
        this.source = source;
    }

    @Override
    protected BaseViewHolder<FeedNewsUpdateInfo> onCreateViewHolderInner(ViewGroup parent,
                                                                         int viewType) {
        NewsFlashHolder holder = new NewsFlashHolder(parent, source);
        holder.setOnItemFlashClickListener(this.flashClickListener);
        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // Any failure, such as a missing templateMaterial or an out-of-range position, is logged
        // and returns -1, which hasNewHeader treats as no header.
        try {
            NewsUpdateInfo data = list.get(position).templateMaterial;
            return data.headerId;
        } catch (Exception e) {
            Logger.e(e.toString());
            return -1;
        }
    }

    @Override
    public NewsFlashDateHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new NewsFlashDateHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(NewsFlashDateHolder viewHolder, int position) {
        try {
            String title = list.get(position).templateMaterial.headerTitle;
            viewHolder.bind(title, position);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payload) {
        // A non-empty payload, such as item_expand from addToLast, triggers a partial bind; an
        // empty payload falls back to the full bind.
        if (!payload.isEmpty() && holder instanceof NewsFlashHolder) {
            holder.bindPayloads(list.get(position), payload, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        RecyclerView.LayoutParams llParams = (RecyclerView.LayoutParams) params;
        // The first item of a date group sits flush under its header; every other item gets the
        // 12dp gap.
        if (hasNewHeader(position)) {
            llParams.topMargin = 0;
        } else {
            llParams.topMargin = topMargin;
        }

        // The double divider shows when the next item starts a new group; for the last item,
        // position + 1 is out of range, so it stays off.
        if (holder instanceof NewsFlashHolder) {
            ((NewsFlashHolder) holder).setShowDoubleDivider(hasNewHeader(position + 1));
        }

        super.bindItem(holder, position);
    }


    /**
     * 添加数据到尾部
     */
    @Override
    public void addToLast(List<FeedNewsUpdateInfo> list) {
        // Items are added only when both the new list and the current list are non-empty;
        // otherwise the call changes nothing. Both notified positions are read from the size
        // before addAll: the old last item gets the item_expand payload, and the insert starts at
        // the old size.
        if (!StringUtils.isEmpty(list) && !StringUtils.isEmpty(this.list)) {
            notifyItemChanged(this.list.size() - 1, "item_expand");
            notifyItemRangeInserted(this.list.size(), list.size());
            this.list.addAll(list);
        }
    }

    @Override
    public void setList(List<FeedNewsUpdateInfo> list) {
        super.setList(list == null ? new ArrayList<FeedNewsUpdateInfo>() : list);
    }


    /**
     * 判断该位置是否为新日期分组的第一项
     *
     * @param position 当前Item position
     */
    public boolean hasNewHeader(int position) {
        boolean illegalLocation = isPositionOutOfRange(position);
        if (illegalLocation) {
            return false;
        }
        long headerId = getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        long prevHeaderId = isPositionOutOfRange(position - 1) ? -1 : getHeaderId(position - 1);
        // Example with header ids [5, 5, 7]: position 0 is true, position 1 is false because it
        // matches the 5 before it, and position 2 is true because 7 differs from 5.
        return position == 0 || headerId != prevHeaderId;
    }

    private boolean isPositionOutOfRange(int position) {
        return position < 0 || position >= getItemCount();
    }


    /**
     * 更新点赞Item
     */
    public void updatePraiseItemUI(RecyclerView rv, String itemId, boolean isPraise) {
        // Every entry with the matching itemId is updated, and entries already in the requested
        // state are skipped, so a repeated call does not count twice. Example: statPraise 4 with
        // hasPraise 0, when liked, becomes 5 with hasPraise 1.
        List<FeedNewsUpdateInfo> list = getList();
        if (StringUtils.isEmpty(list) || rv == null) return;
        for (int i = 0, size = list.size(); i < size; i++) {
            NewsUpdateInfo updateInfo = list.get(i).templateMaterial;
            if (updateInfo == null || !TextUtils.equals(updateInfo.itemId, itemId) || updateInfo.hasPraise == (isPraise
                    ? 1 : 0)) {
                continue;
            }
            updateInfo.hasPraise = isPraise ? 1 : 0;
            if (isPraise) {
                updateInfo.statPraise++;
            } else {
                updateInfo.statPraise--;
            }
            // Only rows that currently have a holder in the RecyclerView are redrawn; for the
            // other rows only the data changes.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder instanceof NewsFlashHolder) {
                ((NewsFlashHolder) holder).bindPraiseView(updateInfo.hasPraise, updateInfo.statPraise);
            }
        }
    }
}
