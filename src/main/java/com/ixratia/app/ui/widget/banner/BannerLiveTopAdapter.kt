/*
 * Binds the top banner pages of the live section, taking the image and route from parsed ad
 * material or from the entry's template. The image is sized to the screen width and drawn together
 * with two blur background layouts. Each page gets its own click lambda that passes the entry and
 * its holder to an OnBannerLiveTopClickListener. The template's widgetStatus picks which live
 * status tag, if any, is shown.
 */
package com.ixratia.app.ui.widget.banner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.widget.BlurIconLayout
import com.ixratia.app.entity.AdInfo
import com.ixratia.app.entity.BannerInfo
import com.ixratia.app.ui.widget.LiveTagsViewTop
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerLiveTopAdapter(val mListener: OnBannerLiveTopClickListener) : BaseBannerAdapter<BannerInfo>() {

    override fun bindData(holder: BaseViewHolder<BannerInfo>, data: BannerInfo, position: Int, pageSize: Int) {
        // Without template material nothing is bound, because both branches and the status tag
        // below read it.
        if (data.templateMaterial == null) {
            return
        }
        val ivPicView = holder.findViewById<ImageView>(R.id.iv_image)
        val tvAdView = holder.findViewById<TextView>(R.id.tv_ad)
        val liveTagsViewTop = holder.findViewById<LiveTagsViewTop>(R.id.live_tag_t)
        val blurIconLayout = holder.findViewById<BlurIconLayout>(R.id.blur_layout)
        val liveBannerBlurIconBgLayout = holder.findViewById<BlurIconLayout>(R.id.live_banner_blur_layout)
        //是否是广告
        var strTargetUrl: String
        var strPicUrl: String
        if (data.isAd) {
            // If the ad material cannot be parsed, the page gets an empty image and no ad tag, and
            // still gets its own size, click listener and status tag.
            val adInfo = AdInfo.toObject(data.templateMaterial)
            if (adInfo?.adContentInfo != null) {
                strTargetUrl = adInfo.adContentInfo.route()
                strPicUrl = adInfo.adContentInfo.imgUrl
            } else {
                strTargetUrl = ""
                strPicUrl = ""
            }
            // When the ad parses, the tag text comes only from bindTags with the ad's flag, and
            // then the tag is shown.
            if (adInfo == null) {
                tvAdView.setVisibility(View.GONE)
            } else {
                //绑定广告标签
                ResourceUtils.bindTags(holder.itemView.context, tvAdView, adInfo.flag)
                tvAdView.setVisibility(View.VISIBLE)
            }
        } else {
            strTargetUrl = data.route
            strPicUrl = data.templateMaterial.widgetImage
            tvAdView.setVisibility(View.GONE)
        }

        //设置图片
        val layoutParams = ivPicView.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(16) * 2
        layoutParams.height = ((ScreenUtils.getScreenWidth() - ResourceUtils.dp(16) * 2) / 2.67f).toInt()
        ivPicView.setLayoutParams(layoutParams)
        ImageLoader.instance().disBlurIconBgWithRound(holder.itemView.context, strPicUrl, ivPicView, blurIconLayout, liveBannerBlurIconBgLayout, 0)
        // The lambda captures this bind's data and holder, so a recycled view reports the entry it
        // was last bound to.
        holder.itemView.setOnClickListener {
            mListener?.OnBannerLiveTopClick(data, holder)
        }
        //直播状态图标设置
        val widgetStatus = data.templateMaterial.widgetStatus
        // Status 1 shows the tag without a watch count. Statuses 2 and 4 pass watchStat to
        // bindTags, status 3 uses bindSpecialTags with watchStat, and any other value hides the
        // tag.
        if (widgetStatus == 1) {
            liveTagsViewTop.visibility = View.VISIBLE
            liveTagsViewTop.bindTags(1)
        } else if (widgetStatus == 2) {
            liveTagsViewTop.visibility = View.VISIBLE
            liveTagsViewTop.bindTags(2, data.templateMaterial.watchStat)
        } else if (widgetStatus == 3) {
            liveTagsViewTop.visibility = View.VISIBLE
            liveTagsViewTop.bindSpecialTags(3, data.templateMaterial.watchStat)
        } else if (widgetStatus == 4) {
            liveTagsViewTop.visibility = View.VISIBLE
            liveTagsViewTop.bindTags(4, data.templateMaterial.watchStat)
        } else {
            liveTagsViewTop.visibility = View.GONE
        }
    }

    /**
     * The caller implements this to receive the clicked entry together with its view holder.
     */
    interface OnBannerLiveTopClickListener {
        fun OnBannerLiveTopClick(info: BannerInfo, holder: BaseViewHolder<BannerInfo>)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_live_banner_pic
    }
}
