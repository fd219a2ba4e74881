/*
 * Shows subscribed items as a nested RecyclerView of fixed-width cards. bind creates ItemAdapter
 * on the first non-empty list, then reuses it and replaces its list each time. Each card shows the
 * goods' title and cover, shows a marker when AppConfigHelper returns a positive count, and sends
 * taps to the outer listener with the whole SubscribeGoods as its tag.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.SubscribeGoods;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class KrAlreadyHorizontalHolder extends BaseViewHolder<List<SubscribeGoods>> {
    @BindView(R.id.container)
    RecyclerView container;
    private ItemAdapter itemAdapter;

    public KrAlreadyHorizontalHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_item_recyclerview, parent, clickListener, false);
        // Added once in the constructor, since each addItemDecoration call adds another
        // decoration. The sizes are 10dp for the vertical divider and 15dp for the first and last.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(0);
        itemDecoration.setVerticalDivider(ResourceUtils.dp(10), -1);
        itemDecoration.setFirstLastDividerSize(ResourceUtils.dp(15), ResourceUtils.dp(15));
        container.addItemDecoration(itemDecoration);
    }

    @Override
    public void bind(List<SubscribeGoods> o, int position) {
        // An empty list leaves the inner adapter and its earlier cards unchanged.
        if (CollectionUtils.isEmpty(o)) {
            return;
        }
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter(context, clickListener);
            container.setAdapter(itemAdapter);
        }
        itemAdapter.setList(o);
    }

    static class ItemAdapter extends BaseRefreshLoadMoreAdapter<SubscribeGoods> {
        private View.OnClickListener clickListener;

        ItemAdapter(Context context, View.OnClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            return new ItemViewHolder(context, parent, clickListener);
        }

        @Override
        protected int getDataCount() {
            return CollectionUtils.isEmpty(list) ? 0 : list.size();
        }

        @Override
        protected int getItemType(int position) {
            // All cards share one layout, so a single view type 0 is enough.
            return 0;
        }

        class ItemViewHolder extends BaseViewHolder<SubscribeGoods> {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.tv_already_refresh)
            View tv_already_refresh;

            ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
                super(context, R.layout.item_kr_already, parent, clickListener);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Cards are a fixed 200dp wide whatever the screen width, unlike the
                // quarter-screen course tiles.
                params.width = ResourceUtils.dp(200);
                itemView.setLayoutParams(params);
            }

            @Override
            public void bind(SubscribeGoods subscribeGoods, int position) {
                if (subscribeGoods == null) {
                    return;
                }
                // getGoods() and getCounters() are dereferenced without checks, so every
                // SubscribeGoods passed here must carry both.
                Goods follow = subscribeGoods.getGoods();
                tv_title.setText(follow.getNameMobile());
                ImageLoader.instance().disCropRound(context, follow.summary_cover, imageView, true);
                // The count comes from the goods id and its published post total. Any value above
                // 0 shows the marker: 3 shows it, and 0 sets it to GONE, which also frees its
                // space.
                int posts = AppConfigHelper.getPerSpecialColumnUpdateCount(follow.getId(), follow.getCounters().getPublishedPostTotal());
                tv_already_refresh.setVisibility(posts > 0 ? View.VISIBLE : View.GONE);
                itemView.setId(R.id.holder_kaike_already);
                itemView.setTag(subscribeGoods);
                itemView.setOnClickListener(clickListener);
            }
        }
    }
}
