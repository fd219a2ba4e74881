/*
 * Shows a list of recommended authors, one row per entry, with avatar, name, follow button state,
 * and article and video counts. setData swaps in a new list and redraws every row. The one click
 * listener given to the constructor is attached to each row and to its follow button. Both views
 * carry the row's author object as their tag, so the listener can tell which author was tapped.
 */
package com.ixratia.app.module.tabHome.follow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendAuthorInfo;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class HomeFollowItemAdapter extends RecyclerView.Adapter<HomeFollowItemAdapter.VH> {

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_author_pic)
        ImageView ivAuthorPic;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.tv_author_article)
        TextView tvAuthorArticle;
        @BindView(R.id.tv_author_video)
        TextView tvAuthorVideo;
        @BindView(R.id.tv_follow)
        TextView tvFollow;

        public VH(@NonNull View view, View.OnClickListener clickListener) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    private List<RecommendAuthorInfo> authorList;
    private View.OnClickListener clickListener;

    public HomeFollowItemAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<RecommendAuthorInfo> recommendAuthorList) {
        this.authorList = recommendAuthorList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which uses it for image loading and resources; a holder is
        // created before it is bound, so it is set by then.
        this.context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_author, parent, false);
        return new VH(root, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (EmptyUtils.isEmpty(authorList)) return;
        RecommendAuthorInfo authorInfo = authorList.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (authorInfo != null) {
            holder.tvAuthorName.setText(authorInfo.getAuthorName());
            holder.tvFollow.setTag(authorInfo);
            // The same listener serves the button and the whole row, so it must tell them apart by
            // the view it receives.
            holder.tvFollow.setOnClickListener(clickListener);
            holder.itemView.setTag(authorInfo);
            holder.itemView.setOnClickListener(clickListener);
            ImageLoader.instance().disImageCircle(context, authorInfo.getAuthorFace(), holder.ivAuthorPic);

            // Only a value of 1 counts as followed; any other value, including 0, shows the
            // unfollowed style.
            if (authorInfo.getHasFollow() == 1) {
                holder.tvFollow.setText(R.string.follow_activated);
                holder.tvFollow.setTextColor(ResourceUtils.getColor(context, R.color.C_40262626_40FFFFFF));
                holder.tvFollow.setBackgroundResource(R.drawable.bg_follow_author_btn_followed);
            } else {
                holder.tvFollow.setText(R.string.follow_normal);
                holder.tvFollow.setTextColor(Color.WHITE);
                holder.tvFollow.setBackground(ResourceUtils.getDrawable(context,
                        R.drawable.bg_follow_author_btn_unfollow));
            }

            int articleNumber = authorInfo.getArticleNumber();
            // Zero or negative counts hide the line. Both branches set visibility because recycled
            // rows may carry the other state. For example, 3 articles shows the formatted article
            // string with 3.
            if (articleNumber <= 0) {
                holder.tvAuthorArticle.setVisibility(View.GONE);
            } else {
                holder.tvAuthorArticle.setVisibility(View.VISIBLE);
                holder.tvAuthorArticle.setText(ResourceUtils.getString(R.string.follow_recommend_author_publish_article, articleNumber));
            }

            int videoNumber = authorInfo.getVideoNumber();
            if (videoNumber <= 0) {
                holder.tvAuthorVideo.setVisibility(View.GONE);
            } else {
                holder.tvAuthorVideo.setVisibility(View.VISIBLE);
                holder.tvAuthorVideo.setText(ResourceUtils.getString(R.string.follow_recommend_author_publish_video, videoNumber));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return authorList == null ? 0 : authorList.size();
    }
}
