/*
 * Binds a list of today's articles into a fixed card whose headlines come from splitting the first
 * article's title on the full-width semicolon. One piece fills only the third row, two pieces fill
 * the first and third rows, and three or more fill all three rows, dropping the rest. Every
 * headline tap sends the first article and this holder to EightFifteenClickListener. Each bind
 * also stamps every article with a one-based position, shows a night overlay when the app is in
 * dark mode, and rescales the icons to the font size setting.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * HM首页推荐流八点一刻
 *
 */
public class HmRecommendEightFifteenHolder extends BaseViewHolder<List<TodayArticleInfo>> {
    private TextView title1View;
    private TextView title2View;
    private TextView title3View;
    private ImageView title1Icon;
    private ImageView title2Icon;
    private ImageView title3Icon;
    private ImageView descImage;
    private ImageView titleImage;
    private ConstraintLayout contentLayout;
    private View nightCoverView;
    private EightFifteenClickListener listener;
    /**
     * Set in bind and read by the click handlers; listeners are attached only after it is set.
     */
    private List<TodayArticleInfo> articles;

    public HmRecommendEightFifteenHolder(ViewGroup parent, EightFifteenClickListener listener) {
        super(R.layout.item_hm_recommend_eight_fifteen, parent);
        this.listener = listener;
        title1View = (TextView) itemView.findViewById(R.id.item_recommend_815_title_1_tv);
        title2View = (TextView) itemView.findViewById(R.id.item_recommend_815_title_2_tv);
        title3View = (TextView) itemView.findViewById(R.id.item_recommend_815_title_3_tv);
        title1Icon = (ImageView) itemView.findViewById(R.id.item_recommend_815_title_1_iv);
        title2Icon = (ImageView) itemView.findViewById(R.id.item_recommend_815_title_2_iv);
        title3Icon = (ImageView) itemView.findViewById(R.id.item_recommend_815_title_3_iv);
        contentLayout = (ConstraintLayout) itemView.findViewById(R.id.item_recommend_815_content_cl);
        nightCoverView = itemView.findViewById(R.id.item_recommend_815_night_cover_view);
        descImage = (ImageView) itemView.findViewById(R.id.item_recommend_815_desc_iv);
        titleImage = (ImageView) itemView.findViewById(R.id.item_recommend_815_title_iv);
    }

    @Override
    public void bind(List<TodayArticleInfo> data, int position) {

        // When StringUtils.isEmpty reports the list empty, the holder keeps its previous views,
        // listeners and articles.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        for (TodayArticleInfo item : data) {
            // Position is one-based, for example adapter position 4 gives 5; while the holder has
            // no adapter position, getAdapterPosition returns -1 and the value becomes 0.
            item.index_position = getAdapterPosition() + 1;
        }

        // The overlay is toggled on every bind so a recycled holder follows the current mode.
        if (DarkModeUtils.isAppDarkMode()) {
            nightCoverView.setVisibility(View.VISIBLE);
        } else {
            nightCoverView.setVisibility(View.GONE);
        }
        articles = data;
        itemView.setTag(data);

        for (TodayArticleInfo item : data) {
            item.index_position = getAdapterPosition() + 1;
        }

        // Runs each bind, so the sizes follow the current font scale.
        scaleIcons();
        // String.split drops trailing empty pieces, so "A；B；C" gives three headlines, "A；B；" gives
        // two, and a title without the separator gives one.
        String[] titles = data.get(0).title.split("；");
        // With a single piece, the third row carries it and the first two rows are hidden.
        if (titles.length == 1) {
            title1Icon.setVisibility(View.GONE);
            title1View.setVisibility(View.GONE);
            title2Icon.setVisibility(View.GONE);
            title2View.setVisibility(View.GONE);
            title3Icon.setVisibility(View.VISIBLE);
            title3View.setVisibility(View.VISIBLE);
            title3View.setText(titles[0]);
            title3View.setOnClickListener(view -> onOnlyTitleClick(view));
        } else if (titles.length == 2) {
            // Two pieces use the first and third rows and hide the second.
            title1Icon.setVisibility(View.VISIBLE);
            title1View.setVisibility(View.VISIBLE);
            title2Icon.setVisibility(View.GONE);
            title2View.setVisibility(View.GONE);
            title3Icon.setVisibility(View.VISIBLE);
            title3View.setVisibility(View.VISIBLE);
            title1View.setText(titles[0]);
            title3View.setText(titles[1]);
            title1View.setOnClickListener(view -> onTopTitleClick(view));
            title3View.setOnClickListener(view -> onMiddleTitleClick(view));
        } else {
            // Three or more pieces fill all rows; a fourth piece and any later ones are ignored.
            title1Icon.setVisibility(View.VISIBLE);
            title1View.setVisibility(View.VISIBLE);
            title2Icon.setVisibility(View.VISIBLE);
            title2View.setVisibility(View.VISIBLE);
            title3Icon.setVisibility(View.VISIBLE);
            title3View.setVisibility(View.VISIBLE);
            title1View.setText(titles[0]);
            title2View.setText(titles[1]);
            title3View.setText(titles[2]);
            title1View.setOnClickListener(view -> onLowerTitleClick(view));
            title2View.setOnClickListener(view -> onLowestTitleClick(view));
            title3View.setOnClickListener(view -> onBottomTitleClick(view));
        }
    }

    /**
     * Every title handler sends the first article, since all headlines come from its title, and
     * then records the click for tracking.
     */
    private void onOnlyTitleClick(View v) {
        if (listener != null) {
            listener.onRecommend815Click(articles.get(0), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTopTitleClick(View v) {
        if (listener != null) {
            listener.onRecommend815Click(articles.get(0), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMiddleTitleClick(View v) {
        if (listener != null) {
            listener.onRecommend815Click(articles.get(0), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLowerTitleClick(View v) {
        if (listener != null) {
            listener.onRecommend815Click(articles.get(0), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLowestTitleClick(View v) {
        if (listener != null) {
            listener.onRecommend815Click(articles.get(0), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBottomTitleClick(View v) {
        if (listener != null) {
            listener.onRecommend815Click(articles.get(0), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 图标尺寸适配
     */
    private void scaleIcons() {
        // Base sizes in dp before font scaling: title image 134 by 32, description image 106 by
        // 28, each bullet icon 8 by 8.
        FontSizeUtils.changeViewWithScale(titleImage, ResourceUtils.dp(134), ResourceUtils.dp(32));
        FontSizeUtils.changeViewWithScale(descImage, ResourceUtils.dp(106), ResourceUtils.dp(28));
        FontSizeUtils.changeViewWithScale(title1Icon, ResourceUtils.dp(8), ResourceUtils.dp(8));
        FontSizeUtils.changeViewWithScale(title2Icon, ResourceUtils.dp(8), ResourceUtils.dp(8));
        FontSizeUtils.changeViewWithScale(title3Icon, ResourceUtils.dp(8), ResourceUtils.dp(8));
    }

    /**
     * 推荐流八点一刻条目点击事件监听回调
     */
    public interface EightFifteenClickListener {

        /**
         * 推荐流八点一刻条目点击事件监听回调
         */
        public void onRecommend815Click(TodayArticleInfo info, HmRecommendEightFifteenHolder holder);

    }
}
