/*
 * Fetches the mentioned-project data for an id on demand and hands it to the attached view.
 * start() does nothing. Each getMentionedProject call sends one request, and its filtered data
 * reaches getMentionedProjectSuccess through a nullable view reference.
 */
package com.ixratia.app.module.detail.article

import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.entity.MentionedProject
import rx.functions.Action1

/**
 * <pre>
 * desc   : 提及的项目
 * </pre>
 */
class MentionedProjectPresenter : BasePresenter<IMentionedProjectView>() {

    fun getMentionedProject(id: String) {
        ApiFactory.getContentApi()
                .getMentionedProject(1, 1, id)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(Action1 { data: MentionedProject -> mvpView?.getMentionedProjectSuccess(data) },
                        Action1 { _: Throwable -> })
    }

    override fun start() {}
}
