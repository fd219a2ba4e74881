/*
 * A project card that shows the project linked from a ShareCardInfo: a cover image, the project
 * name, a description line and a "more" link that opens the project's route with analytics data
 * attached. initData fills the content and hides the whole card when there is no project.
 * setProjectFrom stores which kind of page hosts the card, picks the analytics media source and
 * styles the card through changeDarkModeOrInit. The click listener reads mediaSource only when
 * tapped, so setProjectFrom may be called before or after initData.
 */
package com.ixratia.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.app.R
import com.ixratia.app.module.common.view.sh.ShareCardInfo
import com.ixratia.app.utils.DensityUtil
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.UIUtil
import com.ixratia.app.utils.UriRouter

class AssociationProjectView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Stays empty until setProjectFrom receives one of the FROM_ constants, and is sent as the
     * analytics media source.
     */
    private var mediaSource = ""
    /**
     * -1 means no source has been set yet, and changeDarkModeOrInit changes nothing while it
     * holds.
     */
    private var projectFrom: Int = -1
    private val clProjectBg: View
    private val ivCover: ImageView
    private val tvProjectName: TextView
    private val tvProjectDesc: TextView
    private val tvMore: TextView

    init {
        // Because attachToRoot is true, inflate returns this view itself, so the lookups below
        // search this card.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_association_project, this, true)
        clProjectBg = view.findViewById(R.id.cl_project_bg)
        ivCover = view.findViewById(R.id.iv_cover)
        tvProjectName = view.findViewById(R.id.tv_project_name)
        tvProjectDesc = view.findViewById(R.id.tv_project_desc)
        tvMore = view.findViewById(R.id.tv_more)
    }

    companion object {
        const val FROM_USER = 1
        const val FROM_AUTHOR = 2
        const val FROM_COMPANY = 3
    }

    fun initData(dataBean: ShareCardInfo?) {
        val projectItem = dataBean?.project
        // A null dataBean or a null project both give GONE, and the views keep whatever content
        // they showed before.
        visibility = if (projectItem == null) GONE else VISIBLE
        if (projectItem != null && dataBean != null) {
            ImageLoader.instance().disImage(context, projectItem.imgUrl, ivCover)
            tvProjectName.text = projectItem.itemName
            tvProjectDesc.text =
                if (dataBean.isMe()) UIUtil.getString(R.string.my_own_projects) else UIUtil.getString(
                    R.string.other_association_projects
                )
            // Each call replaces the previous listener, so the link opens the route of the most
            // recent project.
            tvMore.setOnClickListener {
                UriRouter.router(
                    context,
                    projectItem.route,
                    MediaEventBuilder.ofBean().setMedia_source(mediaSource)
                        .setMedia_content_type("otherH5").setMedia_columnname_type("page_homepage")
                )
            }
        }
    }

    fun setProjectFrom(from: Int) {
        this.projectFrom = from
        changeDarkModeOrInit()
        // Styling runs before mediaSource is chosen. An unknown value such as 0 leaves the styling
        // untouched and keeps the previous mediaSource.
        when (from) {
            FROM_USER -> mediaSource = "user"
            FROM_AUTHOR -> mediaSource = "writer"
            FROM_COMPANY -> mediaSource = "enterprise"
        }
    }

    /**
     * Can be called again, for example after a theme change, to reapply styling. Only FROM_USER
     * sets the text colours. FROM_AUTHOR and FROM_COMPANY change only the arrow and background, so
     * their text keeps the layout colours or whatever an earlier FROM_USER call set.
     */
    fun changeDarkModeOrInit() {
        if (projectFrom != -1) {
            when (projectFrom) {
                FROM_USER -> {
                    tvProjectName.setTextColor(
                        UIUtil.getColor(
                            context,
                            R.color.C_FFFFFFFF
                        )
                    )
                    tvProjectDesc.setTextColor(
                        UIUtil.getColor(
                            context,
                            R.color.C_40FFFFFF
                        )
                    )
                    tvMore.setTextColor(
                        UIUtil.getColor(
                            context,
                            R.color.C_40FFFFFF
                        )
                    )
                    val rightDrawable =
                        UIUtil.getDrawable(context, R.drawable.ic_skip_right_10_dark)
                    // setCompoundDrawables uses the drawable's existing bounds, so without this
                    // line the arrow would not get its 10dp by 10dp size.
                    rightDrawable.setBounds(0, 0, DensityUtil.dp(10), DensityUtil.dp(10))
                    tvMore.setCompoundDrawables(null, null, rightDrawable, null)
                    clProjectBg.setBackgroundResource(R.drawable.rect_solid_283341_4)
                }
                FROM_AUTHOR -> {
                    val rightDrawable =
                        UIUtil.getDrawable(context, R.drawable.ic_skip_right_10)
                    rightDrawable.setBounds(0, 0, DensityUtil.dp(10), DensityUtil.dp(10))
                    tvMore.setCompoundDrawables(null, null, rightDrawable, null)
                    clProjectBg.setBackgroundResource(R.drawable.rect_solid_f8f9fa_2f343b_4)
                }
                FROM_COMPANY -> {
                    val rightDrawable =
                        UIUtil.getDrawable(context, R.drawable.ic_skip_right_10)
                    rightDrawable.setBounds(0, 0, DensityUtil.dp(10), DensityUtil.dp(10))
                    tvMore.setCompoundDrawables(null, null, rightDrawable, null)
                    clProjectBg.setBackgroundResource(R.drawable.rect_solid_f8f9fa_603c3c3c_4)
                }
            }
        }
    }

}
