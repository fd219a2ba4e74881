/*
 * Loads the signed-in user's reading history a page at a time and deletes history records for the
 * list screen this presenter drives. loadData sends the cursor and direction; the map step saves
 * the server's next-page cursor and has-next flag into the cursor and nextState fields and
 * flattens records into a single item list. The subscriber then shows that list, an empty page or
 * an error page. The three delete methods share one chain: keep only responses that pass
 * filterCode, switch schedulers, and hand the result to ApiSubscriber's default handling.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.Reads;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class ReadHistoryPresenter extends IRefreshPresenter<List<Reads.Read.ReadItemList>> {
    @Override
    public void start() {
        // start fetches nothing itself; pages are requested only through onRefresh and
        // onLoadingMore.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    /**
     * A refresh clears the cursor and sends direction 0; a load-more keeps the cursor saved from
     * the previous response and sends direction 1, with a page size of 20. For example, a refresh
     * sends cursor "" and direction 0, and if the reply's pageCallback is "p2", the next
     * loadData(false) sends "p2" with direction 1.
     */
    public void loadData(boolean isRefresh) {
        String uid = UserManager.getInstance().getUserId();
        int direction = 0;
        if (isRefresh) {
            cursor = "";
        } else {
            direction = 1;
        }
        ApiFactory.getPersonalJavaApi()
                .getReadRecords(1L, 1L, uid, 20, direction, cursor)
                .map(ResponseFilters.filterData())
                .map(new Func1<Reads, List<Reads.Read.ReadItemList>>() {
                    @Override
                    public List<Reads.Read.ReadItemList> call(Reads reads) {
                        if (reads == null) {
                            return null;
                        }
                        // These fields are set before the view receives the items, so the next
                        // load-more continues from this page.
                        cursor = reads.pageCallback;
                        nextState = reads.hasNextPage;
                        return flattenItems(reads.getRecordList());
                    }

                })
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<Reads.Read.ReadItemList>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<Reads.Read.ReadItemList> d) {
                        showListResult(d);
                    }

                    protected void showListResult(List<Reads.Read.ReadItemList> data) {
                        // Only a refresh with no items shows the empty page; an empty load-more
                        // page still goes to showContent with isRefresh false.
                        if (isRefresh && StringUtils.isEmpty(data)) {
                            getMvpView().showEmptyPage(ResourceUtils.getString(R.string.history_record_empty));
                        } else {
                            ((ListPageView) getMvpView()).showContent(data, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean errorProxyIgnore) {
                        // The loading indicator is hidden here explicitly, and isRefresh tells the
                        // view whether the failure came from a refresh or a load-more.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                    }

                });
    }

    /**
     * Each record carries one browseTime and a list of items; that time is written onto every item
     * in place, and the items are joined in record order. Two records with 2 and 1 items give 3
     * items, and the first two get the first record's time.
     */
    private List<Reads.Read.ReadItemList> flattenItems(List<Reads.Read> reads) {
        List<Reads.Read.ReadItemList> infoList = new ArrayList<>();
        for (Reads.Read read : reads) {
            long time = read.browseTime;
            List<Reads.Read.ReadItemList> itemLists = read.getItemList();
            for (Reads.Read.ReadItemList item : itemLists) {
                item.time = time;
                infoList.add(item);
            }
        }
        return infoList;
    }

    /**
     * Only the base subscriber handling runs on success or failure; the view's list is not changed
     * here.
     */
    public void delReadHistory(long recordId, int type) {
        ApiFactory.getPersonalJavaApi()
                .delReadRecord(1L, 1L, recordId, type)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ApiResponse>() {

                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleResponse(response);
                    }

                    // Calls ApiSubscriber's own onHandleSuccess; calling the overridden
                    // onHandleSuccess here would loop back into this method.
                    protected void handleResponse(ApiResponse<?> response) {
                        super.onHandleSuccess(response);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean errorProxyIgnore) {
                        super.onHandleError(throwable, errorProxyIgnore);
                    }
                });
    }

    /**
     * Removes several records in one request, passing the JSON string unchanged; like
     * delReadHistory, it leaves the list view alone.
     */
    public void batchDelReadHistory(String readRecordJson) {
        ApiFactory.getPersonalJavaApi()
                .batchDelReadRecord(1L, 1L, readRecordJson)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ApiResponse>() {

                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleResponse(response);
                    }

                    protected void handleResponse(ApiResponse<?> response) {
                        super.onHandleSuccess(response);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean errorProxyIgnore) {
                        super.onHandleError(throwable, errorProxyIgnore);
                    }
                });
    }

    /**
     * Deletes every record for the current user id.
     */
    public void delAllReadHistory() {
        ApiFactory.getPersonalJavaApi()
                .delAllReadRecord(1L, 1L, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleResponse(response);
                    }

                    protected void handleResponse(ApiResponse<?> response) {
                        super.onHandleSuccess(response);
                        // After a successful delete-all the empty page replaces the list, because
                        // nothing is left to show.
                        getMvpView().showEmptyPage(ResourceUtils.getString(R.string.history_record_empty));
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean errorProxyIgnore) {
                        super.onHandleError(throwable, errorProxyIgnore);
                    }
                });
    }
}
