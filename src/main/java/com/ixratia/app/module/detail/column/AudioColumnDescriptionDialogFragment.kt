/*
 * Shows a dialog with a cover image, title and description taken from a serializable fragment
 * argument, then resizes the description's scroll area once the text has been laid out. The view
 * fields look up children of contentView lazily, so they are only valid after the layout from
 * provideLayoutId has been inflated, which initView relies on. The close icon dismisses the
 * dialog.
 */
package com.ixratia.app.module.detail.column

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.ixratia.app.base.presenter.BasePresenter as MVPPresenter
import com.ixratia.app.base.presenter.AliveView as MvpView
import com.ixratia.app.entity.AudioColumnDescriptionData
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils

class AudioColumnDescriptionDialogFragment(
        private val mClickListener: View.OnClickListener = View.OnClickListener { }
) : BaseDialogFragment<MVPPresenter<MvpView>>() {

    // Each lookup runs once on first access and is then cached; the cast throws if the id is
    // absent from the layout.
    private val ivClose by lazy {
        contentView.findViewById(R.id.iv_close) as ImageView
    }

    private val ivCover by lazy {
        contentView.findViewById(R.id.iv_cover) as ImageView
    }

    private val tvTitle by lazy {
        contentView.findViewById(R.id.tv_title) as TextView
    }

    private val tvDescription by lazy {
        contentView.findViewById(R.id.tv_description) as TextView
    }

    private val svDescription by lazy {
        contentView.findViewById(R.id.sv_description) as ScrollView
    }

    override fun provideLayoutId(): Int {
        return R.layout.dialog_fragment_audio_column_description
    }

    override fun initView() {
        super.initView()

        // If the argument is missing or of another type, the safe cast gives null and text, image
        // and sizing are all skipped, but the close button still works.
        val info = arguments?.getSerializable("_INFO") as? AudioColumnDescriptionData
        if (info != null) {
            tvTitle.text = info.title
            tvDescription.text = info.description
            ImageLoader.instance().disImageNoRound(ivCover.context, info.coverUrl, ivCover)
            // Posting waits until after layout, so height is the measured value rather than zero.
            tvDescription.post(Runnable {
                val lp = svDescription.layoutParams as ViewGroup.MarginLayoutParams
                val descriptionViewHeight = tvDescription.height

                // For example, text measuring dp(100) gives height dp(172) with no margin, dp(200)
                // gives dp(200) with margin dp(52), and dp(500) is capped at dp(364) and scrolls.
                val maxHeight = ResourceUtils.dp(364)
                val minHeight = ResourceUtils.dp(172)

                // Leave room at the bottom once the text is taller than the minimum area
                if (descriptionViewHeight > minHeight) {
                    lp.bottomMargin = ResourceUtils.dp(52)
                } else {
                    lp.bottomMargin = 0
                }
                // Scroll area follows the text height, kept between the minimum and maximum
                lp.height = Math.min(Math.max(descriptionViewHeight, minHeight), maxHeight)
                // Assigning layoutParams back makes the view lay out again; changing lp alone
                // would not.
                svDescription.layoutParams = lp
            })
        }

        ivClose.setOnClickListener {
            // Allowing state loss avoids an IllegalStateException if the host's state was already
            // saved.
            dismissAllowingStateLoss()
        }
    }
}
