/*
 * Adapts a list of TagBeanList.TagBean items for a refresh and load-more list. Every row holder is
 * built from item_holder_mark_select and receives the same click listener passed to the adapter.
 */
package com.ixratia.app.module.shortContent

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.entity.TagBeanList
import com.ixratia.app.ui.holder.BaseViewHolder

class MarkSelectListAdapter(context: Context,
                            val listener: View.OnClickListener) : BaseRefreshLoadMoreAdapter<TagBeanList.TagBean>(context) {

    override fun onCreateViewHolderInner(group: ViewGroup, viewType: Int): BaseViewHolder<TagBeanList.TagBean> {
        return createItemHolder(group, viewType)
    }

    /**
     * Called by onCreateViewHolderInner for every view type, so all rows use one holder class and
     * one layout.
     */
    protected open fun createItemHolder(parent: ViewGroup, viewType: Int): MarkSelectItemHolder {
        return MarkSelectItemHolder(R.layout.item_holder_mark_select, parent, listener)
    }

}
