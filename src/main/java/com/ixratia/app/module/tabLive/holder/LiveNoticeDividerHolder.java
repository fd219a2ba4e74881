/*
 * Inflates the divider_line_margin_15 layout as a list row; bind is empty, so the item and
 * position passed to it are ignored.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveNoticeDividerHolder extends BaseViewHolder<Object> {

    public LiveNoticeDividerHolder(ViewGroup parent) {
        super(R.layout.divider_line_margin_15, parent);
    }

    @Override public void bind(Object t, int holderPosition) {

    }
}
