/*
 * Binds banner pages from BannerInfo entries, taking each page's image, title and route either
 * from parsed ad material or from the entry's own template fields. The resolved route, the entry
 * and its position are stored as tags on the page's item view. The one View.OnClickListener given
 * by the caller is set on every page, so the clicked view and its tags are all that tell pages
 * apart. The class is open, so a subclass can call bindData and then change the bound views.
 */
package com.ixratia.app.ui.widget.banner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.AdInfo
import com.ixratia.app.entity.BannerInfo
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils
import com.ixratia.app.utils.StringUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

open class BannerAdapter(val mListener: View.OnClickListener) : BaseBannerAdapter<BannerInfo>() {

    override fun bindData(holder: BaseViewHolder<BannerInfo>, data: BannerInfo, position: Int, pageSize: Int) {
        val ivPicView = holder.findViewById<ImageView>(R.id.iv_image)
        val tvAdView = holder.findViewById<TextView>(R.id.tv_ad)
        val tvTitleView = holder.findViewById<TextView>(R.id.tv_description)
        val vTitleTopMaskView = holder.findViewById<View>(R.id.v_description_top_mask)

        //是否是广告
        var strTargetUrl: String
        var strPicUrl: String
        var strTitle: String
        if (data.isAd) {
            // If the ad material cannot be parsed, the page gets an empty image, title and route
            // and no ad tag, so a recycled view keeps nothing of its previous banner.
            val adInfo = AdInfo.toObject(data.templateMaterial)
            // The parsed ad, or null, is tagged on every ad bind, so it replaces any ad left on a
            // recycled view by an earlier banner.
            holder.itemView.setTag(R.id.ad, adInfo)
            if (adInfo?.adContentInfo != null) {
                strTargetUrl = adInfo.adContentInfo.route()
                strPicUrl = adInfo.adContentInfo.imgUrl
                strTitle = adInfo.adContentInfo.title
            } else {
                strTargetUrl = ""
                strPicUrl = ""
                strTitle = ""
            }
            // An ad whose material parses but has no content info still shows its flag tag, while
            // its image, title and route stay empty.
            if (adInfo == null) {
                tvAdView.setVisibility(View.GONE)
            } else {
                tvAdView.setText(adInfo.flag)
                tvAdView.setVisibility(View.VISIBLE)
                //绑定广告标签
                ResourceUtils.bindTags(holder.itemView.context, tvAdView, adInfo.flag)
            }
        } else {
            strTargetUrl = data.route
            strPicUrl = data.templateMaterial.widgetImage
            strTitle = data.templateMaterial.widgetTitle
            tvAdView.setVisibility(View.GONE)
            // Clearing the ad tag here keeps a recycled view from reporting an earlier ad for this
            // non-ad page.
            holder.itemView.setTag(R.id.ad, null)
        }

        //设置图片
        val adWidth = ScreenUtils.getScreenWidth() - ResourceUtils.getDimens(R.dimen.home_margin_left_right) * 2
        ImageLoader.instance().disImageWithType(holder.itemView.context, strPicUrl, ivPicView, ImageLoader.setLoadType(adWidth, (adWidth.div(2.67f)).toInt()))
        holder.itemView.setTag(R.id.item_banner, strTargetUrl)
        holder.itemView.setTag(R.id.item_banner_info, data)
        holder.itemView.setTag(R.id.item_position, position)

        // 设置底部标题栏
        tvTitleView.setVisibility(if (StringUtils.isEmpty(strTitle)) View.GONE else View.VISIBLE)
        vTitleTopMaskView.setVisibility(if (StringUtils.isEmpty(strTitle)) View.GONE else View.VISIBLE)
        tvTitleView.setText(strTitle)
        holder.itemView.setOnClickListener(mListener)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner
    }
}
