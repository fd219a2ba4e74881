/*
 * Reuses the plain banner binding but always hides the bottom title and its top mask, so the image
 * and ad tag stay as the parent set them.
 */
package com.ixratia.app.ui.widget.banner

import android.view.View
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.BannerInfo
import com.zhpan.bannerview.BaseViewHolder

class FoundBannerAdapter(mListener: View.OnClickListener) : BannerAdapter(mListener) {

    override fun bindData(holder: BaseViewHolder<BannerInfo>, data: BannerInfo, position: Int, pageSize: Int) {
        // The parent runs first, so its title visibility is overwritten below; reversing the order
        // would show titles again.
        super.bindData(holder, data, position, pageSize)
        val tvTitleView = holder.findViewById<TextView>(R.id.tv_description)
        val vTitleTopMaskView = holder.findViewById<View>(R.id.v_description_top_mask)
        tvTitleView.setVisibility(View.GONE)
        vTitleTopMaskView.setVisibility(View.GONE)
    }
}
