/*
 * Shows a hot-list card: a title bar above a vertical list of at most three ranked posts taken
 * from the card's items. The nested HotListAdapter is attached once in the constructor. bind()
 * passes each new RecommendData to it through setData(), which triggers a full redraw. Each row
 * gets its rank, its title, an optional view count and the holder's click listener, with the row's
 * HotListData as its tag. The title bar gets the same listener, with the whole RecommendData as
 * its tag.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.HotListData;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CountConverter;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class HotListHolder extends BaseViewHolder<RecommendData> {
    @BindView(R.id.recyclerView_hot)
    RecyclerView recyclerView_hot;
    @BindView(R.id.tv_hot_title)
    TextView tv_hot_title;
    @BindView(R.id.rl_hot_list_title)
    RelativeLayout rl_hot_list_title;


    public HotListHolder(Context context, ViewGroup parent, View.OnClickListener itemListener) {
        super(context, R.layout.holder_hot_list, parent, itemListener, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager and adapter are set once here. bind() hands new data to the same
        // adapter, which redraws its rows.
        recyclerView_hot.setLayoutManager(layoutManager);
        recyclerView_hot.setAdapter(new HotListAdapter(itemListener));
        // The title bar's listener is fixed here, and only its tag changes on each bind.
        rl_hot_list_title.setOnClickListener(itemListener);
    }

    @Override
    public void bind(RecommendData item, int position) {
        // The item's own title is used only when template_info is absent.
        tv_hot_title.setText(item.template_info == null ? item.title : item.template_info.template_title);
        ((HotListAdapter) recyclerView_hot.getAdapter()).setData(item);
        rl_hot_list_title.setTag(item);
    }

    private static class HotListAdapter extends RecyclerView.Adapter<HotListAdapter.HotListItemViewHolder> {
        /**
         * Upper limit on the rows shown, applied in getItemCount().
         */
        private final int maxItems = 3;
        private View.OnClickListener listener;
        /**
         * The whole card is kept so that each row item can receive the card's abtest value when it
         * is bound.
         */
        private RecommendData data;
        private List<HotListData> items;

        public HotListAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * data must be non-null, because its items are read directly. notifyDataSetChanged redraws
         * every row instead of comparing old and new items.
         */
        void setData(RecommendData data) {
            this.data = data;
            items = data.items;
            notifyDataSetChanged();
        }

        @Override
        public HotListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View tourInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_list_item, parent, false);
            return new HotListItemViewHolder(tourInfoView);
        }

        @Override
        public void onBindViewHolder(HotListItemViewHolder holder, int position) {
            HotListData item = items.get(position);
            if (item != null) {
                // Copies the card's abtest onto the row item before that item becomes the row's
                // tag, so the click handler can read it.
                item.abtest = data.abtest;
            }
            // Ranks start at 1: positions 0, 1 and 2 show 1, 2 and 3.
            holder.numberView.setText(String.valueOf(position + 1));
            holder.titleView.setText(item == null ? "" : item.title);

            // A zero or missing view count hides both the look icon and the count text. Below 1000
            // views the text shows the fixed "0.1万", so 500 views shows 0.1万. From 1000 views up,
            // the text comes from CountConverter.conversion.
            if (item != null && item.counters != null && item.counters.view_count != 0) {
                final int view_count = item.counters.view_count;
                holder.lookIcon.setVisibility(View.VISIBLE);
                holder.readView.setVisibility(View.VISIBLE);
                String count = view_count < 1000
                        ? "0.1万" : CountConverter.conversion(view_count, 1);

                holder.readView.setText(ResourceUtils.getString(R.string.sum_view_hot_post, count));
            } else {
                holder.readView.setVisibility(View.GONE);
                holder.lookIcon.setVisibility(View.GONE);
            }
            holder.rootLayout.setOnClickListener(listener);
            holder.rootLayout.setTag(item);
        }

        @Override
        public int getItemCount() {
            // Capped at maxItems: five items give three rows, two give two, and a null list gives
            // none.
            return items == null ? 0 : items.size() > maxItems ? maxItems : items.size();
        }

        static class HotListItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView lookIcon;
            private TextView numberView;
            private TextView titleView;
            private TextView readView;
            private RelativeLayout rootLayout;


            /**
             * Looks up the row's views once, so onBindViewHolder only has to set their content.
             */
            public HotListItemViewHolder(View itemView) {
                super(itemView);
                lookIcon = (ImageView) itemView.findViewById(R.id.iv_hot_item_look);
                numberView = (TextView) itemView.findViewById(R.id.tv_hot_item_number);
                titleView = (TextView) itemView.findViewById(R.id.tv_hot_item_title);
                readView = (TextView) itemView.findViewById(R.id.tv_hot_item_read);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_hot_list_item);
            }
        }
    }


}
