/*
 * Holder for the footer row of a search section. It binds no text and only tags the row with its
 * SearchResultInfo.Footer when the item carries one. Any other object leaves the previous tag in
 * place.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FooterMoreViewHolder extends BaseViewHolder<CommonItem> {

    public FooterMoreViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_footer, parent, clickListener);
    }


    @Override
    public void bind(CommonItem data, int position) {
        Object object = data.object;
        if (object instanceof SearchResultInfo.Footer) {
            itemView.setTag(object);
        }
    }
}
