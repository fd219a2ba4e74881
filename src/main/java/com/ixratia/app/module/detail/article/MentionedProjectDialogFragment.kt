/*
 * Shows, as a dialog pinned to the bottom of the screen, the projects mentioned in an article.
 * initView dismisses at once when no id was given. Otherwise it wires the close and check-project
 * clicks, attaches the adapter and asks the presenter to load projects for the id. The presenter
 * answers through getMentionedProjectSuccess, which stores the route as a tag on the check-project
 * button and appends the project list to the adapter. The click listener given at construction is
 * shared by the adapter rows and the check-project button.
 */
package com.ixratia.app.module.detail.article

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.ixratia.app.entity.MentionedProject
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 文章页动态项目
 */
class MentionedProjectDialogFragment(private val mId: String? = null, private val mClickListener: View.OnClickListener? = null)
    : BaseDialogFragment<MentionedProjectPresenter>(), IMentionedProjectView {
    override fun providePresenter(): MentionedProjectPresenter {
        return createPresenter()
    }

    private val ivClose: ImageView by lazy { contentView.findViewById(R.id.iv_close) }
    private val rvContent: RecyclerView by lazy { contentView.findViewById(R.id.rv_content) }
    private val tvCheckProject: TextView by lazy { contentView.findViewById(R.id.tv_check_project) }
    private val mAdapter = MentionedProjectAdapter(mClickListener)
    private var mProject: MentionedProject? = null
    override fun provideLayoutId(): Int {
        return R.layout.dialog_fragment_mentioned_project
    }

    protected fun createPresenter(): MentionedProjectPresenter {
        return MentionedProjectPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs once the dialog exists and sets its window to full width with a height that
        // fits the content, anchored at the bottom.
        dialog?.run {
            window?.run {
                val attribute = getAttributes()
                attribute.gravity = Gravity.BOTTOM
                attribute.width = WindowManager.LayoutParams.MATCH_PARENT
                attribute.height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(attribute)
            }
        }
    }

    override fun initView() {
        super.initView()
        // A null or empty id dismisses the dialog without loading anything. The state-loss variant
        // allows the dismissal even after instance state has been saved.
        if (mId.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvCheckProject.setOnClickListener(mClickListener)
        rvContent.adapter = mAdapter
        presenter.getMentionedProject(mId)
    }

    override fun getMentionedProjectSuccess(project: MentionedProject?) {
        mProject = project
        // A null project or a missing mentionProject leaves both the tag and the list unchanged. A
        // null projectList appends nothing, and items are added to the existing data rather than
        // replacing it.
        if (project?.mentionProject != null) {
            tvCheckProject.setTag(R.id.tv_check_project, mProject?.mentionProject?.route) //把跳转路由保存到标签
            mAdapter.data.addAll(project.mentionProject.projectList ?: ArrayList())
            mAdapter.notifyDataSetChanged()
        }
    }
}
