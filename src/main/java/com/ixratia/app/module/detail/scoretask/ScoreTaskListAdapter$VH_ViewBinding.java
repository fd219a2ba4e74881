/*
 * Binds the eight views of one score-task list row into the fields of ScoreTaskListAdapter.VH, and
 * unbind clears them again. It is used through ButterKnife.bind from VH's constructor.
 */
package com.ixratia.app.module.detail.scoretask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ScoreTaskListAdapter$VH_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a second unbind finds it null and throws.
     */
    private ScoreTaskListAdapter.VH target;

    public ScoreTaskListAdapter$VH_ViewBinding(ScoreTaskListAdapter.VH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from item_score_task or the view has a different
        // type.
        target.ivTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'ivTaskIcon'", ImageView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvTaskContent'", TextView.class);
        target.tvFinishProgress = Utils.findRequiredViewAsType(source, R.id.tv_finish_progress, "field 'tvFinishProgress'", TextView.class);
        target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", TextView.class);
        target.imgTaskFinish = Utils.findRequiredViewAsType(source, R.id.img_task_finish, "field 'imgTaskFinish'", ImageView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScoreTaskListAdapter.VH target = this.target;
        // Stops a second unbind from running on cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTaskIcon = null;
        target.tvTaskTitle = null;
        target.tvTaskContent = null;
        target.tvFinishProgress = null;
        target.tvMaxScore = null;
        target.imgTaskFinish = null;
        target.tvBtn = null;
        target.ivNew = null;
    }
}
