/*
 * Shows one collection folder's items in a MyCollectView and handles changes to them. onRefresh,
 * onLoadingMore and sortList all go through loadList. loadList requests pages of 20 items, keeps
 * the returned cursor for the next request, wraps each ItemList in a CommonItem and passes the
 * list to the view. clickItem reads tags that the row holders set. In edit mode it toggles
 * selection and keeps selectedBeans in step for batchCancelCollects; otherwise it opens the item.
 * Folder deletion and batch cancel report success on the default EventBus.
 */
package com.ixratia.app.module.collect.mycollect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.MyCollectInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectListPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Sent unchanged as the fourth argument of every list request, on refresh and on load-more. It
     * starts at 1 and changes only through sortList; paging forward is carried by the cursor.
     */
    private int page = 1;

    private final CollectFolder.ItemBean folder;
    /**
     * Holds one EntityBean per row selected in edit mode. clickItem adds and removes entries, and
     * batchCancelCollects sends the list as JSON.
     */
    public final List<EntityBean> selectedBeans = new ArrayList<>();

    /**
     * A null folder is accepted, but then loadList and batchCancelCollects return at once, so the
     * view gets neither a list nor an error.
     */
    public CollectListPresenter(CollectFolder.ItemBean folder) {
        this.folder = folder;
    }

    @Override
    public void start() {}

    @Override
    public MyCollectView getMvpView() {
        return (MyCollectView) super.getMvpView();
    }

    /**
     * Removes one favourite by content id and type. On success it records a cancel event with the
     * tracker; on failure it calls cancelCollectFail on the view. The response body is not used.
     */
    public void delFavorite(final int type, final String id) {
        ApiFactory.userAPI()
                .collect(1L, 1L, id, type, 0)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(ApiResponse data) {
                        onCancelSuccess(data);
                    }

                    protected void onCancelSuccess(ApiResponse data) {
                        SensorTracker.trackFavourite(ContentHelper.convertCancelCollect(type), id, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isApiError) {
                        // The view can be detached before the response arrives, so it is checked
                        // before use.
                        if (getMvpView() != null) {
                            getMvpView().cancelCollectFail();
                        }
                    }
                });
    }


    /**
     * Serves both refresh and load-more. isRefresh decides whether the results replace or extend
     * the list, and whether an empty result shows the empty page.
     */
    private void loadList(final boolean isRefresh, int page) {
        if (folder == null) {
            return;
        }
        // Asks for 20 items for this folder. The fifth argument is 0 on refresh and 1 on
        // load-more, and cursor is the value saved from the previous response.
        ApiFactory.getCollectApi()
                .getCollectList(1,1,folder.itemId, page, 20, isRefresh ? 0 : 1, cursor)
                .map(ResponseFilters.<MyCollectInfo>filterData())
                .compose(RxSchedulers.<MyCollectInfo>switchSchedulers())
                .subscribe(new ApiSubscriber<MyCollectInfo>() {
                       @Override
                       protected void onHandleSuccess(MyCollectInfo data) {
                           onListLoaded(data);
                       }

                       protected void onListLoaded(MyCollectInfo data) {
                           super.onHandleSuccess(data);
                           // Paging state is saved before the view check, so it stays current even
                           // when no view is attached.
                           cursor = data.pageCallback;
                           nextState = data.hasNextPage;
                           if (getMvpView() != null) {
                               // An empty list shows the empty page on refresh only; on load-more
                               // it appends nothing.
                               if (StringUtils.isEmpty(data.itemList)) {
                                   if (isRefresh) {
                                       getMvpView().showEmptyPage(ResourceUtils.getString(R.string.empty_collection_content));
                                   } else {
                                       getMvpView().showContent(new ArrayList<CommonItem>(), false);
                                   }
                               } else {
                                   // Each ItemList is wrapped in a CommonItem that carries the
                                   // item's itemType as its type. For example, three items give
                                   // three rows, in server order.
                                   List<CommonItem> dataList = new ArrayList<>();
                                   for (ItemList item : data.itemList) {
                                       CommonItem commonItem = new CommonItem();
                                       commonItem.object = item;
                                       commonItem.type = item.itemType;
                                       dataList.add(commonItem);
                                   }
                                   getMvpView().showContent(dataList, isRefresh);
                               }
                           }
                       }

                       @Override
                       protected void onHandleError(Throwable throwable, boolean isApiError) {
                           super.onHandleError(throwable, isApiError);
                           // API errors show the server's message; any other failure shows a fixed
                           // network-error text. Both cases pass true to showErrorPage.
                           String msg = isApiError ? throwable.getMessage() : "网络异常，点击屏幕重新加载";
                           if (getMvpView() != null) {
                               getMvpView().showErrorPage(msg, true);
                           }
                       }
                   }

                );
    }

    @Override
    public void onRefresh() {
        // Reloads with the current page value, and still passes the cursor kept from earlier
        // responses.
        loadList(true, page);
    }

    @Override
    public void onLoadingMore() {
        loadList(false, page);
    }

    /**
     * Deletes a whole folder by id. On success it shows a toast and posts FINISH_ACTIVITY on the
     * default bus.
     */
    public void delCurCollectFold(final long folderId) {
        ApiFactory.getCollectApi()
                .delCollectFold(1, 1, folderId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        super.onHandleSuccess(data);
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.delete_success));
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FINISH_ACTIVITY));
                    }
                });
    }


    /**
     * Click handler for a row. The row must carry the tags set by a holder's bind: the ItemList
     * under R.id.item, the CommonItem as the plain tag, the id under R.id.item_id and the type
     * under R.id.item_type. isDefault only changes the event label.
     */
    public void clickItem(Context context, View v, boolean isDefault) {
        if (CollectListActivity.isEditMode) {
            ItemList itemList = (ItemList) v.getTag(R.id.item);
            // Selection is stored on the ItemList so it survives rebinding. It is copied to the
            // row, to its check box and to the CommonItem.
            itemList.isSelected = !itemList.isSelected;
            v.setSelected(itemList.isSelected);
            v.findViewById(R.id.iv_check_box).setSelected(itemList.isSelected);
            try {
                String id = (String) v.getTag(R.id.item_id);
                CommonItem commonItem = (CommonItem) v.getTag();
                commonItem.isSelected = v.isSelected();
                int type = (int) v.getTag(R.id.item_type);
                if (!v.isSelected()) {
                    // Deselecting removes the first bean with the same id and type. The break ends
                    // the loop right after the removal, because continuing a for-each over a
                    // changed ArrayList throws ConcurrentModificationException.
                    for (EntityBean bean : selectedBeans) {
                        if (bean.widgetId.equals(id) && bean.widgetType == type) {
                            selectedBeans.remove(bean);
                            break;
                        }
                    }
                } else {
                    selectedBeans.add(new EntityBean(id, type));
                }
                // Posts the new selection count: for example 3 after selecting three rows, then 2
                // after deselecting one.
                EventBus.getDefault()
                        .post(new MessageEvent<>(MessageEventCode.REFRESH_MY_COLLECT_BOTTOM_UI, selectedBeans.size()));
            } catch (Exception e) {
            }
        } else {
            Object value = v.getTag();
            if (value instanceof CommonItem) {
                ItemList item = (ItemList) ((CommonItem) value).object;
                String itemId = item.itemId;
                ReadRecordUtils.INSTANCE.saveOrUpdate(itemId);
                // Offline content is not opened; a toast is shown instead.
                if (!item.getTemplateMaterial().hasOffline()) {
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                            .setMedia_content_type(ContentHelper.convertSensorsContentType(item.itemType))
                            .setMedia_source("favourite")
                            .setMedia_value_name(isDefault ? "默认收藏夹" : "自定义收藏夹");
                    // When the content type maps to moments, the event also gets an event value
                    // and the page_me column type.
                    if (TextUtils.equals("moments", ContentHelper.convertSensorsContentType(item.itemType))) {
                        mediaEventBuilder.setMedia_event_value("我的");
                        mediaEventBuilder.setMedia_columnname_type("page_me");
                    }
                    UriRouter.router(context, item.route, mediaEventBuilder);
                } else {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.content_offline));
                }
            }
        }
    }

    /**
     * Cancels all beans in selectedBeans from this folder in one request, sent as JSON. On success
     * it posts MY_COLLECT_BATCH_CANCEL_COLLECT_FINISH.
     */
    public void batchCancelCollects() {
        if (folder == null) {
            return;
        }
        ApiFactory.getCollectApi()
                .batchCancelCollects(1, 1, folder.itemId, JsonUtils.toJson(selectedBeans))
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        onBatchCancelled((ApiResponse<Object>) data);
                    }

                    protected void onBatchCancelled(ApiResponse<Object> data) {
                        super.onHandleSuccess(data);
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.MY_COLLECT_BATCH_CANCEL_COLLECT_FINISH));
                    }

                });
    }


    /**
     * Stores the new value for every later request, then reloads.
     */
    public void sortList(int page) {
        this.page = page;
        onRefresh();
    }


}
