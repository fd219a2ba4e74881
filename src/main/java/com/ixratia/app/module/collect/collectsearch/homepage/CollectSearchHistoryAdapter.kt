/*
 * Shows each saved collect-search history entry as a tag whose text is the entry name and whose
 * delete icon appears only in edit mode. The text view and delete icon both carry the entry name
 * under the hot_keyword tag and share one click listener supplied by the caller. getView stores
 * the current position in itemPosition before delegating to the base adapter, so getViews can tag
 * the text view with that position.
 */
package com.ixratia.app.module.collect.collectsearch.homepage

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.CollectSearchHistoryInfo
import com.ixratia.app.ui.widget.TagAdapter

class CollectSearchHistoryAdapter constructor(
    context: Context?,
    list: MutableList<CollectSearchHistoryInfo.CollectSearchHistory>?, listener: View.OnClickListener?
) : TagAdapter<CollectSearchHistoryInfo.CollectSearchHistory>(context, list) {

    /**
     * Handed to the text view and the delete icon of every item, so one handler receives clicks
     * from both.
     */
    var mListener = listener

    override fun getViews(collectSearchHistory: CollectSearchHistoryInfo.CollectSearchHistory?, view: View?) {
        collectSearchHistory?.let { collectSearchHistory1 ->
            view?.let {
                it.findViewById<TextView>(R.id.tv_item_history)?.let {
                    it.text = collectSearchHistory1.name
                    it.setTag(R.id.hot_keyword, collectSearchHistory1.name)
                    // itemPosition is the value set by the most recent getView call; it stays -1
                    // if getViews runs before any getView call.
                    it.setTag(R.id.item_position, itemPosition)
                    it.setOnClickListener(
                        mListener
                    )
                }
            }

            view?.let {
                it.findViewById<ImageView>(R.id.iv_tag_delete)?.let {
                    it.setTag(R.id.hot_keyword, collectSearchHistory1.name)
                    it.setOnClickListener(
                        mListener
                    )
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, so a tag
                    // keeps the same size when edit mode is switched.
                    it.visibility = if (collectSearchHistory1.isEditMode) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    private var itemPosition = -1
    override fun getView(position: Int, convertView: View?) {
        // Set before the super call so the position is already in place for any binding the base
        // adapter does during that call.
        itemPosition = position
        super.getView(position, convertView)
    }

    override fun generateLayout(position: Int): Int {
        return R.layout.item_collect_search_history
    }

}
