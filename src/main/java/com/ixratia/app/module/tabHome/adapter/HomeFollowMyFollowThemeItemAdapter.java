/*
 * Shows followed themes as cells, each with a square cover, a title cut to five characters and an
 * unread badge. setData swaps in a list and redraws everything. Each bound item view carries its
 * ThemeInfo as its tag and shares the one click listener given to the constructor, so that
 * listener reads the tag to learn which theme was tapped. The context captured when a holder is
 * created is reused for image loading during binding.
 */
package com.ixratia.app.module.tabHome.adapter;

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
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeFollowMyFollowThemeItemAdapter extends RecyclerView.Adapter<HomeFollowMyFollowThemeItemAdapter.VH> {
    private List<FollowRecomInfo.ThemeInfo> themes;
    private View.OnClickListener clickListener;
    /**
     * Taken from the parent in onCreateViewHolder, and null until the first holder is made.
     */
    private Context context;

    public HomeFollowMyFollowThemeItemAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_follow_my_follow_theme_item,
                parent, false);
        View iv_theme_face = view.findViewById(R.id.iv_theme_face);
        ViewGroup.LayoutParams layoutParams = iv_theme_face.getLayoutParams();
        //24表示整个宽度两边的padding，26表示中间间隙的宽度
        layoutParams.height = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(24) * 2 - ResourceUtils.dp(26) * 3) / 4;
        // The width gets the same value as the height, so the cover is square. For example, if the
        // screen width is 1080 and dp(24) and dp(26) return 72 and 78, the side is (1080 - 144 -
        // 234) / 4 = 175, with integer division dropping any remainder.
        layoutParams.width = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(24) * 2 - ResourceUtils.dp(26) * 3) / 4;
        iv_theme_face.setLayoutParams(layoutParams);
        return new VH(view);
    }

    public void setData(List<FollowRecomInfo.ThemeInfo> list) {
        this.themes = list;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(VH holder, int position) {
        // A null or empty list binds nothing, so the holder keeps whatever it showed before.
        if (StringUtils.isEmpty(themes)) return;
        FollowRecomInfo.ThemeInfo themeInfo = themes.get(position);
        if (themeInfo == null) return;
        String categoryTitle = themeInfo.categoryTitle;
        //当类名称大于5个字符则只显示5个字符
        if (!TextUtils.isEmpty(categoryTitle) && categoryTitle.length() > 5) {
            // For example, a seven-character title "ABCDEFG" becomes "ABCDE...", while a title of
            // exactly five characters is left as is.
            categoryTitle = categoryTitle.substring(0, 5) + "...";
        }
        holder.tv_theme_title.setText(categoryTitle);
        holder.itemView.setTag(themeInfo);
        holder.itemView.setOnClickListener(clickListener);
        String categoryImage = themeInfo.categoryImage;
        ImageLoader.instance().disImage(context, categoryImage, holder.iv_theme_face);
        // The badge is hidden when the count is zero or below, but the text is still set either
        // way.
        holder.tv_theme_update_num.setVisibility(themeInfo.unReadCount > 0 ? View.VISIBLE : View.GONE);
        holder.tv_theme_update_num.setText(themeInfo.getUnReadCountStr());
    }

    @Override public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_theme_face) ImageView iv_theme_face;
        @BindView(R.id.tv_theme_title) TextView tv_theme_title;
        @BindView(R.id.tv_theme_update_num) TextView tv_theme_update_num;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
