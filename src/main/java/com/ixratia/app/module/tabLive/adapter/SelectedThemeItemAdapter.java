/*
 * Shows up to six selected themes from one LiveRecomModule in a RecyclerView, each with a
 * background image, an update label and a title, plus a look-more button on the last shown item.
 * setData stores the module and refreshes the list. getItemCount caps the count, and
 * onBindViewHolder fills each row and tags its views for the click listener passed to the
 * constructor, which gets both theme clicks and look-more clicks.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 精选专题item的Adapter
 */

public class SelectedThemeItemAdapter extends RecyclerView.Adapter<SelectedThemeItemAdapter.VH> {
    /**
     * Set by setData; while it is null, getItemCount returns 0 and binding does nothing.
     */
    private ListLiveRecomModule.LiveRecomModule mLiveModule;
    private View.OnClickListener mClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used to load images in onBindViewHolder, so
     * a holder must be created before any bind.
     */
    private Context mContext;

    public SelectedThemeItemAdapter(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }

    @Override
    public SelectedThemeItemAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_selected_theme, parent, false);
        RelativeLayout rlThemeBg = (RelativeLayout) contentView.findViewById(R.id.rl_theme_bg);
        TextView tvThemeName = (TextView) contentView.findViewById(R.id.tv_theme_name);
        // Width shared by the background and the title: screen width minus twice 12 dp, minus 52
        // dp and 15 dp, halved with integer division. If the screen is 1080 and dp(12), dp(52),
        // dp(15) return 36, 156 and 45, this gives (1080 - 72 - 156 - 45) / 2 = 403.
        int imgWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(12) * 2 - ResourceUtils.dp(52) - ResourceUtils.dp(15)) / 2;
        ViewGroup.LayoutParams layoutParams1 = rlThemeBg.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = tvThemeName.getLayoutParams();
        layoutParams1.width = imgWidth;
        layoutParams2.width = imgWidth;
        rlThemeBg.setLayoutParams(layoutParams1);
        tvThemeName.setLayoutParams(layoutParams2);
        return new VH(contentView);
    }

    public void setData(ListLiveRecomModule.LiveRecomModule liveModule) {
        this.mLiveModule = liveModule;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SelectedThemeItemAdapter.VH holder, int position) {
        if (mLiveModule == null) {
            return;
        }
        // The else branch hides the button again, because a recycled holder may still show it from
        // an earlier last position.
        if (position == getItemCount() - 1) {//最后一个的时候显示更多专题按钮
            holder.llSelectedThemeLookMore.setVisibility(View.VISIBLE);
            holder.llSelectedThemeLookMore.setOnClickListener(mClickListener);
            holder.llSelectedThemeLookMore.setTag(R.id.ll_selected_theme_look_more, mLiveModule.allRoute);
        } else {
            holder.llSelectedThemeLookMore.setVisibility(View.GONE);
        }
        if (mLiveModule.moduleDetail != null && mLiveModule.moduleDetail.selecedtThemeList.get(position) != null) {
            ListLiveRecomModule.LiveRecomModule.SelectedTheme selectedTheme = mLiveModule.moduleDetail.selecedtThemeList.get(position);
            holder.itemView.setTag(selectedTheme);//设置当前Item携带theme的信息
            ImageLoader.instance().disImage(mContext, selectedTheme.widgetImage, holder.imgThemeBg);
            holder.tvUpdateTime.setText(selectedTheme.labelFormat);
            holder.tvThemeName.setText(selectedTheme.themeTitle);
            holder.itemSelectedTheme.setOnClickListener(mClickListener);
            // Theme clicks carry the route under R.id.router and the position under
            // R.id.item_position, while the look-more button carries allRoute under its own id, so
            // the two kinds of click carry different tag keys.
            holder.itemSelectedTheme.setTag(R.id.router, selectedTheme.route);
            holder.itemSelectedTheme.setTag(R.id.item_position, position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the themes in moduleDetail.selecedtThemeList, capped at 6. It returns 0 if any
        // link in the chain is null or the list is empty; nine themes give 6, and four themes give
        // 4.
        if (mLiveModule != null && mLiveModule.moduleDetail != null && mLiveModule.moduleDetail.selecedtThemeList != null) {
            if (!StringUtils.notEmpty(mLiveModule.moduleDetail.selecedtThemeList)) {
                return 0;
            } else if (mLiveModule.moduleDetail.selecedtThemeList.size() <= 6) {
                return mLiveModule.moduleDetail.selecedtThemeList.size();
            } else {
                return 6;//专题最多显示6个，最后一个显示“查看更多”的按钮
            }
        } else {
            return 0;
        }

    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_theme_bg)
        ImageView imgThemeBg;
        @BindView(R.id.tv_update_time)
        TextView tvUpdateTime;
        @BindView(R.id.rl_theme_bg)
        RelativeLayout rlThemeBg;
        @BindView(R.id.tv_theme_name)
        TextView tvThemeName;
        @BindView(R.id.item_selected_theme)
        RelativeLayout itemSelectedTheme;
        @BindView(R.id.ll_selected_theme_look_more)
        LinearLayout llSelectedThemeLookMore;

        public VH(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, which onBindViewHolder then reads.
            ButterKnife.bind(this, itemView);
        }
    }
}
