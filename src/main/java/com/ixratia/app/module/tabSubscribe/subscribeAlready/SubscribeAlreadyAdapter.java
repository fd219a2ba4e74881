/*
 * Feeds the list of subscribed goods. Each SubscribeGoods row shows its column with an
 * unread-update badge and expiry text, or, while logged out, the list collapses to a single
 * not-logged-in row. The notLogin flag drives both getDataCount and getItemViewType, and from that
 * type onCreateViewHolderInner and bindItem pick the holder and its data. Clearing a row's badge
 * goes through notifyCountChanged, which sends UPDATE_COUNT_PAYLOAD through onBindViewHolder to
 * bindPayloads instead of a full rebind.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Counters;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.Post;
import com.ixratia.app.entity.SubscribeGoods;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.cache.AppSettings;

import java.util.List;

class SubscribeAlreadyAdapter extends BaseRefreshLoadMoreAdapter<SubscribeGoods> {
    private              View.OnClickListener clickListener;

    /**
     * Serves both as the logged-out view type and, in getDataCount, as the row count of 1.
     */
    private static final int TYPE_NOT_LOGIN = 1;
    private boolean notLogin = false;

    SubscribeAlreadyAdapter(Context context, View.OnClickListener clickListener) {
        super(context, false);
        this.clickListener = clickListener;
    }

    /**
     * Only a switch to true calls notifyDataSetChanged. Setting false changes the count and the
     * view type without notifying.
     */
    void setNotLogin(boolean notLogin) {
        this.notLogin = notLogin;
        if (notLogin)
            notifyDataSetChanged();
    }

    void notifyCountChanged(SubscribeGoods mSubscribeGoods) {
        if (!StringUtils.isEmpty(getList())) {
            // indexOf matches by equals, so the caller must pass an item equal to one in the list.
            // The payload sends the row down the partial bindPayloads path.
            int index = getList().indexOf(mSubscribeGoods);
            notifyItemChanged(index, SubscribeAlreadyHolder.UPDATE_COUNT_PAYLOAD);
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOT_LOGIN) {
            return new NotLoginViewHolder(context, parent, clickListener);
        } else {
            return new SubscribeAlreadyHolder(context, parent, clickListener);
        }
    }

    /**
     * The logged-out row has no list item, so it is bound with the subscribe_not_login string;
     * other holders get their item through the base class.
     */
    @Override
    protected void bindItem(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof NotLoginViewHolder) {
            viewHolder.bind(ResourceUtils.getString(R.string.subscribe_not_login), position);
        } else {
            super.bindItem(viewHolder, position);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the payloads are applied to the
        // item at position, and nothing happens when the list is empty.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            if (!StringUtils.isEmpty(getList()))
                holder.bindPayloads(getList().get(position), payloads, position);
        }
    }

    @Override
    protected int getDataCount() {
        // While logged out the count is always 1, whatever the list holds.
        return notLogin ? TYPE_NOT_LOGIN : super.getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        // While notLogin is set, every position maps to the logged-out type, so
        // onCreateViewHolderInner builds only NotLoginViewHolder rows.
        return notLogin ? TYPE_NOT_LOGIN : super.getItemViewType(position);
    }

    static class SubscribeAlreadyHolder extends BaseViewHolder<SubscribeGoods> {
        /**
         * bindPayloads matches this against each payload's toString.
         */
        static final         String   UPDATE_COUNT_PAYLOAD    = "local_update_count";

        @BindView(R.id.tv_column_name)
        TextView                                                  mNameView;
        @BindView(R.id.tv_column_desc)
        TextView                                                  mDescView;
        @BindView(R.id.tv_column_update)
        TextView                                                  update;
        @BindView(R.id.tv_column_author)
        TextView                                                  mAuthorView;
        @BindView(R.id.tv_column_subscribe)
        TextView                                                  subscribe;
        @BindView(R.id.iv_column_cover)
        ImageView                                                 mCoverView;
        @BindView(R.id.img_column_new)
        ImageView                                                 coverNew;
        @BindView(R.id.layout_goods)
        RelativeLayout                                            mGoodsView;

        @BindView(R.id.tv_column_price)
        TextView                                                  mPriceView;
        @BindView(R.id.tv_column_price_origin)
        TextView                                                  tv_column_price_origin;

        @BindView(R.id.tv_on_sale)
        TextView                                                  tv_on_sale;

        private View.OnClickListener clickListener;

        /**
         * The shared layout's price area is not used here. The price, original price and sale tag
         * are hidden once and the subscribe text is shown, and bind never changes these, so every
         * recycled row keeps that state. The description may take two lines.
         */
        SubscribeAlreadyHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_subcribe_column_recommend, parent, clickListener);
            this.clickListener = clickListener;

            tv_on_sale.setVisibility(View.INVISIBLE);
            mPriceView.setVisibility(View.INVISIBLE);
            subscribe.setVisibility(View.VISIBLE);
            tv_column_price_origin.setVisibility(View.INVISIBLE);

            mDescView.setSingleLine(false);
            mDescView.setMaxLines(2);
        }

        @Override
        public void bind(SubscribeGoods data, int position) {
            Goods goods = data.goods;
            // A SubscribeGoods without goods returns early and keeps the previous content.
            if (goods == null) return;
            Counters mCounter = goods.getCounters();
            // 未读更新数
            int updateCount = AppSettings.getPerSpecialColumnUpdateCount(goods.getId(), mCounter.getPublishedPostTotal());
            if (updateCount > 0) {
                mAuthorView.setText(context.getString(R.string.subscribe_update, String.valueOf(updateCount)));
                mAuthorView.setVisibility(View.VISIBLE);
                update.setVisibility(View.VISIBLE);
            } else {
                // The count text stays in the layout as empty space, while the marker is removed
                // from it.
                mAuthorView.setVisibility(View.INVISIBLE);
                update.setVisibility(View.GONE);
            }
            //购买后有剩余天数
            subscribe.setText(data.expire_msg);

            mNameView.setText(goods.getNameMobile());
            // With posts, the description shows the first post's title after the 最新： prefix;
            // otherwise it is cleared so a recycled row drops an old title.
            if (goods.getPosts() != null && goods.getPosts().size() > 0) {
                mDescView.setText(String.format("最新：%s", goods.getPosts().get(0).title));
            } else {
                mDescView.setText(null);
            }
            //加载图片
            ImageLoader.instance().disImageKkColumn(context, goods.getListCover(), mCoverView);

            // The tag is the whole SubscribeGoods, not the inner Goods, for the click listener to
            // read.
            mGoodsView.setTag(data);
            mGoodsView.setOnClickListener(clickListener);
        }

        @Override
        public void bindPayloads(SubscribeGoods data, List<Object> payloads, int position) {
            // Only UPDATE_COUNT_PAYLOAD is acted on and other payloads are ignored; repeats of it
            // just redo the same save and hide.
            for (Object object : payloads) {
                if (object.toString().equals(UPDATE_COUNT_PAYLOAD) && data != null) {
                    Goods goods = data.getGoods();
                    Counters mCounter = goods.getCounters();
                    // Stores the current published total for this goods id, then hides the badge
                    // and marker in place without touching the rest of the row.
                    AppSettings.savePerSpecialColumnTotalCount(goods.getId(), mCounter.getPublishedPostTotal());
                    mAuthorView.setVisibility(View.INVISIBLE);
                    update.setVisibility(View.GONE);
                }
            }
        }
    }
}
