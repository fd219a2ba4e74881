/*
 * Binds a footer row in the search result list: the holder inflates the given layout through its
 * base class, and bind stores the footer payload as the item view's tag.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.Result;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FooterViewHolder extends BaseViewHolder<CommonItem> {

    public FooterViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent, View.OnClickListener click) {
        super(context, layoutId, parent, click);
    }

    @Override
    public void bind(CommonItem data, int position) {
        // Any other payload leaves the view's previous tag in place, so a recycled view keeps
        // whatever tag it had.
        if (data.object instanceof Result.Footer) {
            itemView.setTag(data.object);
        }
    }

}
