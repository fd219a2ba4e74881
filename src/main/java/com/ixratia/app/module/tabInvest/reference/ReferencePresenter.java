/*
 * Loads references page by page, using the last loaded item's id as a cursor and comma-joined
 * filter id strings. The converter keeps each response's user state and days left, and on a
 * refresh onDataLoaded passes them to the view's showUserState.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixratia.api.ApiClient;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.reference.InvestReference;
import com.ixratia.app.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class ReferencePresenter extends IPageRefreshPresenter2<DataList<InvestReference>, InvestReference> {

    private volatile String lastId;
    private volatile String userState;
    private          int    dayLeft;
    private          String filterIds1 = "";
    private          String filterIds2 = "";

    @Override
    public ReferenceView getMvpView() {
        return (ReferenceView) super.getMvpView();
    }

    @Override
    protected Observable<ApiResponse<DataList<InvestReference>>> requestData(boolean refresh) {
        // A refresh clears the cursor so the first page is requested; later calls send the lastId
        // recorded by onDataLoaded and ask for 10 items.
        if (refresh) lastId = "";
        return ApiClient.newsApi().getInvestReferences(filterIds1, filterIds2, lastId, 10);
    }

    @Override
    protected List<InvestReference> provideConverter(@NonNull DataList<InvestReference> investDataList) {
        // Stored here because onDataLoaded reads them on a refresh, after this runs.
        userState = investDataList.user_state;
        dayLeft = investDataList.day_left;
        return investDataList.items;
    }

    @Override
    protected void onDataLoaded(List<InvestReference> newsList, boolean refresh) {
        // If a page's last item has id 22, the next request continues from "22".
        lastId = String.valueOf(newsList.get(newsList.size() - 1).id);
        if (refresh) {
            getMvpView().showUserState(userState, String.valueOf(dayLeft));
        }
    }

    void setFilters(ArrayList<String> filterIds1, ArrayList<String> filterIds2) {
        // An empty list becomes an empty string; otherwise the ids are joined, so ["3","7"]
        // becomes "3,7". The presenter then starts again with the new filters.
        this.filterIds1 = CollectionUtils.isEmpty(filterIds1) ? "" : TextUtils.join(",", filterIds1);
        this.filterIds2 = CollectionUtils.isEmpty(filterIds2) ? "" : TextUtils.join(",", filterIds2);
        start();
    }

    ArrayList<String> getFilterIds1() {
        // Reverses setFilters: "3,7" gives ["3","7"], and an empty string gives null.
        return TextUtils.isEmpty(filterIds1) ? null : new ArrayList<>(Arrays
                .asList(filterIds1.split(",")));
    }

    ArrayList<String> getFilterIds2() {
        return TextUtils.isEmpty(filterIds2) ? null : new ArrayList<>(Arrays
                .asList(filterIds2.split(",")));
    }
}
