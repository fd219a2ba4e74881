/*
 * Feeds the circle discovery list to a paged-refresh base: requestData builds the flow request,
 * and convertFlow turns each response into typed rows while storing the next cursor and whether
 * more pages exist.
 */
package com.ixratia.app.module.tabFound.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.FoundFlowInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 发现圈子
 */
public class TopicPresenter extends IPageRefreshPresenter2<FoundFlowInfo, CommonItem> {
    /**
     * Only ever 0 or 1 here: 0 for a refresh, 1 for a load-more.
     */
    private int pageIndex;
    private String pageCallback;

    @Override
    protected List<CommonItem> provideConverter(FoundFlowInfo t) {
        return convertFlow(t);
    }

    @Override
    protected Observable<ApiResponse<FoundFlowInfo>> requestData(boolean refresh) {
        // A refresh sends an empty cursor; later pages send the pageCallback saved by convertFlow.
        if (refresh) {
            pageCallback = "";
            pageIndex = 0;
        } else {
            pageIndex = 1;
        }
        return ApiFactory.getFoundApi().foundFlow(1L, 1L, 20, pageIndex, pageCallback);
    }

    protected List<CommonItem> convertFlow(FoundFlowInfo data) {
        nextState = data.hasNextPage;
        pageCallback = data.pageCallback;
        List<CommonItem> items = new ArrayList<>();
        // Widgets without templateMaterial produce no row.
        for (FoundWidgetListInfo widget : data.widgetList) {
            CommonItem item = new CommonItem();
            if (widget.templateMaterial != null) {
                // itemType 40 or 30 becomes a type 2 row holding the widget; itemType 0 becomes a
                // type 1 row holding a new TemplateMaterialInfo with only the ad fields and flag
                // copied; any other itemType is still added, with type and object left unset.
                if (widget.itemType == 40 || widget.itemType == 30) {
                    item.type = 2;
                    item.object = widget;
                } else if (widget.itemType == 0) {
                    item.type = 1;
                    TemplateMaterialInfo infor = new TemplateMaterialInfo();
                    infor.positionId = widget.templateMaterial.positionId;
                    infor.adSdk = widget.templateMaterial.adSdk;
                    infor.adClickUrlList = widget.templateMaterial.adClickUrlList;
                    infor.adExposureUrlList = widget.templateMaterial.adExposureUrlList;
                    infor.adJsonContent = widget.templateMaterial.adJsonContent;
                    infor.flag = widget.templateMaterial.flag;
                    item.object = infor;
                }
                items.add(item);
            }
        }
        return items;
    }

}
