/*
 * Shows a list of project cards in a RecyclerView, each with a logo, name, brief description and
 * up to two tags from a TemplateMaterialInfo.Project. onCreateViewHolder inflates the card layout
 * and ProjectSelectionHolder looks up its views once. On every bind, bindData sets the left margin
 * by position, attaches the click handler and fills the views. Taps reach the listener registered
 * through setOnProjectSelectionClickListener, if any, and are then reported to the Sensors
 * analytics tracker.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ItemCommonProjectSelectionAdapter extends RecyclerView.Adapter<ItemCommonProjectSelectionAdapter.ProjectSelectionHolder> {

    /**
     * Callback for a tapped project; it receives the exact Project instance that was bound to the
     * card.
     */
    public interface ProjectSelectionClickListener {
        /**
         * 点击单个项目 item 事件监听回调
         *
         * @param project
         */
        void onItemProjectSelectionClick(TemplateMaterialInfo.Project project);
    }

    Context                 context;
    List<TemplateMaterialInfo.Project> projects;
    ProjectSelectionClickListener clickListener;

    /**
     * Stores the given list as is; getItemCount treats null as empty, so no position is ever bound
     * from a null list.
     */
    public ItemCommonProjectSelectionAdapter(Context c, List<TemplateMaterialInfo.Project> datas) {
        this.context = c;
        this.projects = datas;
    }

    @NonNull
    @Override
    public ProjectSelectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_common_project_selection, parent, false);
        return new ProjectSelectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectSelectionHolder holder, int position) {
        // The position is passed along because bindData chooses the left margin from it.
        holder.bindData(projects.get(position), position);
    }

    @Override
    public int getItemCount() {
        return projects != null ? projects.size() : 0;
    }

    /**
     * 设置点击单个项目 item 监听器
     *
     * @param listener ProjectSelectionClickListener
     */
    public void setOnProjectSelectionClickListener(ProjectSelectionClickListener listener) {
        // Can be called at any time, since handleClick reads the field when the tap happens rather
        // than when the card is bound.
        this.clickListener = listener;
    }


    class ProjectSelectionHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView  nameView;
        LinearLayout tagLayout;
        TextView  tagOneView;
        TextView  tagTwoView;
        TextView  descView;

        /**
         * Views are resolved once per holder and reused for every later bind of that holder.
         */
        public ProjectSelectionHolder(@NonNull View itemView) {
            super(itemView);
            this.coverView = itemView.findViewById(R.id.item_child_project_selection_cover_iv);
            this.nameView = itemView.findViewById(R.id.item_child_project_selection_name_tv);
            this.tagLayout = itemView.findViewById(R.id.item_child_project_selection_tag_layout);
            this.tagOneView = itemView.findViewById(R.id.item_child_project_selection_tag_one_tv);
            this.tagTwoView = itemView.findViewById(R.id.item_child_project_selection_tag_two_tv);
            this.descView = itemView.findViewById(R.id.item_child_project_selection_desc_tv);
        }


        /**
         * 设置绑定数据
         *
         * @param project TemplateMaterialInfo.Project
         * @param position
         */
        public void bindData(TemplateMaterialInfo.Project project, int position) {
            // A null project is skipped without touching the card's views.
            if (project == null) return;

            // 设置 item 左边距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The first card gets ResourceUtils.dp(16) as left margin and the others dp(8); both
            // branches assign it because a holder that was first can be recycled to a later
            // position.
            if(position == 0) {
                layoutParams.leftMargin = ResourceUtils.dp(16);
            } else {
                layoutParams.leftMargin = ResourceUtils.dp(8);
            }
            itemView.setLayoutParams(layoutParams);
            // The lambda captures this bind's project, so a recycled card reports the project it
            // now shows.
            itemView.setOnClickListener(v -> {
                handleClick(project, v);
            });

            // 获取绑定数据
            ImageLoader.instance().disImageCircle(context, project.projectLogo, coverView);
            nameView.setText(project.projectName);
            descView.setText(project.projectBrief);
            List<String> projectTagList = project.projectTagList;
            // At most the first two tags are shown and the rest are ignored. A null or empty tag
            // list leaves both tag views hidden.
            tagOneView.setVisibility(View.GONE);
            // Resetting both views before the checks matters for recycled cards: without it, a
            // card that once showed two tags would keep them after rebinding to a project with
            // fewer.
            tagTwoView.setVisibility(View.GONE);
            if(projectTagList != null) {
                if(projectTagList.size() >= 1) {
                    tagOneView.setVisibility(View.VISIBLE);
                    tagOneView.setText(projectTagList.get(0));
                }
                if(projectTagList.size() >= 2) {
                    tagTwoView.setVisibility(View.VISIBLE);
                    tagTwoView.setText(projectTagList.get(1));
                }
            }
        }


        // 处理子item 按钮跳转/点击事件
        private void handleClick(TemplateMaterialInfo.Project project, View v) {
            if (clickListener != null) {
                clickListener.onItemProjectSelectionClick(project);
            }
            // Tracking happens whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
