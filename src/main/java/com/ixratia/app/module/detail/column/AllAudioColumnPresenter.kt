package com.ixratia.app.module.detail.column

import com.ixratia.app.base.presenter.BasePresenter

/**
 * 全部音频专栏页（AllAudioColumnActivity）的 presenter：列表由页内的 AllAudioColumnListFragment 自己加载，
 * 页面本身没有要请求的数据。
 */
class AllAudioColumnPresenter : BasePresenter<IAllAudioColumnView>()
