/*
 * Supplies project cards for a RecyclerView: setData replaces the project list and refreshes every
 * card, onCreateViewHolder sizes each card from the screen width, and onBindViewHolder fills in
 * the logo, name, brief and up to two tags. All cards share one click listener, and each card
 * carries its project's route as the view tag for that listener to read. On each bind the tag
 * sizes and margin go back to the layout values, and after layout they shrink if both tags are
 * wide.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeCommonProjectSelectionItemAdapter extends RecyclerView.Adapter<HomeCommonProjectSelectionItemAdapter.VH> {

    /**
     * Null until setData is called, and getItemCount reports 0 in that case.
     */
    private List<TemplateMaterialInfo.Project> projects;
    private Context context;
    private View.OnClickListener clickListener;

    public HomeCommonProjectSelectionItemAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the image loader in onBindViewHolder, which relies on a card having been
        // created before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_common_project_selection, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Width is the screen width minus 107dp and three 15dp gaps, and height keeps a 223:118
        // ratio; for example, with a 1080px screen and dp(1) giving 3px, width is 1080 - 321 - 135
        // = 624 and height is 624 / 223 * 118 ≈ 330.
        layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(107) - ResourceUtils.dp(15) * 3;
        layoutParams.height = (int) ((layoutParams.width / 223.f) * 118);
        view.setLayoutParams(layoutParams);
        return new VH(view);
    }


    public void setData(List<TemplateMaterialInfo.Project> data) {
        this.projects = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A null or empty list binds nothing, and a null entry leaves a recycled card showing its
        // earlier content.
        if (StringUtils.isEmpty(projects)) {
            return;
        }
        TemplateMaterialInfo.Project project = projects.get(position);
        if (project == null) {
            return;
        }
        // The listener is shared by every card, so the route in the tag is how it tells which
        // project was clicked.
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(project.route);
        ImageLoader.instance().disImageCircle(context, project.projectLogo, holder.ivLogo);
        holder.tvName.setText(project.projectName);
        holder.tvDesc.setText(project.projectBrief);
        List<String> tags = project.projectTagList;
        // Both tags are hidden and restyled before anything is shown because holders are recycled;
        // without this a card could keep a tag or a shrunken font from an earlier project.
        holder.tvTagOne.setVisibility(View.GONE);
        holder.tvTagTwo.setVisibility(View.GONE);
        resetTagStyle(holder);
        if (tags != null) {
            // A tag view is made visible only when its tag exists. With a single tag, the second
            // view stays hidden.
            if (tags.size() >= 1) {
                holder.tvTagOne.setVisibility(View.VISIBLE);
                holder.tvTagOne.setText(tags.get(0));
            }
            if (tags.size() >= 2) {
                holder.tvTagTwo.setVisibility(View.VISIBLE);
                holder.tvTagTwo.setText(tags.get(1));
            }
            //两个标签都过宽时缩小字号
            holder.tvTagOne.post(() -> adjustTagWidth(holder));
        }

    }

    /**
     * Restores the layout's tag sizes and margin, which adjustTagWidth may have changed for an
     * earlier project.
     */
    private static void resetTagStyle(VH holder) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvTagTwo.getLayoutParams();
        layoutParams.leftMargin = holder.tagTwoLeftMargin;
        holder.tvTagTwo.setLayoutParams(layoutParams);
        holder.tvTagOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tagOneTextSize);
        holder.tvTagTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tagTwoTextSize);
    }

    private static void adjustTagWidth(VH holder) {
        // Shrinks only when both tags are at least 66dp wide; with one tag the second is GONE, so
        // its width is 0 and nothing changes.
        if (holder.tvTagOne.getWidth() >= ResourceUtils.dp(66) && holder.tvTagTwo.getWidth() >= ResourceUtils.dp(66)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvTagTwo.getLayoutParams();
            layoutParams.leftMargin = ResourceUtils.dp(6);
            holder.tvTagTwo.setLayoutParams(layoutParams);
            // setTextSize(float) takes scaled pixels, while resetTagStyle restores the pixel
            // values read by getTextSize, which is why the two use different units.
            holder.tvTagOne.setTextSize(9);
            holder.tvTagTwo.setTextSize(9);
        }
    }


    @Override
    public int getItemCount() {
        return projects == null ? 0 : projects.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_tag_one)
        TextView tvTagOne;
        @BindView(R.id.tv_tag_two)
        TextView tvTagTwo;
        /**
         * Layout values captured once in the constructor, before any bind changes them, so that
         * resetTagStyle can restore them.
         */
        float tagOneTextSize;
        float tagTwoTextSize;
        int tagTwoLeftMargin;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tagOneTextSize = tvTagOne.getTextSize();
            tagTwoTextSize = tvTagTwo.getTextSize();
            tagTwoLeftMargin = ((LinearLayout.LayoutParams) tvTagTwo.getLayoutParams()).leftMargin;
        }
    }
}
