/*
 * Feeds the filter drop-down on the all-companies page with one text row per industry or per city
 * from a CompanyInitInfo. The type given at construction picks the list. Each row carries tags for
 * list type, position and id, which the shared click listener reads. The row whose name equals the
 * selected name is drawn blue and bold. setSelectItem rebinds every row, and getItemCount guards
 * against null info and null lists before onBindViewHolder reads them.
 */
package com.ixratia.app.module.companyaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CompanyInitInfo;
import com.ixratia.app.ui.widget.CompanySelectLayout;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 全部企业页筛选下拉列表：type 为 CompanySelectLayout.INDUSTRY 时列行业，CITY 时列地区。
 * 每项带 pop_type、序号（industry_pop / province_pop）和 id（industry_id / city_id，Long）标签，
 * 点击交给 CompanySelectLayout 处理。
 */
public class CompanyAllAdapter extends RecyclerView.Adapter<CompanyAllAdapter.ItemHolder> {

    private final Context context;
    private final CompanyInitInfo initInfo;
    private final View.OnClickListener listener;
    /**
     * CompanySelectLayout.INDUSTRY selects the industry list; any other value falls through to the
     * city list, both when binding and when counting.
     */
    private final int type;
    /**
     * 当前选中项的名称，与之相同的项高亮
     */
    private String selectItem;

    public CompanyAllAdapter(Context context, CompanyInitInfo initInfo, View.OnClickListener listener, int type) {
        this.context = context;
        this.initInfo = initInfo;
        this.listener = listener;
        this.type = type;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_all_select, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        String name;
        // The pop_type tag is set on every row so the listener can tell which list a click came
        // from.
        holder.tvItem.setTag(R.id.pop_type, type);
        if (type == CompanySelectLayout.INDUSTRY) {
            CompanyInitInfo.IndustryList item = initInfo.industryList.get(position);
            // A null entry shows an empty name and gets id 0L.
            name = item == null ? "" : item.industryName;
            holder.tvItem.setTag(R.id.industry_pop, position);
            // The 0L literal makes the ternary a long, so the id tag is a Long whether or not the
            // entry is null.
            holder.tvItem.setTag(R.id.industry_id, item == null ? 0L : item.industryId);
        } else {
            CompanyInitInfo.CityList item = initInfo.cityList.get(position);
            name = item == null ? "" : item.cityName;
            // City rows store their position under province_pop rather than industry_pop, so the
            // listener reads a different key for each list.
            holder.tvItem.setTag(R.id.province_pop, position);
            holder.tvItem.setTag(R.id.city_id, item == null ? 0L : item.cityId);
        }
        holder.tvItem.setText(name);
        // An empty name never counts as selected, even when selectItem is empty too. With
        // selectItem "Beijing", only the row named "Beijing" gets C_206CFF and fake bold.
        boolean selected = !TextUtils.isEmpty(name) && name.equals(selectItem);
        holder.tvItem.setTextColor(ResourceUtils.getColor(context, selected ? R.color.C_206CFF : R.color.C_262626_FFFFFF));
        // Recycled holders keep earlier paint state, so fake bold is set to false explicitly on
        // rows that are not selected.
        holder.tvItem.getPaint().setFakeBoldText(selected);
        holder.tvItem.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // Until the presenter delivers the options, initInfo can be null and the list shows no
        // rows.
        if (initInfo == null) return 0;
        if (type == CompanySelectLayout.INDUSTRY) {
            return initInfo.industryList == null ? 0 : initInfo.industryList.size();
        }
        return initInfo.cityList == null ? 0 : initInfo.cityList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ItemHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
        }
    }
}
