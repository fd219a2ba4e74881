/*
 * Loads a column's article list from the news API one page at a time and turns each page into
 * typed CommonItem rows for a ListPageView. start and onRefresh restart paging, and onLoadingMore
 * continues from lastItemId, which buildItems sets from the last article of each page. Every
 * request remembers the refreshCount it was made under, and any page that arrives after a newer
 * refresh has started is dropped. The sort order and image size come from saved preferences at
 * construction, and switchOrder replaces them and reloads.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.text.TextUtils;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.Code;
import com.ixratia.app.entity.ColumnNewsList;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchInfo;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeArticlePresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * "prev" is only ever sent together with "asc". The descending setting sends an empty
     * direction with "desc", and the header treats any non-empty direction as oldest-first.
     */
    private static final String ORDER_PREV = "prev";
    private static final String ORDER_ASC = "asc";
    private static final String ORDER_DESC = "desc";

    private String columnId = "";
    /**
     * Paging cursor holding the id of the last article on the most recent page. It is reset to
     * empty on each refresh, so the request starts again from the first page.
     */
    private volatile String lastItemId = "";
    /** Counts refreshes; a page asked for before the latest refresh is dropped when it arrives. */
    private int refreshCount;
    /**
     * 排序方向
     */
    private String cursorDirection = "";
    /**
     * 排序的方式，默认desc
     * <p>
     * desc：倒序 | asc：正序
     */
    private String sortOrder = ORDER_DESC;

    /**
     * 是否显示小图
     */
    private boolean smallImage;

    /**
     * Reads the column's saved image size and order preferences once. switchOrder later changes
     * these fields in memory only.
     */
    SubscribeArticlePresenter(String columnId) {
        this.columnId = columnId;
        boolean smallImager = ReadPrefUtil.isKaikeArticleSmallImage(columnId);
        smallImage = smallImager;
        boolean isPositive = ReadPrefUtil.isKaikeArticlePositive(columnId);
        if (isPositive) {
            this.cursorDirection = ORDER_PREV;
            this.sortOrder = ORDER_ASC;
        } else {
            this.cursorDirection = "";
            this.sortOrder = ORDER_DESC;
        }
    }

    @Override
    public void start() {
        onRefresh();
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
     * A refresh clears the cursor and bumps refreshCount before the request goes out. The captured
     * count lets the filter drop a page whose request began before a newer refresh, so a slow old
     * response cannot replace or extend the new list. Each request asks for 20 items after
     * lastItemId.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            lastItemId = "";
            refreshCount++;
        }
        final int requestRefresh = refreshCount;
        ApiFactory.newsApi()
                .subscribeArticleList(columnId, 20, lastItemId, cursorDirection, sortOrder)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .filter(voList -> requestRefresh == refreshCount)
                .map(voList -> buildItems(refresh, voList))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        showItems((List) data);
                    }

                    protected void showItems(List<CommonItem> data) {
                        // Only an empty first page shows the empty page. An empty later page is
                        // passed to showContent like any other page.
                        if (refresh && data.isEmpty()) {
                            SubscribeArticlePresenter.this.getMvpView().showEmptyPage(ResourceUtils.getString(R.string.user_home_articles_empty));
                        } else {
                            ((ListPageView) SubscribeArticlePresenter.this.getMvpView()).showContent(data, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean hideMessage) {
                        // refresh is passed on so the view can tell a failed first load from a
                        // failed later page.
                        SubscribeArticlePresenter.this.getMvpView().showLoadingIndicator(false);
                        SubscribeArticlePresenter.this.getMvpView().showErrorPage(throwable.getMessage(), refresh);
                    }
                });
    }


    /**
     * Example: a refresh page with 20 articles while isShowMessage is true gives 22 rows, namely a
     * type 5 row, a type 1 header and then 20 type 2 article rows. lastItemId becomes the 20th
     * article's id. A load-more page gives only its article rows.
     */
    private List buildItems(boolean refresh, ColumnNewsList columnNews) {
        List items = new ArrayList<>();
        // An empty page yields no rows, even on refresh, and leaves lastItemId unchanged.
        if (StringUtils.isEmpty(columnNews.items)) {
            return items;
        }
        int size = columnNews.items.size();
        lastItemId = String.valueOf(columnNews.items.get(size - 1).id);
        CommonItem notification = new CommonItem();
        if (refresh && isShowMessage()) {
            notification.type = 5;
            items.add(notification);
        }
        if (refresh) {
            CommonItem head = new CommonItem();
            head.type = 1;
            SubscribeArticleAdapter.HeaderInfo headerInfo = new SubscribeArticleAdapter.HeaderInfo();
            headerInfo.count = columnNews.total_items;
            // True only when the ascending setting is active, because only that setting sets a
            // non-empty cursorDirection.
            headerInfo.oldestFirst = !TextUtils.isEmpty(cursorDirection);
            headerInfo.smallFormat = smallImage;
            head.object = headerInfo;
            items.add(head);
        }
        for (SearchInfo vo : columnNews.items) {
            CommonItem item = new CommonItem();
            item.type = 2;
            // Each article's read flag is looked up by its id at the moment the rows are built.
            vo.isRead = ReadRecordUtils.readRecordStore.isRead(String.valueOf(vo.id));
            item.object = vo;
            items.add(item);
        }
        return items;
    }


    /**
     * True only when system-level notifications are off and the "kaike_show_push_message"
     * preference is still true, which is its default. Closing the prompt in the audio list writes
     * false to it.
     */
    public boolean isShowMessage() {
        final KrApplication baseApplication = KrApplication.getBaseApplication();
        boolean notificationOpened = PushUtil.isSystemLevelNotifyOpen(baseApplication);
        boolean isShow = SharedPrefs.get().get("kaike_show_push_message", true);
        return !notificationOpened && isShow;
    }


    /**
     * The new settings take effect through the final refresh, which also restarts paging from the
     * first page. Nothing is saved to preferences here.
     */
    void switchOrder(boolean positive, boolean smallImage) {
        if (positive) {
            cursorDirection = ORDER_PREV;
            sortOrder = ORDER_ASC;
        } else {
            cursorDirection = "";
            sortOrder = ORDER_DESC;
        }
        this.smallImage = smallImage;
        loadData(true);
    }

    public String getColumnId() {
        return columnId;
    }

    /**
     * 开启推送 接口
     */
    public void openPushSwitch() {
        // Sends the push subscription for this column. The success and error results go to the two
        // handlers below.
        ApiFactory.newsApi()
                .subscribeGoodsPush(String.valueOf(columnId))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(SubscribeArticlePresenter::onPushSwitchSuccess, SubscribeArticlePresenter::onPushSwitchError);
    }


    private static void onPushSwitchSuccess(Code code) {
    }


    private static void onPushSwitchError(Throwable throwable) {
    }


}
