/*
 * Shows a header row with play-all, hot-list and subscribe controls, and sends every tap to the
 * one click listener passed in. bind attaches that listener to the three text views and sets tags
 * on them: the play-all text carries the play-all image, and the subscribe text carries the
 * adapter position so the listener can find the tapped item. updateSubscribeState then styles the
 * subscribe text from the item's flag. getOneKeyView gives callers the play-all image.
 */
package com.ixratia.app.module.common.templateholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.FeedFlowInfo
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ResourceUtils

/**
 * 首页热播听 和 历史听VH
 */
class HomeHotListenAndHistoryListVH(val layoutId: Int, val parent: ViewGroup, val listener: View.OnClickListener) : BaseViewHolder<FeedFlowInfo>(layoutId, parent, listener) {

    private val tvAllPlay: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_all_play)!! }
    //热播
    private val tvHotList: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_hot_list)!! }
    private val ivAllPlay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_all_play)!! }
    private val tvSubscribeHot: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_subscribe_hot)!! }

    override fun bind(data: FeedFlowInfo?, position: Int) {
        val templateInfo = data?.templateMaterial
        tvAllPlay.setOnClickListener(listener)
        tvAllPlay.setTag(R.id.click_view, ivAllPlay) //点击是哪个view
        tvHotList.setOnClickListener(listener)
        tvSubscribeHot.setOnClickListener(listener)
        // If the item, its template material or the flag is null, this defaults to true, which
        // shows the not-yet-subscribed style.
        val isShowSubscribeHot = (templateInfo?.isShowSubscribeHot) ?: true
        updateSubscribeState(isShowSubscribeHot)
        // The position is set again on every bind because the holder is reused for other
        // positions.
        tvSubscribeHot.setTag(R.id.item_position, position)
    }

    /**
     * With true, this shows the subscribe text in the stronger color with the hot-subscribe icon
     * on the left; with false, it shows the subscribed text in the fainter color and removes the
     * left icon.
     */
    private fun updateSubscribeState(isShowSubscribeHot: Boolean) {
        tvSubscribeHot.text = ResourceUtils.getString(if (isShowSubscribeHot) R.string.subscribe else R.string.subscribed)
        tvSubscribeHot.setTextColor(ResourceUtils.getColor(context, if (isShowSubscribeHot) R.color.C_80262626_80FFFFFF else R.color.C_40262626_40FFFFFF))
        tvSubscribeHot.setCompoundDrawablesWithIntrinsicBounds(if (isShowSubscribeHot) ResourceUtils.getDrawable(context, R.drawable.icon_hot_subscribe) else null, null, null, null)
    }

    fun getOneKeyView(): ImageView = ivAllPlay
}
