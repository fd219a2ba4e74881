/*
 * Shows a fixed spacing layout that takes no data; both bind methods do nothing.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 资讯流-分割间距ViewHolder
 */
public class KrDividerLine10DPVH extends BaseViewHolder {

    public KrDividerLine10DPVH(@NonNull ViewGroup parent) {
        super(R.layout.divider_space, parent);
    }

    /**
     * Lets callers bind without a position by passing -1.
     */
    public void bind(Object data) {
        bind(data, -1);
    }

    @Override
    public void bind(Object data, int position) {

    }
}
