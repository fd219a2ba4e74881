/*
 * Binds one collection-folder row. It loads the folder image, with a default drawable as
 * placeholder, and shows the item count and the folder name. It also stores the folder's fields as
 * tags on the row view, so a click handler that receives only the view can tell which folder was
 * clicked.
 */
package com.ixratia.app.module.collect.mycollect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ixratia.app.R
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.UIUtil

/**
 * The listener passed in is shared by every row and is attached to the whole item view.
 */
class MyCollectFoldsVH(@LayoutRes layoutId: Int, parent: ViewGroup,val listener : View.OnClickListener) : BaseViewHolder<CommonItem>(layoutId, parent) {

    private val ivLogo: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_logo)
    }

    private val tvNum: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_num)
    }

    private val tvName: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_name)
    }


    override fun bind(data: CommonItem?, position: Int) {
        // Precondition: data must wrap a CollectFolder.ItemBean; a null data or another object
        // type makes the cast throw.
        val itemBean = data?.`object` as CollectFolder.ItemBean
        itemView.setOnClickListener(listener)
        ImageLoader.instance().disImageWithHolder(context,itemBean.imageUrl,ivLogo,R.drawable.img_collection_folder_default)
        tvNum.text = itemBean.totalCount
        // A folder with itemType 0 shows the localized default-folder label instead of its own
        // itemName.
        if (itemBean.itemType == 0) {//默认收藏夹
            tvName.text = UIUtil.getString(R.string.default_collect_fold)
        } else {
            tvName.text = itemBean.itemName
        }
        // Tags are set on every bind because recycled holders would otherwise keep the previous
        // folder's values.
        itemView.setTag(R.id.item, itemBean)
        itemView.setTag(R.id.item_id, itemBean.itemId)
        itemView.setTag(R.id.item_name, itemBean.itemName)
        itemView.setTag(R.id.item_type, itemBean.itemType)
    }
}
