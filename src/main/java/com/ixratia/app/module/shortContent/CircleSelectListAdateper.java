/*
 * Displays a list of circles as rows, each showing a name and a logo image loaded from the entry's
 * head URL. The caller supplies one click listener, and every row shares it. Each row's view is
 * tagged with its list entry, so the shared listener can tell which entry was tapped. A null list
 * shows no rows.
 */
package com.ixratia.app.module.shortContent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CircleSelectListAdateper extends RecyclerView.Adapter<CircleSelectListAdateper.ItemHolder> {
    private Context context;
    private List<CircleList.MomentsRingListBean> circles;
    private View.OnClickListener clickListener;

    public CircleSelectListAdateper(Context context, List<CircleList.MomentsRingListBean> circles, View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.circles = circles;
        this.clickListener = clickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_content_circle_select, parent, false);
        ItemHolder holder = new ItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Skips binding when the list is empty or the position is past its end, so the row keeps
        // whatever it showed before.
        if (StringUtils.isEmpty(circles) || position >= circles.size()) return;
        holder.name.setText(circles.get(position).itemName);
        holder.itemView.setOnClickListener(clickListener);
        // The tag carries the whole entry, so a listener shared by all rows can read the tapped
        // entry's id and name from the clicked view.
        holder.itemView.setTag(circles.get(position));
        ImageLoader.instance().disImage(context, circles.get(position).headUrl, holder.logo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return circles == null ? 0 : circles.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_logo);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
