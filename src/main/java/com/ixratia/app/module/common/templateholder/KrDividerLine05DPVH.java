/*
 * Shows a fixed divider layout with nothing to bind; the public constant gives callers a view type
 * value for picking this holder.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 资讯流-分割线ViewHolder
 */
public class KrDividerLine05DPVH extends BaseViewHolder<Object> {
    public static final int DIVIDER_VIEW_TYPE = -10001;

    public KrDividerLine05DPVH(@NonNull ViewGroup parent) {
        super(R.layout.divider_line_margin_16, parent);
    }

    @Override
    public void bind(Object data, int position) {

    }
}
