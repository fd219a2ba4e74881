/*
 * Row showing a progress bar from a fixed layout. bind ignores its status string, so the row looks
 * the same however it is bound.
 */
package com.ixratia.app.ui.holder;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixratia.app.R;

public class LoadingViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.progress)
    ProgressBar progress;

    public LoadingViewHolder(ViewGroup parent) {
        super(R.layout.layout_loading, parent);
    }

    public LoadingViewHolder(ViewGroup parent, int padding, int color) {
        super(R.layout.layout_loading, parent);
        // Needs the inflated root to already carry MarginLayoutParams. padding becomes equal left
        // and right margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.setMargins(padding, 0, padding, 0);
        // setBackgroundResource takes a resource id, so color must be a color or drawable resource
        // id, not a raw ARGB value.
        itemView.setBackgroundResource(color);
    }


    @Override
    public void bind(String status, int pos) {

    }
}
