/*
 * Static title row: inflates its layout and shows no data.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HotPopularityTitleHolder extends BaseViewHolder<Object> {
    public HotPopularityTitleHolder(ViewGroup parent) {
        super(R.layout.holder_hot_popularity_title, parent);
    }

    /**
     * Nothing depends on the model, so the object and position are ignored.
     */
    @Override
    public void bind(Object s, int position) {
    }
}
