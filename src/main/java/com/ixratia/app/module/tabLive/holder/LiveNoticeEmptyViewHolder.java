/*
 * Shows the empty-state layout for the live notice list and routes taps on its text view to the
 * listener given at construction; bind does nothing.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveNoticeEmptyViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_click_to_view_live)
    TextView tvClickToViewLive;

    public LiveNoticeEmptyViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.layout_live_notice_empty, parent);
        // Set once here, so recycling the holder never changes the listener.
        tvClickToViewLive.setOnClickListener(listener);
    }

    @Override
    public void bind(Object o, int position) {

    }

}
