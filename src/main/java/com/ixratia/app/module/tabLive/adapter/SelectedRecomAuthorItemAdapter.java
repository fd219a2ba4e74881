/*
 * Shows recommended authors as fixed-width cells sized so that four fit across the screen. Each
 * cell holds an avatar, a name and a follow icon. Clicks on a cell or its follow icon go to a
 * RecomAuthorListener and are then reported to the SensorsData tracker. update lets the caller
 * change an author's follow state after a follow request and redraws only the rows that match. The
 * follow icon is hidden for the signed-in user's own entry.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectedRecomAuthorItemAdapter extends RecyclerView.Adapter<SelectedRecomAuthorItemAdapter.SelectRecomAuthorHolder> {
    private List<TemplateMaterialInfo.RecomFollowBean> recomAuthors;
    private RecomAuthorListener listener;
    /**
     * Taken from the parent when holders are created, and used later in binding to load avatars.
     */
    private Context context;

    public interface RecomAuthorListener {
        void onRecommendAuthorClick(TemplateMaterialInfo.RecomFollowBean info);

        /**
         * The holder is passed along so the caller can reach the follow view through
         * getFollowView.
         */
        void onRecommendAuthorFollowClick(SelectRecomAuthorHolder holder, TemplateMaterialInfo.RecomFollowBean info);
    }

    public SelectedRecomAuthorItemAdapter(RecomAuthorListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectRecomAuthorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_care_choose_recom_author, parent, false);
        // Each cell gets a quarter of the screen after 48dp of side space and four 14dp gaps,
        // minus 6dp more. For example, a 1080px-wide screen at 3x density gives (1080-144-168)/4 -
        // 18 = 174px.
        int itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(48) - ResourceUtils.dp(14) * 4) / 4 - ResourceUtils.dp(6);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        SelectRecomAuthorHolder holder = new SelectRecomAuthorHolder(view);
        // The follow icon is scaled from a 46x18dp base by FontSizeUtils.
        FontSizeUtils.changeViewWithScale(holder.ivFollowAuthor, ResourceUtils.dp(46), ResourceUtils.dp(18));
        return holder;
    }

    /**
     * The caller's list is stored as it is, not copied, so update changes the objects the caller
     * also holds.
     */
    public void setData(List<TemplateMaterialInfo.RecomFollowBean> newAuthors) {
        recomAuthors = newAuthors;
        notifyDataSetChanged();
    }

    /**
     * Authors are matched by comparing authorId as a string, so the caller passes the id in text
     * form. Every matching row is updated and redrawn on its own, and nothing happens when the
     * list is empty.
     */
    public void update(String authorId, int hasFollow) {
        if (!StringUtils.notEmpty(recomAuthors)) {
            return;
        }
        for (int i = 0; i < recomAuthors.size(); i++) {
            if (authorId.equals(String.valueOf(recomAuthors.get(i).authorId))) {
                recomAuthors.get(i).hasFollow = hasFollow;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(SelectRecomAuthorHolder holder, int position) {

        // Binding does nothing while the list is empty, and null entries are skipped. Every
        // listener and view state is set again on each bind, because rows are recycled.
        if (StringUtils.isEmpty(recomAuthors)) {
            return;
        }
        TemplateMaterialInfo.RecomFollowBean itemInfo = recomAuthors.get(position);
        if (itemInfo != null) {
            holder.tvAuthorName.setText(itemInfo.authorName);
            holder.ivFollowAuthor.setOnClickListener(v -> onFollowViewClick(holder, itemInfo, v));
            // The row carries the raw authorId as its tag, while the follow icon carries the same
            // id as a string.
            holder.itemView.setTag(itemInfo.authorId);
            holder.itemView.setOnClickListener(v -> onAuthorViewClick(itemInfo, v));
            ImageLoader.instance().disImageCircle(context, itemInfo.authorFace, holder.ivAuthorPic);
            holder.ivFollowAuthor.setTag(String.valueOf(itemInfo.authorId));
            // INVISIBLE hides the follow icon on the current user's own entry but keeps its space,
            // so the name and avatar stay aligned with the other cells.
            holder.ivFollowAuthor.setVisibility(TextUtils.equals(String.valueOf(itemInfo.authorId),
                    UserManager.getInstance().getUserId()) ? View.INVISIBLE : View.VISIBLE);
            // The activated state and the icon are switched together, so followed and unfollowed
            // rows stay consistent after recycling.
            boolean hasFollow = ResourceUtils.hasBoolean(itemInfo.hasFollow);
            if (hasFollow) {
                holder.ivFollowAuthor.setActivated(true);
                holder.ivFollowAuthor.setImageResource(R.drawable.ic_followed_black_18);
            } else {
                holder.ivFollowAuthor.setActivated(false);
                holder.ivFollowAuthor.setImageResource(R.drawable.ic_follow_black_18);
            }
        }
    }

    /**
     * The listener is called before the tracker. The click is still tracked when no listener is
     * set.
     */
    private void onFollowViewClick(SelectRecomAuthorHolder holder, TemplateMaterialInfo.RecomFollowBean itemInfo, View v) {
        if (listener != null) {
            listener.onRecommendAuthorFollowClick(holder, itemInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAuthorViewClick(TemplateMaterialInfo.RecomFollowBean itemInfo, View v) {
        if (listener != null) {
            listener.onRecommendAuthorClick(itemInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int getItemCount() {
        return recomAuthors == null ? 0 : recomAuthors.size();
    }


    public class SelectRecomAuthorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recom_author_avatar_iv)
        ImageView ivAuthorPic;
        @BindView(R.id.item_recom_author_name_tv)
        TextView tvAuthorName;
        @BindView(R.id.item_recom_author_follow_iv)
        ImageView ivFollowAuthor;

        public SelectRecomAuthorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns the follow icon, so a listener can change it directly.
         */
        public View getFollowView() {
            return ivFollowAuthor;
        }
    }
}
