/*
 * Binds a search-history row: it shows either an edit-controls group or a single clear icon, sends
 * every button and tag click to the listener passed to the holder, and fills the tag layout with a
 * new CollectSearchHistoryAdapter built over the entry list. Edit state lives in each entry's
 * isEditMode flag. Bind reads that flag from the first entry, while toEditMode and completeEdit
 * rewrite it on every entry. Those two methods act on the data kept from the last bind call, so
 * without a prior bind they only toggle visibility.
 */
package com.ixratia.app.module.collect.collectsearch.homepage

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.ixratia.app.R
import com.ixratia.app.entity.CollectSearchHistoryInfo
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.ui.widget.TagLayout

class CollectSearchHistoryViewHolder(layoutId: Int, parent: ViewGroup, listener: View.OnClickListener?) :
        BaseViewHolder<CollectSearchHistoryInfo>(layoutId, parent, listener) {

    private val ivSearchHistoryClear by lazy { itemView.findViewById<ImageView>(R.id.iv_delete_history_search) }
    private val tagSearchHistory by lazy { itemView.findViewById<TagLayout>(R.id.tag_search_history) }
    private val tvComplete by lazy { itemView.findViewById<TextView>(R.id.tv_complete) }
    private val tvDeleteAllHistory by lazy { itemView.findViewById<TextView>(R.id.tv_delete_all_history) }
    private val groupEdit by lazy { itemView.findViewById<Group>(R.id.group_edit) }
    private var info: CollectSearchHistoryInfo? = null

    override fun bind(data: CollectSearchHistoryInfo?, position: Int) {
        this.info = data
        if (data != null) {
            // Only the first entry's flag decides the mode; a null or empty list falls to the else
            // branch, which shows the clear icon.
            if (!data.lists.isNullOrEmpty() && data.lists!![0].isEditMode) {
                groupEdit.visibility = View.VISIBLE
                ivSearchHistoryClear.visibility = View.GONE
            } else {
                groupEdit.visibility = View.GONE
                ivSearchHistoryClear.visibility = View.VISIBLE
            }
        }
        ivSearchHistoryClear.setOnClickListener(clickListener)
        tvComplete.setOnClickListener(clickListener)
        tvDeleteAllHistory.setOnClickListener(clickListener)
        data?.let {
            tagSearchHistory.setAdapter(CollectSearchHistoryAdapter(itemView.context, data.lists, clickListener))
        }
    }

    override fun bindPayloads(data: CollectSearchHistoryInfo?, payloads: MutableList<Any>, position: Int) {
        this.info = data
        // the payload key is compared by reference
        if (payloads.isNotEmpty() && "refreshHistory" === payloads[0]) {
            if (data != null) {
                tagSearchHistory.setAdapter(CollectSearchHistoryAdapter(itemView.context, data.lists, clickListener))
            }
        }
    }

    fun toEditMode() {
        groupEdit.visibility = View.VISIBLE
        ivSearchHistoryClear.visibility = View.GONE
        // The flags are set on the entries themselves, so a later bind of the same info reads edit
        // mode back from the first entry.
        info?.lists?.forEach {
            it.isEditMode = true
        }
        info?.let {
            tagSearchHistory.setAdapter(CollectSearchHistoryAdapter(itemView.context, it.lists, clickListener))
        }
    }

    fun completeEdit() {
        groupEdit.visibility = View.GONE
        ivSearchHistoryClear.visibility = View.VISIBLE
        info?.lists?.forEach {
            it.isEditMode = false
        }
        info?.let {
            tagSearchHistory.setAdapter(CollectSearchHistoryAdapter(itemView.context, it.lists, clickListener))
        }
    }

}
