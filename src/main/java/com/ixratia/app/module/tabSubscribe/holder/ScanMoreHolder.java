/*
 * Holder for a scan-more row inflated from holder_scan_more; each bind stores the given Pair as
 * the scanMore view's tag and attaches the shared click listener, so a click handler can read that
 * row's Pair back from the view.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class ScanMoreHolder extends BaseViewHolder<Pair> {
    @BindView(R.id.kaike_scan_more)
    View scanMore;
    public ScanMoreHolder(Context context, ViewGroup parent, View.OnClickListener onItemClickListener) {
        super(context, R.layout.holder_scan_more, parent,onItemClickListener);
    }
    @Override
    public void bind(Pair data, int position) {
        scanMore.setTag(data);
        scanMore.setOnClickListener(this.clickListener);
    }
}
