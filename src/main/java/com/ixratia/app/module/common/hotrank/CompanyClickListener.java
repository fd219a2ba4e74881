/*
 * onCompanyClickMore gets the whole feed entry, while onItemCompanyClick gets one AuthorCompany;
 * both also get the view holder.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface CompanyClickListener {
    void onCompanyClickMore(FeedFlowInfo feedFlowInfo, BaseViewHolder viewHolder);

    void onItemCompanyClick(TemplateMaterialInfo.AuthorCompany feed, BaseViewHolder viewHolder);
}
