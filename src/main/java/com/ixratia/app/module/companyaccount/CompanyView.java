/*
 * Callback through which the all-companies page receives the loaded industry and city filter
 * options from its presenter.
 */
package com.ixratia.app.module.companyaccount;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.CompanyInitInfo;

/**
 * 全部企业页：行业/地区筛选项加载完成
 */
public interface CompanyView extends AliveView {
    void onGetCompanyInfo(CompanyInitInfo companyInitInfo);
}
