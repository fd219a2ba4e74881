/*
 * Supplies list rows for interest items. It creates a CustomizeViewHolder from one layout for
 * every view type and hands each holder the same click listener given to the constructor. Binding
 * is not overridden here, so it is inherited from BaseRefreshLoadMoreAdapter.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.module.tabHome.holder.CustomizeViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class CustomizeAdapter extends BaseRefreshLoadMoreAdapter<FlashInterest.Interest> {

    private CustomizeViewHolder.FlashInterestClickListener listener;

    public CustomizeAdapter(Context context, CustomizeViewHolder.FlashInterestClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return createCustomizeHolder(parent, viewType);
    }

    /**
     * Protected hook that onCreateViewHolderInner delegates to, so a subclass can return another
     * holder. viewType is ignored.
     */
    protected CustomizeViewHolder createCustomizeHolder(ViewGroup parent, int viewType) {
        return new CustomizeViewHolder(R.layout.item_flash_subscribe_customize, parent, listener);
    }
}
