/*
 * Keeps its own copy of the rows passed to setData and binds each one to an item_location_select
 * row. onBindViewHolder writes the name, tags the name view with its City and attaches the shared
 * listener. The listener can then read the tapped City back with getTag(R.id.tv_location).
 * Subclasses decide through hasNextLevel, row by row, whether the arrow shows.
 */
package com.ixratia.app.module.tabMe.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.entity.CityList

/**
 * 省份（含“海外”）列表。每行 tv_location 以 R.id.tv_location 为键带上 CityList.City，点击交给 listener。
 */
open class LocationSelectAdapter(private val listener: View.OnClickListener) :
    RecyclerView.Adapter<LocationSelectAdapter.LocationHolder>() {

    /**
     * setData copies into this list, so later changes to the caller's list do not show up here.
     */
    protected val data: MutableList<CityList.City> = ArrayList()

    fun setData(list: List<CityList.City?>?) {
        data.clear()
        // Null entries are dropped, and a null list leaves the rows empty; for example, [A, null,
        // B] becomes two rows.
        list?.filterNotNullTo(data)
        notifyDataSetChanged()
    }

    /** 该行右侧是否显示箭头（还有下一级可选） */
    protected open fun hasNextLevel(city: CityList.City): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_select, parent, false)
        return LocationHolder(view)
    }

    override fun onBindViewHolder(holder: LocationHolder, position: Int) {
        val city = data[position]
        holder.name.text = city.name ?: ""
        holder.name.setTag(R.id.tv_location, city)
        holder.name.setOnClickListener(listener)
        // GONE rather than INVISIBLE, so a row with no next level keeps no space for the arrow.
        holder.arrow.visibility = if (hasNextLevel(city)) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = data.size

    class LocationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! fails when the holder is created if the inflated layout lacks either id.
         */
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_location)!!
        val arrow: View = itemView.findViewById<View>(R.id.iv_location_arrow)!!
    }
}
