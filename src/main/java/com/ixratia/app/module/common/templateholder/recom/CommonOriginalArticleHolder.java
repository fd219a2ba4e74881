/*
 * Binds a feed item's template material into an article card with a title, cover, theme icon and
 * name, and one of two info rows. The row is chosen by how many lines the title needs: bind
 * measures the title against a width derived from the screen. If that measurement throws, bind
 * sets the text and lets updateTitleLayout choose the row after layout, through post. The holder
 * keeps the bound item so setTextViewRead can mark it read, restyle the title and persist its id.
 * Clicks on the card, theme name and theme image go to the listener first and are then reported to
 * analytics.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.TextViewLinesUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.GlideHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 模板 --- 原创文章
 */
public class CommonOriginalArticleHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    private ImageView themeImageView;
    private TextView themeNameTv;
    private ImageView coverIv;
    private TextView titleTv;
    /**
     * shortDescTv, shortCollectTv and shortContainer make up the info row for titles of up to two
     * lines. The matching long fields below make up the row for longer titles, and bind leaves
     * only one of the two containers visible.
     */
    private TextView shortDescTv;
    private TextView shortCollectTv;
    private ConstraintLayout shortContainer;
    private TextView longDescTv;
    private TextView longCollectTv;
    private ConstraintLayout longContainer;

    /**
     * Receives card and theme clicks. It may be null, and then clicks are only reported to
     * analytics.
     */
    OnOriginalArticleListener listener;

    /**
     * Set by bind when a template is present and cleared otherwise, so setTextViewRead does
     * nothing unless the current item has one.
     */
    private FeedFlowInfo feedFlowInfo;

    /**
     * Inflates the card layout through the base class and looks up each child view once, so bind
     * only has to update them.
     */
    public CommonOriginalArticleHolder(ViewGroup parent, OnOriginalArticleListener listener) {
        super(R.layout.item_common_original_article_layout, parent);
        this.listener = listener;
        themeImageView = itemView.findViewById(R.id.item_common_origin_article_theme_iv);
        themeNameTv = itemView.findViewById(R.id.item_common_origin_article_theme_name_tv);
        coverIv = itemView.findViewById(R.id.item_common_origin_article_cover_iv);
        titleTv = itemView.findViewById(R.id.item_common_origin_article_title_tv);
        shortDescTv = itemView.findViewById(R.id.item_common_origin_article_info_short_desc_tv);
        shortCollectTv = itemView.findViewById(R.id.item_common_origin_article_info_short_collect_tv);
        shortContainer = itemView.findViewById(R.id.item_common_origin_article_info_short_cl);
        longDescTv = itemView.findViewById(R.id.item_common_origin_article_info_long_desc_tv);
        longCollectTv = itemView.findViewById(R.id.item_common_origin_article_info_long_collect_tv);
        longContainer = itemView.findViewById(R.id.item_common_origin_article_info_long_cl);
    }

    /**
     * Marks the bound item read in memory and switches the title to its read style. It also stores
     * the item id in the read record store, so a later bind of the same id restores the read style
     * through isRead.
     */
    @Override
    public void setTextViewRead() {
        if (feedFlowInfo == null) {
            return;
        }
        feedFlowInfo.isRead = true;
        ResourceUtils.setTextViewRead(titleTv, true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Items without a template material return early and leave the views as the previous
        // binding set them, but drop the previous item and its listeners.
        if (data == null || data.templateMaterial == null) {
            this.feedFlowInfo = null;
            itemView.setOnClickListener(null);
            themeNameTv.setOnClickListener(null);
            themeImageView.setOnClickListener(null);
            return;
        }
        final TemplateMaterialInfo templateMaterialInfo = data.templateMaterial;
        this.feedFlowInfo = data;
        // The stat text goes into both rows, and is hidden in both when empty, because either row
        // may be the one shown.
        shortCollectTv.setVisibility(StringUtils.isEmpty(templateMaterialInfo.statShowFormat) ? View.GONE : View.VISIBLE);
        longCollectTv.setVisibility(StringUtils.isEmpty(templateMaterialInfo.statShowFormat) ? View.GONE : View.VISIBLE);
        shortCollectTv.setText(templateMaterialInfo.statShowFormat);
        longCollectTv.setText(templateMaterialInfo.statShowFormat);
        // The title width is the screen width minus fixed spacings of 107, 36 and 32 dp. For
        // example, a screen 360 dp wide leaves 360 - 175 = 185 dp for the title.
        try {
            //判断文字占据几行
            int editWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(107) - ResourceUtils.dp(36)
                - ResourceUtils.dp(32);
            // More than two lines selects the long row. Two or fewer selects the short row, so
            // only one container is visible afterwards.
            if (TextViewLinesUtils.getTextViewLines(titleTv, editWidth, templateMaterialInfo.widgetTitle) > 2) {
                shortContainer.setVisibility(View.GONE);
                longContainer.setVisibility(View.VISIBLE);
            } else {
                longContainer.setVisibility(View.GONE);
                shortContainer.setVisibility(View.VISIBLE);
            }
            titleTv.setText(templateMaterialInfo.widgetTitle);
        } catch (Exception e) {
            // If measuring fails, the title is still set. The row is then chosen after the next
            // layout pass from the TextView's real line count.
            titleTv.setText(templateMaterialInfo.widgetTitle);
            titleTv.post(this::updateTitleLayout);
        }

        ImageLoader.instance().disImageByRound(itemView.getContext(), templateMaterialInfo.themeImage, themeImageView, 2);
        themeNameTv.setText(templateMaterialInfo.themeTitle);
        // The short and long side-info texts are built from the same fields. The last argument
        // tells the builder whether a stat text is shown next to it.
        SpannableString sideInfoText = ResourceUtils.getArticleSideInfoText(context, templateMaterialInfo.creationType,
            templateMaterialInfo.authorName, templateMaterialInfo.publishTime, ResourceUtils.hasBoolean(templateMaterialInfo.hasFollow),
            StringUtils.notEmpty(templateMaterialInfo.statShowFormat));
        shortDescTv.setText(sideInfoText);
        SpannableString longSideInfoText = ResourceUtils.getArticleSideInfoTextLong(context, templateMaterialInfo.creationType,
            templateMaterialInfo.authorName, templateMaterialInfo.publishTime, ResourceUtils.hasBoolean(templateMaterialInfo.hasFollow),
            StringUtils.notEmpty(templateMaterialInfo.statShowFormat));
        longDescTv.setText(longSideInfoText);
        // The read style comes from the persisted read record looked up by item id, not from the
        // item's in-memory isRead flag.
        ResourceUtils.setTextViewRead(titleTv, ReadRecordUtils.readRecordStore.isRead(data.itemId));
        GlideHelper.with(context).load(templateMaterialInfo.widgetImage).centerCrop().into(coverIv);
        // All three listeners are replaced on every bind and capture this call's data, so a click
        // always reports the item bound at that moment.
        itemView.setOnClickListener(v -> onArticleClick(data, v));
        themeNameTv.setOnClickListener(v -> onThemeNameClick(data, v));
        themeImageView.setOnClickListener(v -> onThemeImageClick(data, v));
    }

    /**
     * Runs through post once the title has been laid out, so getLineCount reflects its actual
     * wrapping. It uses the same more-than-two-lines rule as bind.
     */
    private void updateTitleLayout() {
        if (titleTv.getLineCount() > 2) {
            shortContainer.setVisibility(View.GONE);
            longContainer.setVisibility(View.VISIBLE);
        } else {
            longContainer.setVisibility(View.GONE);
            shortContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is notified before the click is passed to the analytics tracker.
     */
    private void onArticleClick(FeedFlowInfo item, View v) {
        if (listener != null) {
            listener.onOriginArticleClick(item, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The theme name and the theme image both lead to onOriginArticleThemeClick.
     */
    private void onThemeNameClick(FeedFlowInfo item, View v) {
        if (listener != null) {
            listener.onOriginArticleThemeClick(item, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onThemeImageClick(FeedFlowInfo item, View v) {
        if (listener != null) {
            listener.onOriginArticleThemeClick(item, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The holder passes itself with the item, so the receiver knows which row was clicked.
     */
    public interface OnOriginalArticleListener {

        void onOriginArticleClick(FeedFlowInfo item, BaseViewHolder holder);

        void onOriginArticleThemeClick(FeedFlowInfo item, BaseViewHolder holder);
    }
}
