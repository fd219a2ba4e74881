/*
 * Binds ThemeWidgetInfo items into banner pages. The root view of each page shows the category
 * image through ImageLoader. Taps pass the item and its position to the listener given at
 * construction.
 */
package com.ixratia.app.module.tabHome.adapter

import android.view.View
import android.widget.ImageView
import com.ixratia.app.R
import com.ixratia.app.entity.ThemeWidgetInfo
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ScreenUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 轮播条目适配器
 */
open class StationLoopAdapter(val mListener: OnStationLoopClickListener) : BaseBannerAdapter<ThemeWidgetInfo>() {

    override fun bindData(holder: BaseViewHolder<ThemeWidgetInfo>, data: ThemeWidgetInfo, position: Int, pageSize: Int) {
        ScreenUtils.getScreenWidth()
        holder.itemView.paddingLeft
        holder.itemView.paddingRight
        // The cast requires the layout root to be an ImageView; otherwise binding throws
        // ClassCastException.
        ImageLoader.instance().disImageByRound(holder.itemView.context, data.categoryImage, holder.itemView as ImageView, 0)
        holder.itemView.setOnClickListener { _: View ->
            mListener.onStationLoopClick(data, position)
        }
    }

    /**
     * Every view type uses this same layout.
     */
    override fun getLayoutId(viewType: Int) = R.layout.item_child_station_loop_opera

    interface OnStationLoopClickListener {
        fun onStationLoopClick(data: ThemeWidgetInfo, position: Int)
    }
}
