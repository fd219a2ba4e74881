/*
 * Screen listing the free trial-read articles of one paid goods item. The static start method
 * packs the goods id and price into the arguments and opens the fragment in a container activity.
 * The nested presenter pages through the free-goods API using the last returned id as a cursor and
 * turns each response into FreeReadItem rows. Each row is drawn by the nested view holder, which
 * tags its view with the item. onClick reads that tag back to open the detail, record the item as
 * read, redraw the list and send tracking.
 */
package com.ixratia.app.module.tabSubscribe.freelist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.subscribe.GoodsList;
import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FreeReadListFragment extends BaseListFragment<FreeReadGoodsList.FreeReadItem, FreeReadListFragment.FreeReadListPresenter> implements
        View.OnClickListener {
    /**
     * Argument keys shared by start, providePresenter and onClick.
     */
    private static final String EXTRA_GOODS_ID = "extra_goods_id";
    private static final String EXTRA_PRICE = "extra_price";

    /**
     * The toolbar title is built from the course title, while only the goods id and price are
     * passed on to the fragment.
     */
    public static void start(Context context, String goodsId, String courseTitle, String price) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GOODS_ID, goodsId);
        bundle.putString(EXTRA_PRICE, price);
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                context.getString(R.string.kaike_probation_title, courseTitle), FreeReadListFragment.class.getName(), bundle));
        SensorTracker.pageFreeReadList(goodsId);
    }

    @Override
    protected void onSetupExtra() {
        // Turns off pull-to-refresh, so data arrives only through the presenter's start and
        // load-more calls.
        mPtr.setEnabled(false);
    }

    /**
     * Left empty, so this screen never shows a loading indicator.
     */
    @Override
    public void showLoadingIndicator(boolean pullRefresh) {

    }

    @Override
    public FreeReadListPresenter providePresenter() {
        // Falls back to an empty goods id when the fragment has no arguments.
        Bundle bundle = getArguments();
        String goodsId = "";
        if (bundle != null) {
            goodsId = bundle.getString(EXTRA_GOODS_ID);
        }
        return new FreeReadListPresenter(goodsId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FreeReadGoodsList.FreeReadItem> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<FreeReadGoodsList.FreeReadItem>(getContext(), true) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // Every row uses the same holder, with the fragment as its click listener.
                return new FreeReadListViewHolder(context, parent, FreeReadListFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The tag is the item stored by FreeReadListViewHolder.bind; other tags skip straight to
        // the auto-track call.
        Object object = v.getTag();
        if (object instanceof FreeReadGoodsList.FreeReadItem) {
            FreeReadGoodsList.FreeReadItem freeReadItem = (FreeReadGoodsList.FreeReadItem) object;
            String itemId = String.valueOf(freeReadItem.getId());
            KaiKeDetailActivity.start(context, itemId, MediaEventBuilder.create(null, "kaikecolumn", "开氪"));
            // The item is stored as read under the same string id that bind checks, and the full
            // redraw lets bind apply the read style to the clicked row.
            ReadRecordUtils.readRecordStore.saveOrUpdate(itemId);
            adapter.notifyDataSetChanged();

            // The price comes from the screen arguments, not from the item, and falls back to an
            // empty string.
            String price = getArguments() != null ? getArguments().getString(EXTRA_PRICE, "") : "";
            SensorTracker.tracKaiKeProbationDetailVisit(String.valueOf(freeReadItem.getGoodsId()), freeReadItem.getTitle(), price, itemId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * lastId holds the id of the last item returned so far and is sent as the cursor; it is
     * written in convertItems, which runs before the scheduler switch in the stream.
     */
    static class FreeReadListPresenter extends IRefreshPresenter<List<FreeReadGoodsList.FreeReadItem>> {
        private String goodsId;
        private volatile String lastId = "";

        FreeReadListPresenter(String goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public void start() {
            // Unlike a presenter whose start only shows a loading indicator, this one loads the
            // first page right away.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            loadGoods(true);
        }

        @Override
        public void onLoadingMore() {
            loadGoods(false);
        }

        private void loadGoods(boolean refresh) {
            if (refresh) {
                // A refresh clears the cursor so the request starts from the beginning.
                lastId = "";
            }
            ApiFactory.newsApi().freeGoodsList(lastId, goodsId, 1)
                    .map(ResponseFilters.filterData())
                    .map(this::convertItems)
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber(getMvpView()) {
                        @Override
                        protected void onHandleSuccess(Object o) {
                            showItems((List<FreeReadGoodsList.FreeReadItem>) o);
                        }

                        protected void showItems(List<FreeReadGoodsList.FreeReadItem> result) {
                            // The empty page appears only on a refresh; an empty load-more page
                            // passes an empty list to showContent.
                            if (refresh && result.isEmpty()) {
                                getMvpView().showEmptyPage(ResourceUtils.getString(R.string.free_read_list_empty));
                            } else {
                                ((ListPageView) getMvpView()).showContent(result, refresh);
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable error, boolean firstPage) {
                            // refresh tells the view whether the failure concerns the first page
                            // or a load-more.
                            getMvpView().showErrorPage(error.getMessage(), refresh);
                        }
                    });
        }

        /**
         * Advances the cursor to the last item's id: for ids 31, 27 and 12, lastId becomes "12".
         * An empty page leaves lastId unchanged. Each bean becomes one FreeReadItem in the same
         * order.
         */
        private List convertItems(GoodsList data) {
            List<GoodsList.ItemsBean> list = data.getItems();
            List items = new ArrayList();
            if (!list.isEmpty()) {
                lastId = String.valueOf(list.get(list.size() - 1).getId());
            }
            for (GoodsList.ItemsBean bean : list) {
                FreeReadGoodsList.FreeReadItem item = new FreeReadGoodsList.FreeReadItem();
                item.setId(bean.getId());
                // Only the first current price's amount is used, and only when the goods data and
                // its price list are present.
                if (bean.goods != null && !StringUtils.isEmpty(bean.goods.getPricesCurrent())) {
                    item.setPrice(bean.goods.getPricesCurrent().get(0).getAmount());
                }
                item.setGoodsId(bean.getGoodsId());
                item.setCover(bean.getCover());
                item.setTitle(bean.getTitle());
                item.setDescription(bean.getSummary());
                // publishedAt is parsed to a long and then formatted for display.
                item.setTime(DateTimeUtils.formatTime(DateTimeUtils.stringToLong(bean.getPublishedAt())));
                items.add(item);
            }
            return items;
        }
    }

    /**
     * Binds one FreeReadItem row. The read style depends on whether the item's id is in the
     * read-record store, and the item is set as the view's tag so the fragment's onClick can get
     * it back.
     */
    static class FreeReadListViewHolder extends BaseViewHolder<FreeReadGoodsList.FreeReadItem> {
        @BindView(R.id.cover)
        ImageView mCoverView;
        @BindView(R.id.name)
        TextView mNameView;
        @BindView(R.id.desc)
        TextView mDescView;
        @BindView(R.id.time)
        TextView mTimeView;

        FreeReadListViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_free_read_list, parent, clickListener, true);
        }

        @Override
        public void bind(FreeReadGoodsList.FreeReadItem data, int position) {
            // A null item leaves the row's views as they were.
            if (data == null) {
                return;
            }
            mTimeView.setText(data.getTime());
            mDescView.setText(data.getDescription());
            mNameView.setText(data.getTitle());
            ResourceUtils.setTextViewRead(mNameView, ReadRecordUtils.readRecordStore.isRead(String.valueOf(data.getId())));
            ImageLoader.instance().disImage(context, data.getCover(), mCoverView);
            itemView.setTag(data);
            itemView.setOnClickListener(clickListener);
        }
    }
}
