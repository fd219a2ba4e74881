/*
 * A row with two entry views that share one click listener and that takes no item data. The
 * listener has to tell the two views apart by their ids.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HotMarkHolder extends BaseViewHolder<Object> {
    @BindView(R.id.v_hot_scb)
    View v_hot_scb;
    @BindView(R.id.v_hot_zhb)
    View v_hot_zhb;

    public HotMarkHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_hot_mark, parent, listener);
        v_hot_scb.setOnClickListener(listener);
        // Both views get the same listener, so a view's id is what tells them apart.
        v_hot_zhb.setOnClickListener(listener);
    }

    /**
     * Empty: the row has nothing to show that depends on the item or its position.
     */
    @Override
    public void bind(Object o, int position) {
    }
}
