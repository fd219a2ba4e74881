/*
 * Binds a list of hot-spot entries to HmRecommendHotSpotContentHolder rows, which build their own
 * views from the parent. The click listener given at construction is attached once to each new
 * holder. The adapter keeps its own copy of the data, which setData refills.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendHotSpotContentHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HmRecommendHotSpotAdapter extends RecyclerView.Adapter<HmRecommendHotSpotContentHolder> {
    private List<HotBestInfo> hotSpots;
    private HmRecommendHotSpotContentHolder.HotSpotClickListener clickListener;

    public HmRecommendHotSpotAdapter(HmRecommendHotSpotContentHolder.HotSpotClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public HmRecommendHotSpotContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HmRecommendHotSpotContentHolder holder = new HmRecommendHotSpotContentHolder(parent);
        holder.setOnHotSpotCLickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(HmRecommendHotSpotContentHolder holder, int position) {
        // Binding is skipped for positions outside the list. The third argument is true only for
        // the last entry; for example, with 4 entries, position 3 is bound as last.
        if (StringUtils.notEmpty(hotSpots) && position >= 0 && position < hotSpots.size()) {
            holder.bind(hotSpots.get(position), position, (position == hotSpots.size() - 1));
        }
    }

    @Override
    public int getItemCount() {
        return hotSpots == null ? 0 : hotSpots.size();
    }

    /**
     * Clears and refills the same internal list, so later changes to the caller's list do not
     * reach the adapter. The argument must not be null, because addAll is called on it.
     */
    public void setData(List<HotBestInfo> hotSpots) {
        if (this.hotSpots == null) {
            this.hotSpots = new ArrayList<>();
        }
        this.hotSpots.clear();
        this.hotSpots.addAll(hotSpots);
        notifyDataSetChanged();
    }
}
