/*
 * Loads the company-account list for the current industry and city filters, with an optional
 * banner on top. A refresh first requests the banner data and then, whether that succeeds or
 * fails, requests the first page. Loading more requests the next page with the stored cursor. Each
 * page is turned into typed CommonItem entries and handed to the view, which replaces its list on
 * the first page and appends otherwise. The cursor and the next-page flag come from each page
 * response.
 */
package com.ixratia.app.module.companyaccount;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.CompanyAccountList;
import com.ixratia.app.entity.CompanyAccountListTopInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyAccountPresenter extends IRefreshPresenter<List<CommonItem>> {
    private long industryId;
    private long cityId;
    /**
     * Set only when the banner data has an image, and never reset in this class, so once set it is
     * reused by later refreshes that return no banner image.
     */
    private CommonItem bannerItem;

    public CompanyAccountPresenter(long industryId, long cityId) {
        this.industryId = industryId;
        this.cityId = cityId;
    }

    @Override
    public void onRefresh() {
        loadBanner();
    }

    @Override
    public void onLoadingMore() {
        loadList(false);
    }

    private void loadBanner() {
        ApiFactory.getCompanyAccountApi()
                .getCompanyAccountsListTop(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<CompanyAccountListTopInfo>() {
                    @Override
                    protected void onHandleSuccess(CompanyAccountListTopInfo data) {
                        onBannerLoaded(data);
                    }

                    protected void onBannerLoaded(CompanyAccountListTopInfo data) {
                        if (data != null && StringUtils.notEmpty(data.bannerImage)) {
                            bannerItem = new CommonItem();
                            bannerItem.type = CompanyAccountListAdapter.TYPE_BANNER;
                            bannerItem.object = data;
                        }
                        // The list loads after the banner request, whether it succeeds or fails.
                        loadList(true);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetwork) {
                        super.onHandleError(e, isNetwork);
                        loadList(true);
                    }

                });
    }

    private void loadList(boolean isFirst) {
        // The fourth argument is 0 for the first page and 1 when loading more. The cursor is null
        // right after setId.
        ApiFactory.getCompanyAccountApi()
                .getCompanyAccountsList(1, 1, 20, isFirst ? 0 : 1, cursor, industryId, cityId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<CompanyAccountList>() {
                    @Override
                    protected void onHandleSuccess(CompanyAccountList data) {
                        onListLoaded(data);
                    }


                    protected void onListLoaded(CompanyAccountList data) {
                        // A null body changes nothing: the cursor, the next-page flag and the
                        // shown content all stay as they were.
                        if (data != null) {
                            //第2http步数据 下页游标
                            cursor = data.pageCallback;
                            nextState = data.hasNextPage;

                            List<CompanyAccountList.ItemListBean> itemList = data.itemList;
                            List<CommonItem> list = new ArrayList<>();
                            //增加顶部Banner
                            if (isFirst) {
                                // The banner is added only in front of the first page, so loading
                                // more never repeats it.
                                if (bannerItem != null) {
                                    list.add(bannerItem);
                                }
                            }
                            //增加列表数据
                            if (StringUtils.notEmpty(itemList)) {
                                for (CompanyAccountList.ItemListBean listBean : itemList) {
                                    CommonItem item = new CommonItem();
                                    item.object = listBean;
                                    item.type = CompanyAccountListAdapter.TYPE_ITEM;
                                    list.add(item);
                                }
                            } else {
                                // An empty page still adds one TYPE_EMPTY2 entry. A first page
                                // with a banner and no companies therefore shows the banner
                                // followed by the empty row.
                                CommonItem commonItem = new CommonItem();
                                commonItem.type = CompanyAccountListAdapter.TYPE_EMPTY2;
                                list.add(commonItem);
                            }

                            if (StringUtils.notEmpty(list)) {
                                getMvpView().showContent(list, isFirst);
                            } else {
                                getMvpView().showEmptyPage(ResourceUtils.getString(R.string.empty_select_company));
                            }
                        }
                    }

                    // Only the base handling runs, so a failed page leaves the cursor and the
                    // next-page flag unchanged.
                    @Override
                    protected void onHandleError(Throwable e, boolean isNetwork) {
                        super.onHandleError(e, isNetwork);
                    }
                });

    }

    /**
     * Only shows the loading indicator; requests are made by onRefresh and onLoadingMore.
     */
    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * Call before onRefresh: clearing the cursor makes the next list request start from the first
     * page under the new ids.
     */
    public void setId(long industryId, long cityId) {
        this.industryId = industryId;
        this.cityId = cityId;
        this.cursor = null;
    }
}
