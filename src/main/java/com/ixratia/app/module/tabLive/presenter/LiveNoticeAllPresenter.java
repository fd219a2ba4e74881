/*
 * Presenter for the paged live-notice list, grouped by noticeTime. Each time value gets a type-2
 * header row the first time it appears. Notice rows (type 3) within a group are separated by
 * type-4 rows, and a type-5 footer closes the last page. noticeTimes survives across pages, so a
 * group split over two pages gets no second header. A refresh clears noticeTimes together with the
 * cursor.
 */
package com.ixratia.app.module.tabLive.presenter;

import android.content.Context;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.LiveNoticeFlowInfo;
import com.ixratia.app.module.tabLive.ReserveView;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class LiveNoticeAllPresenter extends IPageRefreshPresenter2<LiveNoticeFlowInfo, CommonItem> {

    private String pageCallback;
    /**
     * Every noticeTime already given a header since the last refresh. Clearing it lets the first
     * page rebuild all headers.
     */
    private Set<Long> noticeTimes = new HashSet<>();
    /**
     * Set per group: true when the group's time was already headed, so its first item also gets a
     * type-4 row before it.
     */
    private boolean sameTime;

    @Override
    protected List<CommonItem> provideConverter(LiveNoticeFlowInfo responseData) {
        return convertNotices(responseData);
    }

    /**
     * Only shows the loading indicator and starts no request.
     */
    public void refreshData() {
        ((ListPageView) getMvpView()).showLoadingIndicator(true);
    }

    @Override
    protected Observable<ApiResponse<LiveNoticeFlowInfo>> requestData(boolean isRefresh) {
        if (isRefresh) {
            noticeTimes.clear();
            pageCallback = "";
        }
        int pageIndex = isRefresh ? 0 : 1;
        // Index 0 with an empty cursor on refresh. Otherwise index 1 with the pageCallback saved
        // by convertNotices.
        return ApiFactory.getLiveApi().liveNoticeFlow(1L, 1L, 20, pageIndex, pageCallback);
    }

    protected List<CommonItem> convertNotices(LiveNoticeFlowInfo responseData) {
        nextState = responseData.hasNextPage;
        pageCallback = responseData.pageCallback;
        List<CommonItem> items = new ArrayList<>();
        List<LiveNoticeFlowInfo.NoticeList> noticeList = responseData.getNoticeList();
        for (LiveNoticeFlowInfo.NoticeList notice : noticeList) {
            // 日期时间
            if (!noticeTimes.contains(notice.noticeTime)) {
                noticeTimes.add(notice.noticeTime);
                CommonItem headerItem = new CommonItem();
                headerItem.object = notice.noticeTime;
                headerItem.type = 2;
                items.add(headerItem);
                sameTime = false;
            } else {
                // 当前分组的时间戳在上次被添加了, 缺乏时间header, sameTime参与最终的分割线
                sameTime = true;
            }
            // 列表项
            for (int i = 0; i < notice.getItemList().size(); i++) {
                // For example, if page 1 ends with group T holding 2 items, it yields header T,
                // item, type 4, item. If page 2 then starts with T holding 1 item, it yields type
                // 4, item, with no header, so the separator joins it to the previous page.
                if (i > 0 || sameTime) {
                    CommonItem threeDotItem = new CommonItem();
                    threeDotItem.type = 4;
                    items.add(threeDotItem);
                }
                CommonItem item = new CommonItem();
                item.object = notice.getItemList().get(i);
                item.type = 3;
                items.add(item);
            }
        }
        // 提示信息item(当且仅当没有下一页时显示)
        if (nextState == 0 && items.size() > 0) {
            CommonItem footer = new CommonItem();
            footer.type = 5;
            items.add(footer);
        }
        return items;
    }

    /**
     * Reserves the notice. On success it shows a centered toast layout and, if reserveView is not
     * null, reports the position and noticeId so the row can update. Errors go only to the base
     * handler.
     */
    public void liveReserve(final Context context, final ReserveView reserveView, final String noticeId, final int position){
        ApiFactory.getLiveApi()
                .liveReserve(noticeId, 1L, 1L)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse data) {
                        showReserveSuccess(data);
                    }

                    protected void showReserveSuccess(ApiResponse data) {
                        super.onHandleSuccess(data);
                        ToastUtils.showCenterToast(context, R.layout.layout_order_success_toast, 0);
                        if (reserveView != null) {
                            reserveView.onUpdateReserve(position, noticeId);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isAdapter) {
                        super.onHandleError(e, isAdapter);
                    }
                });
    }
}
