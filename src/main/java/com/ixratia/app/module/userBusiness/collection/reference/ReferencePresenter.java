/*
 * Loads favorited references page by page, using the id of the last item received as the cursor,
 * and sends removal requests. requestList resets the cursor on refresh and asks for 20 items after
 * it. parseItems then moves the cursor to the last item of that page, so the two must run in that
 * order for paging to advance. removeFavorite sends a put request for the id, unwraps the response
 * data, switches schedulers and hands the result to a ReferenceFavoriteSubscriber together with
 * the view and the bean.
 */
package com.ixratia.app.module.userBusiness.collection.reference;

import lib.app.common.net.api.ServiceFactory;
import lib.app.common.rx.ResponseTransformers;
import lib.app.common.rx.SchedulerTransformers;

import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.reference.ReferenceFavoriteList;
import com.ixratia.app.entity.reference.ReferenceFavoriteList.ReferenceBean;

import java.util.List;

import rx.Observable;

public class ReferencePresenter extends
        IPageRefreshPresenter2<ReferenceFavoriteList, ReferenceBean> {

    private String lastId = "";

    @Override
    protected Observable<ApiResponse<ReferenceFavoriteList>> requestList(boolean isRefresh) {
        if (isRefresh) {
            lastId = "";
        }
        return ServiceFactory.newsApi().getReferenceFavotiteList(lastId, 20);
    }

    @Override
    protected List<ReferenceBean> parseItems(@android.support.annotation.NonNull ReferenceFavoriteList o) {
        List<ReferenceBean> items = o.getItems();
        int size = items.size();
        // An empty page keeps the previous cursor, so the next request asks from the same point
        // again.
        if (size > 0) {
            lastId = items.get(size - 1).getId();
        }

        return items;
    }

    @Override
    protected void showItems(List<ReferenceBean> items, boolean isRefresh) {

    }

    @Override
    public ReferenceView getMvpView() {
        return (ReferenceView) super.getMvpView();
    }

    void removeFavorite(String id, ReferenceBean bean) {
        addSubscription(ServiceFactory.referenceAPI()
                .putReferenceFavorite(id)
                .map(ResponseTransformers.filterData())
                .compose(SchedulerTransformers.switchSchedulers())
                .subscribe(new ReferenceFavoriteSubscriber(this, getMvpView(), bean)));
    }
}
