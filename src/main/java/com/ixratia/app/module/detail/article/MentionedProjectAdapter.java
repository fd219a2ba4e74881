/*
 * Shows the projects mentioned in an article. Callers fill the list returned by getData and then
 * notify the adapter. Each row shows logo, name and brief intro, and stores the project's app
 * route as a tag under cl_mentioned_project, so the shared click listener can read where to go.
 */
package com.ixratia.app.module.detail.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MentionedProject;
import com.ixratia.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章提及项目列表：logo、名称、简介；点击整行按项目路由跳转（路由存在行的 tag 中，由页面的点击监听处理）。
 */
public class MentionedProjectAdapter extends RecyclerView.Adapter<MentionedProjectAdapter.ProjectHolder> {

    /**
     * The adapter owns this list and getData returns the same instance, so changes made through it
     * show only after a notify call.
     */
    private final List<MentionedProject.Project> data = new ArrayList<>();
    private final View.OnClickListener clickListener;

    public MentionedProjectAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MentionedProject.Project> getData() {
        return data;
    }

    @NonNull
    @Override
    public ProjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mentioned_project, parent, false);
        return new ProjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectHolder holder, int position) {
        // Entries must not be null, since name, intro, logo and route are read without a check.
        MentionedProject.Project project = data.get(position);
        holder.tvName.setText(project.name);
        holder.tvIntro.setText(project.briefIntro);
        // The logo is loaded through ImageLoader with the row's own context.
        ImageLoader.instance().disImage(holder.itemView.getContext(), project.logo, holder.ivLogo);
        // The route tag is rewritten on every bind because holders are reused across projects; the
        // listener reads it from this key.
        holder.itemView.setTag(R.id.cl_mentioned_project, project.appRoute);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ProjectHolder extends RecyclerView.ViewHolder {
        final ImageView ivLogo;
        final TextView tvName;
        final TextView tvIntro;

        ProjectHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntro = itemView.findViewById(R.id.tv_intro);
        }
    }
}
