/*
 * Holds one collected item row, showing its title and a type label taken from itemType. bind
 * attaches the click and long-click listeners given at construction and tags the row with its
 * item, which CollectionFragment reads back in onClick and onLongClick.
 */
package com.ixratia.app.module.userBusiness.collection.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.data.collect.CollectTypeUtils;
import com.ixratia.app.entity.CollectInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

class CollectionHolder extends BaseViewHolder<CollectInfo.ItemList> {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.type)
    TextView mTypeView;

    private View.OnLongClickListener longClickListener;

    CollectionHolder(Context context, ViewGroup parent, View.OnClickListener listener,
                     View.OnLongClickListener longListener) {
        super(context, R.layout.item_collect_general, parent, listener, false);
        this.longClickListener = longListener;
    }

    @Override
    public void bind(CollectInfo.ItemList item, int position) {
        // A null item leaves the row with whatever it showed before.
        if (item == null) { return; }

        mTitleView.setText(item.widgetTitle);
        mTypeView.setText(CollectTypeUtils.getItemTypeText(item.itemType));

        itemView.setOnClickListener(mListener);
        itemView.setOnLongClickListener(longClickListener);
        // The tag is what the fragment's instanceof checks rely on to find the tapped item.
        itemView.setTag(item);
    }
}
