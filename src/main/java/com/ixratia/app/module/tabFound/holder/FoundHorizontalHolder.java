/*
 * Shows a list of found items as a horizontally scrolling row inside one outer list cell. The
 * outer holder sets up item spacing once; each bind creates the inner adapter if needed and hands
 * it the list. Inner holders draw each item's cover and title. They tag each item view with its
 * item and give it an id chosen by laokr, so the shared click listener can tell both the row kind
 * and the item clicked. The item's order field is filled at bind time from its position in the
 * adapter's list.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 横向滚动的条目列表，laokr 决定条目点击时使用的 id
 */
public class FoundHorizontalHolder extends BaseViewHolder<List<DataFoundItem>> {
    /**
     * Chooses which id item views get, and so how clicks are routed. It is copied into the adapter
     * only when the adapter is first created, so changing it later has no effect on that adapter.
     */
    public boolean laokr;
    @BindView(R.id.container)
    ItemRecyclerView container;

    private ItemAdapter adapter;

    public FoundHorizontalHolder(Context context, ViewGroup parent, View.OnClickListener listener, boolean is_laokr) {
        super(context, R.layout.holder_monographic_laokr, parent, listener, false);
        this.laokr = is_laokr;
        // Items are spaced by a 15dp horizontal divider, with 15dp also set before the first item
        // and after the last.
        RecyclerViewDivider rcDividerM = new RecyclerViewDivider(0);
        rcDividerM.initHorizontalDivider(ResourceUtils.dp(15), -1);
        rcDividerM.setFirstLastDividerSize(ResourceUtils.dp(15), ResourceUtils.dp(15));
        container.addItemDecoration(rcDividerM);
    }

    @Override
    public void bind(List<DataFoundItem> list, int position) {
        // A null or empty list changes nothing, so a recycled holder keeps showing whatever list
        // it was last given.
        if (!ListUtils.isEmpty(list)) {
            // One adapter per holder, reused on rebind; only its data is swapped.
            if (adapter == null) {
                adapter = new ItemAdapter(context, clickListener, laokr);
                container.setAdapter(adapter);
            }
            adapter.setList(list);
        }
    }

    static class ItemAdapter extends BaseRefreshLoadMoreAdapter<DataFoundItem> {
        private View.OnClickListener listener;
        private boolean is_laokr;

        ItemAdapter(Context context, View.OnClickListener listener, boolean is_laokr) {
            super(context);
            this.listener = listener;
            this.is_laokr = is_laokr;
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup group, int viewType) {
            return new ItemViewHolder(context, group, listener);
        }

        /**
         * Every item uses the same view type.
         */
        @Override
        protected int getItemType(int position) {
            return 0;
        }

        @Override
        protected int getDataCount() {
            // A null list counts as zero items.
            return ListUtils.isEmpty(list) ? 0 : list.size();
        }

        class ItemViewHolder extends BaseViewHolder<DataFoundItem> {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.tv_title)
            TextView tv_title;

            ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
                super(context, R.layout.item_horizontal, parent, listener);
                // The cast holds only when inflation into the parent gave the item view
                // RecyclerView layout params. The width is then forced to 240dp whatever the
                // layout file says.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
                params.width = ResourceUtils.dp(240);
                itemView.setLayoutParams(params);
            }

            @Override
            public void bind(DataFoundItem item, int position) {
                if (item == null) {
                    return;
                }

                ImageLoader.instance().disCropRound(context, item.cover, imageView, true);

                tv_title.setText(item.title);

                // The id tells the click listener which kind of row was tapped.
                if (is_laokr) {
                    itemView.setId(R.id.item_horizontal_laokr);
                } else {
                    itemView.setId(R.id.item_horizontal_monographic);
                }
                // indexOf matches by equals and returns the first hit, so equal items share an
                // order. An item missing from the list gets -1. For example, the third item in the
                // list gets 2.
                item.order = list == null ? 0 : list.indexOf(item);
                // The click listener reads the clicked item back from this tag.
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);
            }
        }
    }
}
