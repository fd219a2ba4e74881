/*
 * A row with one expand control for a list of live items. bind only wires the layout's click,
 * which hands the whole list and this holder to an ExpandClickListener and then records an
 * analytics click. Nothing from the list is drawn.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiveProcessExpandHolder extends BaseViewHolder<List<LiveListInfo>> {

    @BindView(R.id.live_process_expand_layout)
    LinearLayout mExpandLayout;
    @BindView(R.id.live_process_expand_iv)
    ImageView mExpandIv;
    private ExpandClickListener listener;

    public LiveProcessExpandHolder(ViewGroup parent, ExpandClickListener listener) {
        super(R.layout.holder_live_process_expand, parent);
        this.listener = listener;
        // The icon is sized from a 12dp base through FontSizeUtils only once, at construction, and
        // not again on each bind.
        FontSizeUtils.changeViewWithScale(mExpandIv, ResourceUtils.dp(12), ResourceUtils.dp(12));
    }

    @Override
    public void bind(List<LiveListInfo> strings, int position) {
        // Each bind replaces the click listener, so a click passes the list from the latest bind.
        // A null list is passed on unchanged.
        mExpandLayout.setOnClickListener((v) -> dispatchClick(strings, v));
    }

    private void dispatchClick(List<LiveListInfo> strings, View v) {
        if (listener != null) {
            listener.onLiveProcessExpand(strings,this);
        }
        // The analytics event is recorded whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ExpandClickListener {
        void onLiveProcessExpand(List<LiveListInfo> strings, LiveProcessExpandHolder holder);
    }

}
