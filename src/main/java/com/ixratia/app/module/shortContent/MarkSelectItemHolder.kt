/*
 * Binds one TagBean row in the tag selection list: it loads the tag's image, shows its name and
 * stores that name as the row's tag. The click listener passed in is set on the whole row.
 * MarkSelectListActivity reads the tag in onClick to return the chosen name.
 */
package com.ixratia.app.module.shortContent

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.TagBeanList
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ImageLoader

class MarkSelectItemHolder(layoutId: Int, parent: ViewGroup, val listener: View.OnClickListener) :
    BaseViewHolder<TagBeanList.TagBean>(layoutId, parent, listener) {
    private val ivMarkLogo: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_mark_logo) }
    private val tvMarkTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_mark_title) }
    override fun bind(bean: TagBeanList.TagBean?, position: Int) {
        ImageLoader.instance().disImageNoRound(context, bean?.imageUrl, ivMarkLogo)
        tvMarkTitle.text = bean?.name
        itemView.setOnClickListener(listener)
        itemView.tag = bean?.name
    }
}
