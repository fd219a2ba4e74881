/*
 * Shows followed authors as avatar rows with a red-dot marker and a role badge. An entry whose
 * authorId is 0 is handled apart: it gets a local icon and no badge, and its click goes to
 * onMyFollowAllAuthorClick. A click on any other author goes to MyFollowAuthorListener. It then
 * clears that row's red dot by writing hasRed = 0 into the caller's object and refreshing only
 * that row. setData swaps the list reference and redraws everything.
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

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.common.hotrank.MyFollowAllAuthorListener;
import com.ixratia.app.module.common.hotrank.MyFollowAuthorListener;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmFollowMyFollowItemAdapter extends RecyclerView.Adapter<HmFollowMyFollowItemAdapter.MyFollowItemHolder> {

    /**
     * Stored without copying, so clearRedDot and bind write into the same AuthorInfo objects the
     * caller holds.
     */
    private List<FollowRecomInfo.AuthorInfo> authors;
    private Context context;
    private LayoutInflater inflater;
    private MyFollowAuthorListener onAuthorClickListener;
    private MyFollowAllAuthorListener onMyFollowAllClickListener;


    public HmFollowMyFollowItemAdapter(List<FollowRecomInfo.AuthorInfo> authors, Context context) {
        this.authors = authors;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Uses a full refresh because the new list may differ from the old one in size and order.
     */
    public void setData(List<FollowRecomInfo.AuthorInfo> authors) {
        this.authors = authors;
        notifyDataSetChanged();
    }

    public void setOnAuthorClickListener(MyFollowAuthorListener onAuthorClickListener) {
        this.onAuthorClickListener = onAuthorClickListener;
    }

    public void setOnMyFollowAllAuthorClickListener(MyFollowAllAuthorListener onMyFollowAllClickListener) {
        this.onMyFollowAllClickListener = onMyFollowAllClickListener;
    }

    @NonNull
    @Override
    public MyFollowItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new MyFollowItemHolder(inflater.inflate(R.layout.item_follow_author_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyFollowItemHolder myFollowItemHolder, int i) {
        myFollowItemHolder.bind(authors.get(i), i);
    }

    /**
     * 清除小红点
     *
     * @param position 当前位置
     */
    private void clearRedDot(int position) {
        // The bounds check guards against a bind-time position that no longer fits a list replaced
        // through setData.
        if(position >= 0 && position < authors.size()){
            authors.get(position).hasRed = 0;
            notifyItemChanged(position);
        }

    }

    @Override
    public int getItemCount() {
        return authors == null ? 0 : authors.size();

    }

    public class MyFollowItemHolder extends RecyclerView.ViewHolder {

        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView pointIv;
        private ImageView flagIv;

        public MyFollowItemHolder(@NonNull View itemView) {
            super(itemView);

            avatarIv = itemView.findViewById(R.id.item_follow_author_content_avatar_iv);
            nameTv = itemView.findViewById(R.id.item_follow_author_content_name_tv);
            pointIv = itemView.findViewById(R.id.item_follow_author_content_point_iv);
            flagIv = itemView.findViewById(R.id.item_follow_author_content_flag_iv);
        }

        public void bind(FollowRecomInfo.AuthorInfo info, int position) {
            if (info != null) {
                nameTv.setText(info.authorName);
                itemView.setTag(info);
                // position is the bind-time index captured by the lambda; clearRedDot later uses
                // it to find the row to refresh.
                itemView.setOnClickListener(v->onItemClick(info, position, v));
                if(!(info.authorId == 0)){
                    ImageLoader.instance().disImageCircle(context, info.authorFace, avatarIv);
                }else{
                    // For the authorId 0 entry, index_position is set to the current list size,
                    // for example 5 for a list of five entries.
                    info.index_position = authors.size();
                    avatarIv.setImageResource(R.drawable.ic_followed_author);
                }
                // The dot follows hasRed through ResourceUtils.hasBoolean and is re-evaluated on
                // every bind. That is why clearRedDot's notifyItemChanged makes the cleared dot
                // disappear.
                pointIv.setVisibility(ResourceUtils.hasBoolean(info.hasRed) ? View.VISIBLE : View.GONE);
                // Every branch sets flagIv visibility because a recycled holder may still show a
                // badge from a previous author. Companies are tested before the broader
                // non-normal-user case, so a company gets the enterprise icon rather than the
                // authentication one.
                if (info.authorId == 0) {
                    flagIv.setVisibility(View.GONE);
                } else if (UserRoleUtils.isCompany(info.userType())) {
                    flagIv.setVisibility(View.VISIBLE);
                    flagIv.setImageResource(R.drawable.ic_enterprise_16);
                } else if (!UserRoleUtils.isNormalUser(info.userType())) {
                    flagIv.setVisibility(View.VISIBLE);
                    flagIv.setImageResource(R.drawable.ic_authentication_currency);
                } else {
                    flagIv.setVisibility(View.GONE);
                }
            }
        }

        private void onItemClick(FollowRecomInfo.AuthorInfo info, int position, View v) {
            if(info.authorId == 0){
                if(onMyFollowAllClickListener != null){
                    onMyFollowAllClickListener.onMyFollowAllAuthorClick();
                }
            }else{
                if(onAuthorClickListener != null){
                    onAuthorClickListener.onMyFollowAuthorClick(info);
                }
                // Runs for every author other than id 0, even when no author listener is set.
                clearRedDot(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
