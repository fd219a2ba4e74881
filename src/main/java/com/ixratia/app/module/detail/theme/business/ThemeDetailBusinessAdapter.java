/*
 * Creates view holders for a refresh and load-more list of CommonItem. TYPE_DESC items get a
 * ThemeBusinessDescHolder, and every other type gets a BusinessThemeHolder that shares the click
 * listener passed in at construction. Binding passes each item's object and position to the
 * holder.
 */
package com.ixratia.app.module.detail.theme.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.BusinessThemeHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class ThemeDetailBusinessAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    public static final int TYPE_DESC = 1;
    /**
     * Shared by every BusinessThemeHolder this adapter creates.
     */
    private View.OnClickListener itemClickListener;

    public ThemeDetailBusinessAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        itemClickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int type) {
        switch (type) {
            case TYPE_DESC:
                return new ThemeBusinessDescHolder(parent);
            default:
                // Type 0, which getItemType returns for an out-of-range position, also lands here.
                return new BusinessThemeHolder(parent, itemClickListener);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // An item that is null at this position is skipped, and bind is not called.
        if (getItemInfo(position) != null) {
            holder.bind(getItemInfo(position).object, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // A position outside the list gives 0 instead of an exception: with three items, position
        // 3 gives type 0 and so a BusinessThemeHolder.
        return position >= 0 && position < list.size() ? list.get(position).type : 0;
    }
}
