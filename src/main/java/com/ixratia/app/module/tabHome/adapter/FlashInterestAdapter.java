/*
 * Lists interest items by creating a FlashInterestHolder from item_flash_interest for each row,
 * and passes every holder the same click listener. It also turns the inherited footer into a 20dp
 * invisible spacer.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.module.tabHome.holder.FlashInterestHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class FlashInterestAdapter extends BaseRefreshLoadMoreAdapter<FlashInterest.Interest> {

    private View.OnClickListener itemClickListener;

    public FlashInterestAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.itemClickListener = listener;
    }


    @Override
    protected BaseViewHolder<FlashInterest.Interest> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new FlashInterestHolder(R.layout.item_flash_interest, parent, itemClickListener);
    }

    @Override
    public FooterViewHolder getFooterHolder() {
        FooterViewHolder footerViewHolder = super.getFooterHolder();
        ViewGroup.LayoutParams layoutParams = footerViewHolder.itemView.getLayoutParams();
        layoutParams.height = ResourceUtils.dp(20);
        footerViewHolder.itemView.setLayoutParams(layoutParams);
        footerViewHolder.itemView.setVisibility(View.INVISIBLE);
        return footerViewHolder;
    }
}
