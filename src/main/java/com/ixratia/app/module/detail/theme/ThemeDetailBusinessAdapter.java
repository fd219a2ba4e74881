/*
 * Adapter for the theme list that maps each CommonItem's type to a holder. Type 0 gets a space row
 * and type 1 the description row; any other type gets a business theme holder that forwards clicks
 * to the given listener. bindItemHolder passes the item's object field, so each holder's bind
 * receives whatever object the presenter stored.
 */
package com.ixratia.app.module.detail.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.BusinessThemeHolder;
import com.ixratia.app.module.common.templateholder.SpaceHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class ThemeDetailBusinessAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Type codes shared with the presenter, which builds its items with these values.
     */
    public static final int TYPE_SPACE = 0;
    public static final int TYPE_DESC = 1;

    private View.OnClickListener clickListener;

    public ThemeDetailBusinessAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SPACE:
                return new SpaceHolder(parent);
            case TYPE_DESC:
                return new ThemeBusinessDescHolder(parent);
            default:
                // All other types land here, such as 3, 11 or a raw item type passed through by
                // the presenter.
                return new BusinessThemeHolder(parent, clickListener);
        }
    }

    @Override protected void bindItemHolder(BaseViewHolder holder, int position) {
        // Positions without item info are left unbound.
        if (getItemInfo(position) != null) {
            holder.bind(getItemInfo(position).object, position);
        }
    }

    @Override protected int getItemType(int position) {
        // Out-of-range positions report TYPE_SPACE instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position).type : TYPE_SPACE;
    }
}
