/*
 * Supplies recommended live rooms to the horizontal list in the introduce fragment. setData
 * creates the backing list lazily and replaces its contents. Every holder receives the same click
 * listener, which the fragment uses to open the tapped room.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.live.LiveRecommendInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveRecommendItemAdapter extends RecyclerView.Adapter<LiveRecommendItemHolder> {

    /**
     * Null until the first setData; getItemCount then reports 0.
     */
    private List<LiveRecommendInfo.RecomLiveList> items;
    private View.OnClickListener clickListener;

    public LiveRecommendItemAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LiveRecommendItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveRecommendItemHolder(parent, clickListener);
    }

    @Override
    public void onBindViewHolder(LiveRecommendItemHolder holder, int position) {
        // An empty list or an out-of-range position skips binding, leaving the holder's previous
        // content on screen.
        if (StringUtils.notEmpty(items) && position >= 0 && position < items.size()) {
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until setData is called again.
     */
    public void setData(List<LiveRecommendInfo.RecomLiveList> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

}
