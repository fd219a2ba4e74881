/*
 * Lists recommended authors with avatar, name, optional article and video counts, a user-type tag
 * and a follow icon. setData replaces the list and redraws all rows, and update later flips the
 * follow state of matching authors in that same list and refreshes only their rows. The follow
 * icon and the whole row both carry the same RecomFollowBean as tag and share the constructor's
 * click listener, so the listener tells the two apart by the tapped view.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeFollowRecomFollowItemAdapter extends RecyclerView.Adapter<HomeFollowRecomFollowItemAdapter.VH> {
    private List<TemplateMaterialInfo.RecomFollowBean> recomFollows;
    private View.OnClickListener clickListener;
    private Context context;

    public HomeFollowRecomFollowItemAdapter(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_follow_recom_follow, parent, false);
        return new VH(view, clickListener);
    }

    public void setData(List<TemplateMaterialInfo.RecomFollowBean> recomFollows) {
        this.recomFollows = recomFollows;
        notifyDataSetChanged();
    }

    /**
     * Changes the list passed to setData in place, so the caller's list sees the new hasFollow
     * too. authorId is compared to the string form of each bean's id, so "42" matches a bean whose
     * authorId is 42, and every match is updated, not just the first.
     */
    public void update(String authorId, int hasFollow) {
        if (StringUtils.notEmpty(recomFollows)) {
            for (int i = 0; i < recomFollows.size(); i++) {
                if (authorId.equals(String.valueOf(recomFollows.get(i).authorId))) {
                    recomFollows.get(i).hasFollow = hasFollow;
                    // The payload is not read, because only the two-argument onBindViewHolder is
                    // overridden, so RecyclerView rebinds the whole row with the new state.
                    notifyItemChanged(i, R.id.iv_follow);
                }
            }
        }
    }

    @Override public void onBindViewHolder(VH holder, int position) {
        if (StringUtils.isEmpty(recomFollows)) return;
        TemplateMaterialInfo.RecomFollowBean recomFollow = recomFollows.get(position);
        if (recomFollow == null) return;
        holder.tvAuthorName.setText(recomFollow.authorName);

        holder.ivFollow.setTag(recomFollow);
        holder.ivFollow.setOnClickListener(clickListener);
        holder.itemView.setTag(recomFollow);
        holder.itemView.setOnClickListener(clickListener);
        ImageLoader.instance().disImageCircle(context, recomFollow.authorFace, holder.ivAuthorPic);
        // Follow state is shown through the icon's activated state, derived from hasFollow by
        // ResourceUtils.hasBoolean.
        holder.ivFollow.setActivated(ResourceUtils.hasBoolean(recomFollow.hasFollow));
        int articleNumber = recomFollow.articleNumber;
        // Visibility is set in both branches because holders are recycled, and a zero or negative
        // count hides the line.
        if (articleNumber <= 0) {
            holder.tvAuthorArticle.setVisibility(View.GONE);
        } else {
            holder.tvAuthorArticle.setVisibility(View.VISIBLE);
            holder.tvAuthorArticle.setText(ResourceUtils.getString(R.string.follow_recommend_author_publish_article,
                    articleNumber));
        }

        int videoNumber = recomFollow.videoNumber;
        if (videoNumber <= 0) {
            holder.tvAuthorVideo.setVisibility(View.GONE);
        } else {
            holder.tvAuthorVideo.setVisibility(View.VISIBLE);
            holder.tvAuthorVideo.setText(ResourceUtils.getString(R.string.follow_recommend_author_publish_video,
                    videoNumber));
        }
        holder.iv_user_type_flag.setIdentity(recomFollow.userType);
    }

    @Override public int getItemCount() {
        // A null list counts as empty.
        return recomFollows == null ? 0 : recomFollows.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_author_pic) ImageView ivAuthorPic;
        @BindView(R.id.tv_author_name) TextView tvAuthorName;
        @BindView(R.id.tv_author_article) TextView tvAuthorArticle;
        @BindView(R.id.tv_author_video) TextView tvAuthorVideo;
        @BindView(R.id.iv_follow) ImageView ivFollow;
        @BindView(R.id.iv_user_type_flag) AuthenticationTag iv_user_type_flag;

        public VH(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
