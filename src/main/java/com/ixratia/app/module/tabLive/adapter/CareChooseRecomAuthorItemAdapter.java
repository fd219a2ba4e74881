/*
 * Shows recommended authors in a RecyclerView, each row with avatar, name and a follow button, and
 * sends every click to one shared listener. setData replaces the whole list and redraws
 * everything. update changes the follow flag of matching entries in place and redraws only those
 * rows. The row and its button both carry the author id as a tag, so the listener can tell which
 * author and which control was tapped.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class CareChooseRecomAuthorItemAdapter extends RecyclerView.Adapter<CareChooseRecomAuthorItemAdapter.VH> {

    private List<TemplateMaterialInfo.RecomFollowBean> recomFollowList;
    private View.OnClickListener clickListener;
    private Context context;

    public CareChooseRecomAuthorItemAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<TemplateMaterialInfo.RecomFollowBean> recomFollowList) {
        this.recomFollowList = recomFollowList;
        notifyDataSetChanged();
    }

    /**
     * authorId is compared with String.valueOf of each entry's id, so it must not be null. Every
     * match is updated, so duplicate entries all change; for example, authorId "42" updates and
     * redraws every row whose id is 42.
     */
    public void update(String authorId, int hasFollow) {
        if(!EmptyUtils.notEmpty(recomFollowList)){
            return;
        }
        for (int i = 0; i < recomFollowList.size(); i++) {
            if (authorId.equals(String.valueOf(recomFollowList.get(i).authorId))) {
                recomFollowList.get(i).hasFollow = hasFollow;
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public CareChooseRecomAuthorItemAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for the image loader in onBindViewHolder.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_care_choose_recom_author, parent, false);
        return new VH(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        if (EmptyUtils.isEmpty(recomFollowList)) {
            return;
        }
        TemplateMaterialInfo.RecomFollowBean authorBean = recomFollowList.get(position);
        if (authorBean != null) {
            viewHolder.tvAuthorName.setText(authorBean.authorName);
            // The button's tag holds the id in its own type, while the row's tag holds it as a
            // String. A listener reading either tag must cast accordingly.
            viewHolder.ivRecomAuthor.setTag(authorBean.authorId);
            viewHolder.ivRecomAuthor.setOnClickListener(clickListener);
            viewHolder.itemView.setTag(authorBean.authorId + "");
            viewHolder.itemView.setOnClickListener(clickListener);
            // The follow button is hidden for the signed-in user's own entry. INVISIBLE keeps its
            // space, so the row layout does not shift.
            viewHolder.ivRecomAuthor.setVisibility(TextUtils.equals(String.valueOf(authorBean.authorId),
                    UserManager.getInstance().getUserId()) ? View.INVISIBLE : View.VISIBLE);
            ImageLoader.instance().disImageCircle(context, authorBean.authorFace, viewHolder.ivAuthorPic);
            // The activated state mirrors the follow flag, which lets the button's drawable show
            // followed or not followed.
            viewHolder.ivRecomAuthor.setActivated(ViewUtils.hasBoolean(authorBean.hasFollow));
        }
    }

    @Override
    public int getItemCount() {
        return recomFollowList == null ? 0 : recomFollowList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recom_author)
        ImageView ivRecomAuthor;
        @BindView(R.id.iv_author_pic)
        ImageView ivAuthorPic;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;

        public VH(@NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
