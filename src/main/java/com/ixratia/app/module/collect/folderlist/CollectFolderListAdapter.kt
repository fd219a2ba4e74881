/*
 * Builds the rows of the collection folder list on top of BaseRefreshLoadMoreAdapter. Every data
 * row, whatever its viewType, is a CollectFolderListViewHolder that shares the click listener
 * passed to the adapter. The holders the base class creates are also adjusted. The empty and error
 * pages lose the top margin of their image and texts, and the footer is collapsed to zero height,
 * so no load-more footer takes up visible space.
 */
package com.ixratia.app.module.collect.folderlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.base.list.fragment.FooterViewHolder
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.ui.holder.EmptyViewHolder
import com.ixratia.app.ui.holder.ErrorViewHolder

class CollectFolderListAdapter(context: Context?, val listener: View.OnClickListener) : BaseRefreshLoadMoreAdapter<CollectFolder.ItemBean>(context) {

    override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): BaseViewHolder<CollectFolder.ItemBean> {
        return createItemViewHolder(parent, viewType)
    }

    protected fun createItemViewHolder(parent: ViewGroup, viewType: Int): CollectFolderListViewHolder {
        return CollectFolderListViewHolder(R.layout.item_collect_folder_list, parent, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // This is assigned on every call, before the base class creates the holder, whatever the
        // viewType.
        emptyTop = 1
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        if (viewHolder is EmptyViewHolder) {
            val ivEmpty = viewHolder.itemView.findViewById<ImageView>(R.id.iv_empty)
            val layoutParams = ivEmpty.layoutParams
            // Only margin-capable layout params are changed. Setting them back on the view makes
            // it apply the new zero margin.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = 0
                ivEmpty.layoutParams = layoutParams
            }
        }
        if (viewHolder is ErrorViewHolder) {
            val errorText = viewHolder.itemView.findViewById<TextView>(R.id.error_text)
            val errorLayoutParams = errorText.layoutParams
            if (errorLayoutParams is ViewGroup.MarginLayoutParams) {
                errorLayoutParams.topMargin = 0
                errorText.layoutParams = errorLayoutParams
            }
            // The no-network text gets the same zero top margin, so both error texts sit at the
            // top whichever one is showing.
            val errorNoNetworkText = viewHolder.itemView.findViewById<TextView>(R.id.error_no_network_text)
            val networkLayoutParams = errorNoNetworkText.layoutParams
            if (networkLayoutParams is ViewGroup.MarginLayoutParams) {
                networkLayoutParams.topMargin = 0
                errorNoNetworkText.layoutParams = networkLayoutParams
            }
        }
        return viewHolder
    }

    override fun getFooterHolder(): FooterViewHolder {
        val footerHolder = super.getFooterHolder()
        val layoutParams = footerHolder.itemView.layoutParams
        // This assumes the footer view already has layout params. A height of 0 keeps the footer
        // in the list but leaves it with no visible height.
        layoutParams.height = 0
        footerHolder.itemView.layoutParams = layoutParams
        return footerHolder
    }
}
