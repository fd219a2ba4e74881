/*
 * Holds a fixed spacer row inflated from divider_space; bind does nothing, so any item can be
 * passed to it.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class DividerHolder extends BaseViewHolder<Object> {

    public static final int DIVIDER_VIEW_TYPE = -10001;

    public DividerHolder(ViewGroup parent) {
        super(R.layout.divider_space, parent);
    }

    @Override
    public void bind(Object s, int position) {
    }
}
