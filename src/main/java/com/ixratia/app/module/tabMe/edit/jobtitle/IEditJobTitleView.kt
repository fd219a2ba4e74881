/*
 * Callbacks through which the presenter reports a job-title save.
 */
package com.ixratia.app.module.tabMe.edit.jobtitle

import com.ixratia.app.base.presenter.AliveView

interface IEditJobTitleView : AliveView {
    fun onSuccess(data: Any?, code: Int, msg: String?)
    fun onFailure(msg: String?)
}
