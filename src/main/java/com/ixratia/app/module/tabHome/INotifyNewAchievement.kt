package com.ixratia.app.module.tabHome

/**
 * WidgetPopAchievement 通知其中每个弹出项：来了新的成就 / 全部关闭
 */
interface INotifyNewAchievement {

    /**
     * 有新的成就弹出，已显示的项让位
     */
    fun notifyNewAchievement()

    /**
     * 关闭全部弹出项
     */
    fun notifyCloseAllAchievement()
}
