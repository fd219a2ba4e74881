/*
 * Shows a list of FocusHead entries as a horizontally scrolling strip inside one list row. The
 * outer holder adds its edge spacing once in the constructor, creates the nested adapter on the
 * first non-empty bind, and after that only swaps the adapter's list. The adapter makes one
 * ItemViewHolder per entry. Each item holder sizes itself from the screen width and the list
 * length, then passes taps to the shared click listener with the entry as its tag.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FocusHead;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class SecondLevelHolder extends BaseViewHolder<List<FocusHead>> {
    /**
     * Created on the first non-empty bind and reused afterwards, so the RecyclerView keeps a
     * single adapter.
     */
    private ItemAdapter adapter;

    @BindView(R.id.container) RecyclerView container;

    public SecondLevelHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_found_recycle_horizontal, parent, clickListener, false);
        // Sets divider size 0 between items and 7.5dp for the first and last positions. It is
        // added here because the constructor runs once per holder, while bind runs many times.
        RecyclerViewDivider dividerUp = new RecyclerViewDivider(LinearLayout.HORIZONTAL);
        dividerUp.setVerticalDivider(0, Color.WHITE);
        dividerUp.setFirstLastDividerSize((int) ResourceUtils.dp(7.5f), (int) ResourceUtils.dp(7.5f));
        container.addItemDecoration(dividerUp);
    }

    @Override
    public void bind(List<FocusHead> heads) {
        // A null or empty list leaves whatever was bound before on screen. If no non-empty list
        // ever arrives, no adapter is created.
        if (ArrayUtils.isEmpty(heads)) {
            return;
        }
        if (adapter == null) {
            adapter = new ItemAdapter(context, clickListener);
            container.setAdapter(adapter);
        }
        // Later binds only hand the new list to the existing adapter.
        adapter.setList(heads);
    }

    static class ItemAdapter extends BaseRefreshLoadMoreAdapter<FocusHead> {
        private View.OnClickListener clickListener;

        ItemAdapter(Context context, View.OnClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
        }

        @Override protected BaseViewHolder onCreateItemViewHolder(ViewGroup group, int viewType) {
            return new ItemViewHolder(context, group, clickListener);
        }

        @Override protected int getItemType(int position) {
            // There is a single view type, so every position gets an ItemViewHolder.
            return 0;
        }

        @Override protected int getDataCount() {
            // Returns 0 while mList is still null or empty.
            return ArrayUtils.isEmpty(mList) ? 0 : mList.size();
        }

        class ItemViewHolder extends BaseViewHolder<FocusHead> {
            @BindView(R.id.imageView) ImageView imageView;
            @BindView(R.id.tv_title) TextView tv_title;

            ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
                super(context, R.layout.item_video_simple_horizontal, parent, clickListener);
                itemView.setPadding((int) ResourceUtils.dp(7.5f), 0, (int) ResourceUtils.dp(7.5f), 0);
            }

            @Override public void bind(FocusHead item) {
                if (item == null) {
                    return;
                }
                ImageLoader.instance().disCropCircleDefault(context, item.cover, imageView);
                tv_title.setText(item.title);

                // Up to four items share the screen width minus dp(15) equally. Above four, each
                // item is (screen width minus dp(7.5)) / 4.5 wide, so four and a half items fit.
                // Example: with a width of 1080 and dp(15) = 45, three items are (1080 - 45) / 3 =
                // 345 wide; six items with dp(7.5) = 22.5 are 1057.5 / 4.5 = 235 wide.
                int screenWidth = ScreenUtils.getScreenWidth(context);
                RecyclerView.LayoutParams p_item = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (ItemAdapter.this.mList.size() <= 4) {
                    p_item.width = (screenWidth - ResourceUtils.dp(15)) / ItemAdapter.this.mList.size();
                } else {
                    p_item.width = (int) ((screenWidth - ResourceUtils.dp(7.5f)) / 4.5f);
                }
                itemView.setLayoutParams(p_item);
                // The fixed id and the FocusHead tag let the shared click listener recognise a
                // strip tap and find the tapped entry.
                itemView.setId(R.id.holder_second_level);
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);
            }

        }
    }
}
