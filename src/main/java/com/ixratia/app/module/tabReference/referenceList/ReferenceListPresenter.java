/*
 * requestData and provideConverter share lastReferenceId. A refresh clears it before the request,
 * and each converted page sets it to the id of its last item, which the next load-more sends.
 * start refreshes right away. The domain id is sent as a string with a fixed page size of 20.
 */
package com.ixratia.app.module.tabReference.referenceList;

import com.ixratia.api.ApiClient;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.reference.ReferenceList;
import com.ixratia.app.entity.reference.ReferenceList.ReferenceBean;

import java.util.List;

import rx.Observable;

/**
 * 一个领域的项目推送列表（不带公告），每页 20 条；分页游标为上一页最后一条的 id，刷新回到第一页。
 */
public class ReferenceListPresenter extends IPageRefreshPresenter2<ReferenceList, ReferenceBean> {

    private final int domainId;
    // 上一页最后一条的 id，"" 取第一页
    private volatile String lastReferenceId = "";

    public ReferenceListPresenter(int domainId) {
        this.domainId = domainId;
    }

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    protected Observable<ApiResponse<ReferenceList>> requestData(boolean isRefresh) {
        if (isRefresh) lastReferenceId = "";
        return ApiClient.referenceAPI().getReferenceList(String.valueOf(domainId), lastReferenceId, 20);
    }

    @Override
    protected List<ReferenceBean> provideConverter(ReferenceList referenceList) {
        List<ReferenceBean> items = referenceList.getItems();
        // An empty page leaves the cursor as it was, so the next load-more repeats the same
        // request.
        if (!items.isEmpty()) lastReferenceId = items.get(items.size() - 1).getId();
        return items;
    }
}
