package com.ixratia.app.module.tabLive.allaudio

import com.ixratia.app.base.mvp.MVPPresenter

/**
 * 全部音频页的 presenter：页面本身不请求数据，音频 / 文章 / 快讯三个列表页各自加载
 */
class AllAudioPresenter : MVPPresenter<IAllAudioView>()
