/*
 * Binds hot-spot items to holders built by HotSpotSelectionItemVH from the parent and the shared
 * click listener. setData copies the given items into a list the adapter owns, so later changes to
 * the caller's list don't show until setData is called again.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.module.common.templateholder.recom.HotSpotSelectionItemVH;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐-热点精选列表适配器
 */
public class HomeRecomendHotSpotSelectionAdapter extends RecyclerView.Adapter<HotSpotSelectionItemVH> {
    private List<HotBestInfo> hotSpots;
    private View.OnClickListener clickListener;
    /**
     * Passed to every bind. The setter does not notify, so a change only shows on items bound
     * afterwards.
     */
    private boolean showFingerReleaseView;

    public HomeRecomendHotSpotSelectionAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置是否展示滑动到最后结束提示view
     */
    public void setCanShowFingerReleaseView(boolean showFingerReleaseView) {
        this.showFingerReleaseView = showFingerReleaseView;
    }

    @Override
    public HotSpotSelectionItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotSpotSelectionItemVH(parent, clickListener);
    }

    @Override
    public void onBindViewHolder(HotSpotSelectionItemVH holder, int position) {
        // The range check keeps a stale position from indexing past the list, and out-of-range
        // positions leave the holder unbound.
        if (StringUtils.notEmpty(hotSpots) && position >= 0 && position < hotSpots.size()) {
            holder.bind(hotSpots.get(position), position,showFingerReleaseView);
        }
    }

    @Override
    public int getItemCount() {
        return hotSpots == null ? 0 : hotSpots.size() ;
    }


    public void setData(List<HotBestInfo> list) {
        if (hotSpots == null) {
            hotSpots = new ArrayList<>();
        }
        hotSpots.clear();
        hotSpots.addAll(list);
        notifyDataSetChanged();
    }
}
