/*
 * Loads the videos of one video set page by page and turns each response into list rows, dropping
 * videos already shown. requestData builds the request from the set id and the cursor saved from
 * the previous page. provideConverter, when given a response, stores the has-next flag and the new
 * cursor and filters the page against every row kept so far. items and pageCallback are shared
 * between these calls, and a refresh resets both before the first page is requested.
 */
package com.ixratia.app.player;

import android.text.TextUtils;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Desc: 视频合辑
 */

public class VideoSetPresenter extends IPageRefreshPresenter2<VideoSetInfo, CommonItem> {
    private String pageCallback;
    private String videoSetId = "";
    private List<CommonItem> items = new ArrayList<>();

    @Override
    protected List<CommonItem> provideConverter(VideoSetInfo data) {
        return convertItems(data);
    }

    public VideoSetPresenter(String videoSetId) {
        this.videoSetId = StringUtils.notEmpty(videoSetId) ? videoSetId : "";
    }

    @Override
    protected Observable<ApiResponse<VideoSetInfo>> requestData(boolean isToRefresh) {
        if (isToRefresh) {
            items.clear();
            pageCallback = "";
        }
        return ApiFactory.getVideoApi()
                .videoSetFlow(1L, 1L, videoSetId, 20, isToRefresh ? 0 : 1, pageCallback);
    }

    protected List<CommonItem> convertItems(VideoSetInfo list) {
        nextState = list.hasNextPage;
        pageCallback = list.pageCallback;
        List<CommonItem> lastItems = new ArrayList<>();
        for (VideoSetInfo.VideoSetItemList setItem : list.itemList) {
            boolean isDifferent = true;
            // Compares only with rows from earlier pages, because items is extended after the
            // loop; stored rows without an itemId are skipped. Example: with stored ids A and B, a
            // page of B and C returns just C, and items becomes A, B, C.
            for (CommonItem item : items) {
                if (TextUtils.isEmpty(((VideoSetInfo.VideoSetItemList) item.object).itemId))
                    continue;
                if (((VideoSetInfo.VideoSetItemList) item.object).itemId.equals(setItem.itemId)) {
                    isDifferent = false;
                    break;
                }
            }
            if (isDifferent) {
                CommonItem item = new CommonItem();
                item.object = setItem;
                lastItems.add(item);
            }
        }
        items.addAll(lastItems);
        return lastItems;
    }

    public String getPageCallback() {
        return pageCallback;
    }

}
