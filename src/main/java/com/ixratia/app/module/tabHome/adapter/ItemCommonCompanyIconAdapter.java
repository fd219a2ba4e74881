/*
 * Shows a row of company icons in a RecyclerView, each cell one fifth of a reduced screen width.
 * The adapter inflates one holder per cell, and bindData fills its logo, name and badge from the
 * AuthorCompany at that position. A tap goes through handleClick to the listener set by
 * setOnItemCompanyIconClickListener, then to the Sensors analytics tracker. The listener field is
 * read when the tap happens, so it can be set before or after binding.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ItemCommonCompanyIconAdapter extends RecyclerView.Adapter<ItemCommonCompanyIconAdapter.CompanyIconHolder> {

    /**
     * Implemented by the host to react to a tapped company; it receives the same AuthorCompany
     * instance that was bound.
     */
    public interface CompanyIconClickListener {
        /**
         * 点击单个公司 icon item 事件监听回调
         *
         * @param authorCompany
         */
        void onItemCompanyIconClick(TemplateMaterialInfo.AuthorCompany authorCompany);
    }

    Context                 context;
    List<TemplateMaterialInfo.AuthorCompany> companies;
    CompanyIconClickListener clickListener;

    /**
     * Keeps the caller's list reference; a null list gives zero items rather than an error,
     * because getItemCount guards it.
     */
    public ItemCommonCompanyIconAdapter(Context c, List<TemplateMaterialInfo.AuthorCompany> datas) {
        this.context = c;
        this.companies = datas;
    }

    @NonNull
    @Override
    public CompanyIconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_common_company_icon, parent, false);
        return new CompanyIconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyIconHolder holder, int position) {
        holder.bindData(companies.get(position), position);
    }

    @Override
    public int getItemCount() {
        return companies != null ? companies.size() : 0;
    }

    /**
     * 设置点击单个公司 icon item 监听器
     *
     * @param listener CompanyIconClickListener
     */
    public void setOnItemCompanyIconClickListener(CompanyIconClickListener listener) {
        this.clickListener = listener;
    }


    class CompanyIconHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView  nameView;
        ImageView vipView;

        public CompanyIconHolder(@NonNull View itemView) {
            super(itemView);
            this.logoView = itemView.findViewById(R.id.item_company_icon_logo_iv);
            this.nameView = itemView.findViewById(R.id.item_company_icon_name_tv);
            this.vipView = itemView.findViewById(R.id.item_company_icon_vip_iv);
        }


        /**
         * 设置绑定数据
         *
         * @param authorCompany
         * @param position
         */
        public void bindData(TemplateMaterialInfo.AuthorCompany authorCompany, int position) {
            // A null entry in the list is skipped without touching the views.
            if (authorCompany == null) return;

            // 设置 item 宽度
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // For example, if getScreenWidth returned 1080 and ResourceUtils.dp(88) returned 264,
            // 816 remains and integer division by 5 gives 163, dropping the remainder of 1.
            int screenWith = ScreenUtils.getScreenWidth() - ResourceUtils.dp(16 + 72);
            layoutParams.width = screenWith / 5;
            itemView.setLayoutParams(layoutParams);

            // 获取绑定数据
            ImageLoader.instance().disImageCircle(context, authorCompany.authorFace, logoView);
            nameView.setText(authorCompany.authorName);
            // The badge is made visible on every bind, whatever the company's fields hold.
            vipView.setVisibility(View.VISIBLE);
            // The lambda captures this bind's company, so a recycled holder reports the company it
            // currently shows.
            itemView.setOnClickListener(v -> {
                handleClick(authorCompany, v);
            });
        }


        // 处理子item 点击事件
        private void handleClick(TemplateMaterialInfo.AuthorCompany authorCompany, View v) {
            if (clickListener != null) {
                clickListener.onItemCompanyIconClick(authorCompany);
            }
            // Tracking runs even when no listener is registered.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
