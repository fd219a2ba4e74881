/*
 * Draws the header row above the folder list, showing how many folders exist and a create-folder
 * button wired to the shared listener.
 */
package com.ixratia.app.module.collect.mycollect

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ixratia.app.R
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.UIUtil

class MyCollectLabelVH(@LayoutRes layoutId: Int, parent: ViewGroup,val listener : View.OnClickListener) : BaseViewHolder<CommonItem>(layoutId, parent) {
    private val tvNumFolds: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_num_folds)
    }

    private val tvCreateFold: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_create_fold)
    }
    /**
     * Only the create-folder text is clickable here, not the whole row.
     */
    override fun bind(data: CommonItem?, position: Int) {
        tvCreateFold.setOnClickListener(listener)
        // 有多少个收藏夹
        tvNumFolds.text = String.format(UIUtil.getString(R.string.num_collect_folds),data?.`object`)
    }
}
