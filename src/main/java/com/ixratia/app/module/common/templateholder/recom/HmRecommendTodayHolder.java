/*
 * Shows the must-read-today card: a title image, a more link, and up to three numbered article
 * rows built from a list of TodayArticleInfo. bind applies font scaling and the dark-mode cover,
 * stamps every article with this card's position, then rebuilds the rows, each of which opens its
 * article through the TodayArticleListener. Tapping the more text or arrow plays a short
 * press-and-release scale on the whole card; only after it ends is the listener asked to open the
 * full list, with an object whose getShareElements returns titleImage. Every tap is reported to
 * Sensors click tracking.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.module.common.hotrank.TodayArticleListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.f;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 推荐流今日必读
 */
public class HmRecommendTodayHolder extends BaseViewHolder<List<TodayArticleInfo>> {

    private ImageView titleImage;
    private TextView moreText;
    private ImageView moreImage;
    private LinearLayout contentLayout;

    private TodayArticleListener listener;

    private List<TodayArticleInfo> articles;
    private View nightCoverView;

    public HmRecommendTodayHolder(ViewGroup parent, TodayArticleListener listener) {
        super(R.layout.item_hm_recommend_today_artice, parent);
        this.listener = listener;
        titleImage = itemView.findViewById(R.id.item_recommend_today_title_iv);
        moreText = itemView.findViewById(R.id.item_recommend_today_more_tv);
        moreImage = itemView.findViewById(R.id.item_recommend_today_more_iv);
        contentLayout = itemView.findViewById(R.id.item_recommend_today_content_ll);
        nightCoverView = itemView.findViewById(R.id.item_recommend_today_night_cover_view);
    }

    @Override
    public void bind(List<TodayArticleInfo> articles, int position) {
        // Scaling and the dark-mode cover run before the empty check, so they apply even when
        // there is nothing to list.
        FontSizeUtils.changeViewWithScale(titleImage, ResourceUtils.dp(134), ResourceUtils.dp(32));
        FontSizeUtils.changeViewWithScale(moreImage, ResourceUtils.dp(12), ResourceUtils.dp(12));
        if (DarkModeUtils.isAppDarkMode()) {
            nightCoverView.setVisibility(View.VISIBLE);
        } else {
            nightCoverView.setVisibility(View.GONE);
        }

        // An empty list returns before removeAllViews, so rows from the previous bind stay in
        // place.
        if (StringUtils.isEmpty(articles)) {
            return;
        }
        for (TodayArticleInfo articleInfo : articles) {
            // Every article, not just the three shown, gets this card's 1-based position: a holder
            // at adapter position 4 stamps 5.
            articleInfo.index_position = getAdapterPosition() + 1;
        }
        itemView.setTag(articles);

        this.articles = articles;
        // One listener serves both the more text and the more arrow, and it carries the position
        // passed to bind.
        View.OnClickListener clickListener = v -> onAllClick(position, v);
        moreText.setOnClickListener(clickListener);
        moreImage.setOnClickListener(clickListener);

        // Rows are cleared first so that rebinding a recycled holder replaces its rows rather than
        // appending to them.
        contentLayout.removeAllViews();
        // 只展示3个
        for (int i = 0; i < Math.min(articles.size(), 3); i++) {
            TodayArticleInfo article = articles.get(i);
            View contentView = ResourceUtils.inflate(context, R.layout.item_recommend_today_content, contentLayout);
            ImageView indexImage = contentView.findViewById(R.id.item_recommend_today_index_iv);
            FontSizeUtils.changeViewWithScale(indexImage, ResourceUtils.dp(30), ResourceUtils.dp(20));
            TextView titleText = contentView.findViewById(R.id.item_recommend_today_title_tv);
            // Rows 0, 1 and 2 get badges 1, 2 and 3. The loop bound keeps i at most 2, so the else
            // branch covers only the third row.
            if (i == 0) {
                indexImage.setImageResource(R.drawable.icon_recommend_today_index_1);
            } else if (i == 1) {
                indexImage.setImageResource(R.drawable.icon_recommend_today_index_2);
            } else {
                indexImage.setImageResource(R.drawable.icon_recommend_today_index_3);
            }
            titleText.setText(article.title);
            contentView.setOnClickListener(v -> HmRecommendTodayHolder.this.onArticleClick(article, v));
            contentLayout.addView(contentView);
        }

    }

    private void onAllClick(int position, View v) {
        if (listener != null) {
            // The null check and the fast double-click guard run before the animation starts, so a
            // quick second tap does not queue a second open. Click tracking below still runs for
            // every tap.
            if (!ClickUtils.isFastDoubleClick())
                startAnim(() -> {
                    listener.onTodayArticleAllClick(new f() {
                        @Override
                        public ShareElementInfo[] getShareElements() {
                            return new ShareElementInfo[]{new ShareElementInfo<>(titleImage)};
                        }
                    }, position);
                });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Scales the whole card about its centre from 100% to 95% over 100 ms, held there by
     * fillAfter, then back to 100% over 160 ms. endRunnable runs only when the second animation
     * ends, about 260 ms after the tap.
     */
    private void startAnim(Runnable endRunnable) {
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(100);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation2.setDuration(160);
                scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        endRunnable.run();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                itemView.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        itemView.startAnimation(scaleAnimation1);
    }

    private void onArticleClick(TodayArticleInfo article, View v) {
        if (listener != null) {
            // Passes this holder to the listener along with the tapped article.
            listener.onTodayArticleClick(article, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
