/*
 * Contract for the queue that feeds the small-window player. setInitParameter fixes the starting
 * point, and getNextData may return null.
 */
package com.ixratia.app.player.videopip

import com.ixratia.app.entity.base.CommonItem

/**
 * 小窗播放的待播列表：设置起点（来源、当前视频 id、分页游标），加入或拉取数据，逐条取出下一条。
 */
interface IVideoPipPullData {

    fun setInitParameter(from: Int, itemId: String, pageCallback: String?)

    fun addListData(listData: List<CommonItem>?)

    fun pullData()

    fun getNextData(): CommonItem?
}
