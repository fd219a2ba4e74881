/*
 * Divider row inflated from a fixed layout. bind does nothing, so every position looks the same
 * whatever item is passed.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;

public class LineHolder extends BaseViewHolder {
    @BindView(R.id.v_line)
    View v_line;
    public LineHolder(ViewGroup parent) {
        super(R.layout.divider_line_margin_15, parent);
    }

    @Override
    public void bind(Object object, int pos) {

    }
}
