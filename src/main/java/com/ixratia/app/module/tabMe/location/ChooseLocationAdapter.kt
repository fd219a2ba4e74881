/*
 * Reuses the province list adapter for cities; hasNextLevel returning false hides every row's
 * arrow.
 */
package com.ixratia.app.module.tabMe.location

import android.view.View
import com.ixratia.app.entity.CityList

/**
 * 城市列表：选中即保存，行上不显示箭头。
 */
class ChooseLocationAdapter(listener: View.OnClickListener) : LocationSelectAdapter(listener) {

    override fun hasNextLevel(city: CityList.City): Boolean = false
}
