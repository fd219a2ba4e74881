/*
 * Binds a row of investment company logos from the item's author company list, always building
 * exactly four slots. Slots with a company show a circle-cropped logo, share the width equally and
 * send clicks through CompanyClickListener; leftover slots stay invisible. Each bind tags the item
 * view with the item, its route and a fixed marker string under separate keys.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * HM版首页推荐流创投公司Holder
 *
 */
public class HmRecommendCompanyHolder extends BaseViewHolder<FeedFlowInfo> {

    private ImageView titleImage;
    private LinearLayout contentLayout;
    private CompanyClickListener listener;

    public HmRecommendCompanyHolder(ViewGroup parent, CompanyClickListener listener) {
        super(R.layout.item_hm_recommend_company, parent);
        this.listener = listener;
        titleImage = itemView.findViewById(R.id.item_recommend_company_title_iv);
        contentLayout = itemView.findViewById(R.id.item_recommend_company_content_ll);
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        // A null item or missing material leaves the previous logos in place.
        if (info != null && info.templateMaterial != null) {
            itemView.setTag(R.id.exposure_sensor, info);
            itemView.setTag(R.id.item_feed, info.route);
            itemView.setTag(R.id.holder_feed_recom, "auto_rec");
            itemView.setTag(info);

            List<TemplateMaterialInfo.AuthorCompany> companyList = info.templateMaterial.authorCompanyList;

            // Slots are rebuilt every bind, so old ones must go first or a recycled holder would
            // collect more than four.
            contentLayout.removeAllViews();

            // Example: two companies fill slots 0 and 1 with weight 1, while slots 2 and 3 stay at
            // wrap_content and INVISIBLE, which keeps their space unlike GONE; companies past the
            // fourth are not shown.
            for (int i = 0; i < 4; i++) {
                View itemView = ResourceUtils.inflate(context, R.layout.item_recommend_company_content, contentLayout);
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (companyList != null && i < companyList.size()) {
                    TemplateMaterialInfo.AuthorCompany item = companyList.get(i);
                    ImageView logo = itemView.findViewById(R.id.item_recommend_company_content_iv);
                    // 权重均等，每个平分可用区域
                    params.weight = 1;
                    GlideHelper.with(logo).load(item.authorFace).transform(new CircleCrop()).into(logo);
                    itemView.setOnClickListener(view -> onCompanyClick(item, view));
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
                contentLayout.addView(itemView, params);
            }

        }
    }

    /**
     * Passes the tapped slot view and its company to the listener; tracking runs either way.
     */
    private void onCompanyClick(TemplateMaterialInfo.AuthorCompany item, View v) {
        if (listener != null) {
            listener.onRecommendCompanyClick(v, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 推荐流投资机构条目点击事件监听回调
     */
    public interface CompanyClickListener {
        /**
         * 推荐流投资机构条目点击事件监听回调
         */
        void onRecommendCompanyClick(View view, TemplateMaterialInfo.AuthorCompany info);

    }
}
