/*
 * Shows recommended themes as FocusSuggestViewHolder rows with fixed horizontal margins.
 * updateFollowStatus changes the in-memory hasFollow value and sends a "hasFollow" payload, so the
 * holder's bindPayloads updates that row without a full bind. isFollow reads the same in-memory
 * value back.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.FocusSuggestViewHolder;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class FocusSuggestAdapter extends BaseRefreshLoadMoreAdapter<ThemeRecommendInfo> {
    private View.OnClickListener listener;
    /**
     * Both margins are converted from dp to pixels once, when the adapter is constructed.
     */
    int leftMarginPx = ResourceUtils.dp(15);
    int rightMarginPx = ResourceUtils.dp(16);

    public FocusSuggestAdapter(Context context, View.OnClickListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder<ThemeRecommendInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new FocusSuggestViewHolder(parent, listener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The margins are set on the row's existing RecyclerView.LayoutParams at each bind, so a
        // recycled view also gets them.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.leftMargin = leftMarginPx;
        lp.rightMargin = rightMarginPx;
        holder.bind(getItemInfo(position), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind through the base class; otherwise only the
        // changed parts are applied.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }

    public void updateFollowStatus(long authorId, int result) {
        // The value stays -1 unless a row really changes, so no notification is sent when the
        // matched item already has the requested value.
        int index = -1;
        for (ThemeRecommendInfo info : list) {
            // authorId is compared with categoryId. The loop stops at the first match, so later
            // items with the same id are left unchanged.
            if (info.categoryId == authorId) {
                if (info.hasFollow != result) {
                    info.hasFollow = result;
                    index = list.indexOf(info);
                }
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index, "hasFollow");
        }
    }

    public boolean isFollow(long categoryId) {
        for (ThemeRecommendInfo info : list) {
            if (info.categoryId == categoryId) {
                // Returns true only when hasFollow is 1; any other value, or no matching item,
                // gives false.
                return info.hasFollow == 1;
            }
        }
        return false;
    }
}
