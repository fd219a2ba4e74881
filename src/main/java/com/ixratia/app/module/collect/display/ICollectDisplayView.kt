/*
 * Receives the collection folder base info, possibly null, once it has loaded.
 */
package com.ixratia.app.module.collect.display

import com.ixratia.app.base.presenter.AliveView
import com.ixratia.app.entity.CollectBaseInfo

interface ICollectDisplayView : AliveView {
    fun getCollectBaseInfoSuccess(collect: CollectBaseInfo?)
}
