/*
 * Shows followed authors in a RecyclerView, each with a face, a name, a red point and identity
 * flags. setData swaps in a new list and redraws every item. Every item view carries its
 * AuthorInfo as a tag and shares the single click listener given at construction, so that listener
 * can tell items apart through the tag.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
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
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 我的关注
 */
public class HomeFollowMyFollowAuthorItemAdapter extends RecyclerView.Adapter<HomeFollowMyFollowAuthorItemAdapter.VH> {
    private List<FollowRecomInfo.AuthorInfo> authors;
    private Context context;
    private View.OnClickListener clickListener;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is taken from the parent here and used later for image loading in
        // onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_follow_my_follow_author_item, parent, false);
        return new VH(view);
    }

    public HomeFollowMyFollowAuthorItemAdapter(View.OnClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    public void setData(List<FollowRecomInfo.AuthorInfo> authors) {
        this.authors = authors;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // If authors is empty, the holder is left unbound.
        if (StringUtils.isEmpty(authors)) {
            return;
        }
        FollowRecomInfo.AuthorInfo authorInfo = authors.get(position);
        if (authorInfo != null) {
            holder.tv_author_name.setText(authorInfo.authorName);
            holder.itemView.setTag(authorInfo);
            holder.itemView.setOnClickListener(clickListener);

            // An author with authorId 0 gets the fixed ic_followed_author drawable instead of a
            // loaded face. Its index_position is set to authors.size(), for example 6 in a list of
            // six.
            if (authorInfo.authorId != 0) {
                ImageLoader.instance().disImageCircle(context, authorInfo.authorFace, holder.iv_author_face);
            } else {
                authorInfo.index_position = authors.size();
                holder.iv_author_face.setImageResource(R.drawable.ic_followed_author);
            }
            // hasRed goes through ResourceUtils.hasBoolean to show or hide the red point.
            holder.iv_red_point.setVisibility(ResourceUtils.hasBoolean(authorInfo.hasRed) ? View.VISIBLE : View.GONE);
            holder.iv_company_flag.setVisibility(UserRoleUtils.isCompany(authorInfo.userType) ? View.VISIBLE : View.GONE);
            // The company flag and the user type tag are not shown together. When the company flag
            // is visible the tag is hidden; otherwise setIdentity decides from userType.
            if (holder.iv_company_flag.getVisibility() == View.VISIBLE) {
                holder.iv_user_type_flag.setVisibility(View.GONE);
            } else {
                holder.iv_user_type_flag.setIdentity(authorInfo.userType);
            }
        }
    }

    @Override
    public int getItemCount() {
        return authors == null ? 0 : authors.size();
    }

    /**
     * The fields are package-visible so that the ButterKnife binding can assign them.
     * ButterKnife.bind fills them from the item view in the constructor.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_author_face)
        ImageView iv_author_face;
        @BindView(R.id.iv_red_point)
        ImageView iv_red_point;
        @BindView(R.id.iv_company_flag)
        ImageView iv_company_flag;
        @BindView(R.id.tv_author_name)
        TextView tv_author_name;
        @BindView(R.id.iv_user_type_flag)
        AuthenticationTag iv_user_type_flag;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
