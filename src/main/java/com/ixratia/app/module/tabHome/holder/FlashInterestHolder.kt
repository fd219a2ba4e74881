/*
 * Shows one FlashInterest.Interest as a selectable label and toggles its selection on tap. bind
 * copies name and isSelect into the TextView. The click handler flips both the view state and the
 * model flag, so the data keeps matching what is shown, then forwards the click.
 */
package com.ixratia.app.module.tabHome.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.FlashInterest
import com.ixratia.app.ui.holder.BaseViewHolder

class FlashInterestHolder(layoutId: Int, parent: ViewGroup, listener: View.OnClickListener?)
    : BaseViewHolder<FlashInterest.Interest>(layoutId, parent, listener) {

    private val tvInterest: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_interest)!!
    }

    override fun bind(interest: FlashInterest.Interest?, position: Int) {
        if (interest == null) return
        tvInterest.text = interest.name
        tvInterest.isSelected = interest.isSelect
        itemView.setOnClickListener {
            tvInterest.isSelected = !tvInterest.isSelected
            interest.isSelect = !interest.isSelect
            // the clicked interest reaches the shared listener through the view tag
            it.setTag(R.id.ll_interest, interest)
            clickListener?.onClick(it)
        }
    }
}
