/*
 * Binds a list of columns to circular logo cells whose left and right margins are computed from
 * the screen width. setData replaces the list and redraws every cell. Each cell's root carries its
 * item as a tag, plus the click listener given to the constructor.
 */
package com.ixratia.app.ui.live.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * Des   :  直播栏目长列
 */
public class LiveColumnAdapter extends RecyclerView.Adapter<LiveColumnAdapter.VH> {
    private List<LiveColumnItemList> items;
    private View.OnClickListener clickListener;
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before binding any
     * holder it creates, and used for image loading.
     */
    private Context context;
    private static final int EDGE_MARGIN = 25;
    private int itemMargin;

    public LiveColumnAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Gap chosen so that the edge margin, 4.5 logo diameters and four gaps fill the screen
        // width. For example, a 1080px width, dp(25)=75px and a 150px diameter give
        // (1080-75-675)/4 = 82px. If wider logos make the result zero or negative, the gap falls
        // back to 31dp.
        itemMargin = (int) ((ScreenUtils.getScreenWidth() - ResourceUtils.dp(EDGE_MARGIN) - ResourceUtils.getDimens(R.dimen.live_column_logo_diameter)
                * 4.5) / 4);
        if (itemMargin <= 0) itemMargin = ResourceUtils.dp(31);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_column, parent, false);
        return new VH(view, clickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (StringUtils.isEmpty(items)) return;
        LiveColumnItemList item = items.get(position);
        if (item == null) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.fl_column_cover_root.getLayoutParams();
        // Margins are reset on every bind because holders are recycled. The first item gets the
        // edge margin on the left, the last item gets it on the right, and a lone item gets both.
        layoutParams.leftMargin = itemMargin;
        layoutParams.rightMargin = ResourceUtils.dp(0);
        if (position == 0) {
            layoutParams.leftMargin = ResourceUtils.dp(EDGE_MARGIN);
        }
        if (position == items.size() - 1) {
            layoutParams.rightMargin = ResourceUtils.dp(EDGE_MARGIN);
        }
        holder.fl_column_cover_root.setLayoutParams(layoutParams);
        ImageLoader.instance().disImageCircle(context, item.templateMaterial.categoryImage, holder.iv_column_cover);
        // The tag is the bound item, so the click listener, which receives this root view, can
        // tell which column was tapped.
        holder.fl_column_cover_root.setTag(item);
    }

    public void setData(List<LiveColumnItemList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_column_cover)
        ImageView iv_column_cover;
        @BindView(R.id.fl_column_cover_root)
        View fl_column_cover_root;

        public VH(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            fl_column_cover_root.setOnClickListener(clickListener);
        }
    }
}
