/*
 * Loads the paged list in pages of 20 and flattens each page into rows for LiveDryAdapter. Each
 * topic group starts with a month label and is followed by one image row per item. The paging
 * cursor and the set of months already shown persist across pages and are reset on refresh, so a
 * month that spans two pages gets only one label.
 */
package com.ixratia.app.module.tabLive.livedry;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveDryListInfo;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class LiveDryFlowPresenter extends IPageRefreshPresenter2<LiveDryListInfo, CommonItem> {

    /**
     * Acts as a set: key and value are the same month string, and only the key is checked.
     */
    private Map<String, String> addedMonths = new HashMap<>();

    @Override
    protected List<CommonItem> provideConverter(LiveDryListInfo obj) {
        return convertListInfo(obj);
    }

    @Override
    protected Observable<ApiResponse<LiveDryListInfo>> requestData(boolean isRefresh) {
        // A refresh sends 0, empties the cursor and forgets shown months; any later page sends 1
        // with the cursor from the last response.
        int configId = 0;
        if (isRefresh) {
            configId = 0;
            cursor = "";
            addedMonths.clear();
        } else {
            configId = 1;
        }
        return ApiFactory.getLiveApi().liveDryFlow(1L, 1L, 20, configId, cursor);
    }

    protected List<CommonItem> convertListInfo(LiveDryListInfo data) {
        // Stores the next-page flag and the cursor before rows are built, so the next requestData
        // call continues from this page.
        nextState = data.hasNextPage;
        cursor = data.pageCallback;
        List<LiveDryListInfo.TopicGroupList> topicGroupLists = data.topicGroupList;
        return buildItems(topicGroupLists);
    }

    private List<CommonItem> buildItems(List<LiveDryListInfo.TopicGroupList> topicGroupLists) {
        // Returns null when StringUtils.notEmpty rejects the group list; null group entries are
        // skipped.
        if (StringUtils.notEmpty(topicGroupLists)) {
            List<CommonItem> items = new ArrayList<>();
            for (LiveDryListInfo.TopicGroupList topicGroupList : topicGroupLists) {
                if (topicGroupList == null) {
                    continue;
                }
                Long topicGroupTime = topicGroupList.topicGroupTime;
                String yythmm = TimeFormatUtils.toYyyymm(topicGroupTime);
                CommonItem timeItem = new CommonItem();
                timeItem.type = LiveDryAdapter.TYPE_TIME;
                timeItem.object = yythmm;
                // Example: page one has groups in months A, A, B and yields label A, its items,
                // A's next items, label B, B's items; page two opens with a B group, gets no
                // label, and its items follow on.
                if (!addedMonths.containsKey(yythmm)) {
                    items.add(timeItem);
                    addedMonths.put(yythmm, yythmm);
                }
                List<ItemList> itemList = topicGroupList.itemList;
                // Every item becomes an image row in the order the server sent it, with no
                // filtering.
                for (ItemList item : itemList) {
                    CommonItem contentItem = new CommonItem();
                    contentItem.object = item;
                    contentItem.type = LiveDryAdapter.TYPE_IMAGE;
                    items.add(contentItem);
                }
            }
            return items;
        }
        return null;
    }
}
