/*
 * Shows a refreshable, load-more list of CommonItem entries and picks a row holder from each
 * item's type. Binding centres the empty-state text, then hands off to the base adapter.
 */
package com.ixratia.app.module.collect.mycollect

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.ui.holder.EmptyViewHolder

class CollectListAdapter(
    val context: Context,
    val listener: View.OnClickListener,
    val longClickListener: View.OnLongClickListener?
) : BaseRefreshLoadMoreAdapter<CommonItem>(context) {

    /**
     * Type 10 gets the article holder. Types 50, 60, 500000 and 600000 share one holder, which is
     * also given the type. Any other value falls to MyCollectOtherVH, so no type is left without a
     * holder.
     */
    override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): BaseViewHolder<CommonItem> {
        return when (viewType) {
            10 -> MyCollectArticleVH(context, parent, listener, longClickListener)
            50, 60, 500000, 600000 ->
                MyCollectAuViVH(context, parent, listener, longClickListener, viewType)

            else -> MyCollectOtherVH(context, parent, listener, longClickListener)
        }
    }

    /**
     * The item's own type field is the value matched above.
     */
    override fun getItemType(position: Int): Int {
        return list[position].type
    }

    /**
     * Centring runs on every bind of an empty holder, before the base adapter binds it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is EmptyViewHolder) {
            holder.itemView.findViewById<TextView>(R.id.empty_text).gravity = Gravity.CENTER
        }
        super.onBindViewHolder(holder, position)

    }

}
