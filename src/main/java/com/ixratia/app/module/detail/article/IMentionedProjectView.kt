/*
 * Callback contract a page implements to receive the mentioned-project data loaded by
 * MentionedProjectPresenter.
 */
package com.ixratia.app.module.detail.article

import com.ixratia.app.base.presenter.AliveView
import com.ixratia.app.entity.MentionedProject

/**
 * <pre>
 * desc   : 提及的项目
 * </pre>
 */
interface IMentionedProjectView : AliveView{
    fun getMentionedProjectSuccess(mentionedProject: MentionedProject?)
}
