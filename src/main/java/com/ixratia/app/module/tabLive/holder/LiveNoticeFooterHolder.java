/*
 * Footer row for the all-notices list that sends taps to one click listener; bind does nothing.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveNoticeFooterHolder extends BaseViewHolder {

    @BindView(R.id.tv_live_notice_footer)
    TextView tv_live_notice_footer;

    public LiveNoticeFooterHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_live_all_notice_footer, parent, listener, true);
        // The same listener also goes to the super constructor, and here it is attached directly
        // to the footer text view.
        tv_live_notice_footer.setOnClickListener(listener);
    }

    @Override public void bind(Object o, int position) {

    }
}
