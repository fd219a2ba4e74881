/*
 * Shows a list of LiveListInfo entries in the small live-progress layout. Each row gets a blurred
 * image background, a title and a status tag, and all rows share one click listener passed in by
 * the caller. Each row view stores its item under R.id.live_process_item, so the shared listener
 * can read the tapped entry from the view's tag.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveNewstLiveExpandAdapter extends RecyclerView.Adapter<LiveNewstLiveExpandAdapter.LiveProcessViewHolder> {

    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list do not
     * reach this adapter.
     */
    private List<LiveListInfo> data = new ArrayList<>();
    private Context context;
    private View.OnClickListener clickListener;

    public LiveNewstLiveExpandAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * A null argument keeps the current rows. Any other list, empty included, replaces them and
     * refreshes everything.
     */
    public void setData(List<LiveListInfo> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public LiveProcessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_process_small, parent, false);
        return new LiveProcessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveProcessViewHolder holder, int position) {
        // With no data nothing is bound, which matches getItemCount returning 0.
        if (StringUtils.isEmpty(data))
            return;
        LiveListInfo itemData = data.get(position);
        ImageLoader.instance().disBlurIconBg(context, itemData.widgetImage, holder.image, holder.blurLayout);
        holder.title.setText(itemData.widgetTitle);
        // widgetStatus picks the tag. Status 1 binds without a watch count, 2 and 4 bind with
        // watchStat, and 3 uses bindSpecialTags with watchStat.
        switch (itemData.widgetStatus) {
            case 1:
                holder.tags.bindTags(1);
                break;
            case 2:
                holder.tags.bindTags(2, itemData.watchStat);

                break;
            case 3:
                holder.tags.bindSpecialTags(3, itemData.watchStat);
                break;
            case 4:
                holder.tags.bindTags(4, itemData.watchStat);
                break;
        }
        // The same listener serves every row, and the tag below is how it tells the items apart.
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(R.id.live_process_item,itemData);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class LiveProcessViewHolder extends RecyclerView.ViewHolder {

        LiveTagsViewTop tags;
        ImageView image;
        TextView title;
        BlurIconLayout blurLayout;

        public LiveProcessViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            tags = (LiveTagsViewTop) itemView.findViewById(R.id.live_tag_t);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            blurLayout = (BlurIconLayout) itemView.findViewById(R.id.blur_layout);
        }
    }


}
