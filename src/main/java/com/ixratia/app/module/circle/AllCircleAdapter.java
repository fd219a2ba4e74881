/*
 * Shows a list of circles in a RecyclerView. setData replaces the held list and redraws every row.
 * Each bound row gets its head image, name, detail text and active count. All rows share the one
 * click listener given to the constructor, and each row carries its CircleInfo as a view tag, so
 * that listener can tell which circle was tapped.
 */
package com.ixratia.app.module.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.AllCircleList;
import com.ixratia.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子列表：头像、名称、简介、活跃人数；整行的 tag（键 cl_all_circle_root）保存圈子信息，点击由页面按路由跳转。
 */
public class AllCircleAdapter extends RecyclerView.Adapter<AllCircleAdapter.CircleHolder> {

    private final List<AllCircleList.CircleInfo> data = new ArrayList<>();
    private final View.OnClickListener clickListener;

    public AllCircleAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null list empties the adapter. The items are copied into data, so later changes to the
     * caller's list show up only after another setData.
     */
    public void setData(List<AllCircleList.CircleInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CircleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CircleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleHolder holder, int position) {
        AllCircleList.CircleInfo info = data.get(position);
        holder.tvName.setText(info.itemName);
        holder.tvDetail.setText(info.detail);
        holder.tvActive.setText(info.activeNum);
        ImageLoader.instance().disImage(holder.itemView.getContext(), info.headUrl, holder.ivHead);
        // The tag is rewritten on every bind, so a recycled row reports the circle it currently
        // shows and not the one it was first bound to.
        holder.itemView.setTag(R.id.cl_all_circle_root, info);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CircleHolder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvName;
        final TextView tvDetail;
        final TextView tvActive;

        CircleHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_circle_head);
            tvName = itemView.findViewById(R.id.tv_circle_name);
            tvDetail = itemView.findViewById(R.id.tv_circle_detail);
            tvActive = itemView.findViewById(R.id.tv_circle_active_num);
        }
    }
}
