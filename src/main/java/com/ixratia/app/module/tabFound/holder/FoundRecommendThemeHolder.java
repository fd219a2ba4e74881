/*
 * Shows a recommended theme card for one ItemList: the theme's image, title and follow state, then
 * its two latest articles, each with an image, a title and an author/time line. The card is filled
 * only when the template material holds at least two articles; otherwise the whole theme block is
 * hidden. The click listener and tags are set on every bind, each tag keyed by its own view id.
 * This lets the shared listener read the theme, an article or the template material from whichever
 * view was tapped.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.LatestArticleList;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewUtils;

public class FoundRecommendThemeHolder extends BaseViewHolder<ItemList> {

    @BindView(R.id.iv_theme_img) ImageView ivThemeImg;
    @BindView(R.id.tv_theme_title) FakeBoldTextView tvThemeTitle;
    @BindView(R.id.iv_theme_follow) ImageView ivThemeFollow;
    @BindView(R.id.ll_theme) LinearLayout llTheme;
    @BindView(R.id.tv_article_title1) TextView tvArticleTitle1;
    @BindView(R.id.iv_article_image1) ImageView ivArticleImage1;
    @BindView(R.id.cl_theme_article1) ConstraintLayout clThemeArticle1;
    @BindView(R.id.tv_article_title2) TextView tvArticleTitle2;
    @BindView(R.id.iv_article_image2) ImageView ivArticleImage2;
    @BindView(R.id.cl_theme_article2) ConstraintLayout clThemeArticle2;
    @BindView(R.id.tv_article_description1) TextView tvArticleDescription1;
    @BindView(R.id.tv_article_description2) TextView tvArticleDescription2;
    @BindView(R.id.rl_theme) RelativeLayout rlTheme;

    private View.OnClickListener clickListener;

    public FoundRecommendThemeHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_found_recommend_theme, viewGroup, clickListener, false);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(ItemList itemList, int pos) {
        // A null item or null material returns before even tagging the row.
        if (null == itemList || null == itemList.getTemplateMaterial()) {
            return;
        }
        itemView.setTag(itemList);
        // Two articles are required: a list of one hides the block, and with five only items 0 and
        // 1 are shown.
        if (EmptyUtils.notEmpty(itemList.getTemplateMaterial().latestArticleList) && itemList.getTemplateMaterial().latestArticleList.size() > 1) {
            llTheme.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageByRound(itemView.getContext(), itemList.getTemplateMaterial().categoryImage, ivThemeImg, 2);
            tvThemeTitle.setText(itemList.getTemplateMaterial().categoryTitle);
            // The follow icon's activated state mirrors hasFollow as read by ViewUtils.hasBoolean.
            ivThemeFollow.setActivated(ViewUtils.hasBoolean(itemList.getTemplateMaterial().hasFollow));
            LatestArticleList article1 = itemList.getTemplateMaterial().latestArticleList.get(0);
            tvArticleTitle1.setText(article1.widgetTitle);
            ImageLoader.instance().disImage(itemView.getContext(), article1.widgetImage, ivArticleImage1);
            // The author name and publish time are formatted together into the description view.
            FeedDescUtils.feedDescFormat(article1.authorName, article1.publishTime, tvArticleDescription1);
            LatestArticleList article2 = itemList.getTemplateMaterial().latestArticleList.get(1);
            tvArticleTitle2.setText(article2.widgetTitle);
            ImageLoader.instance().disImage(itemView.getContext(), article2.widgetImage, ivArticleImage2);
            FeedDescUtils.feedDescFormat(article2.authorName, article2.publishTime, tvArticleDescription2);
            rlTheme.setOnClickListener(clickListener);
            // Tags use each view's own id as the key rather than item_data, so the listener must
            // read them with that same id.
            rlTheme.setTag(R.id.rl_theme, itemList);
            clThemeArticle1.setOnClickListener(clickListener);
            clThemeArticle1.setTag(R.id.cl_theme_article1, article1);
            clThemeArticle2.setOnClickListener(clickListener);
            clThemeArticle2.setTag(R.id.cl_theme_article2, article2);
            ivThemeFollow.setOnClickListener(clickListener);
            // The follow icon carries the template material, not the ItemList, so a follow tap
            // gets the object that holds hasFollow.
            ivThemeFollow.setTag(R.id.iv_theme_follow, itemList.getTemplateMaterial());
        } else {
            // Only the visibility changes here; listeners and tags from an earlier bind stay on
            // the hidden views.
            llTheme.setVisibility(View.GONE);
        }
    }
}
