/*
 * Row holder for the research entry, inflated from holder_research_kr; both bind overloads ignore
 * the data and only set the row's root view id to holder_kr_research. The one-argument form does
 * the same work for callers that have no position to pass.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class KrResearchHolder extends BaseViewHolder<Object> {
    @BindView(R.id.imageView)
    ImageView imageView;

    public KrResearchHolder(Context context, ViewGroup parent, View.OnClickListener onItemClickListener) {
        super(context, R.layout.holder_research_kr, parent,onItemClickListener,true);
    }

    @Override
    public void bind(Object data, int position) {
        itemView.setId(R.id.holder_kr_research);
    }

    public void bind(Object data) {
        itemView.setId(R.id.holder_kr_research);
    }
}
