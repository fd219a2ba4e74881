/*
 * Renders one FoundLaokrInfo as a nested RecyclerView showing at most three of its template
 * widgets. bind creates the inner ItemAdapter the first time and refills it with a copy of the
 * widget list on each later bind. Each inner row gets a background chosen by its position, the
 * widget title and a join count, and the outer click listener is passed down to every row. Clicks
 * carry the widget info as a view tag, so the listener can tell which widget was tapped. Partial
 * updates with an Integer payload refresh just that inner row.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.FoundRecommendInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundLaoKrHolder extends BaseViewHolder<FoundRecommendInfo.FoundLaokrInfo> {

    /**
     * The same listener passed to the superclass is kept here so it can be handed on to the inner
     * rows.
     */
    private View.OnClickListener clickListener;
    @BindView(R.id.container)
    ItemRecyclerView container;
    private ItemAdapter itemAdapter;
    /**
     * Upper limit on inner rows. It matches the three background drawables chosen in
     * ItemViewHolder.bind.
     */
    private static final int MAX_ITEM_COUNT = 3;

    public FoundLaoKrHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_found_hot_recommend, viewGroup, clickListener, false);
        this.clickListener = clickListener;
        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(0);
        recyclerViewDivider.setVerticalDivider(ResourceUtils.dp(10), 0);
        recyclerViewDivider.setFirstLastDividerSize(ResourceUtils.dp(12), ResourceUtils.dp(12));
        // container is used right after the super call, so the view binding must already be in
        // place by then. Rows are spaced 10dp apart, with 12dp before the first row and after the
        // last.
        container.addItemDecoration(recyclerViewDivider);
    }

    @Override
    public void bind(FoundRecommendInfo.FoundLaokrInfo foundLaokrInfo, int position) {
        // The adapter is created once per holder and reused when the holder is recycled; later
        // binds only replace its data.
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter();
            container.setAdapter(itemAdapter);
        }
        // Assumes templateMaterial is non-null; the widget list itself may be null or empty.
        itemAdapter.setList(foundLaokrInfo.templateMaterial.widgetList, clickListener);
    }

    @Override
    public void bindPayloads(FoundRecommendInfo.FoundLaokrInfo foundLaokrInfo, @NonNull List<Object> payloads, int position) {
        if (EmptyUtils.isEmpty(payloads)) {
            return;
        }
        // An Integer first payload is taken as an inner row position, and only that row is
        // redrawn. Other payload types are ignored, and only the first payload is read.
        // bindPayloads relies on bind having created itemAdapter earlier.
        if (payloads.get(0) instanceof Integer) {
            itemAdapter.notifyItemChanged((Integer) payloads.get(0));
        }
    }

    static
    class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder<List<FoundRecommendInfo.FoundLaokrWidgetInfo>>> {

        /**
         * Read by onBindViewHolder and getItemCount, so setList must run before the adapter is
         * attached; until then it is null.
         */
        List<FoundRecommendInfo.FoundLaokrWidgetInfo> foundLaokrWidgetInfos;
        private View.OnClickListener clickListener;

        /**
         * Always swaps in a fresh copy, so later changes to the caller's list are not seen. On
         * null or empty input the list becomes empty.
         */
        public void setList(List<FoundRecommendInfo.FoundLaokrWidgetInfo> widgetInfos, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            foundLaokrWidgetInfos = new ArrayList<>();
            if (EmptyUtils.notEmpty(widgetInfos)) {
                foundLaokrWidgetInfos.addAll(widgetInfos);
            }
            notifyDataSetChanged();
        }

        public ItemAdapter() {
        }

        @NonNull
        @Override
        public BaseViewHolder<List<FoundRecommendInfo.FoundLaokrWidgetInfo>> onCreateViewHolder(ViewGroup itemViewGroup, int viewType) {
            return new ItemViewHolder(itemViewGroup);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<List<FoundRecommendInfo.FoundLaokrWidgetInfo>> holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(foundLaokrWidgetInfos.get(position), position, clickListener);
        }

        @Override
        public int getItemCount() {
            // Caps the row count at MAX_ITEM_COUNT: 5 widgets show 3 rows, 2 widgets show 2, and
            // an empty list shows none.
            return foundLaokrWidgetInfos.size() <= MAX_ITEM_COUNT ? foundLaokrWidgetInfos.size() : MAX_ITEM_COUNT;
        }

        class ItemViewHolder extends BaseViewHolder<List<FoundRecommendInfo.FoundLaokrWidgetInfo>> {

            @BindView(R.id.tv_found_content)
            TextView tv_found_content;
            @BindView(R.id.tv_join_num)
            TextView tv_join_num;
            @BindView(R.id.rl_found_laoker)
            View rl_found_laoker;

            ItemViewHolder(ViewGroup itemParent) {
                super(R.layout.item_found_recommend, itemParent);
            }

            @Override
            public void bind(List<FoundRecommendInfo.FoundLaokrWidgetInfo> s, int position) {
            }

            /**
             * Used instead of the List-typed bind, which does nothing. A null widget leaves the
             * row showing whatever it last displayed.
             */
            public void bind(FoundRecommendInfo.FoundLaokrWidgetInfo foundLaokrWidgetInfo, int position, View.OnClickListener clickListener) {
                if (foundLaokrWidgetInfo == null) {
                    return;
                }
                // Positions 0 to 2 each get their own background. The cap in getItemCount keeps
                // positions within that range, so the switch needs no default.
                switch (position) {
                    case 0:
                        rl_found_laoker.setBackgroundResource(R.drawable.bg_found_hot_recommend1);
                        break;
                    case 1:
                        rl_found_laoker.setBackgroundResource(R.drawable.bg_found_hot_recommend2);
                        break;
                    case 2:
                        rl_found_laoker.setBackgroundResource(R.drawable.bg_found_hot_recommend3);
                        break;
                }
                tv_found_content.setText(foundLaokrWidgetInfo.widgetTitle);
                // A count of 0 shows a waiting message instead of a number; any other count, for
                // example 12, is formatted into user_join_num.
                if (foundLaokrWidgetInfo.statJoin == 0) {
                    tv_join_num.setText(R.string.user_join_wait);
                } else {
                    tv_join_num.setText(ResourceUtils.getString(R.string.user_join_num, foundLaokrWidgetInfo.statJoin));
                }
                rl_found_laoker.setOnClickListener(clickListener);
                // The widget info is stored under the view's own id as key, so the shared click
                // listener can read which widget was tapped.
                rl_found_laoker.setTag(R.id.rl_found_laoker, foundLaokrWidgetInfo);
            }
        }
    }
}
