/*
 * Renders a list of daily score tasks. Each row shows a title, content, a "today/limit" progress
 * with the done count coloured, a maximum-score line and a circular icon. Completed tasks show a
 * finished mark; open tasks show an action button whose tag holds the task's nick, and clicks go
 * to the listener given to the constructor. Button text is chosen by nick, and the watchLive row
 * may also show a "new" badge until a stored flag is set. setData replaces the whole list and
 * refreshes every row.
 */
package com.ixratia.app.module.detail.scoretask;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.ScoreTaskInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.cache.SharedPrefs;

import java.util.List;

public class ScoreTaskListAdapter extends RecyclerView.Adapter<ScoreTaskListAdapter.VH> {

    private final Context context;
    /**
     * One listener is shared by all rows; it tells tasks apart by reading the nick stored as the
     * button's tag.
     */
    private final View.OnClickListener clickListener;

    /**
     * Null until setData is called, in which case getItemCount reports zero rows.
     */
    private List<ScoreTaskInfo.EveryDayTask> data;

    public ScoreTaskListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    public void setData(List<ScoreTaskInfo.EveryDayTask> data) {
        this.data = data;
        // Replaces the list reference and redraws every row, with no per-item diff.
        this.notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_task, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Leaves the row unbound when there is no data.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        ScoreTaskInfo.EveryDayTask desTask = data.get(position);
        holder.tvTaskTitle.setText(desTask.getTitle());

        holder.tvTaskContent.setText(desTask.getContent());

        // Example: todayNum 2 and limitNum 5 give "2/5"; indexOf("/") is 1, so the span colours
        // only "2". With 12/20 it colours "12".
        String finishProgress = desTask.getTodayNum() + "/" + desTask.getLimitNum();
        SpannableString spannableString = new SpannableString(finishProgress);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.C_FF4E50)),
                0, finishProgress.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvFinishProgress.setText(spannableString);

        // The max_score resource is a format string that receives the task's highest obtainable
        // score.
        holder.tvMaxScore.setText(String.format(ResourceUtils.getString(R.string.max_score), desTask.getMostGetScore()));

        ImageLoader.instance().disImageCircle(context, desTask.getTaskIcon(), holder.ivTaskIcon);

        // A completed task hides its button and keeps no tag or listener from this bind, so clicks
        // only reach the listener for open tasks.
        if (desTask.isHasComplete()) {
            holder.imgTaskFinish.setVisibility(View.VISIBLE);
            holder.tvBtn.setVisibility(View.GONE);
        } else {
            holder.imgTaskFinish.setVisibility(View.GONE);
            holder.tvBtn.setVisibility(View.VISIBLE);
            // The nick tag is how the shared click listener knows which task was tapped.
            holder.tvBtn.setTag(desTask.getNick());
            holder.tvBtn.setOnClickListener(clickListener);
        }
        String taskTypeNick = desTask.getNick();
        // Reset on every bind because holders are recycled, so a badge shown for a watchLive row
        // cannot carry over to another task.
        holder.ivNew.setVisibility(View.GONE);
        if ("signIn".equals(taskTypeNick)) {
            holder.tvBtn.setText(ResourceUtils.getString(R.string.to_sign));
        } else if ("read".equals(taskTypeNick)) {
            holder.tvBtn.setText(ResourceUtils.getString(R.string.to_read));
        } else if ("share".equals(taskTypeNick)) {
            holder.tvBtn.setText(ResourceUtils.getString(R.string.to_share));
        } else if ("watchLive".equals(taskTypeNick)) {
            holder.tvBtn.setText(ResourceUtils.getString(R.string.to_watch_live));
            // The badge shows only while this stored flag is false; nothing in this adapter sets
            // it.
            boolean newFlagShowed = SharedPrefs.get().get("SCORE_TASK_LIVE_NEW_FLAG_SHOWED", false);
            if (!newFlagShowed) {
                holder.ivNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Inner, non-static holder; its fields are filled by the generated
     * ScoreTaskListAdapter$VH_ViewBinding.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_task_icon)
        ImageView ivTaskIcon;
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.tv_task_content)
        TextView tvTaskContent;
        @BindView(R.id.tv_finish_progress)
        TextView tvFinishProgress;
        @BindView(R.id.tv_max_score)
        TextView tvMaxScore;
        @BindView(R.id.img_task_finish)
        ImageView imgTaskFinish;
        @BindView(R.id.tv_btn)
        TextView tvBtn;
        @BindView(R.id.iv_new)
        ImageView ivNew;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
