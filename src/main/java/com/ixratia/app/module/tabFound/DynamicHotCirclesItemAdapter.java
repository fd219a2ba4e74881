/*
 * Shows hot circles as fixed-width cells, each with a logo and a title; setData replaces the list
 * and redraws everything. Every cell's click goes to the listener given to the constructor, with
 * the item's route set as the view's tag for that listener to read. The context taken from the
 * parent in onCreateViewHolder is reused to load logos.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 热门讨论adapter
 */
public class DynamicHotCirclesItemAdapter extends RecyclerView.Adapter<DynamicHotCirclesItemAdapter.VH> {

    /**
     * itemWidth below is computed once, when the class loads. On a 1080 px screen where dp(15) is
     * 45 px, (1080 - 90) / 4 = 247 px after integer division; later screen-width changes do not
     * update it.
     */
    private static final int SPAN_COUNT = 4;
    //指定item宽度：屏幕宽度去掉两侧边距后等分
    private static final int itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(15)
                                                                             * 2) / SPAN_COUNT;
    private List<ItemList> items;
    private final View.OnClickListener clickListener;
    private Context context;

    public DynamicHotCirclesItemAdapter(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(List<ItemList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_hot_circles, parent, false);
        // Inflating with the parent but not attaching gives the view RecyclerView.LayoutParams,
        // which this cast relies on; only the width is changed.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = itemWidth;
        itemView.setLayoutParams(params);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (StringUtils.isEmpty(items)) {
            return;
        }
        ItemList itemList = items.get(position);
        // A row with no data or no template is left untouched.
        if (itemList == null || itemList.templateMaterial == null) {
            return;
        }

        holder.itemView.setOnClickListener(clickListener);
        // The route travels in the tag so the shared listener can tell which cell was clicked.
        holder.itemView.setTag(itemList.route);

        // 标题
        holder.tvCircleTitle.setText(itemList.templateMaterial.itemName);

        // 封面
        ImageLoader.instance().disImage(context, itemList.templateMaterial.logo, holder.ivCircleLogo);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_circle_logo)
        ImageView ivCircleLogo;
        @BindView(R.id.tv_circle_title)
        TextView tvCircleTitle;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
