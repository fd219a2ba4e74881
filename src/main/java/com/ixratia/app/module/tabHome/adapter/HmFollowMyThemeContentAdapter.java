/*
 * Shows followed themes as image tiles with a shortened title and an unread counter, and forwards
 * taps to a ThemeClickListener. The theme list is kept by reference. When a listener handles a tap
 * on a theme with unread items, the adapter sets that theme's unReadCount to 0 in place and
 * rebinds the row, which hides the counter. setData swaps the list and redraws everything.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.common.hotrank.ThemeClickListener;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmFollowMyThemeContentAdapter extends RecyclerView.Adapter<HmFollowMyThemeContentAdapter.HmFollowMyThemeContentHolder> {

    private List<FollowRecomInfo.ThemeInfo> themes;
    private Context context;
    private LayoutInflater inflater;
    private ThemeClickListener onThemeClickListener;

    public void setOnThemeClickListener(ThemeClickListener onThemeClickListener) {
        this.onThemeClickListener = onThemeClickListener;
    }

    public HmFollowMyThemeContentAdapter(List<FollowRecomInfo.ThemeInfo> themes, Context context) {
        this.themes = themes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<FollowRecomInfo.ThemeInfo> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HmFollowMyThemeContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new HmFollowMyThemeContentHolder(inflater.inflate(R.layout.item_follow_my_theme_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HmFollowMyThemeContentHolder hmFollowMyThemeContentHolder, int i) {
        hmFollowMyThemeContentHolder.bind(themes.get(i), i);
    }

    /**
     * Bounds-checked because the position was captured at bind time and the list may have been
     * replaced through setData since then.
     */
    private void clearUnread(int position) {
        if(position >= 0 && position < themes.size()){
            themes.get(position).unReadCount = 0;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    public class HmFollowMyThemeContentHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private ImageView bgIv;
        private TextView numTv;

        public HmFollowMyThemeContentHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_follow_my_theme_title_tv);
            bgIv = itemView.findViewById(R.id.item_follow_my_theme_bg_iv);
            numTv = itemView.findViewById(R.id.item_follow_my_theme_num_tv);
        }

        public void bind(FollowRecomInfo.ThemeInfo info, int position) {
            if (info != null) {
                String title = info.categoryTitle;
                // Titles longer than five characters become their first five plus "..."; for
                // example "ABCDEFGH" becomes "ABCDE...". Titles of five or fewer characters, empty
                // titles and null are set unchanged.
                if(!TextUtils.isEmpty(title) && title.length() > 5){
                    title = title.substring(0, 5) + "...";
                }
                titleTv.setText(title);
                itemView.setTag(info);
                itemView.setOnClickListener(v->onItemClick(info, position, v));
                // CenterCrop fills the tile and trims the overflow instead of letterboxing the
                // image.
                GlideHelper.with(bgIv).load(info.categoryImage).transform(new CenterCrop()).into(bgIv);
                // With no unread items the text is "99+" but the view is INVISIBLE, so it keeps
                // its layout space without showing. A positive count is shown through
                // getUnReadCountStr.
                numTv.setText(info.unReadCount > 0 ? info.getUnReadCountStr() : "99+");
                numTv.setVisibility(info.unReadCount > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }

        private void onItemClick(FollowRecomInfo.ThemeInfo info, int position, View view){
            // The counter is cleared only when a listener exists and the count is non-zero. With
            // no listener, only the click is tracked.
            if(onThemeClickListener != null){
                onThemeClickListener.onThemeClick(info);
                if(info.unReadCount != 0){
                    clearUnread(position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
