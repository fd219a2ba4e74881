/*
 * Supplies the rows for a refresh-and-load-more list of audio columns. Each row's view type comes
 * from the item's own itemType. Type 3000 gets an AudioColumnHolder that is handed the click
 * listener given at construction, and every other type gets a divider holder.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.tabHome.listAudio.AudioColumnHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class AllAudioColumnListAdapter extends BaseRefreshLoadMoreAdapter<HomeVideoFlowInfo<FeedAudioInfo>> {

    private View.OnClickListener clickListener;

    public AllAudioColumnListAdapter(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
    }

    @Override
    protected BaseViewHolder<HomeVideoFlowInfo<FeedAudioInfo>> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Label order does not matter here: any viewType other than 3000, such as 0, falls through
        // to the divider.
        switch (viewType) {
            default:
                // The raw BaseViewHolder cast lets the divider holder fit the generic return type
                // through an unchecked conversion.
                return (BaseViewHolder) new KrDividerLine05DPVH(parent);
            // audio column item
            case 3000:
                return new AudioColumnHolder(parent, clickListener);
        }
    }

    @Override
    protected int getItemType(int position) {
        // The position must be within the superclass's list, because the type is read straight
        // from that item.
        return list.get(position).itemType;
    }
}
