/*
 * Holds the filtered company results and binds each name. It tags the row root with its company
 * under R.id.ll_root and sends all row clicks to one shared listener, which reads that tag to know
 * which company was tapped.
 */
package com.ixratia.app.module.tabMe.edit.company

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.entity.UserEditInfo

/**
 * 公司搜索结果列表。每行（ll_root）以 R.id.ll_root 为键带上对应的公司，点击交给 listener。
 */
class EditCompanySearchAdapter(private val listener: View.OnClickListener) :
    RecyclerView.Adapter<EditCompanySearchAdapter.CompanyHolder>() {

    val data: MutableList<UserEditInfo.Company?> = ArrayList()

    fun setData(list: List<UserEditInfo.Company?>?) {
        data.clear()
        // 空名称的结果不显示
        list?.filterTo(data) { it != null && !it.itemName.isNullOrEmpty() }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_company_search, parent, false)
        return CompanyHolder(view)
    }

    override fun onBindViewHolder(holder: CompanyHolder, position: Int) {
        val company = data[position]
        holder.name.text = company?.itemName ?: ""
        // The listener gets the company from this tag, because one listener instance is shared by
        // every row.
        holder.root.setTag(R.id.ll_root, company)
        holder.root.setOnClickListener(listener)
    }

    override fun getItemCount(): Int = data.size

    class CompanyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! assertions fail as soon as a holder is created if the layout lacks either id.
         */
        val root: View = itemView.findViewById<View>(R.id.ll_root)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_company_name)!!
    }
}
