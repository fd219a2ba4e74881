/*
 * Recommendation-feed row that acts as a refresh button: the whole row takes the given click
 * listener, and binding sets nothing because the row shows no data.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 推荐流刷新按钮
 *
 */
public class RecomRefreshBtnVH extends BaseViewHolder {

    public RecomRefreshBtnVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_recom_refresh_btn, parent);
        itemView.setOnClickListener(clickListener);
    }

    public void bind(Object object) {
        // Convenience overload that passes -1 as the position, which the empty bind ignores.
        bind(object, -1);
    }

    @Override
    public void bind(Object object, int position) {

    }


}
