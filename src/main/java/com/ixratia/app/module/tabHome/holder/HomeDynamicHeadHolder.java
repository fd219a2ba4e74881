/*
 * A header row that holds no item data; its only job is to pass the "more" view's clicks to the
 * listener it was given.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 关注的动态顶层标题栏
 */

public class HomeDynamicHeadHolder extends BaseViewHolder<Object> {

    @BindView(R.id.ll_focus_more)
    View ll_focus_more;

    public HomeDynamicHeadHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_home_dynamic_head, parent, listener);
        // Uses the same listener that the base constructor receives, so the caller tells this view
        // apart by its id.
        ll_focus_more.setOnClickListener(listener);
    }

    /**
     * Empty, because the header shows no per-item data.
     */
    @Override
    public void bind(Object o, int position) {
    }
}
