/*
 * Renders a list of CommonItem entries as feed cards. Each entry's type field chooses the view
 * holder and its object payload is bound at its position. The single click listener given to the
 * constructor is passed to every holder this adapter creates. The three-image, small-image and
 * big-image types get their own holders. The text type and any unlisted type fall back to a
 * small-image holder.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.holder.BigImageHolder;
import com.ixratia.app.module.tabHome.holder.SmallImageHolder;
import com.ixratia.app.module.tabHome.holder.ThreeImageHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 兼容老的feed流数据结构的适配器
 */
public class OldFeedFlowAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_SMALL_IMAGE = 2;

    public static final int TYPE_TEXT = 14;
    public static final int TYPE_THREE_IMAGE = 15;
    public static final int TYPE_BIG_IMAGE = 16;

    /**
     * Click listener handed unchanged to every holder built in createCommonViewHolder.
     */
    protected View.OnClickListener clickListener;

    public OldFeedFlowAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return createCommonViewHolder(viewType, parent, clickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Binds the entry's object payload, not the CommonItem wrapper, so each holder must accept
        // the object type that its view type carries.
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        // The view type comes straight from the entry's type field, so createCommonViewHolder
        // receives these same numbers.
        return list.get(position).type;
    }


    /**
     * Value 14 (TYPE_TEXT) and any unlisted value, such as 7, leave the switch through break and
     * reach the SmallImageHolder return below. Values 15 and 16 return their own holders, and 2
     * returns a SmallImageHolder directly.
     */
    private BaseViewHolder createCommonViewHolder(int viewType, ViewGroup parent, View.OnClickListener clickListener) {
        switch (viewType) {
            case TYPE_THREE_IMAGE:
                return new ThreeImageHolder(context, parent, clickListener);
            case TYPE_SMALL_IMAGE:
                return new SmallImageHolder(parent, clickListener);
            default:
                break;
            case TYPE_BIG_IMAGE:
                return new BigImageHolder(context, parent, clickListener);
            case TYPE_TEXT:
                break;
        }
        return new SmallImageHolder(parent, clickListener);
    }

}
