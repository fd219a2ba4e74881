/*
 * Shows one month label row, binding the month string built by LiveDryFlowPresenter into its text
 * view.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveDryTimeHolder extends BaseViewHolder<String> {

    public LiveDryTimeHolder(ViewGroup parent) {
        super(R.layout.holder_live_dry_time, parent);
    }

    @Override
    public void bind(String data, int position) {
        // The view is looked up on each bind and not cached.
        TextView tv_time = itemView.findViewById(R.id.tv_time);
        tv_time.setText(data);
    }
}
