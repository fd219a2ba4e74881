/*
 * Binds a feed card that shows a category title, a "more" link and a horizontal row of company
 * entries taken from the item's template material. Each bind call builds a new adapter and layout
 * manager for the row from authorCompanyList, and the adapter reports taps back through
 * onCompanyClick. Both kinds of tap go to the CompanyIconListener given at construction, which may
 * be null, and the "more" tap is also passed to the Sensors click tracker.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.adapter.ItemCommonCompanyIconAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @description: 公司代帖
 */
public class CommonCompanyIconHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.item_common_company_icon_rv)
    ItemRecyclerView mItemRecyclerView;

    @BindView(R.id.item_common_company_icon_title_tv)
    TextView mTitleTv;

    @BindView(R.id.item_common_company_icon_more_tv)
    TextView mMoreTv;

    @BindView(R.id.item_common_company_icon_more_arrow_iv)
    ImageView mMoreArrowIv;

    /**
     * Receives both kinds of tap; when it is null, taps on "more" are only tracked and taps on
     * companies are ignored.
     */
    CompanyIconListener listener;

    public interface CompanyIconListener {
        /**
         * 点击代帖item
         */
        void onItemCompanyIconClick(TemplateMaterialInfo.AuthorCompany feedFlowInfo, BaseViewHolder holder);

        /**
         * 点击更多代帖
         */
        void onCompanyIconClickMore(FeedFlowInfo feedFlowInfo, BaseViewHolder holder);
    }

    public CommonCompanyIconHolder(ViewGroup parent, CompanyIconListener listener) {
        super(R.layout.item_common_recom_company_icon, parent);
        this.listener = listener;
        // Sizes the arrow icon from a 12 dp by 12 dp base through FontSizeUtils, so it follows the
        // app's font scale.
        FontSizeUtils.changeViewWithScale(mMoreArrowIv, ResourceUtils.dp(12), ResourceUtils.dp(12));
    }

    private ItemCommonCompanyIconAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // A null item, or one without templateMaterial, returns before any view is touched, so the
        // views keep whatever the previous bind left in them.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemView.setLayoutParams(layoutParams);
        TemplateMaterialInfo template = data.templateMaterial;
        mTitleTv.setText(template.categoryTitle);
        // The lambda captures this call's data, so a later "more" tap reports the item bound most
        // recently to this holder.
        mMoreTv.setOnClickListener(v -> onMoreClick(data, v));
        // With a null or empty company list the RecyclerView's adapter is cleared and binding
        // stops here.
        if (!StringUtils.notEmpty(template.authorCompanyList)) {
            mItemRecyclerView.setAdapter(null);
            return;
        }
        // A new adapter is made on every bind; the adapter and layoutManager fields hold only the
        // latest pair.
        adapter = new ItemCommonCompanyIconAdapter(context, template.authorCompanyList);
        adapter.setOnItemCompanyIconClickListener(this::onCompanyClick);
        // Returning false from canScrollHorizontally means the user cannot scroll the row
        // sideways.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mItemRecyclerView.setLayoutManager(layoutManager);
        mItemRecyclerView.setAdapter(adapter);
    }

    private void onMoreClick(FeedFlowInfo feedFlowInfo, View v) {
        if (listener != null) {
            listener.onCompanyIconClickMore(feedFlowInfo, this);
        }
        // Tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by the adapter with the tapped company; unlike the "more" tap, it is not passed to
     * the click tracker here.
     */
    private void onCompanyClick(TemplateMaterialInfo.AuthorCompany feedFlowInfo) {
        if (listener != null) {
            listener.onItemCompanyIconClick(feedFlowInfo, this);
        }
    }
}
