/*
 * Declares the callbacks a home list page gets beyond ListPageView for CommonItem lists:
 * onShowLoading must be implemented, while the result count and recommended company callbacks
 * default to doing nothing.
 */
package com.ixratia.app.module.tabHome.view;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface HomeView extends ListPageView<List<CommonItem>> {

    void onShowLoading();

    /**
     * 回调查询的数量
     *
     * @param count
     */
    default void onShowResultCount(int count) {
    }

    /**
     * 推荐公司列表回调
     * @param authorCompanyList
     */
    default void recomCompanyHyH(List<TemplateMaterialInfo.AuthorCompany> authorCompanyList) {}
}
