/*
 * Loads pages of live rooms and groups the refreshed page by live state for the fragment's tab
 * indicator. requestData picks the page size and cursor. provideConverter hands each response to
 * convertLive, which wraps the items as CommonItems, saves the cursor and has buildStatusMaps
 * record where each state group begins and which group each position belongs to. The fragment
 * reads these maps through the lookup methods to build tab titles and to convert between tab
 * indexes and grid positions. States 3 and 4 count as one group throughout.
 */
package com.ixratia.app.ui.live.all;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class LiveAllPresenter extends IPageRefreshPresenter2<LiveInfo, CommonItem> {

  /**
   * 下拉刷新时请求的直播间数量为60条
   */
  private static final int FIRST_PAGE_SIZE = 60;
  // 保存每个状态第一个元素的位置
  private Map<Integer, Integer> statusFirstPositions = new LinkedHashMap<>();

  // 直播的实际index对应的状态index
  private Map<Integer, Integer> livePositionToStatusPosition = new HashMap<>();

  /**
   * Cursor from the last response, sent with the next load-more request and reset to empty on
   * refresh.
   */
  private String pageCallback;

  // 刷新模式 0:下拉刷新 1:上拉加载
  private int refreshMode;

  @Override
  protected List<CommonItem> provideConverter(LiveInfo data) {
    return convertLive(data);
  }

  @Override
  protected Observable<ApiResponse<LiveInfo>> requestData(boolean isRefresh) {
    // Refresh asks for FIRST_PAGE_SIZE items in mode 0; load more asks for 20 in mode 1 with the
    // saved cursor.
    if (isRefresh) {
      pageCallback = "";
      refreshMode = 0;
    } else {
      refreshMode = 1;
    }
    return ApiFactory.getLiveApi()
                     .liveFlow(1L,
                               1L,
                               refreshMode == 0 ? FIRST_PAGE_SIZE : 20,
                               refreshMode,
                               pageCallback);
  }


  protected List<CommonItem> convertLive(LiveInfo data) {
    // nextState takes the server's hasNextPage flag for the base presenter.
    nextState = data.hasNextPage;
    pageCallback = data.pageCallback;
    List<CommonItem> list = new ArrayList<>();
    for (ItemList itemList : data.itemList) {
      CommonItem commonItem = new CommonItem();
      commonItem.object = itemList;
      // type == 100 && templateType == 1
      if (100 == itemList.itemType && 1 == itemList.getTemplateMaterial().templateType) {
        commonItem.type = 1;
      }
      list.add(commonItem);
    }
    buildStatusMaps(data.itemList);
    return list;
  }

  /**
   * 直播状态 1、预告 2、直播中 3和4、回放 只处理下拉刷新时的状态数据
   */
  private void buildStatusMaps(List<ItemList> itemList) {
    // Example: states 1, 1, 2, 3, 4, 3 give first positions {1:0, 2:2, 3:3} and groups 0, 0, 1, 2,
    // 2, 2, because the 4 after a 3 joins the playback group without becoming a key.
    if (refreshMode == 0 && !StringUtils.isEmpty(itemList)) {
      statusFirstPositions.clear();
      livePositionToStatusPosition.clear();
      int preStatus = -1;
      int statusIndex = -1;
      // 状态位置index,起始为0
      for (int i = 0; i < itemList.size(); i++) {
        ItemList info = itemList.get(i);
        int currStatus = info.getTemplateMaterial().widgetStatus;
        // 状态开始地方
        if (currStatus != preStatus) {
          // 3和4在用户眼中属于同一个状态 保证3和4这两个状态页指向同一个tab index
          if ((preStatus == 3 && currStatus == 4) || (preStatus == 4 && currStatus == 3)) {
            // A merged item leaves preStatus unchanged, so a 3 that follows still counts as the
            // same group.
            livePositionToStatusPosition.put(i, statusIndex);
            continue;
          }
          // 设置对应状态的开始元素位置
          statusFirstPositions.put(currStatus, i);
          statusIndex++;
          preStatus = currStatus;
        }
        // 真实的位置和状态的位置对应起来
        livePositionToStatusPosition.put(i, statusIndex);
      }
    }
  }

  /**
   * 获取状态组
   */
  public List<String> getLiveStatusTitleList() {
    // LinkedHashMap keys run in first-appearance order, and that order becomes the tab order.
    Set<Integer> liveStatuses = statusFirstPositions.keySet();
    List<String> titleList = new ArrayList<>();
    for (int status : liveStatuses) {
      switch (status) {
        case 1:
          titleList.add(ResourceUtils.getString(R.string.live_tab_notice));
          break;
        case 2:
          titleList.add(ResourceUtils.getString(R.string.live_tab_liveing));
          break;
        case 3:
        case 4:
          // States 3 and 4 share one playback title, added once; other codes add no title.
          if (!titleList.contains(ResourceUtils.getString(R.string.live_tab_playback))) {
            titleList.add(ResourceUtils.getString(R.string.live_tab_playback));
          }
          break;
      }
    }
    return titleList;
  }

  /**
   * 根据status获取对应状态的第一个位置
   */
  public int getLiveStatusPosition(int status) {
    if (statusFirstPositions != null) {
      // 回放的状态是3或者4,3和4都有数据时取靠前的位置
      if (status == 3 || status == 4) {
        Integer rsCode3Index = statusFirstPositions.get(3);
        Integer rsCode4Index = statusFirstPositions.get(4);
        if (rsCode3Index == null && rsCode4Index == null) {
          return 0;
        } else if (rsCode3Index == null && rsCode4Index != null) {
          return rsCode4Index;
        } else if (rsCode4Index == null && rsCode3Index != null) {
          return rsCode3Index;
        } else {
          return Math.min(rsCode3Index, rsCode4Index);
        }
      } else {
        Integer position = statusFirstPositions.get(status);
        return position == null ? 0 : position;
      }
    }
    return 0;
  }

  /**
   * 总的直播间数据,根据tabIndex(直播状态组的角标)获取 实际对应的列表数据位置
   */
  public int getListPositionWithKetIndex(int tabIndex) {
    // Returns the first position of the tabIndex-th state in key order; negative or out-of-range
    // indexes give 0.
    if (tabIndex < 0) {
      return 0;
    }
    if (statusFirstPositions != null) {
      int index = 0;
      Set<Integer> statuses = statusFirstPositions.keySet();
      for (int status : statuses) {
        if (tabIndex == index) {
          return statusFirstPositions.get(status);
        }
        index++;
      }
    }
    return 0;
  }

  public int getStatusPositionWithLivePosition(int livePosition) {
    // Returns -1 for any position not in the refreshed page, negative ones included.
    if (livePositionToStatusPosition.containsKey(livePosition)) {
      return livePositionToStatusPosition.get(livePosition);
    }
    return -1;
  }

  public boolean isContainsKeyInLiveStatusMap(int key) {
    return livePositionToStatusPosition.containsKey(key);
  }

  public int getLiveStatusWithStatusPosition(int currentPosition) {
    // Works the other way from the tab order: returns the status code at the given tab index, or
    // -1 past the end.
    int index = 0;
    Set<Integer> statuses = statusFirstPositions.keySet();
    for (int status : statuses) {
      if (currentPosition == index) {
        return status;
      }
      index++;
    }
    return -1;
  }
}
