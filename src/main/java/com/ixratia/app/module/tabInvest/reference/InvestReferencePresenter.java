/*
 * Loads investment references ten at a time, sending the current filters and the id of the last
 * item already shown. Each response also carries the viewer's state and trial days left. These are
 * stored while parsing and handed to the view only after a refresh, so loading more pages does not
 * redraw the header. applyFilters replaces the filter string and calls start().
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.reference.InvestReference;
import com.ixratia.api.NewsApiProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class InvestReferencePresenter extends IPageRefreshPresenter2<DataList<InvestReference>, InvestReference> {

    /**
     * Paging cursor: empty on refresh, then the id of the last loaded item.
     */
    private volatile String lastId;
    /**
     * Comma-joined filter values; package-visible so the fragment can pass them to the filter
     * screen.
     */
    String filters = "";
    private volatile String userState;
    private int dayLeft;

    @Override
    protected Observable<ApiResponse<DataList<InvestReference>>> provideObservable(boolean isRefresh) {
        if (isRefresh) {
            lastId = "";
        }
        return NewsApiProvider.newsApi().getInvestReferences(filters, lastId, 10);
    }

    @Override
    protected List<InvestReference> parseItems(@NonNull DataList<InvestReference> list) {
        userState = list.user_state;
        dayLeft = list.day_left;

        return list.items;
    }

    @Override
    protected void onItemsLoaded(List<InvestReference> items, boolean isRefresh) {
        lastId = String.valueOf(items.get(items.size() - 1).id);

        if (isRefresh) {
            // A dayLeft of 0 becomes "0", which is the value the fragment checks for its today
            // message.
            getMvpView().showUserState(userState, String.valueOf(dayLeft));
        }
    }

    @Override
    public InvestReferenceView getMvpView() {
        return (InvestReferenceView) super.getMvpView();
    }

    void applyFilters(ArrayList<String> filterList) {
        // Example: ["a", "b"] becomes "a,b", and an empty list gives an empty string;
        // provideObservable sends this value on the next request.
        filters = TextUtils.join(",", filterList);
        start();
    }

}
